package unnamed;

/**
 * Commands shared by the list screens: Logout asks first, then drops the connection and the
 * screens and returns to the login form.
 */
final class AppCommands implements Action {
	static ActionItem exitCommand = new ActionItem(AppContext.getInstance().labelLogout, new AppCommands(false));
	private final boolean confirmed;

	private AppCommands(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public final void run() {
		if (!confirmed) {
			String[] labels = { AppContext.getInstance().labelYes, AppContext.getInstance().labelNo };
			Action[] actions = { new AppCommands(true), MainCanvas.defaultCallback };
			MainCanvas.openScreen(AppContext.getInstance().msgConfirmLogout, labels, actions, 1);
			return;
		}
		MainCanvas.goBack();
		ChatClient.getInstance().disconnect();
		MainCanvas.releaseScreens();
		MainCanvas.showLoginForm(true);
	}
}
