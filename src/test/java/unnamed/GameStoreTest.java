/*
 * Walks the game store by keys from the buddy list's menu. It opens a category, waits for its four
 * games, picks the second and expects the question that comes before the link.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job: the game store (GameBoxScreen): categories (100), a category's games (101), a game's link (102). */
public class GameStoreTest {

	@Test
	public void chosenGameOffersItsLink() throws Exception {
		Phone.start("games");
		Phone.login("an", "secret1");
		Phone.press(Phone.MENU, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.FIRE);
		Phone.waitFor("the game store", () -> MainCanvas.getDisplayedScreen() instanceof GameBoxScreen);
		Phone.press(Phone.FIRE);
		// Waiting on the list's count, not on the screen, lets the test go on only once the
		// category's games (101) have arrived.
		Phone.waitFor("the games", () -> MainCanvas.gameBoxScreen.chatModel.count() == 4);
		assertEquals("Sudoku", MainCanvas.gameBoxScreen.chatModel.getItem(1).label);
		Phone.press(Phone.DOWN, Phone.FIRE);
		// Pressing DOWN then FIRE chooses item 1, Sudoku; the link request (102) should then give
		// this question.
		Phone.waitFor("the link question", () -> Phone.dialog().equals(AppContext.getInstance().msgOlaMayBeClosed));
	}
}
