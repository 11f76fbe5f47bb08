/*
 * The fields of the change live on MainCanvas, not on the action. The OK reads menuLeft, menuRight
 * and menuCenter after the dialog has filled them.
 */
package unnamed;

/**
 * Asks for the old and the new password (twice) and sends the change. The instance made by run()
 * is the OK of the dialog.
 */
final class PasswordAction implements Action {

	private ChatScreen screen;
	private boolean ok;

	PasswordAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// A fresh instance with ok set becomes the OK, so the instance in the menu always opens
		// the dialog and never sends.
		if (!ok) {
			PasswordAction send = new PasswordAction(screen);
			send.ok = true;
			String[] labels = { AppContext.getInstance().btnOk, AppContext.getInstance().labelCancel };
			Action[] actions = { send, MainCanvas.defaultCallback };
			MainCanvas.openScreen(AppContext.getInstance().labelPasswordTitle, labels, actions, 8);
			return;
		}
		// menuRight is the new password and menuCenter its repeat. Length 5 is rejected and 6
		// passes. On either alert the dialog stays open.
		if (MainCanvas.menuRight.getText().length() <= 5) {
			MainCanvas.showAlert(AppContext.getInstance().msgPasswordTooShort);
		} else if (!MainCanvas.menuRight.getText().equals(MainCanvas.menuCenter.getText())) {
			MainCanvas.showAlert(AppContext.getInstance().msgNewPasswordMismatch);
		} else {
			// menuLeft is sent as the old password. Only this branch closes the dialog and returns
			// home.
			ChatClient.getInstance().sendChangePassword(MainCanvas.menuLeft.getText(), MainCanvas.menuRight.getText());
			MainCanvas.goBack();
			MainCanvas.openHome();
		}
	}

}
