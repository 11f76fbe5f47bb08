package unnamed;

/**
 * Opens home and requests a session
 */
final class RefreshStatusAction implements Action {

	/**
	 * Instantiates a new action.
	 *
	 * @param form the form
	 */
	RefreshStatusAction(ConnectForm form) {
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Action#execute()
	 */
	public final void execute() {
		// Home is opened before the session request is made. The form argument is not stored.
		MainCanvas.openHome();
		ChatClient.getInstance().requestSession();
	}
}
