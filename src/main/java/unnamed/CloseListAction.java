package unnamed;

/**
 * Closes all screens and deactivates the form
 */
final class CloseListAction implements Action {
	private LoginAction owner;
	
	CloseListAction(LoginAction owner) {
		this.owner = owner;
	}

	/**
	 * The owner must be non-null. Its form is deactivated only after all screens have closed.
	 */
	public final void run() {
		MainCanvas.closeAllScreens();
		owner.form.setBusy(false);
	}
}
