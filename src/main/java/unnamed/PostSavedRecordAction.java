/*
 * Unlike PostRecordAction nothing is uploaded: RecordForm.recordPath is posted as it stands. A
 * caption that trims to nothing leaves the dialog open.
 */
package unnamed;

/**
 * Posts the saved video to Me with the typed caption.
 */
final class PostSavedRecordAction implements Action {

  PostSavedRecordAction(RecordForm form) {
  }

  public final void run() {
    if (Fonts.trim(MainCanvas.menuLeft.getText()) != null && Fonts.trim(MainCanvas.menuLeft.getText()).length() > 0) {
      ChatClient.getInstance().postMe(MainCanvas.menuLeft.getText(), RecordForm.recordPath);
      MainCanvas.appendMeMessage(MainCanvas.menuLeft.getText());
      MainCanvas.goBack();
      MainCanvas.showAlert(AppContext.getInstance().msgPostMeSuccess);
    }
  }
}
