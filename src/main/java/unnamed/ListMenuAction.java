package unnamed;

/**
 * Closes the game store.
 */
final class ListMenuAction implements Action {

	ListMenuAction(GalleryScreen2 screen) {
	}

	public final void run() {
		MainCanvas.closeGameBoxScreen();
	}
}
