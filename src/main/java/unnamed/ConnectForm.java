/*
 * Builds the login form's fields, checkboxes and buttons from top to bottom, each placed a fixed
 * gap below the previous one, with values taken from ContactStore.settings. The commands are
 * created here but only reach the menu when refreshMenu runs ConnectMenuAction, which gets them
 * through the static getters. While busy, setBusy and paint show statusText below the Invisible
 * box.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The login form: (byte)0 the Ola login page, (byte)1 the Yahoo login in the "yahooList" tab.
 * The fields and boxes start from the saved login; the menu comes from ConnectMenuAction.
 */
public class ConnectForm extends Layout {
	/** Settings and About, the same on both forms. */
	static ActionItem commonCommand = new ActionItem(AppContext.getInstance().labelSettings, new SettingsAction(null));
	/**
	 * Like commonCommand, this is shared by every ConnectForm and created when the class loads,
	 * and its action gets a null form.
	 */
	static ActionItem defaultCommand = new ActionItem(AppContext.getInstance().labelAboutOla, new LoginAboutAction(null));
	public OlaTextField userField;
	public OlaTextField passwordField;
	/** Shown while busy. */
	public String statusText = "";
	private CheckBox rememberBox;
	/** The Invisible box; it picks authMode 1 or 2. */
	private CheckBox secureBox;
	private ActionItem mainCommand;
	private ActionItem extraCommand;
	private ConnectMenuAction menuAction = new ConnectMenuAction(this);

	public ConnectForm(byte mode) {
		AppContext t = AppContext.getInstance();
		String[] s = ContactStore.settings;
		// Nick, password, Remember, Invisible: Ola at 1, 2, 0, 3; Yahoo at 4, 5, 9, 6, kept for
		// the Ola nick saved at 7.
		int[] at = mode == 0 ? new int[]{1, 2, 0, 3} : new int[]{4, 5, 9, 6};
		// The Ola form always fills from the saved values. The Yahoo form does so only when the
		// saved Ola nick at 7 matches the current user, so another user's Yahoo login is not
		// shown.
		boolean saved = mode == 0 || s[7].equals(MainCanvas.myUsername);
		int lh = Fonts.normal.getHeight();
		// Fields and boxes start at an eighth of the width, and fields span three quarters, which
		// leaves an eighth of margin on each side.
		int x = width / 8;
		// With lh 12 and top 0, the nick field sits at y 18, the password field at 54, Remember at
		// 78 and Invisible at 96. On the Ola form, the three buttons follow at 116, 134 and 152.
		int y = top + lh + 6;
		// The Yahoo form is a tab page.
		layoutType = mode;
		userField = new OlaTextField(mode == 0 ? t.labelOlaNick : t.labelYahooNick, saved ? s[at[0]] : "", x, y, width * 3 / 4, 0);
		passwordField = new OlaTextField(t.labelPassword, saved ? s[at[1]] : "", x, y += 2 * lh + 12, width * 3 / 4, 2);
		rememberBox = new CheckBox(t.labelRemember);
		// A box is checked only when the saved values are used and the stored flag is exactly "1";
		// an unset entry is "" and leaves the box unchecked.
		rememberBox.checked = saved && s[at[2]].equals("1");
		secureBox = new CheckBox(t.labelInvisible);
		secureBox.checked = saved && s[at[3]].equals("1");
		addChild(userField);
		addChild(passwordField);
		addChild(rememberBox);
		addChild(secureBox);
		rememberBox.setPosX(x);
		rememberBox.setPosY(y += lh + 12);
		secureBox.setPosX(x);
		secureBox.setPosY(y += lh + 6);
		if (mode == 0) {
			addChild(new Button(t.labelRegister, new StartRegisterAction(this), x, y += lh + 8, width * 3 / 4, lh + 4));
			addChild(new Button(t.labelForgetPass, new ResetPasswordAction(this), x, y += lh + 6, width * 3 / 4, lh + 4));
			addChild(new Button(t.labelSendOla, new SendOlaAction(this), x, y += lh + 6, width * 3 / 4, lh + 4));
		}
		mainCommand = new ActionItem(t.btnLogin, new LoginAction(this, mode));
		// On the Ola form the second command exits, and on the Yahoo form it closes; ExitAppAction
		// receives the mode to tell the two apart.
		extraCommand = new ActionItem(mode == 0 ? t.btnExit : t.labelClose, new ExitAppAction(this, mode));
		// The nick field starts with the focus.
		userField.setSelected(true);
	}

	static CheckBox getSecureBox(ConnectForm f) {
		return f.secureBox;
	}

	static CheckBox getRememberBox(ConnectForm f) {
		return f.rememberBox;
	}

	static ActionItem getMainCommand(ConnectForm f) {
		return f.mainCommand;
	}

	static ActionItem getExtraCommand(ConnectForm f) {
		return f.extraCommand;
	}

	/** While busy (the Yahoo login) the form shows statusText. */
	public final void setBusy(boolean busy) {
		this.busy = busy;
		repaint();
	}

	protected void paint(Graphics g) {
		super.paint(g);
		if (busy) {
			Fonts.normal.setColor(0x000000);
			// The status is drawn at x width / 2 with anchor 1, two box heights below the top of
			// the Invisible box.
			Fonts.normal.drawString(g, statusText, width / 2, secureBox.posY + 2 * secureBox.height, 1);
		}
	}

	/** Up and down move between the fields; left and right stay with them. */
	protected void navigate(int key) {
		softKey(key);
	}

	protected void refreshMenu(int x, int y) {
		// The menu does not depend on x and y, and each call rebuilds it the same way through
		// ConnectMenuAction.
		menuAction.run();
	}
}
