/*
 * Reads the game id and game number from the screen's current board, sends them as a replay
 * request, then tells the user the request was sent. The board itself is left unchanged.
 */
package unnamed;

/**
 * The board's Replay item, once the game has ended: asks the opponent to play again (request 109
 * op 5). The answer comes as op 6 (a new board) or op 7.
 */
final class ReplayAction implements Action {

	private final GameScreen screen;

	ReplayAction(GameScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		ChessBoard board = screen.getBoard();
		// board.game is narrowed to short, as the accept and decline requests also do.
		ChatClient.getInstance().sendReplayRequest(board.getGameId(), (short) board.game);
		MainCanvas.showAlert(AppContext.getInstance().msgReplayRequestSent);
	}
}
