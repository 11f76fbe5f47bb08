/*
 * A game invitation and a replay request are sent while the phone's chat window shows another
 * buddy. The test checks that no dialog appears then, that chi's chat is created, and that the
 * question comes once that chat is shown. Accepting sends step 2 or 6 back in key 209.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job: a game invitation (109 op 1) and a replay request (op 5) that come while the chat window
 * doesn't show that buddy: the chat is opened if missing, and the dialog shows when it is shown.
 */
public class InvitationAwayTest {

	@Test
	public void askedWhenTheChatShows() throws Exception {
		Phone.start("away");
		Phone.login("an", "secret1");
		Peer chi = new Peer("chi", "secret3");
		AppContext t = AppContext.getInstance();
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.LEFT); // binh's chat, then the open chats
		chi.send(109, 7, "an", 209, new byte[] {1, 1});
		Phone.waitFor("chi's chat", () -> MainCanvas.curtChatsPanel.findChat("chi", (short) 0) != null);
		// The dialog must still be empty because chi's chat is not the one showing.
		assertEquals("", Phone.dialog());
		Phone.press(Phone.DOWN, Phone.FIRE); // chi's chat
		// gameNames[1] names game 1, the first byte of key 209.
		Phone.waitFor("the invitation", () -> Phone.dialog().equals("chi " + t.msgInvitesYouToPlay + " " + t.gameNames[1]));
		Phone.press(Phone.FIRE);
		assertArrayEquals(new byte[] {1, 2}, (byte[]) chi.reply(109).get(209));
		Phone.press(Phone.LEFT);
		chi.send(109, 7, "an", 209, new byte[] {1, 5});
		// autoScroll on chi's chat is the sign that the replay request arrived while chi's chat
		// was not shown.
		Phone.waitFor("the mark", () -> MainCanvas.curtChatsPanel.findChat("chi", (short) 0).autoScroll);
		Phone.press(Phone.RIGHT);
		Phone.waitFor("the replay request", () -> Phone.dialog().equals("chi " + t.msgInvitesYouToReplay + " " + t.gameNames[1]));
		Phone.press(Phone.FIRE);
		assertArrayEquals(new byte[] {1, 6}, (byte[]) chi.reply(109).get(209));
	}
}
