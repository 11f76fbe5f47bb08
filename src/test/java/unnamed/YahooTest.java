/*
 * Tests the Yahoo path against a YMSG server on loopback port 5050. binh.y logs on over a raw
 * socket with binh's help from the chat server, then an logs in to Yahoo from the phone, sees
 * binh.y, chats both ways and logs out. Later parts feed packets straight to YahooPacketReader
 * through pipes, each with a new OlaEventHandler as listener. Both ymsg methods use one framing: a
 * 20-byte header with the body length at bytes 8 and 9 and the service at 10 and 11, then strings
 * each ended by 0xC0 0x80.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import java.net.Socket;
import java.util.*;
import org.junit.Test;

/** Job: the second messenger: login from the Yahoo tab, its buddy list, a chat both ways, logout. */
public class YahooTest {

	/**
	 * Writes one packet. The body is built first so that its size can go into the header.
	 */
	static void ymsg(DataOutputStream out, int service, String... kv) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (String s : kv) {
			body.write(s.getBytes("UTF-8"));
			body.write(new byte[] {(byte) 0xC0, (byte) 0x80});
		}
		out.write("YMSG".getBytes());
		// This zero int and the two after the service fill the header out to 20 bytes.
		out.writeInt(0);
		out.writeShort(body.size());
		out.writeShort(service);
		out.writeInt(0);
		out.writeInt(0);
		body.writeTo(out);
		out.flush();
	}

	/** Reads packets until one of the service; returns its fields, keys and values in turn. */
	static List<String> ymsg(DataInputStream in, int service) throws IOException {
		while (true) {
			byte[] head = new byte[20];
			in.readFully(head);
			// The body length is read big-endian from header bytes 8 and 9, as writeShort wrote
			// it. A packet for another service is still read whole and then skipped.
			byte[] body = new byte[((head[8] & 255) << 8) | (head[9] & 255)];
			in.readFully(body);
			if ((((head[10] & 255) << 8) | (head[11] & 255)) == service) {
				return Arrays.asList(new String(body, "ISO-8859-1").split("\u00c0\u0080"));
			}
		}
	}

	@Test
	public void yahoo() throws Exception {
		Phone.start("yahoo");
		Peer binh = new Peer("binh", "secret2");
		Socket s = new Socket("127.0.0.1", 5050);
		s.setSoTimeout(15000);
		DataInputStream in = new DataInputStream(s.getInputStream());
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		ymsg(out, 0x57, "1", "binh.y");
		// Values 3 and 5 of the server's answer are passed on by binh in request 88.
		List<String> c = ymsg(in, 0x57);
		binh.send(96, 2, "binh", 52, "3.6", 38, new byte[] {0});
		byte[] key = (byte[]) binh.reply(96).get(43);
		binh.send(88, 2, "binh.y", 43, ActionItem.xorEncode(key, "ypass2"), 78, c.get(3), 73, c.get(5));
		Hashtable a = binh.reply(88);
		ymsg(out, 0x54, "0", "binh.y", "6", new String((byte[]) a.get(78)), "96", new String((byte[]) a.get(73)));
		// Waits for a service 0x01 packet on the socket before an logs in.
		ymsg(in, 0x01);
		Phone.login("an", "secret1");
		Phone.press(Phone.RIGHT, Phone.FIRE);
		Phone.type("an.y");
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.type("ypass1");
		Phone.press(Phone.MENU, Phone.FIRE);
		Phone.waitFor("the Yahoo buddy list", () -> MainCanvas.getDisplayedScreen() == MainCanvas.yahooPanel && MainCanvas.activeScreen == null);
		assertNotNull(MainCanvas.yahooPanel.getChatModel().findItem("binh.y"));
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.FIRE);
		Phone.type("ola");
		Phone.press(Phone.FIRE);
		List<String> got = ymsg(in, 0x06);
		// The value after the "14" key of the message an sent as "ola" must be "<ding>".
		assertEquals("an.y <ding>", got.get(1) + " " + got.get(got.indexOf("14") + 1));
		ymsg(out, 0x06, "1", "binh.y", "5", "an.y", "14", "hi from y");
		ChatTest.waitForLine("hi from y");
		ymsg(out, 0x06, "1", "binh.y", "5", "an.y", "14", "<ding>");
		// An incoming "<ding>" must show as " Ola!!!" added to the last line.
		ChatTest.waitForLine("hi from y Ola!!!");
		// A logon packet after logon: binh.y has no status field, so is offline; chi.y's is its own.
		PipedOutputStream po = new PipedOutputStream();
		// A reader on a pipe lets the test hand packets to the client without going through the
		// server.
		YahooPacketReader r = new YahooPacketReader(new PipedInputStream(po));
		r.setListener(new OlaEventHandler());
		ymsg(new DataOutputStream(po), 1, "7", "binh.y", "7", "chi.y", "10", "0");
		Phone.waitFor("chi.y online", () -> ((BuddyInfo) MainCanvas.yahooPanel.getChatModel().findItem("chi.y")).getStatus() == 2);
		assertEquals(0, ((BuddyInfo) MainCanvas.yahooPanel.getChatModel().findItem("binh.y")).getStatus());
		r.stop();
		po.close();
		// Logout from the Yahoo list's menu: the buddy sees it go, and no refusal follows.
		Phone.press(Phone.LEFT, Phone.LEFT);
		Phone.waitFor("the Yahoo buddy list", () -> MainCanvas.getDisplayedScreen() == MainCanvas.yahooPanel);
		Phone.press(Phone.MENU, '5');
		// Logout must send service 0x02 with an.y as its first value.
		assertEquals("an.y", ymsg(in, 0x02).get(1));
		Phone.waitFor("the Yahoo login form", () -> MainCanvas.getDisplayedScreen() instanceof ConnectForm);
		// The one-second pause gives a refusal time to appear before the test checks that no
		// dialog is shown.
		Thread.sleep(1000);
		assertEquals("", Phone.dialog());
		// Logon data with no cookies and no group list still completes the logon.
		PipedOutputStream po2 = new PipedOutputStream();
		YahooPacketReader r2 = new YahooPacketReader(new PipedInputStream(po2));
		r2.setListener(new OlaEventHandler());
		ymsg(new DataOutputStream(po2), 0x55, "1", "an.y");
		ymsg(new DataOutputStream(po2), 1, "7", "binh.y", "10", "0");
		Phone.waitFor("the logon", () -> ChatClient.getInstance().yahooLoggedOn);
		r2.stop();
		po2.close();
		// The link dies and every read fails: the client closes it rather than report it again and again.
		PipedOutputStream po3 = new PipedOutputStream();
		PipedInputStream pi3 = new PipedInputStream(po3);
		// One byte is written and the writer thread is joined, so it has ended before the reader
		// starts. A PipedInputStream fails its reads once its writer thread is dead and the buffer
		// is empty.
		Thread w = new Thread(() -> { try { po3.write(0); } catch (IOException e) { } });
		w.start();
		w.join();
		new YahooPacketReader(pi3).setListener(new OlaEventHandler());
		Phone.waitFor("the link closed", () -> !ChatClient.getInstance().yahooLoggedOn);
	}
}
