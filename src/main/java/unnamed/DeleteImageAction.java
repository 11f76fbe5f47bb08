/*
 * One class serves as both the command that asks and the Yes answer, and the ok flag tells them
 * apart.
 */
package unnamed;

/**
 * Asks whether to delete the viewed photo, then deletes it and closes the viewer. The instance
 * made by run() is the Yes of the question.
 */
final class DeleteImageAction implements Action {

  /**
   * False for the instance that asks the question; true only for the one that run() creates.
   */
  private boolean ok;

  DeleteImageAction() {
  }

  public final void run() {
    if (!ok) {
      DeleteImageAction yes = new DeleteImageAction();
      yes.ok = true;
      String[] labels = { AppContext.getInstance().labelYes, AppContext.getInstance().labelNo };
      Action[] actions = { yes, MainCanvas.defaultCallback };
      MainCanvas.openScreen(AppContext.getInstance().msgConfirmDeletePhoto, labels, actions, 1);
      return;
    }
    // Yes closes the question and opens home, then sends deletion of CameraScreen.pendingTarget as
    // a one-element list, and finally closes the viewer.
    MainCanvas.goBack();
    MainCanvas.openHome();
    ChatClient.getInstance().deletePhotos(new String[] { CameraScreen.pendingTarget });
    MainCanvas.closeImageViewerScreen();
  }
}
