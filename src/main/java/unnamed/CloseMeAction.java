/*
 * Each run asks MainCanvas to close the Me screen; it keeps no state.
 */
package unnamed;

final class CloseMeAction implements Action {
	CloseMeAction(HomeScreen home) {
	}

	public final void run() {
		MainCanvas.closeMeScreen();
	}
}
