/*
 * Clears the screen's menu before adding the reply commands, so each opening shows only those
 * commands, and then shows the menu.
 */
package unnamed;

/**
 * Opens the hidden submenu of the Yahoo buddy list with the buddy actions, as ActionsAction does
 * for Ola.
 */
final class YahooMenuAction implements Action {

	private YahooChatScreen screen;

	YahooMenuAction(YahooChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.clearMenu();
		screen.addReplyCommands();
		screen.showMenu(13, -1);
	}

}
