package unnamed;

final class MoveAction implements Action {
	private HomeScreen parent;

	MoveAction(HomeScreen home) {
		parent = home;
	}

	public final void run() {
		MainCanvas.openHome();

		if (parent.greeting.equals(MainCanvas.myUsername)) {
			ChatClient.getInstance().requestOwnMePage(parent.roomCount);
		} else {
			ChatClient.getInstance().requestMePage(parent.greeting,
				parent.roomCount);
		}
	}
}
