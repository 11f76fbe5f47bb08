package unnamed;

final class ConfirmDeleteAction implements Action {
	final HomeScreen parent;

	ConfirmDeleteAction(HomeScreen home) {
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
			new Action[] { new DeleteEntryAction(this), MainCanvas.defaultCallback },
			1);
	}
}
