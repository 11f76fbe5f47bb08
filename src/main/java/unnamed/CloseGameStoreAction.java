package unnamed;

/**
 * Closes the game store.
 */
final class CloseGameStoreAction implements Action {

	CloseGameStoreAction(GalleryScreen2 screen) {
	}

	public final void run() {
		MainCanvas.closeGameBoxScreen();
	}
}
