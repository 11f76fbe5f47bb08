/*
 * A new MediaItem serves only to turn the image's path into a URL: its media id is set to the path
 * from ImageViewScreen.getImagePath, and the result of getUrl is opened.
 */
package unnamed;

/**
 * Opens the viewed image's web page.
 */
final class ViewOnWapAction implements Action {

  private ImageViewScreen screen;

  ViewOnWapAction(ImageViewScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    MediaItem media = new MediaItem();
    media.setMediaId(ImageViewScreen.getImagePath(screen));
    MainCanvas.openUrl(media.getUrl());
  }
}
