/*
 * Action whose run closes every open screen through MainCanvas.
 */
package unnamed;

final class CancelDialogAction implements Action {

  CancelDialogAction(SendBySmsAction confirm) {
  }

  public final void run() {
    MainCanvas.closeAllScreens();
  }
}
