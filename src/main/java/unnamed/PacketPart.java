/*
 * A part that readPacket fills keeps key and value null, and one that readYmsgPacket fills keeps
 * type 0 and data null.
 */
package unnamed;

/**
 * One part of a parsed packet: type and data from the own server, or key and value from the second
 * server.
 */
final class PacketPart {

	short type;
	byte[] data;
	String key;
	String value;
}
