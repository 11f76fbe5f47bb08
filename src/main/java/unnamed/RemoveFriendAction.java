package unnamed;

final class RemoveFriendAction implements Action {

	private ChatScreen screen;

	RemoveFriendAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		MainCanvas.openTitledScreen(AppContext.getInstance().labelPleaseWait);
		ChatClient.getInstance().sendCommand(screen.chatView.getModel().getId());
	}

}
