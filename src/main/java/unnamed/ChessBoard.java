package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A board game played in the chat window (game 1 Co ganh, 2 Caro, 3 Co vay): the cells, cursor,
 * selection and turn, and the pixel geometry BoardView draws with. The reply to request 109 fills
 * cells, turn, lastMove, won and lost.
 */
public final class ChessBoard {
	public int pixelWidth;
	public int pixelHeight;
	public int cellSize;
	/** The part of the board the view shows; BoardView creates it. */
	public Bounds viewport;
	public int[] cursor = new int[2];
	public int[] selected;
	/** [x][y][0]: 0 empty, 2 own piece, anything else the opponent's. */
	public int[][][] cells;
	/** From x, y to x, y; BoardView blinks it and then clears it. */
	public int[] lastMove;
	public int highlightColor = 0xff0000;
	public boolean won;
	public boolean lost;
	public boolean ready;
	public boolean showChat;
	public boolean dirty;
	public String statusText = "";
	public ChatText chatBox;
	private boolean myTurn;
	private String gameId;

	/** gameId is the opponent, the target of request 109. */
	public ChessBoard(String gameId, int columns, int rows, int cellSize) {
		this.gameId = gameId;
		this.cellSize = cellSize;
		cells = new int[columns][rows][1];
		pixelWidth = columns * cellSize;
		pixelHeight = rows * cellSize;
	}

	/** The board background; the view draws the other layers on top. */
	public final void paint(Graphics g, int dx, int dy) {
		g.setColor(0xe8c070);
		g.fillRect(dx, dy, pixelWidth, pixelHeight);
	}

	/** The offsets reach every paint call as dx and dy, so nothing is kept here. */
	public final void setOffset(int dx, int dy) {
	}

	/** Top-left pixel of a cell, relative to the board. */
	public final int[] toScreen(int x, int y) {
		return new int[]{x * cellSize, y * cellSize};
	}

	public final int[] cellCenter(int x, int y) {
		return new int[]{x * cellSize + cellSize / 2, y * cellSize + cellSize / 2};
	}

	public final void scrollX(int dx) {
		viewport.x += dx;
	}

	public final void scrollY(int dy) {
		viewport.y += dy;
	}

	public final boolean isInteractive() {
		return ready && !won && !lost;
	}

	public final boolean isMyTurn() {
		return myTurn;
	}

	public final void setMyTurn(boolean myTurn) {
		this.myTurn = myTurn;
	}

	/** One step to a neighbouring cell; the server checks the rest. */
	public final boolean canMove(int[] from, int[] to) {
		int dx = Math.abs(to[0] - from[0]);
		int dy = Math.abs(to[1] - from[1]);
		return dx <= 1 && dy <= 1 && dx + dy > 0;
	}

	public final String getGameId() {
		return gameId;
	}
}
