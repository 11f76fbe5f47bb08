/*
 * Each field is placed one eighth in from the left and spans three quarters of the width, with its
 * label and empty text. The y of 0 given here is replaced by place. place runs after construction
 * and after every key, so the focused field stays visible. validate is static and checks the
 * fields in a fixed order.
 */
package unnamed;

/**
 * The registration form: nick, password twice, full name, phone number, birthday and the number
 * shown in the verification picture. Register sends it (RegisterAction, request 2); Back returns to
 * the login form.
 */
public class ProfileForm extends Layout implements Action {
	public OlaTextField loginField;
	public OlaTextField passwordField;
	private OlaTextField retypeField;
	public OlaTextField nameField;
	public OlaTextField phoneField;
	public OlaTextField birthdayField;
	public OlaTextField numberField;

	public ProfileForm() {
		addChild(loginField = new OlaTextField(AppContext.getInstance().labelOlaNick, "", left + width / 8, 0, width * 3 / 4, 0));
		addChild(passwordField = new OlaTextField(AppContext.getInstance().labelPassword, "", left + width / 8, 0, width * 3 / 4, 2));
		addChild(retypeField = new OlaTextField(AppContext.getInstance().labelRetypePassword, "", left + width / 8, 0, width * 3 / 4, 2));
		addChild(nameField = new OlaTextField(AppContext.getInstance().labelFullName, "", left + width / 8, 0, width * 3 / 4, 0));
		addChild(phoneField = new OlaTextField(AppContext.getInstance().labelPhoneNumber, "", left + width / 8, 0, width * 3 / 4, 1));
		addChild(birthdayField = new OlaTextField(AppContext.getInstance().labelBirthday, "", left + width / 8, 0, width * 3 / 4, 0));
		addChild(numberField = new OlaTextField(AppContext.getInstance().labelTypeNumberAbove, "", left + width / 8, 0, width * 3 / 4, 1));
		// Focus is set before place because place reads focusIndex.
		loginField.setSelected(true);
		focusIndex = 0;
		place();
		addMenuItem(new ActionItem(AppContext.getInstance().labelRegister, new RegisterAction(this)));
		addMenuItem(new ActionItem(AppContext.getInstance().btnBack, this));
	}

	/**
	 * Stacks the fields, moved up as far as needed to keep the focused one on screen.
	 */
	private void place() {
		// Each field takes two font lines plus 12 pixels.
		int step = 2 * Fonts.normal.getHeight() + 12;
		// first is the first field shown in the top slot. Example: font height 14 gives step 40,
		// and 200 pixels of room fit 5 fields. With focusIndex 6, first = max(0, 7 - 5) = 2, so
		// field 6 lands in the fifth slot.
		int first = Math.max(0, focusIndex + 1 - (height - commandBarHeight) / step);
		for (int i = 0; i < children.length; i++)
			children[i].posY = top + Fonts.normal.getHeight() + 8 + (i - first) * step;
	}

	protected void handleKey(int key) {
		// The parent handles the key first, because it may move the focus that place then follows.
		super.handleKey(key);
		place();
	}

	/**
	 * Shows the first problem found and returns false, or returns true when the form can be sent.
	 */
	static boolean validate(ProfileForm f) {
		// Checks stop at the first failure, in this order: empty nick, nick with a space, password
		// of five characters or fewer, retype differs, full name blank after trim, empty picture
		// number. Phone and birthday are never checked. A nick of only spaces fails the space
		// check, not the empty one.
		String error = null;
		if (f.loginField.getText().length() == 0)
			error = AppContext.getInstance().msgEnterOlaNick;
		else if (f.loginField.getText().indexOf(' ') >= 0)
			error = AppContext.getInstance().msgNickNoSpace;
		else if (f.passwordField.getText().length() <= 5)
			error = AppContext.getInstance().msgPasswordTooShort;
		else if (!f.passwordField.getText().equals(f.retypeField.getText()))
			error = AppContext.getInstance().msgPasswordMismatch;
		else if (f.nameField.getText().trim().length() == 0)
			error = AppContext.getInstance().msgFullNameInvalid;
		else if (f.numberField.getText().length() == 0)
			error = AppContext.getInstance().msgNotEnoughInformation;
		// Nothing is shown when every check passes.
		if (error != null)
			MainCanvas.showAlert(error);
		return error == null;
	}

	/** Back. */
	public void run() {
		MainCanvas.showLoginForm(true);
	}
}
