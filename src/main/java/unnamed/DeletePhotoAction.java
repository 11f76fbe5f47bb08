/*
 * Runs as the Yes of ConfirmDeletePhotoAction's question. It closes the question, shows home, and
 * asks the server to delete the selected item's id. When the photo box screen exists, it also
 * drops the item from that screen's groups.
 */
package unnamed;

/**
 * Sends the selected item of the screen's list to the chat client and
 * passes it on to the photo box screen, if there is one.
 */
final class DeletePhotoAction implements Action {

    /**
     * Gives access to the gallery screen whose list selection is deleted.
     */
    private ConfirmDeletePhotoAction target;

    /**
     * Constructs an instance of <code>DeletePhotoAction</code>.
     * 
     * @param target the action holding the screen whose list is read.
     */
    DeletePhotoAction(final ConfirmDeletePhotoAction target) {
        this.target = target;
    }

    /**
     * The list is read after goBack and openHome, so its selection must survive them. The selected
     * value is sent as a one-element array, and goBack runs again at the end.
     */
    public final void run() {
        MainCanvas.goBack();
        MainCanvas.openHome();

        ChatClient.getInstance().deletePhotos(new String[] {target.screen.chatModel.getSelected().getId()});
        if (MainCanvas.photoBoxScreen != null) {
            // The selection must be a MediaItem; its category id, turned into a string, names the
            // group the item is removed from.
            MainCanvas.photoBoxScreen.removeFromGroup(target.screen.chatModel.getSelected().getId(), String.valueOf(((MediaItem) target.screen.chatModel.getSelected()).getCategoryId()));
        }
        MainCanvas.goBack();
    }
}
