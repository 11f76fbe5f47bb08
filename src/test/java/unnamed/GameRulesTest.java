/*
 * Tests ChessBoard's rules directly, with no phone. Each test builds a board and sets pieces by
 * hand in cells[x][y][0]. It then calls move or place, as the exchanged moves would, and reads
 * back the cell sides and the won and lost flags.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rules of the board games, as ChessBoard applies them to the moves both phones exchange. */
public class GameRulesTest {

	/** A Co ganh board with the pieces given as x, y, side (2 own, 1 the opponent's). */
	static ChessBoard board(int size, int... pieces) {
		// The pieces fill only layer 0 of each cell, which is the layer the rules read here.
		ChessBoard b = new ChessBoard("binh", size, size, 10);
		for (int i = 0; i < pieces.length; i += 3) {
			b.cells[pieces[i]][pieces[i + 1]][0] = pieces[i + 2];
		}
		return b;
	}

	@Test
	public void ganhTakesBothSidesAndEndsTheGame() {
		// This sets the opponent at (1,2), (3,2) and (0,0), with the own piece at (2,4).
		ChessBoard b = board(5, 1, 2, 1, 3, 2, 1, 0, 0, 1, 2, 4, 2);
		// Next to one opposing piece only: nothing is taken.
		b.move(2, 4, 2, 3);
		assertEquals(1, b.cells[1][2][0]);
		assertEquals(1, b.cells[0][0][0]);
		// Between (1,2) and (3,2): both change side; (0,0) is left, so the game goes on.
		b.move(2, 3, 2, 2);
		assertEquals(2, b.cells[1][2][0]);
		assertEquals(2, b.cells[3][2][0]);
		assertFalse(b.won || b.lost);
		// On a diagonal, of the opponent's last two pieces: none is left, and the game is won.
		b = board(5, 0, 1, 1, 2, 3, 1, 1, 3, 2);
		b.move(1, 3, 1, 2);
		assertEquals(2, b.cells[0][1][0]);
		assertTrue(b.won);
		assertFalse(b.lost);
	}

	@Test
	public void vayTakesAGroupWithNoMoveOnly() {
		// (0,0)-(1,0) has one way out, (2,0); (4,4) is blocked but its group (3,4), (4,3) is not.
		ChessBoard b = board(5, 0, 0, 1, 1, 0, 1, 0, 1, 2, 1, 1, 2, 2, 1, 2, 3, 0, 2,
				4, 4, 1, 3, 4, 1, 4, 3, 1, 3, 3, 2);
		// Moving to (2,0) closes the last free point next to (0,0)-(1,0), so that group changes
		// side. The (4,4) group still has free points such as (2,4) and (4,2), so it stays.
		b.move(3, 0, 2, 0);
		assertEquals(2, b.cells[0][0][0]);
		assertEquals(2, b.cells[1][0][0]);
		assertEquals(1, b.cells[4][4][0]);
		assertEquals(1, b.cells[3][4][0]);
		assertFalse(b.won || b.lost);
	}

	@Test
	public void fiveInARowWins() {
		ChessBoard b = board(15);
		// Four own pieces go from (5,9) to (8,6) on a diagonal, and four opposing pieces go from
		// (0,0) to (3,0) along the top row.
		for (int i = 0; i < 4; i++) {
			b.place(5 + i, 9 - i, 2);
			b.place(i, 0, 1);
		}
		// (10,4) is not the next point of that diagonal (9,5), so there is still no five.
		b.place(10, 4, 2);
		assertFalse(b.won || b.lost);
		b.place(4, 0, 1);
		assertTrue(b.lost);
		assertFalse(b.won);
		b = board(15, 6, 7, 2, 7, 7, 2, 9, 7, 2, 10, 7, 2);
		// Filling the gap at (8,7) joins 6, 7, 9 and 10 into five, so a line completed in its
		// middle also wins.
		b.place(8, 7, 2);
		assertTrue(b.won);
	}
}
