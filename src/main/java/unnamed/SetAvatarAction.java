/*
 * With no camera, run always sends the pending target. With a camera, it does so only when the
 * image is already marked ready, and otherwise it uploads imageData.
 */
package unnamed;

/**
 * Makes the current picture the avatar (request 12 with its media id). A camera capture that is
 * not on the server yet is uploaded first, marked with CameraScreen.zoomed so that the upload
 * handler sets it as the avatar.
 */
final class SetAvatarAction implements Action {

	private CameraScreen camera;

	SetAvatarAction() {
	}

	SetAvatarAction(CameraScreen camera) {
		this.camera = camera;
	}

	public final void run() {
		MainCanvas.openHome();
		// camera is null only when the no-argument constructor was used.
		if (camera == null || CameraScreen.imageReady) {
			ChatClient.getInstance().sendTextData(CameraScreen.pendingTarget, (short) 0);
			return;
		}
		CameraScreen.videoReady = false;
		CameraScreen.flipped = false;
		CameraScreen.rotated = false;
		// zoomed is set and the other capture flags are cleared before the upload and its longer
		// timeout start.
		CameraScreen.zoomed = true;
		MainCanvas.setLongDialogTimeout();
		ChatClient.getInstance().sendFileData9(CameraScreen.imageData);
	}
}
