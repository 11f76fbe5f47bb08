package unnamed;

/**
 * Opens the wait screen
 */
final class SettingsAction implements Action {

	/**
	 * Instantiates a new action.
	 *
	 * @param form the form
	 */
	SettingsAction(ConnectForm form) {
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Action#run()
	 */
	public final void run() {
		// The form argument is not stored. This action only opens the wait screen.
		MainCanvas.openSettings();
	}
}
