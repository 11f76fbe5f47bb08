package unnamed;

final class ClearStateAction implements Action {
    ClearStateAction(GalleryScreen galleryScreen) {}

    public final void run() {
        MainCanvas.closeGalleryScreen();
    }
}
