package unnamed;

final class OldMessagesAction implements Action {

	private GameScreen screen;

	OldMessagesAction(GameScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (GameScreen.getState(screen).ready) {
			MainCanvas.setChatAlert(AppContext.getInstance().msgItsDone, 5);
			return;
		}
		MainCanvas.openHome();
		ChatClient.getInstance().sendAccountInfo(screen.buddy.getId(), GameScreen.getState(screen).startIndex, (short) 0);
		LogScreen.log("Xem tin cu voi started index = " + GameScreen.getState(screen).startIndex);
	}

}
