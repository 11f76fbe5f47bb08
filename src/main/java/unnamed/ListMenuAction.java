package unnamed;

/**
 * Closes the game store.
 */
final class ListMenuAction implements Action {

	ListMenuAction(GameBoxScreen screen) {
	}

	public final void run() {
		MainCanvas.closeGameBoxScreen();
	}
}
