package unnamed;

final class ViewProfileAction implements Action {

	private ChatScreen screen;

	ViewProfileAction(ChatScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		BuddyListScreen.showScreen(screen.chatView.getModel().getSelected(), true);
	}

}
