/*
 * Opens the status prompt with Change and Cancel paired by index. chat is final and
 * package-visible so that SetStatusMessageAction can read its chatType and set its alias.
 */
package unnamed;

/**
 * Asks for a new status message; SetStatusMessageAction sends it.
 */
final class StatusMessageAction implements Action {

	final ChatScreen chat;

	StatusMessageAction(ChatScreen screen) {
		this.chat = screen;
	}

	public final void run() {
		String[] labels = { AppContext.getInstance().labelChange, AppContext.getInstance().labelCancel };
		Action[] actions = { new SetStatusMessageAction(this), MainCanvas.defaultCallback };
		MainCanvas.openScreen(AppContext.getInstance().labelStatusMessageColon, labels, actions, 4);
		// After the prompt opens, a stored lastError replaces its input text.
		if (MainCanvas.lastError != null)
			MainCanvas.menuLeft.setText(MainCanvas.lastError);
	}

}
