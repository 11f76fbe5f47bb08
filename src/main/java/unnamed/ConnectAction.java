package unnamed;

final class ConnectAction implements Action {

	private ChatScreen screen;

	ConnectAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		MainCanvas.setMeRefresh();
		MainCanvas.openHome();
		ChatClient.getInstance().requestMePage(screen.chatView.getModel().getId(), 0);
	}

}
