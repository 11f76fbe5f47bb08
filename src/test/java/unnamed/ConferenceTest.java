/*
 * Creates a conference from invite mode with binh checked and exchanges messages in it. It then
 * opens and closes a 1:1 chat from binh beside the conference, and finally leaves the conference
 * from the open-chats tab.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job: a conference from the buddy list's invite mode: created (26) with the checked buddy invited
 * (27), messages both ways (31), left from the open-chats tab (30).
 */
public class ConferenceTest {

	@Test
	public void conference() throws Exception {
		Phone.start("conf");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		// The fourth entry of the menu turns on invite mode.
		Phone.press(Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		// DOWN and FIRE check binh, and MENU and FIRE create the conference.
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.MENU, Phone.FIRE);
		// Field 25 of the invite holds the conference id bytes, which binh reuses to write into
		// the conference.
		byte[] id = (byte[]) binh.reply(27).get(25);
		assertTrue(MainCanvas.chatWindow.buddy.confId > 0);
		assertFalse(MainCanvas.olaPanel.getChatModel().findItem("binh").checked);

		Phone.press(Phone.FIRE);
		Phone.type("hello conf");
		Phone.press(Phone.FIRE);
		assertEquals("hello conf", ChatTest.text(binh.reply(31), 8));
		binh.send(31, 25, id, 8, "hi conf");
		// Conference lines carry the sender's name in front.
		ChatTest.waitForLine("binh: hi conf");
		binh.send(14, 7, "an", 8, "hi an");
		Phone.waitFor("binh's chat", () -> MainCanvas.curtChatsPanel.chatList.getItems().length == 2);
		Phone.press(Phone.LEFT, Phone.DOWN, Phone.FIRE, Phone.LEFT);
		Phone.draw();
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE); // binh's chat, shown, closed
		binh.send(31, 25, id, 8, "after binh");
		// With binh's chat closed, the conference is the first row again, and its new message
		// marks it unread.
		Phone.waitFor("the conference's unread mark", () -> MainCanvas.curtChatsPanel.chatList.getItems()[0].state == -1);
		Phone.press(Phone.FIRE);

		Phone.press(Phone.LEFT);
		Phone.draw();
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE);
		// Leaving sends type 30 with an's name in field 7; the list is then empty and getItems
		// gives null.
		assertEquals("an", ChatTest.text(binh.reply(30), 7));
		assertNull(MainCanvas.curtChatsPanel.chatList.getItems());
	}
}
