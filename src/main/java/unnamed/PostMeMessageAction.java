/*
 * Opens the Me post dialog with an empty text and 0L each time it runs.
 */
package unnamed;

final class PostMeMessageAction implements Action {
	PostMeMessageAction(HomeScreen home) {
	}

	public final void run() {
		HomeScreen.showMePostDialog("", 0L);
	}
}
