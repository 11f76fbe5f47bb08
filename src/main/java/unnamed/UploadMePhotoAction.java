/*
 * Posts the captured photo to Me only when the text in MainCanvas.menuLeft is not blank. That text
 * goes to CameraScreen.lastError, the dialog is left, the camera flags are set and home is opened,
 * then CameraScreen.imageData is uploaded.
 */
package unnamed;

final class UploadMePhotoAction implements Action {
	UploadMePhotoAction(PostMeAction post) {}

	public final void run() {
		// Both null and empty trimmed text leave everything as it is.
		if ((Fonts.trim(MainCanvas.menuLeft.getText()) != null) &&
			(Fonts.trim(MainCanvas.menuLeft.getText()).length() > 0)) {
			CameraScreen.lastError = MainCanvas.menuLeft.getText();
			MainCanvas.goBack();
			CameraScreen.videoReady = false;
			CameraScreen.zoomed = false;
			// Here flipped is the flag that is set, not rotated as on the SMS path of
			// TextBoxSubmitAction.
			CameraScreen.rotated = false;
			CameraScreen.flipped = true;
			MainCanvas.openHome();
			MainCanvas.setLongDialogTimeout();
			ChatClient.getInstance().sendFileData9(CameraScreen.imageData);
		}
	}
}
