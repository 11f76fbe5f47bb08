package unnamed;

final class OpenMainAction implements Action {
	OpenMainAction(HomeScreen home) {
	}

	public final void run() {
		MainCanvas.closeMeScreen();
	}
}
