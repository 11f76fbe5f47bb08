package unnamed;

final class PauseAction implements Action {

	 PauseAction() {
	}

	/**
	 * Opens the home screen first, then asks the client for contacts.
	 */
	public final void run() {
		MainCanvas.openHome();
		ChatClient.getInstance().requestGameStore();
	}

}
