package unnamed;

/**
 * Action when click forget password
 */
final class ResetPasswordAction implements Action {

	/**
	 * Instantiates a new action.
	 *
	 * @param form the form
	 */
	ResetPasswordAction(ConnectForm form) {
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Action#run()
	 */
	public final void run() {
		// Options and actions are paired by index. OK leads to VerifyCodeAction and Cancel runs
		// the shared cancel action, so both arrays must keep the same order.
		String[] options = {AppContext.getInstance().btnOk, AppContext.getInstance().labelCancel};
		Action [] actions = {new VerifyCodeAction(this), MainCanvas.cancelCallback};
		MainCanvas.openScreen(AppContext.getInstance().msgResetPasswordSms, options, actions, 4);
	}
}
