/*
 * Holds no state, and each run shows home before asking the server for the photo box.
 */
package unnamed;

final class PhotoStoreAction implements Action {

	 PhotoStoreAction() {
	}

	/**
	 * Opens the home screen first, then sends packet 67 with no arguments.
	 */
	public final void run() {
		MainCanvas.openHome();
		ChatClient.getInstance().requestPhotoBox();
	}

}
