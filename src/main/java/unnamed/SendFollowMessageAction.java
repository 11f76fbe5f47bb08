/*
 * Sends the text in menuLeft, untrimmed, as the follow message for the greeting two levels up,
 * then goes back.
 */
package unnamed;

final class SendFollowMessageAction implements Action {
	private AskFollowMessageAction prompt;

	SendFollowMessageAction(AskFollowMessageAction parent0) {
		prompt = parent0;
	}

	public final void run() {
		ChatClient.getInstance().follow(prompt.parent.parent.greeting,
			MainCanvas.menuLeft.getText());
		MainCanvas.goBack();
	}
}
