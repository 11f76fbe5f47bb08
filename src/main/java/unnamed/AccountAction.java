/*
 * Clears the screen's menu before adding the items from addPlaybackCommands, so entries from a
 * previous menu don't remain, then shows it.
 */
package unnamed;

/**
 * Opens the Account submenu of a buddy list: status, status message, profile and password.
 */
final class AccountAction implements Action {

	private ChatScreen screen;

	AccountAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.clearMenu();
		screen.addPlaybackCommands();
		screen.showMenu(13, -1);
	}

}
