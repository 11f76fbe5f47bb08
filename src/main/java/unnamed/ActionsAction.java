/*
 * Clears the menu, adds the items from addReplyCommands and shows it. Clearing first drops the
 * previous menu's entries.
 */
package unnamed;

/**
 * Opens the Actions submenu of the Ola buddy list: add nick, add group, move/rename and delete.
 */
final class ActionsAction implements Action {

	private ChatScreen screen;

	ActionsAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.clearMenu();
		screen.addReplyCommands();
		screen.showMenu(13, -1);
	}

}
