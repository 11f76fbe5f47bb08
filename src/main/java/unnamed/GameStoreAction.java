/*
 * Goes to the home screen and then asks ChatClient for the game store.
 */
package unnamed;

final class GameStoreAction implements Action {

	 GameStoreAction() {
	}

	/**
	 * Opens the home screen first, then asks the client for contacts.
	 */
	public final void run() {
		MainCanvas.openHome();
		ChatClient.getInstance().requestGameStore();
	}

}
