package unnamed;

/**
 * Moves the selected buddy to the group picked in the showHelp() dialog.
 */
final class ConfirmHelpAction implements Action {

	private ChatScreen screen;

	ConfirmHelpAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		ChatClient.getInstance().sendGroupMove(screen.chatModel.getSelected().getId(), MainCanvas.choiceSelector.getSelectedLabel(), screen.chatType);
		MainCanvas.goBack();
		MainCanvas.openHome();
	}

}
