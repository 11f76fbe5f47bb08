/*
 * Returns to the home screen, clears the selected gallery item's sub-items, then requests photos
 * for that item's label parsed as a long.
 */
package unnamed;

final class CancelOrderAction implements Action {
    private GalleryScreen screen;

    CancelOrderAction(GalleryScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        MainCanvas.openHome();
        MenuItem selectedItem = screen.chatModel.getSelectedItem();
        selectedItem.setSubItems(null);
        ChatClient.getInstance().requestPhotos(Long.parseLong(selectedItem.getLabel()), 0);
    }
}
