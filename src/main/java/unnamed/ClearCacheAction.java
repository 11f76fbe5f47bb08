package unnamed;

final class ClearCacheAction implements Action {
	ClearCacheAction(HomeScreen home) {
	}

	public final void run() {
		HomeScreen.showMePostDialog("", 0L);
	}
}
