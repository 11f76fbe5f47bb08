/*
 * Unlike PostMeAction it never picks an uploading handler: Send is always a SaveNameAction built
 * with this action. The caption field is capped at 140 characters.
 */
package unnamed;

/**
 * Asks for a Me caption for the photo on screen (already on the server); SaveNameAction posts it.
 */
final class PostStoredPhotoAction implements Action {

    PostStoredPhotoAction() {}

    public final void run() {
        String[] labels = { AppContext.getInstance().btnSend, AppContext.getInstance().labelCancel };
        Action[] actions = { new SaveNameAction(this), MainCanvas.defaultCallback };
        MainCanvas.openScreen(AppContext.getInstance().labelMeMessage, labels, actions, 4);
        MainCanvas.menuLeft.setMaxLength(140);
    }
}
