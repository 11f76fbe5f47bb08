package unnamed;

final class RefreshAction2 implements Action {
	private HomeScreen parent;

	RefreshAction2(HomeScreen home) {
		parent = home;
	}

	public final void run() {
		MainCanvas.openHome();
		parent.hasMore = true;
		ChatClient.getInstance().requestOwnMePage(0);
	}
}
