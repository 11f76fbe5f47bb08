/*
 * Runs when a camera send is confirmed. It closes the prompt and shows a please-wait screen with a
 * longer timeout. It then either sends the ready image to the open chat's buddy or uploads the
 * captured picture bytes.
 */
package unnamed;

final class ConfirmPlayAction implements Action {
	private StopVideoAction stop;

	ConfirmPlayAction(StopVideoAction parent1) {
		stop = parent1;
	}

	public final void run() {
		MainCanvas.goBack();
		MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
		MainCanvas.setLongDialogTimeout();

		// Which branch runs depends on static CameraScreen flags that the camera screen sets.
		if (CameraScreen.imageReady) {
			MainCanvas.sendMediaTo(
				MainCanvas.chatWindow.buddy,
				CameraScreen.pendingTarget,
				false);

			stop.media.exitCamera(false);
			MainCanvas.showAlert(AppContext.getInstance().msgSendSuccess);
		} else {
			CameraScreen.videoReady = true;
			CameraScreen.zoomed = false;
			CameraScreen.rotated = false;
			CameraScreen.flipped = false;
			// The camera is left (its wait box opened, the picture dropped) before the upload
			// starts, so that the upload's reply closes that wait box.
			byte[] picture = CameraScreen.imageData;
			stop.media.exitCamera(true);
			MainCanvas.setLongDialogTimeout();
			ChatClient.getInstance().sendFileData9(picture);
		}
	}
}
