/*
 * Holds the state of a board game and the rules the client applies locally: move handles Co ganh
 * captures, place handles Caro's five in a row, and canMove is a one-step check. Cells are indexed
 * [x][y][0], with 0 meaning empty and 2 meaning an own piece. Both rule methods finish the game
 * through end, which sets won or lost and so makes isInteractive false. Pixel geometry comes only
 * from cellSize, and drawing offsets arrive with each paint call instead of being stored.
 */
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
	/**
	 * The x and y of the cell that GameBoardView frames; it starts at 0, 0.
	 */
	public int[] cursor = new int[2];
	/**
	 * The x and y of the picked piece, or null when none is picked; GameBoardView draws it with a
	 * blue frame.
	 */
	public int[] selected;
	/** [x][y][0]: 0 empty, 2 own piece, anything else the opponent's. */
	public int[][][] cells;
	/** From x, y to x, y; BoardView blinks it and then clears it. */
	public int[] lastMove;
	/**
	 * The colour of the cursor frame that GameBoardView draws.
	 */
	public int highlightColor = 0xff0000;
	public boolean won;
	public boolean lost;
	public boolean ready;
	public boolean showChat;
	public boolean dirty;
	public String statusText = "";
	public ChatText chatBox;
	/** The game: 1 Co ganh, 2 Caro, 3 Co vay; request 109 sends it with each move. */
	public int game;
	private boolean myTurn;
	private String gameId;

	/** gameId is the opponent, the target of request 109. */
	public ChessBoard(String gameId, int columns, int rows, int cellSize) {
		this.gameId = gameId;
		this.cellSize = cellSize;
		// Columns give x and rows give y, and the pixel size is the cell count times cellSize: 9
		// by 10 cells of 20 give 180 by 200 pixels.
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
		// With cellSize 20, cell 3, 1 maps to 60, 20, and cellCenter adds half a cell to give 70,
		// 30.
		return new int[]{x * cellSize, y * cellSize};
	}

	public final int[] cellCenter(int x, int y) {
		return new int[]{x * cellSize + cellSize / 2, y * cellSize + cellSize / 2};
	}

	public final void scrollX(int dx) {
		// viewport must already exist before either scroll method runs, since BoardView is the one
		// that creates it.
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
		// From 2, 2, the cell 3, 3 passes because diagonals count, 2, 2 itself fails because dx +
		// dy is 0, and 4, 2 fails because dx is 2.
		return dx <= 1 && dy <= 1 && dx + dy > 0;
	}

	public final String getGameId() {
		return gameId;
	}

	/** The lines through a cell: across, down and the two diagonals. */
	private static final int[][] LINES = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};

	/**
	 * Co ganh: the piece at fx, fy moves to x, y. Between two opposing pieces on a line it takes
	 * both (ganh); then each group of opposing pieces left with no empty cell next to it is taken
	 * (vay). A taken piece changes side. A side left with no piece has lost.
	 */
	public final void move(int fx, int fy, int x, int y) {
		// The moving side is whatever value the source cell holds, so the same code moves either
		// player's piece.
		int side = cells[fx][fy][0];
		cells[x][y][0] = side;
		cells[fx][fy][0] = 0;
		for (int d = 0; d < LINES.length; d++) {
			// a and b are the two neighbours on opposite sides along one line. For example, a move
			// to 2, 2 with opposing pieces on 1, 2 and 3, 2 flips both. Because isOpponent checks
			// bounds, a cell on the edge never takes along a line that leaves the board.
			int ax = x + LINES[d][0], ay = y + LINES[d][1], bx = x - LINES[d][0], by = y - LINES[d][1];
			if (isOpponent(ax, ay, side) && isOpponent(bx, by, side)) {
				cells[ax][ay][0] = cells[bx][by][0] = side;
			}
		}
		boolean left = false;
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				// Each cell gets a fresh mark array, so marks left from one group cannot hide
				// cells of another.
				boolean[][] group = new boolean[cells.length][cells[0].length];
				// Only a cell that still belongs to the opponent after earlier flips is tested.
				// canLeave walks its group through all eight neighbours, and a group with no empty
				// cell beside it flips entirely to side.
				if (isOpponent(i, j, side) && !canLeave(i, j, cells[i][j][0], group)) {
					for (int a = 0; a < cells.length; a++) {
						for (int b = 0; b < cells[a].length; b++) {
							if (group[a][b]) {
								cells[a][b][0] = side;
							}
						}
					}
				}
				// This is checked after any flip, so left stays true only while some opponent
				// piece survives; when none is left, the game ends in side's favour.
				left |= isOpponent(i, j, side);
			}
		}
		if (!left) {
			end(side);
		}
	}

	/** Caro: a piece of side (2 own, 1 the opponent's) on x, y; five in a row on a line wins. */
	public final void place(int x, int y, int side) {
		cells[x][y][0] = side;
		for (int d = 0; d < LINES.length; d++) {
			int n = 1;
			for (int k = -1; k <= 1; k += 2) {
				int dx = k * LINES[d][0], dy = k * LINES[d][1];
				// isOpponent with side 0 means an in-bounds, non-empty cell. The walk therefore
				// stops at the edge, at an empty cell, or at another side's piece.
				for (int i = x + dx, j = y + dy; isOpponent(i, j, 0) && cells[i][j][0] == side; i += dx, j += dy) {
					n++;
				}
			}
			// The two directions of a line add up: placing at 4, 0 next to own pieces on 0, 0
			// through 3, 0 gives n 5 across and ends the game.
			if (n >= 5) {
				end(side);
			}
		}
	}

	/** The game is over: won on the winner's side (2 own), lost on the other. */
	public final void end(int winner) {
		// Any winner other than 2, including 1 or 0, sets lost.
		won = winner == 2;
		lost = !won;
	}

	/** A cell on the board holding a piece of another side than side (any piece for side 0). */
	private boolean isOpponent(int x, int y, int side) {
		return x >= 0 && y >= 0 && x < cells.length && y < cells[0].length && cells[x][y][0] != 0 && cells[x][y][0] != side;
	}

	/** Whether the group of side's pieces holding x, y has an empty cell next to it; marks the group. */
	private boolean canLeave(int x, int y, int side, boolean[][] group) {
		// Off-board cells and cells already marked give no liberty. The marks also keep the walk
		// from revisiting cells and recursing forever.
		if (x < 0 || y < 0 || x >= cells.length || y >= cells[0].length || group[x][y]) {
			return false;
		}
		if (cells[x][y][0] != side) {
			// A neighbour holding another value ends this branch, giving true only if that
			// neighbour is empty.
			return cells[x][y][0] == 0;
		}
		group[x][y] = true;
		boolean free = false;
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				// The call comes before | free, and | does not short-circuit, so every neighbour
				// is visited and the whole group is marked, which move needs in order to flip it.
				free = canLeave(x + dx, y + dy, side, group) | free;
			}
		}
		return free;
	}
}
