/*
 * Handles the number entered in MainCanvas.notifyScreen for code 9 or 10. The number is stored in
 * MainCanvas.userAccount and home is opened before anything is sent. Media already marked ready or
 * saved goes out at once; otherwise an upload starts under the longer dialog timeout.
 */
package unnamed;

/**
 * Takes the typed receiver number and sends the media by SMS (sendOlamCommand): the photo in
 * CameraScreen.pendingTarget for code 9, the video in RecordForm.recordPath for code 10. A photo
 * or video not on the server yet is uploaded first, marked with CameraScreen.rotated or
 * RecordForm.smsPending so that the upload handler sends the SMS with its new id.
 */
final class TextBoxSubmitAction implements Action {

   /**
    * 9 selects the photo path, and any other value takes the video path.
    */
   private final short requestId;

   TextBoxSubmitAction(short requestId) {
      this.requestId = requestId;
   }

   public final void run() {
      // Stored before either path runs, so it is in place whichever of them sends the SMS.
      MainCanvas.userAccount = MainCanvas.notifyScreen.getString();
      MainCanvas.openHome();
      // CameraScreen.imageReady for a photo and RecordForm.saved for a video mean the media needs
      // no upload.
      if (requestId == 9 ? CameraScreen.imageReady : RecordForm.saved) {
         MainCanvas.sendOlamCommand(requestId == 9 ? CameraScreen.pendingTarget : RecordForm.recordPath);
         return;
      }
      MainCanvas.setLongDialogTimeout();
      if (requestId == 9) {
         // The other camera flags are cleared, so rotated alone is set for this upload.
         CameraScreen.videoReady = false;
         CameraScreen.zoomed = false;
         CameraScreen.flipped = false;
         CameraScreen.rotated = true;
         ChatClient.getInstance().sendFileData9(CameraScreen.imageData);
      } else {
         RecordForm.uploaded = false;
         RecordForm.recordName = null;
         RecordForm.smsPending = true;
         ChatClient.getInstance().sendFileData10(MainCanvas.videoRecorder.data);
      }
   }
}
