/*
 * Checks two menu paths. "Chat to" with an unknown nick opens nothing. The nick box is filled to
 * its 20-character limit and then cancelled, and with a real nick the chat with chi opens. Then
 * chi's permissions are changed in the chat window's dialog, and the exact reply chi gets for a
 * message to an shows that the server applies the change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Jobs: "Chat to" a nick typed in (the list's search; an unknown nick opens no chat), and a buddy's permissions set through the
 * chat window's dialog (request 55), which the server then applies to that buddy's messages.
 */
public class SearchPermissionTest {

	@Test
	public void chatToOpensTheChatWhereChatIsDenied() throws Exception {
		Phone.start("search");
		Phone.login("an", "secret1");
		BuddyEditTest.waitRows("*Friends(0/2)|binh|chi|Family(0/0)|");
		Phone.press(Phone.MENU, '1', '1', Phone.FIRE);
		Phone.type("nobody");
		Phone.press(Phone.MENU);
		Phone.waitFor("the unknown nick", () -> Phone.dialog().equals(AppContext.getInstance().msgNonExistingNick));
		Phone.closeDialogs();
		// The failed attempt leaves no chat row: the current-chats list is still null.
		assertNull(MainCanvas.curtChatsPanel.chatList.getItems());
		Phone.press(Phone.MENU, '1', '1');
		Phone.waitFor("the nick box", () -> Phone.dialog().equals(AppContext.getInstance().msgEnterNick));
		Phone.press(Phone.FIRE);
		Phone.type("abcdefghijklmnopqrst");
		// At the box's 20 characters a new letter key, its repeat and the space key ('#' is '*' here) add nothing.
		Phone.press('2', '2', '#');
		// menuLeft shows the text being edited, so it shows whether the extra keys added anything.
		assertEquals("abcdefghijklmnopqrst", MainCanvas.menuLeft.getText());
		Phone.press(Phone.FIRE);
		Phone.type("chi");
		Phone.press(Phone.MENU);
		Phone.waitFor("the chat with chi", () -> MainCanvas.getDisplayedScreen() == MainCanvas.chatWindow
				&& MainCanvas.chatWindow.buddy != null && "chi".equals(MainCanvas.chatWindow.buddy.getId()));
		Phone.closeDialogs();
		Phone.press(Phone.MENU, '1', '3');
		assertEquals(AppContext.getInstance().labelPermissionOf + " chi", Phone.dialog());
		Phone.press(Phone.FIRE, Phone.MENU);
		Phone.waitFor("the dialog to close", () -> MainCanvas.activeScreen == null);
		Peer chi = new Peer("chi", "secret3");
		chi.send(14, 7, "an", 8, "hello");
		// The reply to chi's message is compared as Peer.text renders it.
		assertEquals("[1=$, 7=an]", Peer.text(chi.reply(14)));
		chi.close();
	}
}
