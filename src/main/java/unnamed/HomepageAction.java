/*
 * Goes home, sets hasMore on the home screen, then asks ChatClient for the user's own Me page,
 * passing 0.
 */
package unnamed;

final class HomepageAction implements Action {
	private HomeScreen parent;

	HomepageAction(HomeScreen home) {
		parent = home;
	}

	public final void run() {
		MainCanvas.openHome();
		parent.hasMore = true;
		ChatClient.getInstance().requestOwnMePage(0);
	}
}
