/*
 * Builds a conversation with Peer binh in steps: messages waiting at login, a typed reply,
 * incoming lines that must not move the selection, the unread mark on the open-chats tab, and
 * multi-tap input in the chat field. lines and waitForLine check the chat window's content as one
 * joined string.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Hashtable;
import org.junit.Test;

/**
 * Job: 1:1 chat both ways: messages kept while away open the chat window at login; the phone
 * sends through the chat window ("ola" goes as "Ola!!!"); answers show in the window, and on the
 * open-chats tab with the unread mark until the chat is opened.
 */
public class ChatTest {

	/** The text lines of a chat, joined by spaces. */
	static String lines(ChatContent chat) {
		StringBuffer b = new StringBuffer();
		// A null chat gives an empty string; every wrapped line is followed by a space, so two
		// messages read as "first second ".
		for (int i = 0; chat != null && i < chat.lines.size(); i++) {
			String[] l = ((ChatText) chat.lines.get(i)).lines;
			for (int j = 0; j < l.length; j++) {
				b.append(l[j]).append(' ');
			}
		}
		return b.toString();
	}

	static String text(Hashtable reply, int key) throws Exception {
		// Reply values are UTF-8 bytes keyed by field number.
		return new String((byte[]) reply.get(key), "UTF-8");
	}

	static void waitForLine(final String text) throws Exception {
		Phone.waitFor("\"" + text + "\" in the chat window",
				() -> MainCanvas.chatWindow != null && lines(MainCanvas.chatWindow.view).contains(text));
	}

	@Test
	public void chatBothWays() throws Exception {
		Phone.start("chat");
		Peer binh = new Peer("binh", "secret2");
		binh.send(14, 7, "an", 8, "first");
		binh.send(14, 7, "an", 8, "second");
		// binh waits for the answer to its own type-42 request before the phone logs in.
		binh.send(42);
		binh.reply(42);
		Phone.closeDialogs();
		// Logs in through the form key by key rather than with Phone.login.
		Phone.press(Phone.MENU, Phone.FIRE, Phone.FIRE);
		Phone.type("an");
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.type("secret1");
		Phone.press(Phone.MENU, Phone.FIRE);
		waitForLine("first second");

		Phone.press(Phone.FIRE);
		Phone.type("ola");
		Phone.press(Phone.FIRE);
		assertEquals("Ola!!!", text(binh.reply(14), 8));
		binh.send(14, 7, "an", 8, "hi an");
		waitForLine("hi an");
		// Two UPs move the selection off the newest line, and the next message must leave it
		// there.
		Phone.press(Phone.UP, Phone.UP);
		int selected = MainCanvas.chatWindow.view.selectedIndex;
		binh.send(14, 7, "an", 8, "later");
		waitForLine("later");
		assertEquals(selected, MainCanvas.chatWindow.view.selectedIndex);

		// LEFT goes to the open-chats tab, whose first row is binh's chat.
		Phone.press(Phone.LEFT);
		final MenuItem chat = MainCanvas.curtChatsPanel.chatList.getItems()[0];
		assertEquals(MainCanvas.curtChatsPanel, MainCanvas.getDisplayedScreen());
		binh.send(14, 7, "an", 8, "unread");
		// State -1 marks the chat as unread, and opening the chat sets it back to 0.
		Phone.waitFor("the unread mark", () -> chat.state == -1);
		Phone.press(Phone.FIRE);
		assertEquals(MainCanvas.chatWindow, MainCanvas.getDisplayedScreen());
		assertEquals(0, chat.state);
		assertTrue(lines(MainCanvas.chatWindow.view).contains("unread"));

		// Keys: ". " makes the next letter a capital, and '#' ('*' on this phone) then steps abc, Abc, ABC.
		Phone.press('1', '0');
		// Waits for the key hold to end, so the space from '0' is committed before '*' is pressed.
		Phone.waitFor("the space kept", () -> MainCanvas.chatWindow.inputField.keyHoldCount == 0);
		Phone.press('*', '*', '*', '2');
		assertEquals(". A", MainCanvas.chatWindow.inputField.getText());
	}
}
