package unnamed;

final class ReturnToListAction implements Action {
	ReturnToListAction(ResumeAction parent) {
	}

	public final void run() {
		MainCanvas.closeAllScreens();
	}
}
