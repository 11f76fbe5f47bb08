/*
 * Sends a follow with a null message for the owning FollowAction's parent greeting, then goes
 * back.
 */
package unnamed;

final class SendFollowAction implements Action {
	private FollowAction parent;

	SendFollowAction(FollowAction parent0) {
		parent = parent0;
	}

	public final void run() {
		ChatClient.getInstance().follow(parent.parent.greeting, null);
		MainCanvas.goBack();
	}
}
