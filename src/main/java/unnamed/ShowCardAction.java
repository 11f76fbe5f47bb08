package unnamed;

final class ShowCardAction implements Action {
    private GalleryScreen screen;

    ShowCardAction(GalleryScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        MediaItem mediaItem = (MediaItem) screen.chatModel.getSelectedObject();
        MainCanvas.openUrl(mediaItem.getUrl());
    }
}
