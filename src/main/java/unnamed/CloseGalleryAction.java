/*
 * Closes the gallery screen through MainCanvas whenever it runs; it keeps no state.
 */
package unnamed;

final class CloseGalleryAction implements Action {
    CloseGalleryAction(GalleryScreen galleryScreen) {}

    public final void run() {
        MainCanvas.closeGalleryScreen();
    }
}
