/*
 * Each run asks MainCanvas to close the image viewer screen; it keeps no state.
 */
package unnamed;

/**
 * Closes the image viewer.
 */
final class CloseImageAction implements Action {

  CloseImageAction(ImageViewScreen screen) {
  }

  public final void run() {
    MainCanvas.closeImageViewerScreen();
  }
}
