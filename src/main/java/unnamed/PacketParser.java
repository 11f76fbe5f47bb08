/*
 * Reads packets of two wire formats from one InputStream. readPacket reads the own server's binary
 * parts and readYmsgPacket reads the second server's separator-split text. Both return null on end
 * of stream or bad framing, and both add to RuntimeFlags.bytesRead. Each read goes through
 * readFully, which blocks until the buffer is full or the stream ends.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

class PacketParser {

	private InputStream in;

	// two-byte field separator used in YMSG packet bodies
	private static final int[] SEPARATOR = { 192, 128 };

	public PacketParser(InputStream inputStream) {
		in = inputStream;
	}

	public final YahooPacket readPacket() {
		YahooPacket packet = new YahooPacket();
		// Header layout: bytes 0-1 are the part count, 2-5 the body length and 6 the service.
		byte[] header = new byte[7];
		int read;
		// End of stream before the header is complete gives -1 here, and any partial header is
		// dropped.
		if ((read = readFully(header)) <= 0) {
			return null;
		}
		RuntimeFlags.bytesRead += read;
		int partCount = Record.toShort(header[0], header[1]);
		int length = Record.toInt(header[2], header[3], header[4], header[5]);
		packet.setLength(length);
		packet.setService(header[6] & 255);
		// With length 0 no parts are read or set, whatever partCount says.
		if (length > 0) {
			if (partCount < 0) {
				return null;
			}
			// The declared length is counted before the parts are read, so it is counted even when
			// a later part read fails.
			RuntimeFlags.bytesRead += length;
			int remaining = length;
			PacketPart[] parts = new PacketPart[partCount];
			for (int i = 0; i < parts.length; i++) {
				byte[] partHeader = new byte[5];
				if (readFully(partHeader) < 0) {
					return null;
				}
				short type = (short) (partHeader[0] & 255);
				int size = Record.toInt(partHeader[1], partHeader[2], partHeader[3], partHeader[4]);
				// Each part must fit in what is left of the declared length, and the five-byte
				// part headers are not subtracted. Example: length 10 with sizes 6 then 5 leaves 4
				// before the second part, so 5 > 4 returns null.
				if (size < 0 || size > remaining) {
					return null;
				}
				remaining -= size;
				byte[] data = new byte[size];
				if (readFully(data) < 0) {
					return null;
				}
				parts[i] = new PacketPart();
				parts[i].type = type;
				parts[i].data = data;
			}
			packet.setParts(parts);
		}
		LogScreen.logObject(PacketParser.class, packet);
		return packet;
	}

	public final YahooPacket readYmsgPacket() {
		try {
			YahooPacket packet = new YahooPacket();
			// Header layout: bytes 0-3 signature, 5 status, 8-9 body length, 10-11 service, 12-15
			// session id, 16-19 timestamp.
			byte[] header = new byte[20];
			if (readFully(header) <= 0) {
				return null;
			}
			RuntimeFlags.bytesRead += 20;
			String signature = new StringBuffer()
					.append((char) header[0])
					.append((char) header[1])
					.append((char) header[2])
					.append((char) header[3]).toString();
			packet.setStatus(header[5] & 255);
			int length = Record.toShort(header[8], header[9]);
			packet.setLength(length);
			packet.setService(Record.toShort(header[10], header[11]));
			packet.setSessionId((long) Record.toInt(header[12], header[13], header[14], header[15]));
			long timestamp;
			// A zero timestamp leaves the client's previous value in place.
			if ((timestamp = Record.toInt(header[16], header[17], header[18], header[19])) != 0L) {
				ChatClient.getInstance().timestamp = timestamp;
			}
			if (!signature.equals("YMSG")) {
				// The body of a packet with the wrong signature is still read, so the stream stays
				// at the next header, but the packet is dropped.
				readFully(new byte[length]);
				return null;
			}
			if (length > 0) {
				Vector fields = new Vector();
				byte[] body = new byte[packet.getLength()];
				if (readFully(body) < 0) {
					return null;
				}
				RuntimeFlags.bytesRead += body.length;
				int offset = 0;
				// The scan stops one byte early so body[i + 1] exists. The extra i++ skips the
				// separator's second byte. Example: "1" C0 80 "bob" C0 80 gives fields "1" and
				// "bob". Two separators in a row give "". Bytes after the last separator are not
				// kept.
				for (int i = 0; i < body.length - 1; i++) {
					if ((body[i] & 255) == SEPARATOR[0] && (body[i + 1] & 255) == SEPARATOR[1]) {
						if (i == offset) {
							fields.addElement("");
						} else {
							fields.addElement(new String(body, offset, i - offset, "UTF-8"));
						}
						i++;
						offset = i + 1;
					}
				}
				// Fields pair up as key and value, so with an odd count the last key is dropped.
				PacketPart[] parts = new PacketPart[fields.size() / 2];
				for (int i = 0; i < parts.length; i++) {
					parts[i] = new PacketPart();
					String key = (String) fields.elementAt(i << 1);
					String value = (String) fields.elementAt((i << 1) + 1);
					parts[i].key = key;
					parts[i].value = value;
				}
				packet.setParts(parts);
				return packet;
			}
			return packet;
		} catch (Throwable thrown) {
			// Checked exceptions, such as an encoding error from new String, leave this method
			// unwrapped even though it declares none.
			throw sneakyThrow(thrown);
		}
	}

	private int readFully(byte[] buffer) {
		try {
			int offset;
			int read;
			for (offset = 0; offset < buffer.length; offset += read) {
				if ((read = in.read(buffer, offset, buffer.length - offset)) < 0) {
					return -1;
				}
			}
			// On success the result is always buffer.length. An empty buffer gives 0.
			return offset;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public final void close() {
		try {
			in.close();
		} catch (IOException e) {
			// A failed close is only printed, and the caller never sees it.
			e.printStackTrace();
		}
	}

	// rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
