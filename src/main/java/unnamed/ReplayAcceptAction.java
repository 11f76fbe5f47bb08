/*
 * Keeps the opponent name and game number given at construction. run leaves the current screen,
 * sends the accept, and shows a fresh board for the same game.
 */
package unnamed;

/**
 * Accepts to play the game again (request 109 op 6) and shows a new board.
 */
final class ReplayAcceptAction implements Action {

	private final String name;
	private final int game;

	ReplayAcceptAction(String name, int game) {
		this.name = name;
		this.game = game;
	}

	public final void run() {
		MainCanvas.goBack();
		// The game number is narrowed to short, so 40000 would be sent as -25536.
		ChatClient.getInstance().sendReplayAccept(name, (short) game);
		MainCanvas.chatWindow.showBoard(AcceptAction.newBoard(name, game, false));
	}
}
