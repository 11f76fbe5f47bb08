/*
 * Opens the URL of the gallery's selected entry; that entry must be a MediaItem, or the cast
 * throws.
 */
package unnamed;

final class ShowCardAction implements Action {
    private GalleryScreen screen;

    ShowCardAction(GalleryScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        MediaItem mediaItem = (MediaItem) screen.chatModel.getSelected();
        MainCanvas.openUrl(mediaItem.getUrl());
    }
}
