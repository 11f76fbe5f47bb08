/*
 * Each run asks MainCanvas to close the game box screen; it keeps no state.
 */
package unnamed;

/**
 * Closes the game store.
 */
final class CloseGameStoreAction implements Action {

	CloseGameStoreAction(GameBoxScreen screen) {
	}

	public final void run() {
		MainCanvas.closeGameBoxScreen();
	}
}
