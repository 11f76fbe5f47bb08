/*
 * Clears every checked buddy, turns check mode off, and then calls the chat screen's onEnter.
 */
package unnamed;

/**
 * Leaves the conference-invite mode of a buddy list.
 */
final class CloseAction implements Action {

	private ChatScreen screen;

	CloseAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.chatView.clearAllChecks();
		screen.chatView.disableCheckMode(false);
		screen.onEnter();
	}

}
