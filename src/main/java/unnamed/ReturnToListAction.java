/*
 * Closes every open screen through MainCanvas when run.
 */
package unnamed;

final class ReturnToListAction implements Action {
	ReturnToListAction(SmsPhotoAction parent) {
	}

	public final void run() {
		MainCanvas.closeAllScreens();
	}
}
