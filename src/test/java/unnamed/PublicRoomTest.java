/*
 * Walks through a public room with two other accounts acting through Peer. binh is already in the
 * room when an opens the room list, so an sees binh among the members on entering. chi then joins
 * and leaves, messages pass both ways, binh's private chat is opened from the room and closed, and
 * finally an leaves. Each action by an is checked through the request binh receives, and each
 * incoming one through a waitFor on publicRoomPanel's chat model.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job: a public room: the room list (81) from the buddy list's menu, enter (85) with its members,
 * members joining and leaving, the room chat (87) both ways, and leaving the room (86).
 */
public class PublicRoomTest {

	/**
	 * A nick counts as a member while the room model holds an item with that nick. publicRoomPanel
	 * is read directly, so this helper is called only while the room is shown.
	 */
	static boolean member(String nick) {
		return MainCanvas.publicRoomPanel.getChatModel().findItem(nick) != null;
	}

	@Test
	public void room() throws Exception {
		Phone.start("room");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		binh.send(85, 100, 1L);
		// binh's own reply to entering is read and dropped, so the next reply(85) is the one
		// caused by an.
		binh.reply(85);
		Phone.press(Phone.MENU, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.waitFor("the room list", () -> MainCanvas.getDisplayedScreen() == MainCanvas.publicRoomPanel && MainCanvas.activeScreen == null);
		assertEquals(2, MainCanvas.publicRoomPanel.getChatModel().items.length);
		Phone.press(Phone.FIRE);
		// FIRE enters the focused room; binh learns of it through request 85 with an's nick in
		// field 7.
		assertEquals("an", ChatTest.text(binh.reply(85), 7));
		Phone.waitFor("the members", () -> PublicRoomScreen.getRoomList(MainCanvas.publicRoomPanel) != null && member("binh"));
		assertEquals("binh", MainCanvas.publicRoomPanel.getChatModel().findItem("binh").getText());
		binh.send(21, 12, new byte[] {2}, 13, "Busy");
		// A presence push carrying a status and a text is shown in the room as "nick - text".
		Phone.waitFor("binh's status in the room", () -> "binh - Busy".equals(MainCanvas.publicRoomPanel.getChatModel().findItem("binh").getText()));
		Peer chi = new Peer("chi", "secret3");
		chi.send(85, 100, 1L);
		Phone.waitFor("chi joining", () -> member("chi"));
		assertEquals("chi", MainCanvas.publicRoomPanel.getChatModel().findItem("chi").getText());
		chi.send(86, 100, 1L);
		Phone.waitFor("chi leaving", () -> !member("chi"));

		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.FIRE);
		Phone.type("hello room");
		Phone.press(Phone.FIRE);
		assertEquals("hello room", ChatTest.text(binh.reply(87), 8));
		binh.send(85, 100, 1L); // binh enters again: his row keeps his id
		binh.reply(85);
		binh.send(87, 100, 1L, 8, "hi room");
		ChatTest.waitForLine("binh: hi room");
		assertTrue(member("binh"));
		Phone.press(Phone.LEFT, Phone.LEFT, Phone.LEFT, Phone.DOWN, Phone.FIRE, Phone.FIRE); // binh's chat
		assertEquals("binh", MainCanvas.chatWindow.buddy.getId());
		Phone.press(Phone.LEFT, Phone.DOWN);
		Phone.draw();
		Phone.press(Phone.MENU, Phone.DOWN, Phone.FIRE); // binh's chat, shown, closed
		binh.send(87, 100, 1L, 8, "after binh");
		// Waits for the first row of the current-chats list to take state -1 after the room
		// message arrives.
		Phone.waitFor("the room's unread mark", () -> MainCanvas.curtChatsPanel.chatList.getItems()[0].state == -1);
		Phone.press(Phone.RIGHT, Phone.MENU, Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.FIRE);
		Phone.type("room again");
		Phone.press(Phone.FIRE);
		assertEquals("room again", ChatTest.text(binh.reply(87), 8));

		Phone.press(Phone.RIGHT, Phone.MENU, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals("an", ChatTest.text(binh.reply(86), 7));
		// Leaving sends request 86 with an's nick and sets publicRoomPanel to null.
		assertNull(MainCanvas.publicRoomPanel);
	}
}
