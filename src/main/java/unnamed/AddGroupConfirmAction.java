/*
 * Opens the add-group dialog with Add and Cancel. The Add handler receives this action, so it can
 * reach screen, the buddy list whose ids it checks for duplicates.
 */
package unnamed;

final class AddGroupConfirmAction implements Action {

	 AddGroupConfirmAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		String[] commands = {AppContext.getInstance().labelAdd, AppContext.getInstance().labelCancel};
		Action[] commandHandlers = {
				new AddGroupAction(this), MainCanvas.defaultCallback
		};
		MainCanvas.openScreen(AppContext.getInstance().labelAddGroup, commands, commandHandlers, 4);
		// This runs after openScreen, and the group name typed there is capped at 20 characters.
		MainCanvas.menuLeft.setMaxLength(20);
	}

	/**
	 * Read by AddGroupAction through its owner reference.
	 */
	final ChatScreen screen;

}
