/*
 * Sets the buddy list model's display mode to 0 through the screen kept at construction.
 */
package unnamed;

/**
 * Shows all buddies, online or not.
 */
final class AllAction implements Action {

	private ChatScreen screen;

	AllAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.chatModel.setMode(0);
	}

}
