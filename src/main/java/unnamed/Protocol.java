package unnamed;

/**
 * Server hosts and packet header bytes of the two chat links.
 */
interface Protocol {
    /** Hosts of the own server (port 1236). */
    String[] DEFAULT_SERVERS = { "127.0.0.1" };
    /** Hosts of the second server (port 5050); at least two entries. */
    String[] FALLBACK_SERVERS = { "127.0.0.1", "127.0.0.1" };
    /** Sent after the 0x04 marker of every own-server request. */
    byte[] PACKET_HEADER = { 'O', 'L', 'A', 'M' };
    /** Signature of every second-server packet. */
    byte[] EVENT_HEADER = { 'Y', 'M', 'S', 'G' };
    /** Version bytes after the signature. */
    byte[] EVENT_TAG = { 0, 16, 0, 0 };
}
