/*
 * Sends CameraScreen.pendingTarget to the buddy chosen in choiceSelector, after going back and
 * showing a please-wait screen. RuntimeFlags.sendByLink is passed on as the last argument.
 */
package unnamed;

final class SendToChatAction implements Action {

  SendToChatAction(ForwardAction forward) {
  }

  public final void run() {
    MainCanvas.goBack();
    MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
    // The selected dialog item must be a BuddyInfo, or this cast throws.
    BuddyInfo buddy = (BuddyInfo) MainCanvas.choiceSelector.items[MainCanvas.choiceSelector.selectedIndex];
    // Both branches send the same message; only the final sendByLink flag differs.
    if (!RuntimeFlags.sendByLink) {
    	MainCanvas.sendMediaTo(buddy, CameraScreen.pendingTarget, false);
      return;
    } else {
    	MainCanvas.sendMediaTo(buddy, CameraScreen.pendingTarget, true);
      return;
    }
  }
}
