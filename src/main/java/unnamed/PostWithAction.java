/*
 * Acts on the HomeScreen given at construction: clearAndRebuild runs on it first, then its
 * showMenu(13, -1).
 */
package unnamed;

/**
 * Opens the "Post with" submenu of the Me page: photo sizes, video and audio.
 */
final class PostWithAction implements Action {
	private HomeScreen parent;

	PostWithAction(HomeScreen home) {
		parent = home;
	}

	public final void run() {
		HomeScreen.clearAndRebuild(parent);
		parent.showMenu(13, -1);
	}
}
