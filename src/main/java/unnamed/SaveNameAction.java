/*
 * Posts the left menu field's text to the pending camera target, echoes it locally, goes back and
 * shows a success alert.
 */
package unnamed;

final class SaveNameAction implements Action {
    SaveNameAction(PostStoredPhotoAction post) {}

    public final void run() {
        // Nothing happens when the trimmed text is null or empty; the untrimmed text is what gets
        // posted.
        if (Fonts.trim(MainCanvas.menuLeft.getText()) != null && Fonts.trim(MainCanvas.menuLeft.getText()).length() > 0) {
            ChatClient.getInstance().postMe(MainCanvas.menuLeft.getText(), CameraScreen.pendingTarget);
            MainCanvas.appendMeMessage(MainCanvas.menuLeft.getText());
            MainCanvas.goBack();
            MainCanvas.showAlert(AppContext.getText().msgPostMeSuccess);
        }
    }
}
