/*
 * Reloads a Me page from cursor 0. It loads the own page when the home screen's greeting equals
 * the logged-in username, and that user's page otherwise.
 */
package unnamed;

final class RefreshPageAction implements Action {
	private HomeScreen parent;

	RefreshPageAction(HomeScreen home) {
		parent = home;
	}

	public final void run() {
		MainCanvas.openHome();
		// hasMore is set back to true before the request goes out.
		parent.hasMore = true;

		if (parent.greeting.equals(MainCanvas.myUsername)) {
			ChatClient.getInstance().requestOwnMePage(0);
		} else {
			ChatClient.getInstance().requestMePage(parent.greeting, 0);
		}
	}
}
