/*
 * Sends an unfollow for the greeting two levels up through the chat client, then returns to the
 * previous screen.
 */
package unnamed;

final class SendUnfollowAction implements Action {
	private UnfollowAction parent;

	SendUnfollowAction(UnfollowAction parent0) {
		parent = parent0;
	}

	public final void run() {
		ChatClient.getInstance().unfollow(parent.parent.greeting);
		MainCanvas.goBack();
	}
}
