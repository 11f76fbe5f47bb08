/*
 * Fills BoardView's paint layers from the board's state: grid, pieces and selection, while the
 * labels and overlay layers draw nothing. Every layer adds dx and dy to board-relative pixels from
 * toScreen and cellCenter, so the board's coordinates stay independent of the view's offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The board of the game in the chat window: grid lines through the cell centres, round pieces
 * (own white, the opponent's black), the cursor and the selected piece.
 */
public final class GameBoardView extends BoardView {

	public GameBoardView(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	protected final void paintGrid(Graphics g, int dx, int dy) {
		g.setColor(0x000000);
		// Lines run from the first cell centre to the last, so they stop half a cell inside the
		// board's edge: with cellSize 20 and 9 columns they span x 10 to 170.
		int[] first = board.cellCenter(0, 0);
		int[] last = board.cellCenter(board.cells.length - 1, board.cells[0].length - 1);
		for (int i = 0; i < board.cells.length; i++) {
			int[] c = board.cellCenter(i, 0);
			g.drawLine(c[0] + dx, first[1] + dy, c[0] + dx, last[1] + dy);
		}
		for (int j = 0; j < board.cells[0].length; j++) {
			int[] c = board.cellCenter(0, j);
			g.drawLine(first[0] + dx, c[1] + dy, last[0] + dx, c[1] + dy);
		}
	}

	protected final void paintPieces(Graphics g, int dx, int dy) {
		// Each piece is a circle cellSize - 4 across, inset by 2 pixels: cellSize 20 gives a
		// 16-pixel disc from 2 to 18 within its cell. The black outline lets white pieces show
		// against the board.
		int d = board.cellSize - 4;
		for (int i = 0; i < board.cells.length; i++) {
			for (int j = 0; j < board.cells[i].length; j++) {
				if (board.cells[i][j][0] != 0) {
					int[] c = board.toScreen(i, j);
					g.setColor(board.cells[i][j][0] == 2 ? 0xffffff : 0x000000);
					g.fillArc(c[0] + dx + 2, c[1] + dy + 2, d, d, 0, 360);
					g.setColor(0x000000);
					g.drawArc(c[0] + dx + 2, c[1] + dy + 2, d, d, 0, 360);
				}
			}
		}
	}

	protected final void paintLabels(Graphics g, int dx, int dy) {
	}

	protected final void paintOverlay(Graphics g, int dx, int dy) {
	}

	protected final void paintSelection(Graphics g, int dx, int dy) {
		// The cursor is a frame in highlightColor along the cell's edge. The selected piece gets a
		// blue frame one pixel inside it, so both show when they mark the same cell.
		int[] c = board.toScreen(board.cursor[0], board.cursor[1]);
		g.setColor(board.highlightColor);
		g.drawRect(c[0] + dx, c[1] + dy, board.cellSize - 1, board.cellSize - 1);
		if (board.selected != null) {
			c = board.toScreen(board.selected[0], board.selected[1]);
			g.setColor(0x0000ff);
			g.drawRect(c[0] + dx + 1, c[1] + dy + 1, board.cellSize - 3, board.cellSize - 3);
		}
	}
}
