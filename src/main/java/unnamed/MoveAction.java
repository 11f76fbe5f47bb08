package unnamed;

final class MoveAction implements Action {
	private HomeScreen parent;

	MoveAction(HomeScreen home) {
		parent = home;
	}

	public final void run() {
		MainCanvas.openHome();

		if (parent.greeting.equals(MainCanvas.myUsername)) {
			ChatClient.getInstance().sendIndexed(parent.roomCount);
		} else {
			ChatClient.getInstance().sendUserInfo(parent.greeting,
				parent.roomCount);
		}
	}
}
