package unnamed;

/**
 * Accepts a game invitation (request 109 op 2) and shows the board in the chat window.
 */
final class AcceptAction implements Action {

	private final String name;
	private final int game;

	AcceptAction(String name, int game) {
		this.name = name;
		this.game = game;
	}

	public final void run() {
		MainCanvas.goBack();
		ChatClient.getInstance().sendTypedRequest2(name, (short) game);
		MainCanvas.chatWindow.showBoard(newBoard(name, game));
	}

	/**
	 * A ready, empty board against name. The tree holds no board sizes: these are the usual ones of
	 * the games (1 Co ganh 5x5, 2 Caro 15x15, 3 Co vay 19x19). The cells fill the screen width
	 * less the one-cell margin BoardView keeps on each side.
	 */
	static ChessBoard newBoard(String name, int game) {
		int size = game == 1 ? 5 : game == 2 ? 15 : 19;
		ChessBoard board = new ChessBoard(name, size, size, MainCanvas.screenWidth / (size + 2));
		board.ready = true;
		return board;
	}
}
