package unnamed;

final class EnableAction implements Action {

	EnableAction(LoadingScreen inputState) {
	}

	/** Accept on the first-run page: remembered at 20, then the login form. */
	public final void run() {
		ContactStore.settings[20] = "1";
		ContactStore.getInstance().save();
		MainCanvas.closeTempScreen();
	}

}
