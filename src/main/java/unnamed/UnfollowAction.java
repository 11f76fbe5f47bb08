/*
 * Asks for confirmation before unfollowing: OK runs a SendUnfollowAction built with this action,
 * and Cancel runs MainCanvas.defaultCallback.
 */
package unnamed;

final class UnfollowAction implements Action {
	final HomeScreen parent;

	UnfollowAction(HomeScreen home) {
		parent = home;
	}

	public final void run() {
		String[] str = {
			AppContext.getInstance().btnOk,
			AppContext.getInstance().labelCancel,
		};

		MainCanvas.openScreen(
			AppContext.getInstance().msgConfirmStopFollowing,
			str,
			new Action[] { new SendUnfollowAction(this), MainCanvas.defaultCallback },
			1);
	}
}
