package unnamed;

final class EnableAction implements Action {

	EnableAction(InputState inputState) {
	}

	public final void run() {
		MainCanvas.showLoadingScreen(true);
	}

}
