/*
 * Fills the login form's menu with Login, Settings, the chat screen's hide command, About, and
 * Exit or Close, then opens the menu.
 */
package unnamed;

/**
 * Rebuilds the commands of the form
 */
final class ConnectMenuAction implements Action {

	/** form */
	private ConnectForm app;
	
	/**
	 * Instantiates a new action.
	 *
	 * @param app the app
	 */
	ConnectMenuAction(ConnectForm app) {
		this.app = app;
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Action#run()
	 */
	public final void run() {
		// The list is cleared first so that running this again does not duplicate commands. The
		// appends below then add the commands in this fixed order.
		app.clearMenu();
		// Login and Exit or Close belong to this form and come through ConnectForm's static
		// getters; the three commands between them are shared statics.
		app.addMenuItem(ConnectForm.getMainCommand(app));
		app.addMenuItem(ConnectForm.commonCommand);
		app.addMenuItem(ChatScreen.hideCommand);
		app.addMenuItem(ConnectForm.defaultCommand);
		app.addMenuItem(ConnectForm.getExtraCommand(app));
		app.showMenu(13, -1);
	}
}
