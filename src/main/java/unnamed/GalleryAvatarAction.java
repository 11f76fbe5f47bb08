/*
 * Checks the gallery's selected item before sending. A media status of 9 leads to home and the
 * send of CameraScreen.pendingTarget, and any other status shows the msgMustSetAvatarFromImage
 * alert. The selected item itself is never sent; only pendingTarget is, read at the moment run is
 * called.
 */
package unnamed;

final class GalleryAvatarAction implements Action {

    private GalleryScreen owner;

    /**
     * @param owner the screen whose selected item is checked.
     */
    GalleryAvatarAction(GalleryScreen owner) {
        this.owner = owner;
    }

    /**
     * Sends the pending target if the selected item has status 9, otherwise
     * shows an alert.
     */
    public final void run() {
        // The selected item must be a MediaItem or the cast throws. Only status 9 sends the
        // pending target, with type 0; any other status shows an alert.
        MediaItem item = (MediaItem) owner.chatModel.getSelected();
        if (item.getMediaStatus() == 9) {
            // Home opens before the request goes out.
            MainCanvas.openHome();
            ChatClient.getInstance().sendTextData(CameraScreen.pendingTarget, (short) 0);
        } else {
            MainCanvas.showAlert(AppContext.getInstance().msgMustSetAvatarFromImage);
        }
    }
}
