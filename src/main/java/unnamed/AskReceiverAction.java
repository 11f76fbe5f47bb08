/*
 * Empties the screen stack, then restarts the receiver-number request by passing 9 to
 * askReceiverNumber.
 */
package unnamed;

final class AskReceiverAction implements Action {

  AskReceiverAction(SendBySmsAction confirm) {
  }

  public final void run() {
    // Closes all screens first, then shows error code 9.
    MainCanvas.closeAllScreens();
    MainCanvas.askReceiverNumber((short) 9);
  }
}
