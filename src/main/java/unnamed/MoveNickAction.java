/*
 * Reads the group label picked in choiceSelector, leaves the dialog, then sends the move for the
 * selected buddy's id with the screen's chat type.
 */
package unnamed;

/**
 * Moves the selected buddy to the group picked in the showHelp() dialog.
 */
final class MoveNickAction implements Action {

	private ChatScreen screen;

	MoveNickAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// The wait dialog opens before the request goes, so that the reply finds it to close.
		String group = MainCanvas.choiceSelector.getSelectedLabel();
		MainCanvas.goBack();
		MainCanvas.openHome();
		ChatClient.getInstance().sendMoveBuddy(screen.chatModel.getSelected().getId(), group, screen.chatType);
	}

}
