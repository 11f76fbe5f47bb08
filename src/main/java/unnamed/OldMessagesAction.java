package unnamed;

final class OldMessagesAction implements Action {

	private GameScreen screen;
	/** More on a page of older messages: the page after it; the chat window's item starts at the newest. */
	private boolean more;

	OldMessagesAction(GameScreen screen, boolean more) {
		this.screen = screen;
		this.more = more;
	}

	public final void run() {
		if (!more) {
			GameScreen.getState(screen).startIndex = 0;
			GameScreen.getState(screen).ready = false;
		}
		if (GameScreen.getState(screen).ready) {
			MainCanvas.setChatAlert(AppContext.getInstance().msgItsDone, 5);
			return;
		}
		MainCanvas.openHome();
		ChatClient.getInstance().sendAccountInfo(screen.buddy.getId(), GameScreen.getState(screen).startIndex, (short) 0);
		LogScreen.log("Xem tin cu voi started index = " + GameScreen.getState(screen).startIndex);
	}

}
