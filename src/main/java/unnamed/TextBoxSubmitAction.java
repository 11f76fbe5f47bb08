package unnamed;

/**
 * Takes the typed receiver number and sends the media by SMS (sendOlamCommand): the photo in
 * CameraScreen.pendingTarget for code 9, the video in RecordForm.recordPath for code 10.
 */
final class TextBoxSubmitAction implements Action {

   private final short requestId;

   TextBoxSubmitAction(short requestId) {
      this.requestId = requestId;
   }

   public final void run() {
      MainCanvas.userAccount = MainCanvas.notifyScreen.getString();
      MainCanvas.openHome();
      MainCanvas.sendOlamCommand(requestId == 9 ? CameraScreen.pendingTarget : RecordForm.recordPath);
   }
}
