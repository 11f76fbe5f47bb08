/*
 * CameraScreen.imageReady is read when run is called, so the choice of Send handler follows the
 * camera state at that moment. The 140-character cap is set after the screen opens.
 */
package unnamed;

/**
 * Asks for a Me caption for the captured photo. PostMePhotoAction posts a photo already on the
 * server; UploadMePhotoAction uploads it first.
 */
final class PostMeAction implements Action {

	PostMeAction(CameraScreen camera) {
	}

	public final void run() {
		String[] labels = { AppContext.getInstance().btnSend, AppContext.getInstance().labelCancel };
		Action[] actions = { CameraScreen.imageReady ? new PostMePhotoAction(this) : new UploadMePhotoAction(this), MainCanvas.defaultCallback };
		MainCanvas.openScreen(AppContext.getInstance().labelMeMessage, labels, actions, 4);
		MainCanvas.menuLeft.setMaxLength(140);
	}
}
