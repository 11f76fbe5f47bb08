/*
 * Keeps nothing between runs. Each run opens home through MainCanvas, then asks the shared
 * ChatClient for the registration picture, so two runs send two requests.
 */
package unnamed;

/**
 * Opens home and asks for the registration picture (request 1)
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
		// Home is opened before the registration picture is asked for. The form argument is not stored.
		MainCanvas.openHome();
		ChatClient.getInstance().requestRegistrationPicture();
	}
}
