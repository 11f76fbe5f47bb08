/*
 * Finishes a recording on a RecordForm as a separate thread. It stops and commits the record
 * control if there is one, then stops and closes the player and clears the form's reference to it.
 * It copies the recorded stream into form.data and replaces the form's contents with a single size
 * line. It then changes the command set and sets the static RecordForm.ready flag last. Any
 * exception is logged, and ready is then left unset.
 */
package unnamed;

/**
 * A thread that stops the form's recording, keeps the recorded bytes, shows their size and offers
 * the save, send, SMS, post, start and close commands.
 */
final class RecordStopper
    extends Thread {

  RecordStopper(RecordForm recordform) {
    form = recordform;
  }

  public final void run() {
    try {
      if (RecordForm.getRecordControl(form) != null) {
        RecordForm.getRecordControl(form).stopRecord();
        RecordForm.getRecordControl(form).commit();
      }
      // The player is stopped and closed even when there is no record control. A null player
      // throws here, and the exception is caught and logged below.
      RecordForm.getPlayer(form).stop();
      RecordForm.getPlayer(form).close();
      RecordForm.setPlayer(form, null);
      // The stream is read only after the record control has committed and the player has closed.
      form.data = RecordForm.getRecordStream(form).toByteArray();

      form.deleteAll();
      // Integer division drops the remainder, so 3,500 bytes shows 3KB and anything under 1024
      // bytes shows 0KB.
      form.append(AppContext.getInstance().msgRecordedFileSize + " " + form.data.length / 1024 + "KB");

      // Stop gives way to the commands that use the recorded data, then Start and Close.
      form.removeCommand(RecordForm.getStartCommand(form));
      form.addCommand(RecordForm.getSaveCommand(form));
      form.addCommand(RecordForm.getDiscardCommand(form));
      form.addCommand(RecordForm.getUploadCommand(form));
      form.addCommand(RecordForm.getHelpCommand(form));
      form.addCommand(RecordForm.getStopCommand(form));
      form.addCommand(RecordForm.getPlayCommand(form));
      // This line is reached only when every step above succeeded.
      RecordForm.ready = true;
    }
    catch (Exception exception) {
      LogScreen.logException(RecordStopper.class, exception);
    }
  }

  private RecordForm form;

}
