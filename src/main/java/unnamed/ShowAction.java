/*
 * Clears the screen's menu and runs ChatScreen.updateLayout before showMenu. It passes the same 13
 * and -1 as StoreAction.
 */
package unnamed;

/**
 * Opens the Show submenu of a buddy list: the All or Online-only filter and Collapse all.
 */
final class ShowAction implements Action {

	private ChatScreen screen;

	ShowAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.clearMenu();
		ChatScreen.updateLayout(screen);
		screen.showMenu(13, -1);
	}

}
