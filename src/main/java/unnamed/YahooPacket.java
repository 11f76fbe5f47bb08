/*
 * Holds one packet as header numbers plus an array of parts, which setParts and merge replace as a
 * whole. Key lookups compare each part's key with equals and walk forward through
 * nextIndexInRange; firstIndex, nextIndex, getValue and countValues all reduce to it. Type lookups
 * take the first part of that type that has data, and getString and getLong decode those bytes.
 * The parts array starts empty, so before setParts every lookup finds nothing.
 */
package unnamed;

/**
 * One parsed packet of either server: header values and parts. The key lookups read the second
 * server's key/value parts, the type lookups (getData, getString, getLong) the own server's parts.
 */
public class YahooPacket {

	private int length;
	private int service;
	private int status;
	private long sessionId;
	private PacketPart[] parts = new PacketPart[0];

	public final int getLength() {
		return length;
	}

	public final void setLength(int length) {
		this.length = length;
	}

	public final int getService() {
		return service;
	}

	public final void setService(int service) {
		this.service = service;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	public final void setParts(PacketPart[] parts) {
		this.parts = parts;
	}

	public final PacketPart[] getParts() {
		return parts;
	}

	public final String getValueAt(int index) {
		return parts[index].value;
	}

	public final String getValue(String key) {
		int i = firstIndex(key, 0);
		return i < 0 ? null : parts[i].value;
	}

	public final int countValues(String key) {
		int count = 0;
		// Walks every match with nextIndex, so keys [a, b, a] give 2 for a.
		for (int i = firstIndex(key, 0); i >= 0; i = nextIndex(key, i)) {
			count++;
		}
		return count;
	}

	public final int firstIndex(String key, int from) {
		// One is taken off because the scan starts after its from, so firstIndex includes from
		// itself: firstIndex(k, 2) checks from index 2 on.
		return nextIndexInRange(key, from - 1, -1);
	}

	public final int nextIndex(String key, int after) {
		return nextIndexInRange(key, after, -1);
	}

	/**
	 * The index of the first part with this key after from and before to, or -1. A negative to
	 * means the end.
	 */
	public final int nextIndexInRange(String key, int from, int to) {
		if (to < 0 || to > parts.length) {
			to = parts.length;
		}
		// from must be at least -1; -1 starts the scan at index 0.
		for (int i = from + 1; i < to; i++) {
			// key is the receiver of equals, so it must not be null; parts without a key never
			// match.
			if (key.equals(parts[i].key)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Appends the other packet's parts to these.
	 */
	public final void merge(YahooPacket other) {
		// A new array is built, so the other packet's array is left as it was, while the
		// PacketPart objects are shared by both packets. The other parts come after these, so
		// lookups still find this packet's parts first.
		PacketPart[] all = new PacketPart[parts.length + other.parts.length];
		System.arraycopy(parts, 0, all, 0, parts.length);
		System.arraycopy(other.parts, 0, all, parts.length, other.parts.length);
		parts = all;
	}

	/**
	 * The data of the first part of this type, or null.
	 */
	public final byte[] getData(int type) {
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].type == type && parts[i].data != null) {
				return parts[i].data;
			}
		}
		return null;
	}

	public final String getString(int type) {
		byte[] data = getData(type);
		if (data == null) {
			return null;
		}
		try {
			// Bytes are read as UTF-8; if that decoding throws, the platform's default charset is
			// used instead.
			return new String(data, "UTF-8");
		} catch (Exception e) {
			return new String(data);
		}
	}

	/**
	 * A number of any size up to 8 bytes, big-endian and unsigned; 0 when the part is absent.
	 */
	public final long getLong(int type) {
		byte[] data = getData(type);
		long value = 0L;
		for (int i = 0; data != null && i < data.length; i++) {
			// Each byte shifts the value left 8 bits, and & 255 stops a negative byte from setting
			// the upper bits, so {0x01, 0xFF} gives 511. Past 8 bytes the earliest ones are
			// shifted out, and empty data gives 0.
			value = (value << 8) | (data[i] & 255);
		}
		return value;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("[Service]: ").append(service).append("  [Status]: ").append(status).append("  [Length]: ").append(length);
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].key != null) {
				sb.append("  [").append(parts[i].key).append("]: ").append(parts[i].value);
			} else {
				sb.append("  [").append(parts[i].type).append("]: ").append(parts[i].data.length).append(" bytes");
			}
		}
		return sb.toString();
	}
}
