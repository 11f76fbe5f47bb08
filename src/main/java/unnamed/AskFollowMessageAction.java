/*
 * Second step of following. It closes the previous screen, then opens a message dialog whose OK
 * passes this action to SendFollowMessageAction, which reaches the FollowAction through parent.
 */
package unnamed;

final class AskFollowMessageAction implements Action {
	final FollowAction parent;

	AskFollowMessageAction(FollowAction choose) {
		parent = choose;
	}

	public final void run() {
		MainCanvas.goBack();

		String[] str = {
			AppContext.getInstance().btnOk,
			AppContext.getInstance().labelCancel,
		};

		MainCanvas.openScreen(
			AppContext.getInstance().labelMessage + ":",
			str,
			new Action[] { new SendFollowMessageAction(this), MainCanvas.defaultCallback },
			4);
	}
}
