/*
 * Holds a home screen and, when run, resets and refreshes it through HomeScreen.resetAndRefresh.
 */
package unnamed;

final class MePublicAction implements Action {
	private HomeScreen parent;

	MePublicAction(HomeScreen home) {
		parent = home;
	}

	public final void run() {
		HomeScreen.resetAndRefresh(parent);
	}
}
