/*
 * A single static int counter; nothing in this class resets it, and int addition wraps past
 * 2147483647.
 */
package unnamed;

/**
 * Count of the bytes written to both servers.
 */
final class TrafficStats {
    static int bytesSent;
}
