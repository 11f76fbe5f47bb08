/*
 * A caption that Fonts.trim makes null or empty does nothing, and the dialog stays open. Otherwise
 * the untrimmed text is posted with CameraScreen.pendingTarget, appended and the dialog closed.
 */
package unnamed;

final class PostMePhotoAction implements Action {
	PostMePhotoAction(PostMeAction post) {}

	public final void run() {
		if ((Fonts.trim(MainCanvas.menuLeft.getText()) != null) &&
			(Fonts.trim(MainCanvas.menuLeft.getText()).length() > 0)) {
			ChatClient.getInstance().postMe(MainCanvas.menuLeft.getText(),
				CameraScreen.pendingTarget);
			MainCanvas.appendMeMessage(MainCanvas.menuLeft.getText());
			MainCanvas.goBack();
			MainCanvas.showAlert(AppContext.getInstance().msgPostMeSuccess);
		}
	}
}
