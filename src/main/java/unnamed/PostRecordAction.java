package unnamed;

/**
 * Uploads the recorded video to post it to Me. The caption waits in RecordForm.recordName for
 * the upload handler.
 */
final class PostRecordAction implements Action {

  private RecordForm form;

  PostRecordAction(RecordForm form) {
    this.form = form;
  }

  public final void run() {
    if (Fonts.trim(MainCanvas.menuLeft.getText()) != null && Fonts.trim(MainCanvas.menuLeft.getText()).length() > 0) {
      RecordForm.recordName = MainCanvas.menuLeft.getText();
      RecordForm.uploaded = false;
      MainCanvas.goBack();
      MainCanvas.openHome();
      MainCanvas.setLongDialogTimeout();
      ChatClient.getInstance().sendFileData10(form.data);
    }
  }
}
