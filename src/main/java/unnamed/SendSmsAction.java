/*
 * Closes every open screen, then asks for the receiver number with code 10 as a short. The form
 * argument is ignored.
 */
package unnamed;

/**
 * Accepts the SMS cost of sending the video and asks for the receiver number (code 10).
 */
final class SendSmsAction implements Action {

  SendSmsAction(RecordForm form) {
  }

  public final void run() {
    MainCanvas.closeAllScreens();
    MainCanvas.askReceiverNumber((short) 10);
  }
}
