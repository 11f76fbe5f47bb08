/*
 * Stand-in for the own chat server's wire format (used by ChatServer). A request is 0x04, "OLAM",
 * int32 payload length, u8 code, then parts of (u8 key, int32 size, data). A reply is u16 part
 * count, int32 length of the parts, u8 service (the code answered or causing the push), then the
 * same parts; numbers are big-endian, strings UTF-8, field 1 (one byte) non-zero is a failure code.
 * Also: the password xor decoding, the registration picture and the birthday text.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.imageio.ImageIO;

final class ChatServerWire {

	static final int MAX_LENGTH = 1 << 20;

	/** One request: its code and parts, or what is wrong with it (bad; fatal if unreadable). */
	static final class Req {
		int code;
		final List<Integer> keys = new ArrayList<Integer>();
		final List<byte[]> values = new ArrayList<byte[]>();
		String bad;
		boolean fatal;

		byte[] data(int key) {
			int i = keys.indexOf(key);
			return i < 0 ? null : values.get(i);
		}

		boolean has(int key) {
			return keys.contains(key);
		}

		String str(int key) {
			byte[] d = data(key);
			return d == null ? null : new String(d, StandardCharsets.UTF_8);
		}

		/** A big-endian number of any size; 0 when absent. */
		long num(int key) {
			long v = 0;
			byte[] d = data(key);
			for (int i = 0; d != null && i < d.length && i < 8; i++) v = (v << 8) | (d[i] & 255);
			return v;
		}

		List<String> strs(int key) {
			List<String> l = new ArrayList<String>();
			for (int i = 0; i < keys.size(); i++) {
				if (keys.get(i) == key) l.add(new String(values.get(i), StandardCharsets.UTF_8));
			}
			return l;
		}

		/** The fields for the log: text as text, other values as numbers or sizes. */
		String summary() {
			StringBuilder b = new StringBuilder("{");
			for (int i = 0; i < keys.size(); i++) {
				byte[] v = values.get(i);
				boolean text = v.length > 0 && v.length <= 40;
				long n = 0;
				for (byte x : v) {
					text &= x >= 32 || x < 0;
					n = (n << 8) | (x & 255);
				}
				String s = new String(v, StandardCharsets.UTF_8);
				b.append(i == 0 ? "" : " ").append(keys.get(i)).append('=');
				b.append(text ? (s.length() > 24 ? s.substring(0, 24) + "..." : s) : v.length > 8 ? v.length + "b" : String.valueOf(n));
			}
			return b.append('}').toString();
		}
	}

	/** A reply being built. Null values are left out. */
	static final class Out {
		final int service;
		private final ByteArrayOutputStream parts = new ByteArrayOutputStream();
		private int count;

		Out(int service) {
			this.service = service;
		}

		Out put(int key, byte[] d) {
			if (d == null) return this;
			parts.write(key);
			parts.write(int32(d.length), 0, 4);
			parts.write(d, 0, d.length);
			count++;
			return this;
		}

		Out str(int key, String s) {
			return s == null ? this : put(key, s.getBytes(StandardCharsets.UTF_8));
		}

		Out b1(int key, int v) {
			return put(key, new byte[] { (byte) v });
		}

		Out u16(int key, int v) {
			return put(key, new byte[] { (byte) (v >> 8), (byte) v });
		}

		Out i32(int key, int v) {
			return put(key, int32(v));
		}

		Out l8(int key, long v) {
			byte[] d = new byte[8];
			for (int i = 0; i < 8; i++) d[i] = (byte) (v >>> (56 - 8 * i));
			return put(key, d);
		}

		byte[] bytes() {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write(count >> 8);
			b.write(count);
			b.write(int32(parts.size()), 0, 4);
			b.write(service);
			b.write(parts.toByteArray(), 0, parts.size());
			return b.toByteArray();
		}
	}

	static byte[] int32(int v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	/** The next request, or null at the end of the stream. */
	static Req readRequest(DataInputStream in) throws IOException {
		int marker = in.read();
		if (marker < 0) return null;
		Req r = new Req();
		byte[] head = new byte[9];
		try {
			in.readFully(head);
		} catch (EOFException e) {
			return null;
		}
		r.code = head[8] & 255;
		int length = ((head[4] & 255) << 24) | ((head[5] & 255) << 16) | ((head[6] & 255) << 8) | (head[7] & 255);
		if (marker != 4 || head[0] != 'O' || head[1] != 'L' || head[2] != 'A' || head[3] != 'M' || length < 0 || length > MAX_LENGTH) {
			r.bad = "bad header";
			r.fatal = true;
			return r;
		}
		byte[] body = new byte[length];
		in.readFully(body);
		for (int p = 0; p < length;) {
			if (length - p < 5) {
				r.bad = "bad part";
				return r;
			}
			int size = ((body[p + 1] & 255) << 24) | ((body[p + 2] & 255) << 16) | ((body[p + 3] & 255) << 8) | (body[p + 4] & 255);
			if (size < 0 || size > length - p - 5) {
				r.bad = "bad part size";
				return r;
			}
			byte[] d = new byte[size];
			System.arraycopy(body, p + 5, d, 0, size);
			r.keys.add(body[p] & 255);
			r.values.add(d);
			p += 5 + size;
		}
		return r;
	}

	/**
	 * The text the client mixed into out with key (ActionItem.xorEncode): out[0] is its length,
	 * and byte j sits at out[1 + key[0] + j], xored with key[key[0] + j + 1] or 17 past the key.
	 */
	static String unxor(byte[] key, byte[] out) {
		if (key == null || out == null || out.length == 0) return null;
		int cpos = key[0], n = out[0] & 255;
		if (cpos < 0 || 1 + cpos + n > out.length) return null;
		byte[] p = new byte[n];
		for (int j = 0; j < n; j++) {
			int k = cpos + j + 1 < key.length ? key[cpos + j + 1] : 17;
			p[j] = (byte) (out[1 + cpos + j] ^ k);
		}
		return new String(p, StandardCharsets.UTF_8);
	}

	// 3x5 digit shapes, one row of three bits per 3 bits, top row first
	private static final int[] DIGITS = { 0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF };

	/** A PNG picture of the number, black digits on white, for the registration form. */
	static byte[] numberPicture(String number) {
		int scale = 6, w = (number.length() * 4 + 1) * scale, h = 7 * scale;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, 0xFFFFFF);
		for (int i = 0; i < number.length(); i++) {
			int shape = DIGITS[number.charAt(i) - '0'];
			for (int row = 0; row < 5; row++) {
				for (int col = 0; col < 3; col++) {
					if ((shape >> (14 - row * 3 - col) & 1) == 0) continue;
					for (int dx = 0; dx < scale; dx++) for (int dy = 0; dy < scale; dy++) {
						img.setRGB((1 + i * 4 + col) * scale + dx, (1 + row) * scale + dy, 0x202060);
					}
				}
			}
		}
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			ImageIO.write(img, "png", b);
			return b.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A birthday typed as day/month/year (any of / - . between), in ms; 0 if it is not one. */
	static long parseDate(String text) {
		try {
			String[] f = text.trim().split("[/.-]");
			Calendar cal = Calendar.getInstance();
			cal.clear();
			cal.set(Integer.parseInt(f[2]), Integer.parseInt(f[1]) - 1, Integer.parseInt(f[0]));
			return cal.getTimeInMillis();
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
