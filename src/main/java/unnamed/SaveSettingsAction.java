package unnamed;

/**
 * Rebuilds the commands of the form
 */
final class SaveSettingsAction implements Action {

	/** form */
	private ConnectForm app;
	
	/**
	 * Instantiates a new action save settings.
	 *
	 * @param app the app
	 */
	SaveSettingsAction(ConnectForm app) {
		this.app = app;
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Action#run()
	 */
	public final void run() {
		// The list is cleared first so that running this again does not duplicate commands. The
		// appends below then add the commands in this fixed order.
		app.clearCommands();
		app.appendCommand(ConnectForm.getMainCommand(app));
		app.appendCommand(ConnectForm.commonCommand);
		app.appendCommand(ChatScreen.historyCommand);
		app.appendCommand(ConnectForm.defaultCommand);
		app.appendCommand(ConnectForm.getExtraCommand(app));
		app.setState(13, -1);
	}
}
