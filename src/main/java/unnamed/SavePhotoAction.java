/*
 * If the captured image is already marked ready, run only shows a photo-saved alert. Otherwise it
 * uploads the image bytes and resets the capture flags.
 */
package unnamed;

final class SavePhotoAction implements Action {
	SavePhotoAction(CameraScreen camera) {}

	public final void run() {
		if (CameraScreen.imageReady) {
			MainCanvas.showAlert(AppContext.getInstance().msgPhotoSaved);
			return;
		}

		MainCanvas.openHome();
		// The longer dialog timeout is set before the upload starts.
		MainCanvas.setLongDialogTimeout();
		ChatClient.getInstance().sendFileDataEnc9(CameraScreen.imageData);
		CameraScreen.videoReady = false;
		// zoomed is cleared here, whereas SetAvatarAction sets it to mark an upload as the avatar.
		CameraScreen.zoomed = false;
		CameraScreen.rotated = false;
		CameraScreen.flipped = false;
	}
}
