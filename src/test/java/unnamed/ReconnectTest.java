/*
 * Drives ChatClient's keep-alive and reconnect paths from outside: it holds the server's monitor,
 * stops the server and starts a new one. The results are watched through binh's presence pushes
 * and chi's status queries. presence() turns a push into a nick followed by a status digit, so
 * "an0" then "an2" means that an went offline and came back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Rules: ChatClient's keep-alive (an answered 42 resets the retries; with none left the session
 * is dropped and logged on again with 151/152) and its reconnect after a lost connection (relogin,
 * then resumeSession lets pushes through again; three failed rounds give up, and the next login
 * connects anew).
 */
public class ReconnectTest {

	/** The nick and status of binh's next presence push. */
	static String presence(Peer p) throws Exception {
		java.util.Hashtable r = p.reply(21);
		// Joins the nick from field 7 with the first byte of field 12 as a decimal number, so
		// "chi" and 2 give "chi2".
		return new String((byte[]) r.get(7), "UTF-8") + ((byte[]) r.get(12))[0];
	}

	@Test
	public void keepAliveAndReconnect() throws Exception {
		Phone.start("reconnect");
		Phone.login("an", "secret1");
		Peer binh = new Peer("binh", "secret2");
		ChatClient client = ChatClient.getInstance();
		// Answered keep-alives keep the session (chi logging on is binh's next presence push).
		for (int i = 0; i < 5; i++) {
			client.sendHeartbeat();
			Thread.sleep(200);
		}
		new Peer("chi", "secret3");
		assertEquals("chi2", presence(binh));
		// The server hangs: after three unanswered keep-alives the fourth drops the session, and
		// the phone logs on again once the server answers.
		synchronized (Phone.server) {
			for (int i = 0; i < 4; i++) {
				client.sendHeartbeat();
				Thread.sleep(200);
			}
		}
		String seen;
		// Pushes showing an offline ("an0") may come before the one showing an back online; any
		// other push fails the test.
		while (!(seen = presence(binh)).equals("an2")) {
			assertEquals("an0", seen);
		}
		// The server goes away and comes back: the phone logs on again and takes pushes again.
		Phone.server.stop();
		Phone.server = standin.ChatServer.start("stubs/standin/seed.txt");
		Peer chi = new Peer("chi", "secret3");
		// Request 44 about an is sent again on each poll until field 12 reports 2, the same status
		// that chi's logon push carried above.
		Phone.waitFor("the relogin", () -> {
			chi.send(44, 7, "an");
			return ((byte[]) chi.reply(44).get(12))[0] == 2;
		});
		// A new binh session sends status 1, and an's list must then show binh with status 0. This
		// proves that pushes reach the phone again after the relogin.
		new Peer("binh", "secret2").send(21, 12, new byte[] {1});
		Phone.waitFor("binh going invisible",
				() -> ((BuddyInfo) MainCanvas.olaPanel.getChatModel().findItem("binh")).getStatus() == 0);
		// Gone for good: after three rounds the phone gives up.
		Phone.server.stop();
		Phone.waitFor("the give-up", () -> Phone.dialog().equals(AppContext.getInstance().msgLostConnection));
		// The server is back: a login from the form the phone shows logs on again.
		Phone.server = standin.ChatServer.start("stubs/standin/seed.txt");
		Phone.login("an", "secret1");
	}
}
