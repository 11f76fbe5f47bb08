package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job: chat history: a buddy's days (59) from the buddy list, a day's entries (59 with the day)
 * and its page (60); the chat window's older messages (57).
 */
public class HistoryTest {

	@Test
	public void history() throws Exception {
		Phone.start("history");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		binh.send(14, 7, "an", 8, "old line");
		ChatTest.waitForLine("old line");
		Phone.press(Phone.LEFT, Phone.LEFT, Phone.LEFT, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.FIRE);
		Phone.waitFor("the days", () -> MainCanvas.getDisplayedScreen() == MainCanvas.dateListScreen);
		assertEquals(1, MainCanvas.dateListScreen.selector.items.length);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the day's entry", () -> MainCanvas.dateListScreen.selector.visibleItems.length == 2);
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.waitFor("the day's page", () -> MainCanvas.getDisplayedScreen() instanceof Session);
		Session page = (Session) MainCanvas.getDisplayedScreen();
		assertTrue(ChatTest.lines(page.view).contains("old line"));

		Phone.press(Phone.LEFT, Phone.LEFT, Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.FIRE);
		Phone.waitFor("the older messages", () -> MainCanvas.getDisplayedScreen() instanceof Session && MainCanvas.getDisplayedScreen() != page);
		assertTrue(ChatTest.lines(((Session) MainCanvas.getDisplayedScreen()).view).contains("old line"));
		assertEquals(1, MainCanvas.chatWindow.view.startIndex);
	}
}
