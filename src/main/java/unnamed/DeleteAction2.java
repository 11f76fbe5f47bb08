package unnamed;

final class DeleteAction2 implements Action {
	private HomeScreen parent;

	DeleteAction2(HomeScreen home) {
		parent = home;
	}

	public final void run() {
		HomeScreen.resetAndRefresh(parent);
	}
}
