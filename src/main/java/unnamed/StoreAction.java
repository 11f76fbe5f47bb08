/*
 * Both items are built once with the action and reused. Each run clears the menu and refills it
 * with the same two ActionItem objects.
 */
package unnamed;

/**
 * Opens the Store submenu: the photo store (PhotoStoreAction) and the game store (GameStoreAction).
 */
final class StoreAction implements Action {

	private ChatScreen screen;
	private ActionItem photosCommand = new ActionItem(AppContext.getInstance().labelPhotos, new PhotoStoreAction());
	private ActionItem gamesCommand = new ActionItem(AppContext.getInstance().labelGames, new GameStoreAction());

	StoreAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.clearMenu();
		screen.addMenuItem(photosCommand);
		screen.addMenuItem(gamesCommand);
		// showMenu gets the same 13 and -1 as ShowAction.
		screen.showMenu(13, -1);
	}

}
