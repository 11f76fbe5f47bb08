/*
 * Asks the same confirmation whatever the home screen's status. OK runs AskFollowMessageAction
 * when status is 2 and SendFollowAction for any other status.
 */
package unnamed;

final class FollowAction implements Action {
	final HomeScreen parent;

	FollowAction(HomeScreen home) {
		parent = home;
	}

	public final void run() {
		// Only status 2 takes this branch; every other value, including 0, goes to
		// SendFollowAction.
		if (parent.status == 2) {
			String[] str = {
				AppContext.getInstance().btnOk,
				AppContext.getInstance().labelCancel,
			};

			MainCanvas.openScreen(
				AppContext.getInstance().msgConfirmListenMessages,
				str,
				new Action[] { new AskFollowMessageAction(this), MainCanvas.defaultCallback },
				1);
		} else {
			String[] str = {
				AppContext.getInstance().btnOk,
				AppContext.getInstance().labelCancel,
			};

			MainCanvas.openScreen(
				AppContext.getInstance().msgConfirmListenMessages,
				str,
				new Action[] { new SendFollowAction(this), MainCanvas.defaultCallback },
				1);
		}
	}
}
