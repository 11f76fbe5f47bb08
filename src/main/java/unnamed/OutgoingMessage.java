/*
 * Collects request fields in memory in the order the put calls are made. toBytes returns
 * everything written so far and can be called again.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * The payload of one request. Own-server parts are written as type byte, int32 size, data (the part
 * layout PacketParser.readPacket reads); second-server pairs (event set) as key C0 80 value C0 80.
 * Keys may repeat, and a null value is left out.
 */
final class OutgoingMessage {

	boolean event;
	private ByteArrayOutputStream out = new ByteArrayOutputStream();

	final void put(short key, byte[] data) {
		if (data == null) {
			return;
		}
		// write(int) keeps only the low eight bits of key, which is the one type byte readPacket
		// reads back: 213 goes out as a single byte and returns as 213.
		out.write(key);
		out.write(Record.intToBytes(data.length), 0, 4);
		out.write(data, 0, data.length);
	}

	final void put(short key, String value) {
		// A null string turns into a null array, so the field is skipped like null data.
		put(key, value == null ? null : utf8(value));
	}

	final void put(short key, byte value) {
		put(key, new byte[] { value });
	}

	final void put(short key, int value) {
		put(key, Record.intToBytes(value));
	}

	final void put(short key, long value) {
		put(key, Record.longToBytes(value));
	}

	final void put(String key, String value) {
		if (value == null) {
			return;
		}
		// An empty value is still written, as key, C0 80, C0 80. Only a null value is dropped.
		byte[] k = utf8(key);
		byte[] v = utf8(value);
		out.write(k, 0, k.length);
		out.write(0xC0);
		out.write(0x80);
		out.write(v, 0, v.length);
		out.write(0xC0);
		out.write(0x80);
	}

	final byte[] toBytes() {
		return out.toByteArray();
	}

	private static byte[] utf8(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (Exception e) {
			// If UTF-8 is unsupported, the platform's default encoding is used instead.
			return s.getBytes();
		}
	}
}
