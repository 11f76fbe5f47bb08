/*
 * The constructor used picks the source. With a byte array the clip goes through sendFileData13.
 * With a form, form.data is read when run is called and sent through sendFileData10. A caption
 * that trims to nothing does nothing. recordName and uploaded are set before the send begins.
 */
package unnamed;

/**
 * Uploads the recorded video, or the audio recorder's clip, to post it to Me. The caption waits
 * in RecordForm.recordName for the upload handler.
 */
final class PostRecordAction implements Action {

  private RecordForm form;
  private byte[] audio;

  PostRecordAction(RecordForm form) {
    this.form = form;
  }

  PostRecordAction(byte[] audio) {
    this.audio = audio;
  }

  public final void run() {
    if (Fonts.trim(MainCanvas.menuLeft.getText()) != null && Fonts.trim(MainCanvas.menuLeft.getText()).length() > 0) {
      RecordForm.recordName = MainCanvas.menuLeft.getText();
      RecordForm.uploaded = false;
      MainCanvas.goBack();
      MainCanvas.openHome();
      MainCanvas.setLongDialogTimeout();
      if (audio != null) {
        ChatClient.getInstance().sendFileData13(audio);
      } else {
        ChatClient.getInstance().sendFileData10(form.data);
      }
    }
  }
}
