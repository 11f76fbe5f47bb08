/*
 * The shared menuItem holds an unconfirmed instance. Its run opens a yes/no screen whose Yes is a
 * confirmed instance, and the confirmed run drops the connection and every screen and then shows
 * the login form.
 */
package unnamed;

/**
 * The Logout command of the list screens: it asks first, then drops the connection and the
 * screens and returns to the login form.
 */
final class LogoutCommand implements Action {
	static ActionItem menuItem = new ActionItem(AppContext.getInstance().labelLogout, new LogoutCommand(false));
	private final boolean confirmed;

	private LogoutCommand(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public final void run() {
		if (!confirmed) {
			String[] labels = { AppContext.getInstance().labelYes, AppContext.getInstance().labelNo };
			Action[] actions = { new LogoutCommand(true), MainCanvas.defaultCallback };
			MainCanvas.openScreen(AppContext.getInstance().msgConfirmLogout, labels, actions, 1);
			return;
		}
		// goBack runs first, leaving the confirmation screen, before the connection is closed and
		// the screens are released.
		MainCanvas.goBack();
		ChatClient.getInstance().disconnect();
		MainCanvas.releaseScreens();
		MainCanvas.showLoginForm(true);
	}
}
