/*
 * Reads history screens by keys after binh sends twelve lines. The test goes through the buddy's
 * days, one day's pages with More, and the chat window's older pages with More. Asking again for
 * the older messages must return the newest page. The lines are numbered m01 to m12 with a leading
 * zero, so a check for m01 never matches m10 or m11.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job: chat history: a buddy's days (59) from the buddy list, a day's entries (59 with the day)
 * and its pages (60, More); the chat window's older messages (57), More for the page before, and
 * the newest page again when they are asked for anew.
 */
public class HistoryTest {

	/**
	 * Returns the displayed history page, or null while some other screen shows.
	 */
	static Session page() {
		return MainCanvas.getDisplayedScreen() instanceof Session ? (Session) MainCanvas.getDisplayedScreen() : null;
	}

	/** Presses the keys and waits for a new history page holding the text; gives its lines. */
	static String pageAfter(final String text, int... keys) throws Exception {
		// The page shown before the keys is kept so that the wait passes only on a new page object
		// holding the text, not on the old one.
		final Session before = page();
		Phone.press(keys);
		Phone.waitFor("the page with " + text, () -> page() != null && page() != before && ChatTest.lines(page().view).contains(text));
		return ChatTest.lines(page().view);
	}

	@Test
	public void history() throws Exception {
		Phone.start("history");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		for (int i = 1; i <= 12; i++) {
			binh.send(14, 7, "an", 8, "m" + (i < 10 ? "0" : "") + i);
		}
		ChatTest.waitForLine("m12");
		Phone.press(Phone.LEFT, Phone.LEFT, Phone.LEFT, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.FIRE);
		// The wait also needs activeScreen to be null, so nothing opened over the list.
		Phone.waitFor("the days", () -> MainCanvas.getDisplayedScreen() == MainCanvas.dateListScreen && MainCanvas.activeScreen == null);
		assertEquals(1, MainCanvas.dateListScreen.selector.items.length);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the day's entry", () -> MainCanvas.dateListScreen.selector.visibleItems.length == 2);
		Phone.draw();
		String lines = pageAfter("m01", Phone.DOWN, Phone.FIRE);
		// A day page holds ten entries: m01 to m10 first, and More gives m11 and m12.
		assertTrue(lines.contains("m10") && !lines.contains("m11"));
		lines = pageAfter("m11", Phone.MENU, Phone.FIRE);
		assertTrue(lines.contains("m12") && !lines.contains("m10"));

		int[] older = {Phone.LEFT, Phone.LEFT, Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.FIRE};
		// The chat window's older messages go from newest backwards: the first page is m03 to m12,
		// and More gives m01 and m02.
		lines = pageAfter("m12", older);
		assertTrue(lines.contains("m03") && !lines.contains("m02"));
		lines = pageAfter("m01", Phone.MENU, Phone.FIRE);
		assertTrue(lines.contains("m02") && !lines.contains("m03"));
		// The same keys again bring back the newest page rather than the page after m01.
		pageAfter("m12", older);
	}
}
