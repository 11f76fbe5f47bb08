package unnamed;

final class MoveAction implements Action {
	private HomeScreen parent;

	MoveAction(HomeScreen home) {
		parent = home;
	}

	public final void run() {
		MainCanvas.openHome();

		if (parent.greeting.equals(MainCanvas.myUsername)) {
			ChatClient.getInstance().sendPacket103(parent.roomCount);
		} else {
			ChatClient.getInstance().requestStatus(parent.greeting,
				parent.roomCount);
		}
	}
}
