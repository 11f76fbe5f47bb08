/*
 * Sends the registration form's fields once the form validates, with a please-wait screen shown
 * first.
 */
package unnamed;

final class RegisterAction implements Action {

	 RegisterAction(ProfileForm profileform) {
		form = profileform;
	}

	public final void run() {
		// Nothing is sent unless the form validates. The login is lowercased before it is sent.
		if (ProfileForm.validate(this.form)) {
			MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
			// The login is lowercased, and the other fields are sent as typed. Long.parseLong
			// throws NumberFormatException for number text that is not a long, and run does not
			// catch it.
			ChatClient.getInstance().sendRegistration(form.loginField.getText().toLowerCase(), this.form.passwordField.getText(), form.nameField.getText(), form.phoneField.getText(),
					new Long(Long.parseLong(this.form.numberField.getText())), form.birthdayField.getText());
		}
	}

	private ProfileForm form;

}
