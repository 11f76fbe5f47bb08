/*
 * Moves a two-element cursor, x then y, over board.cells. After every key the cursor is clamped to
 * the grid, so even an unrelated key leaves it in range.
 */
package unnamed;

/**
 * The board key handler: the arrows and 2/4/6/8 move the cursor over the cells.
 */
public class InputHandler extends KeyHandler {

	public void onKeyPressed(int key) {
		int[] cursor = board.cursor;
		if (key == -1 || key == '2') {
			cursor[1]--;
		} else if (key == -2 || key == '8') {
			cursor[1]++;
		} else if (key == -3 || key == '4') {
			cursor[0]--;
		} else if (key == -4 || key == '6') {
			cursor[0]++;
		}
		// cells is indexed [x][y]. On an 8-column board, x 7 plus key 6 gives 8, which is clamped
		// back to 7. onKeyPressed needs a board; only activate checks for null.
		cursor[0] = Math.max(0, Math.min(cursor[0], board.cells.length - 1));
		cursor[1] = Math.max(0, Math.min(cursor[1], board.cells[0].length - 1));
	}

	/** Drops the current selection so a new move can start. */
	public void activate() {
		if (board != null) {
			board.selected = null;
		}
	}

	/** Taps are resolved by the subclass. */
	public void onPointerPressed(int x, int y) {
	}
}
