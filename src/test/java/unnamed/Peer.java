/*
 * Test peer that logs in as a second user over its own socket to port 1236. It writes requests in
 * the client's frame and reads replies part by part. The constructor does the whole handshake: 95,
 * then 96 to get the key, then 97 with the encoded password. After that, send and reply can be
 * used in any order. reply throws away everything read before the code it waits for, so each
 * expected reply must be asked for before a later one of the same code is needed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Test helper: a second user on the stand-in server, speaking the own server's wire format
 * directly (requests as PacketWriter frames them, replies as PacketParser reads them).
 */
final class Peer {

	final String nick;
	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;

	Peer(String nick, String password) throws IOException {
		this.nick = nick;
		socket = new Socket("127.0.0.1", 1236);
		// A 15-second read timeout makes a missing reply fail the test rather than hang it.
		socket.setSoTimeout(15000);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
		send(95);
		reply(95);
		send(96, 2, nick, 52, "3.6", 38, new byte[] {0});
		byte[] key = (byte[]) reply(96).get(new Integer(43));
		// The password goes encoded with the key from the 96 reply, as the client sends it.
		send(97, 2, nick, 43, ActionItem.xorEncode(key, password), 12, new byte[] {2}, 50, "peer", 51, "176x220", 38, new byte[] {0}, 61, "en");
		reply(97);
	}

	/** Sends a request: its code, then key and value pairs (String, byte[], Integer or Long). */
	void send(int code, Object... fields) throws IOException {
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		DataOutputStream parts = new DataOutputStream(payload);
		// Fields come in pairs, and each key must be an Integer; each part is written as a key
		// byte, a four-byte length and the data. An Integer value becomes four big-endian bytes
		// and a Long eight, so 37, 5000 sends four bytes, not text.
		for (int i = 0; i < fields.length; i += 2) {
			Object value = fields[i + 1];
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			if (value instanceof String) {
				data.write(((String) value).getBytes("UTF-8"));
			} else if (value instanceof Integer) {
				new DataOutputStream(data).writeInt(((Integer) value).intValue());
			} else if (value instanceof Long) {
				new DataOutputStream(data).writeLong(((Long) value).longValue());
			} else {
				data.write((byte[]) value);
			}
			parts.writeByte(((Integer) fields[i]).intValue());
			parts.writeInt(data.size());
			data.writeTo(parts);
		}
		// The payload is built first because its size has to be written before the code byte.
		out.writeByte(4);
		out.write(Protocol.PACKET_HEADER);
		out.writeInt(payload.size());
		out.writeByte(code);
		payload.writeTo(out);
		out.flush();
	}

	/**
	 * Reads replies and pushes until one with the given service arrives; returns its fields by
	 * key (the last value of a repeated key), with all values of every key under "all".
	 */
	Hashtable reply(int service) throws IOException {
		while (true) {
			// A reply frame is an unsigned short part count, a four-byte length and the code byte,
			// followed by the parts.
			int count = in.readUnsignedShort();
			int length = in.readInt();
			int code = in.readUnsignedByte();
			Hashtable fields = new Hashtable();
			Vector all = new Vector();
			// When length is 0 no part is read, whatever the count says.
			for (int i = 0; i < count && length > 0; i++) {
				int key = in.readUnsignedByte();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				// A repeated key overwrites its earlier value in fields; only "all" keeps every
				// one of them, in order.
				fields.put(new Integer(key), data);
				all.addElement(key + "=" + new String(data, "UTF-8"));
			}
			fields.put("all", all);
			// A reply with another code is dropped after its parts are read, so the stream stays
			// aligned on the next frame.
			if (code == service) {
				return fields;
			}
		}
	}

	/** The text values of a reply, for assertions. */
	static String text(Hashtable reply) {
		// Vector's toString gives the form "[7=an, 12=…]" that the assertions compare against.
		return reply.get("all").toString();
	}

	void close() throws IOException {
		socket.close();
	}
}
