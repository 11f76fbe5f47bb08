package unnamed;

final class ExitConfirmAction implements Action {

  ExitConfirmAction() {
  }

  public final void run() {
	// showPreview is set before the cost warning opens, whichever answer is then chosen.
	CameraScreen.showPreview = true;  
    String[] commands = { AppContext.getInstance().btnOk, AppContext.getInstance().labelNo };
    Action[] commandHandlers = {
        new ExitAction(this), new CancelDialogAction(this)
    };

    MainCanvas.openScreen(AppContext.getInstance().msgSmsCostWarning, commands,
                       commandHandlers, 1);

  }
}
