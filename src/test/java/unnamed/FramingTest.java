/*
 * Checks the framing of both links from the client's side. On the own server's port, a
 * PacketWriter and a PacketParser carry out the key exchange and login. The parser is then fed
 * hand-built byte arrays to show how it treats a short or empty reply. On the event link, a
 * challenge is read back, and a frame with a broken signature is shown to be skipped. One phone is
 * started once for the whole class so both servers are listening.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rules: the framing of both links, the client's writer and reader against the stand-in. */
public class FramingTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start("framing");
	}

	/**
	 * Takes ints so that bytes above 127 and characters can be written as they are; each one is
	 * cast down to a byte.
	 */
	static PacketParser reader(int... bytes) {
		byte[] b = new byte[bytes.length];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) bytes[i];
		}
		return new PacketParser(new ByteArrayInputStream(b));
	}

	@Test
	public void ownServerRequestsAndReplies() throws Exception {
		// Port 1236 is the own-server link; 5050 is the event link used by the second test.
		Socket s = new Socket("127.0.0.1", 1236);
		PacketWriter out = new PacketWriter(s.getOutputStream());
		PacketParser in = new PacketParser(s.getInputStream());
		OutgoingMessage m = new OutgoingMessage();
		m.put((short) 2, "binh");
		m.put((short) 52, "3.6");
		m.put((short) 38, new byte[1]);
		out.writePacket(m, (short) 96);
		// The reply to 96 carries the key under part 43, and that key is needed to encode the
		// password sent in 97.
		byte[] key = in.readPacket().getData(43);
		m = new OutgoingMessage();
		m.put((short) 2, "binh");
		m.put((short) 43, ActionItem.xorEncode(key, "secret2"));
		m.put((short) 12, (byte) 2);
		out.writePacket(m, (short) 97);
		YahooPacket login = in.readPacket();
		assertEquals(97, login.getService());
		// A 0 in part 1 of the 97 reply is the accepted login.
		assertEquals(0, login.getLong(1));
		String groups = "";
		// Collects group names (21) and nicks (7) in their order on the wire, so the assertion
		// below also checks that the group comes before its members.
		for (PacketPart part : login.getParts()) {
			if (part.type == 21 || part.type == 7) {
				groups += part.type + "=" + new String(part.data, "UTF-8") + " ";
			}
		}
		assertEquals("21=Friends 7=an 7=chi ", groups);
		s.close();
		// A part longer than the rest of the reply ends the reading; no parts when the length is 0.
		assertNull(reader(0, 1, 0, 0, 0, 3, 14, 8, 0, 0, 0, 4, 'a', 'b', 'c', 'd').readPacket());
		// The first frame reads as count 2, length 0, code 42, so no part is read even though the
		// count says two. The second frame is count 1, length 6, code 8, holding key 8 with length
		// 1 and "x": that is 1 + 4 + 1 = 6 bytes.
		PacketParser two = reader(0, 2, 0, 0, 0, 0, 42, 0, 1, 0, 0, 0, 6, 8, 8, 0, 0, 0, 1, 'x');
		assertEquals(0, two.readPacket().getParts().length);
		assertEquals("x", two.readPacket().getString(8));
	}

	@Test
	public void ymsgEventsAndResync() throws Exception {
		Socket s = new Socket("127.0.0.1", 5050);
		OutgoingMessage m = new OutgoingMessage();
		m.event = true;
		m.put("1", "an.y");
		// Service 0x57 with key "1" asks for a challenge; the reply echoes the nick and gives a
		// 16-character value under "94".
		new PacketWriter(s.getOutputStream()).writeEvent(m, 0x57, 0, 0);
		YahooPacket challenge = new PacketParser(s.getInputStream()).readYmsgPacket();
		assertEquals(0x57, challenge.getService());
		assertEquals("an.y", challenge.getValue("1"));
		assertEquals(16, challenge.getValue("94").length());
		s.close();
		// A packet without the signature is skipped whole, and the next one is read.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PacketWriter out = new PacketWriter(bytes);
		// m is still the event message with "1" = "an.y", so the buffer holds two frames back to
		// back.
		out.writeEvent(m, 0x06, 0, 0);
		m = new OutgoingMessage();
		m.put("14", "hi");
		out.writeEvent(m, 0x06, 0, 0);
		byte[] b = bytes.toByteArray();
		// Overwriting the first byte breaks only the first frame's signature.
		b[0] = 'X';
		PacketParser in = new PacketParser(new ByteArrayInputStream(b));
		assertNull(in.readYmsgPacket());
		assertEquals("hi", in.readYmsgPacket().getValue("14"));
	}
}
