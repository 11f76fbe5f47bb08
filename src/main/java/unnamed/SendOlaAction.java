/*
 * Opens a confirmation screen with the SMS prompt. The form argument is dropped, so each run
 * builds fresh arrays and a new AskPhoneAction that holds this action.
 */
package unnamed;

/**
 * Asks whether to send Ola to a friend by SMS
 */
final class SendOlaAction implements Action {

	/**
	 * Instantiates a new action.
	 *
	 * @param form the form
	 */
	SendOlaAction(ConnectForm form) {
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Action#run()
	 */
	public final void run() {
		// Options and actions are paired by index. OK runs AskPhoneAction and Cancel runs the
		// shared cancel action, so both arrays must keep the same order.
		String[] options = {AppContext.getInstance().btnOk, AppContext.getInstance().labelCancel};
		// cancelCallback is the single instance held by MainCanvas, not one built per run.
		Action [] actions = {new AskPhoneAction(this), MainCanvas.cancelCallback};
		MainCanvas.openScreen(AppContext.getInstance().msgSendOlaBySms, options, actions, 1);
	}
}
