/*
 * The menu instance opens a text dialog titled with the full-name label. Its OK is a copy with ok
 * set, which trims the entered text and rejects an empty name with an alert while leaving the
 * dialog open. Otherwise it closes the dialog, shows home and sends only the name.
 */
package unnamed;

/**
 * Asks for a new full name and sends it as the profile update (request 12, name only). The
 * instance made by run() is the OK of the dialog.
 */
final class EditProfileAction implements Action {

	private ChatScreen screen;
	/**
	 * Tells the OK instance apart from the instance that opens the dialog.
	 */
	private boolean ok;

	EditProfileAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (!ok) {
			EditProfileAction send = new EditProfileAction(screen);
			send.ok = true;
			String[] labels = { AppContext.getInstance().labelUpdateProfile, AppContext.getInstance().labelCancel };
			Action[] actions = { send, MainCanvas.defaultCallback };
			MainCanvas.openScreen(AppContext.getInstance().labelFullName, labels, actions, 4);
			return;
		}
		// trim keeps null as null, so a missing text counts as empty; "   " trims to "" and is
		// rejected the same way.
		if (Fonts.trim(MainCanvas.menuLeft.getText()) == null || Fonts.trim(MainCanvas.menuLeft.getText()).length() <= 0) {
			MainCanvas.showAlert(AppContext.getInstance().msgFullNameInvalid);
			return;
		}
		// The wait dialog opens before the request goes, so that the reply finds it to close.
		String name = Fonts.trim(MainCanvas.menuLeft.getText());
		MainCanvas.goBack();
		MainCanvas.openHome();
		ChatClient.getInstance().updateProfile(name, null, null, null);
	}

}
