/*
 * Runs whole board games between the phone and a Peer through request 109. The peer answers every
 * 109 the phone sends and pushes its own. Key 209's first byte is the game (1 for the pair game, 2
 * for Caro) and its second is the step. Steps seen here are 1 invite, 2 accept, 3 decline, 4
 * leave, 5 ask replay, 6 accept replay, 8 move and 9 place. Each binh.reply(109) consumes the next
 * 109 in order, so every 109 the phone sends must be read before the following one is checked.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job: the board game between the phone's chat window and a peer, request 109: Co ganh moves,
 * leaving, Caro played to its result with the peer's chat line on the board, replay.
 */
public class GameTest {

	/**
	 * Keypad keys passed to Phone.press as characters: 2 and 8 move the cursor up and down, 4 and
	 * 6 left and right, and 5 selects or acts.
	 */
	static final int K2 = '2', K4 = '4', K5 = '5', K6 = '6', K8 = '8';

	@Test
	public void invitationsBoardAndMovesBothWays() throws Exception {
		Phone.start("game");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.FIRE); // binh's chat window
		AppContext t = AppContext.getInstance();
		// The phone invites to Caro and binh declines.
		Phone.press(Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertArrayEquals(new byte[] {2, 1}, (byte[]) binh.reply(109).get(209));
		binh.send(109, 7, "an", 209, new byte[] {2, 3});
		Phone.waitFor("the refusal", () -> Phone.dialog().equals("binh " + t.msgDenyPlayGame));
		Phone.closeDialogs();
		// The phone invites to the pair game; binh accepts and the inviter moves first.
		Phone.press(Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertArrayEquals(new byte[] {1, 1}, (byte[]) binh.reply(109).get(209));
		binh.send(109, 7, "an", 209, new byte[] {1, 2});
		Phone.waitFor("the board", () -> MainCanvas.chatWindow.getBoard() != null);
		ChessBoard board = MainCanvas.chatWindow.getBoard();
		assertTrue(board.isMyTurn());
		// Own piece (1,4): two steps up is refused, one step up is sent.
		Phone.press(K6, K8, K8, K8, K8, K5, K2, K2, K5);
		assertTrue(board.isMyTurn());
		assertEquals(0, board.cells[1][2][0]);
		Phone.press(K8, K5);
		assertFalse(board.isMyTurn());
		// The move is encoded as game 1, step 8, then from (1,4) to (1,3), each coordinate as two
		// bytes.
		assertArrayEquals(new byte[] {1, 8, 0, 1, 0, 4, 0, 1, 0, 3}, (byte[]) binh.reply(109).get(209));
		Phone.waitFor("the move on the board", () -> board.cells[1][3][0] == 2 && board.cells[1][4][0] == 0);
		assertFalse(board.isMyTurn());
		// binh's move comes back to the board and the turn passes.
		binh.send(109, 7, "an", 209, new byte[] {1, 8, 0, 2, 0, 0, 0, 2, 0, 1});
		// The echo of binh's own move must be read off here, or the next reply(109) would return
		// it.
		binh.reply(109); // its own move, sent back
		Phone.waitFor("binh's move", () -> board.isMyTurn());
		assertEquals(0, board.cells[2][0][0]);
		assertEquals(1, board.cells[2][1][0]);
		// binh leaves the game: the phone's board shows the win and takes no more moves.
		binh.send(109, 7, "an", 209, new byte[] {1, 4});
		Phone.waitFor("the win", () -> board.won && Phone.dialog().equals("binh " + t.labelQuit));
		Phone.closeDialogs();
		Phone.press(K5);
		// Once the game is won, the board takes no selection, so selected stays null.
		assertNull(board.selected);
		// binh invites; the phone accepts through the dialog and gets the top side, waiting.
		binh.send(109, 7, "an", 209, new byte[] {1, 1});
		Phone.waitFor("the invitation", () -> Phone.dialog().startsWith("binh " + t.msgInvitesYouToPlay));
		Phone.press(Phone.FIRE);
		assertArrayEquals(new byte[] {1, 2}, (byte[]) binh.reply(109).get(209));
		ChessBoard second = MainCanvas.chatWindow.getBoard();
		assertFalse(second.isMyTurn());
		// The accepter's own pieces start at the top (0,0) and the opponent's include (4,2), and
		// the inviter moves first.
		assertEquals(2, second.cells[0][0][0]);
		assertEquals(1, second.cells[4][2][0]);
		// The phone leaves this unfinished game: warned, it loses and binh is told; the chat is back.
		Phone.press(Phone.MENU, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(t.msgGameLoserWarning, Phone.dialog());
		Phone.press(Phone.FIRE);
		assertArrayEquals(new byte[] {1, 4}, (byte[]) binh.reply(109).get(209));
		assertTrue(second.lost);
		assertNull(MainCanvas.chatWindow.shownBoard());
		// Caro, played to its end: the phone places along the top row, binh along the third.
		Phone.press(Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertArrayEquals(new byte[] {2, 1}, (byte[]) binh.reply(109).get(209));
		binh.send(109, 7, "an", 209, new byte[] {2, 2});
		Phone.waitFor("the Caro board", () -> MainCanvas.chatWindow.shownBoard() != null);
		final ChessBoard caro = MainCanvas.chatWindow.getBoard();
		for (int x = 0; x < 5; x++) {
			Phone.waitFor("the phone's turn", () -> caro.isMyTurn());
			// The cursor starts at (0,0), so the first piece needs only 5; each later piece moves
			// right once before placing at (x,0).
			Phone.press(x == 0 ? K5 : K6, K5);
			assertArrayEquals(new byte[] {2, 9, 0, (byte) x, 0, 0}, (byte[]) binh.reply(109).get(209));
			assertEquals(2, caro.cells[x][0][0]);
			if (x < 4) {
				// binh answers along row 2 only up to x = 3, so the phone's fifth piece at (4,0)
				// ends the game with binh's four pieces still on the board.
				binh.send(109, 7, "an", 209, new byte[] {2, 9, 0, (byte) x, 0, 2});
			}
			if (x == 1) {
				// With * on, what binh writes shows on the board.
				Phone.press('*');
				binh.send(14, 7, "an", 8, "good luck");
				Phone.waitFor("binh's line on the board", () -> caro.chatBox != null && caro.chatBox.lines[0].equals("good luck"));
			}
		}
		assertTrue(caro.won);
		assertEquals(1, caro.cells[3][2][0]);
		// Replay: binh accepts and both get a new board, the asker moving first.
		Phone.press(Phone.MENU, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertArrayEquals(new byte[] {2, 5}, (byte[]) binh.reply(109).get(209));
		assertEquals(t.msgReplayRequestSent, Phone.dialog());
		Phone.closeDialogs();
		binh.send(109, 7, "an", 209, new byte[] {2, 6});
		// A new board object replaces caro when the replay is accepted; the phone asked, so it
		// moves first.
		Phone.waitFor("the new board", () -> MainCanvas.chatWindow.getBoard() != caro);
		assertEquals(t.msgReplayAccepted, Phone.dialog());
		assertTrue(MainCanvas.chatWindow.getBoard().isMyTurn());
	}
}
