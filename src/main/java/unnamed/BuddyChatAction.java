/*
 * Opens BuddyListScreen for the item selected in the chat view, passing true.
 */
package unnamed;

final class BuddyChatAction implements Action {

	private ChatScreen screen;

	BuddyChatAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		BuddyListScreen.showScreen(screen.chatView.getModel().getSelected(), true);
	}

}
