package unnamed;

final class OpenListAction implements Action {
	private HomeScreen parent;

	OpenListAction(HomeScreen home) {
		parent = home;
	}

	public final void run() {
		MainCanvas.openHome();
		parent.hasMore = true;

		if (parent.greeting.equals(MainCanvas.myUsername)) {
			ChatClient.getInstance().sendIndexed(0);
		} else {
			ChatClient.getInstance().sendUserInfo(parent.greeting, 0);
		}
	}
}
