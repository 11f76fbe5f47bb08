/*
 * Switches the chat screen's model to mode 1 when run, so only online buddies are listed.
 */
package unnamed;

/**
 * Shows only the online buddies.
 */
final class OnlineOnlyAction implements Action {

	private ChatScreen screen;

	OnlineOnlyAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.chatModel.setMode(1);
	}

}
