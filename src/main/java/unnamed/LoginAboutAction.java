package unnamed;

/**
 * Shows the splash screen
 */
final class LoginAboutAction implements Action {

	/**
	 * Instantiates a new action.
	 *
	 * @param form the form
	 */
	LoginAboutAction(ConnectForm form) {
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Action#run()
	 */
	public final void run() {
		// The form argument is not stored. This action only shows the splash.
		MainCanvas.showSplash();
	}
}
