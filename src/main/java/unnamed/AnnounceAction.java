/*
 * Closes the current screen with popScreen, then shows an alert ending with
 * MainCanvas.userAccount.
 */
package unnamed;

/**
 * Reports that the media SMS was sent, with the receiver number.
 */
final class AnnounceAction implements Action {

   AnnounceAction() {
   }

   public final void run() {
      MainCanvas.popScreen();
      MainCanvas.showAlert(AppContext.getInstance().msgMediaSentToPhone + MainCanvas.userAccount);
   }
}
