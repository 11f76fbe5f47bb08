/*
 * Accepts a game invitation. It leaves the invitation screen, tells the server the game is
 * accepted, then builds an empty board with newBoard and shows it in the chat window. newBoard is
 * static and takes a first-turn flag, so the same starting board is built whichever side moves
 * first.
 */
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
		// The game number is narrowed to a short for the request. This side is passed first as
		// false when the board is built.
		ChatClient.getInstance().sendGameAccept(name, (short) game);
		MainCanvas.chatWindow.showBoard(newBoard(name, game, false));
	}

	/**
	 * A ready, empty board against name. The tree holds no board sizes: these are the usual ones of
	 * the games (1 Co ganh 5x5, 2 Caro 15x15, 3 Co vay 19x19). The cells fit the board's view (the
	 * screen width and the chat window above its input line) less the one-cell margin BoardView
	 * keeps on each side. Both players use the same cell numbers (request 109 sends them as they
	 * are): the one who moves first (the server gives the first turn to the inviter, or to the
	 * asker of a replay) has the bottom side. Game 1 starts with each side's 8 pieces of Co ganh:
	 * its whole last row, both ends of the next row and the right end (as the player sees it) of
	 * the middle row.
	 */
	static ChessBoard newBoard(String name, int game, boolean first) {
		// Any game number other than 1 or 2 gets the 19x19 board.
		int size = game == 1 ? 5 : game == 2 ? 15 : 19;
		GameScreen s = MainCanvas.chatWindow;
		// Cell size example: Caro (15) on a 240-pixel-wide screen with 300 pixels between the
		// window top and the input line gives min(240, 300) / 17 = 14 pixels.
		ChessBoard board = new ChessBoard(name, size, size, Math.min(MainCanvas.screenWidth, s.inputField.posY - s.top) / (size + 2));
		board.ready = true;
		board.game = game;
		board.setMyTurn(first);
		if (game == 1) {
			// Value 2 always marks the pieces of whoever moves first and value 1 the other side's.
			// The local player's pieces always go on row 4 and the opponent's on row 0.
			int bottom = first ? 2 : 1, top = first ? 1 : 2;
			for (int x = 0; x < 5; x++) {
				board.cells[x][4][0] = bottom;
				board.cells[x][0][0] = top;
			}
			// These complete five plus three pieces per side. The bottom side gets column 0 of row
			// 3 and column 4 of rows 3 and 2; the top side gets columns 0 and 4 of row 1 and
			// column 0 of row 2.
			board.cells[0][3][0] = board.cells[4][3][0] = board.cells[4][2][0] = bottom;
			board.cells[0][1][0] = board.cells[4][1][0] = board.cells[0][2][0] = top;
		}
		return board;
	}
}
