/*
 * Opens a Yes/No question about deleting a photo. Yes runs DeletePhotoAction, which reads this
 * action's screen, and No runs the default callback.
 */
package unnamed;

final class ConfirmDeletePhotoAction implements Action {
    final GalleryScreen screen;

    ConfirmDeletePhotoAction(GalleryScreen mediaScreen) {
        screen = mediaScreen;
    }

    public final void run() {
        String[] labels = { AppContext.getText().labelYes, AppContext.getText().labelNo };
        Action[] actions = new Action[2];
        actions[0] = new DeletePhotoAction(this);
        actions[1] = MainCanvas.defaultCallback;
        MainCanvas.openScreen(AppContext.getText().msgConfirmDeletePhoto, labels, actions, 1);
    }
}
