/*
 * Shows the SMS cost warning with OK and No. OK runs AskReceiverAction and No runs
 * CancelDialogAction, each given this action. SmsPhotoAction, by contrast, clears showPreview.
 */
package unnamed;

final class SendBySmsAction implements Action {

  SendBySmsAction() {
  }

  public final void run() {
	// showPreview is set before the cost warning opens, whichever answer is then chosen.
	CameraScreen.showPreview = true;  
    String[] commands = { AppContext.getInstance().btnOk, AppContext.getInstance().labelNo };
    // Handlers pair with the command labels by index.
    Action[] commandHandlers = {
        new AskReceiverAction(this), new CancelDialogAction(this)
    };

    MainCanvas.openScreen(AppContext.getInstance().msgSmsCostWarning, commands,
                       commandHandlers, 1);

  }
}
