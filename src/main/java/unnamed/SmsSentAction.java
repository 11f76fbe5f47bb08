/*
 * Keeps no fields, so every run makes the same two calls in the same order. The alert is opened
 * only after the screens have been closed.
 */
package unnamed;

/**
 * Closes all screens and reports a successful send
 */
final class SmsSentAction implements Action {

	/**
	 * Instantiates a new SMS-sent action.
	 *
	 * @param owner the owner
	 */
	SmsSentAction(VerifyCodeAction owner) {
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Action#run()
	 */
	public final void run() {
		// All screens close first, then the success alert is shown. The owner argument is not
		// stored.
		MainCanvas.closeAllScreens();
		MainCanvas.showAlert(AppContext.getInstance().msgSendSuccess);
	}
}
