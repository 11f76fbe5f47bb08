/*
 * Holds only public static fields and no methods. Any class reads and writes them directly, so
 * each value is shared across the whole application.
 */
package unnamed;

/**
 * Application-wide run-time state: connection and feature flags, the public Me feeds, the file
 * transfer in progress and traffic counters.
 */
public class RuntimeFlags {
    /**
     * Until assigned, the ints and longs start at 0 and the booleans at false, except
     * yahooEnabled.
     */
    public static int state;
    public static boolean ready;
    public static boolean yahooReady;
    /** Gates the Yahoo messages, status and pings; nothing turns it off. */
    public static boolean yahooEnabled = true;
    public static boolean usesServerContacts;
    public static boolean savedCredentials;
    /** Cursor of the "more Me posts" request. */
    public static long meCursor;
    /**
     * roomKeys and roomLabels are null until something assigns them.
     */
    public static String[] roomKeys;
    public static String[] roomLabels;
    public static boolean sessionExpired;
    public static boolean disabledBySetting;
    public static boolean mediaReady;
    public static boolean needsRefresh;
    public static boolean deleteEnabled;
    public static boolean sendByLink;
    public static boolean showMemory;
    public static long usedMemory;
    public static long totalMemory;
    public static boolean downloadDone;
    /**
     * downloadName and transferText start as null, so readers must allow for that before the first
     * transfer.
     */
    public static String downloadName;
    public static String transferText;
    public static boolean transferActive;
    /**
     * transferData is null until assigned, and transferOffset, transferSize and bytesRead start at
     * 0.
     */
    public static byte[] transferData;
    public static int transferOffset;
    public static int transferSize;
    public static int bytesRead;
}
