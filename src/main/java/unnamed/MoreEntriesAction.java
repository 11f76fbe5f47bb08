/*
 * Opens home, then asks for a Me page at the home screen's roomCount. It uses the own-page request
 * when greeting equals the logged-in name and the request for that name otherwise.
 */
package unnamed;

final class MoreEntriesAction implements Action {
	private HomeScreen parent;

	MoreEntriesAction(HomeScreen home) {
		parent = home;
	}

	public final void run() {
		MainCanvas.openHome();

		if (parent.greeting.equals(MainCanvas.myUsername)) {
			ChatClient.getInstance().requestOwnMePage(parent.roomCount);
		} else {
			ChatClient.getInstance().requestMePage(parent.greeting,
				parent.roomCount);
		}
	}
}
