/*
 * Toggles the focused buddy through the chat view, then invalidates the screen so the mark is
 * redrawn.
 */
package unnamed;

/**
 * Checks or unchecks the current buddy in the conference-invite mode.
 */
final class InviteSelectAction implements Action {

	private ChatScreen screen;

	InviteSelectAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.chatView.activateItem();
		screen.invalidate();
	}

}
