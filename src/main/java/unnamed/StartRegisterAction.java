package unnamed;

/**
 * Opens home and requests a session
 */
final class StartRegisterAction implements Action {

	/**
	 * Instantiates a new action.
	 *
	 * @param form the form
	 */
	StartRegisterAction(ConnectForm form) {
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Action#run()
	 */
	public final void run() {
		// Home is opened before the session request is made. The form argument is not stored.
		MainCanvas.openHome();
		ChatClient.getInstance().requestRegistrationPicture();
	}
}
