/*
 * Holds one record as a flat set of fields, each reached through a plain getter and setter, with
 * the type fixed by the constructor. Several accessors use fields whose names differ from the
 * method, so the field behind a getter is the one it reads, not one matching its name. Static
 * helpers convert between big-endian byte arrays and short, int and long values.
 */
package unnamed;

public class Record {

    /**
     * Each private field below is read and written only through the accessors that use it (typeA
     * and flagged also in the constructor); no setter validates or converts its argument.
     */
    private String nameA;
    private String nameL;
    private String commentText;
    private String nameB;
    private String nameC;
    private String nameD;
    private String nameE;
    private String[] nameList;
    private String nameF;
    private String nameG;
    private String nameH;
    private String nameI;
    private String nameJ;
    private String nameK;
    private String nameM;
    private String[] nameArray;
    private String nameN;
    private String nameO;
    private String nameP;
    private String nameQ;
    private String nameR;
    private String nameS;
    private String nameT;
    private String nameU;
    private String nameV;
    private String nameW;
    private Long dateValue;
    private long longA;
    private long longB;
    private long longC;
    private long longD;
    private long longE;
    private long longF;
    private long longG;
    private int intA;
    private int intB;
    private int intC;
    private int intD;
    private int intE;
    private short typeA;
    private short shortB;
    private short shortC;
    private short shortD;
    private short shortE;
    private short shortA;
    private short shortG;
    private short shortH;
    private short shortI;
    private byte[] bytesA;
    private byte[] bytesB;
    private byte[] bytesC;
    private byte[] bytesD;
    private byte byteA;
    /**
     * Backs isEncrypted and setEncrypted; it only stores the boolean, and nothing in this class
     * acts on it.
     */
    private boolean flagged;

    /**
     * getFlag and setFlag share shortA.
     */
    public final short getFlag() {
        return this.shortA;
    }

    public final void setFlag(short s) {
        this.shortA = s;
    }

    public final int getCount() {
        return this.intA;
    }

    public final void setCount(int v) {
        this.intA = v;
    }

    public final int getWidth() {
        return this.intB;
    }

    public final void setWidth(int s) {
        this.intB = s;
    }

    /**
     * The Lac accessors read and write commentText.
     */
    public final String getLac() {
        return this.commentText;
    }

    public final void setLac(String v) {
        this.commentText = v;
    }

    /**
     * Array setters such as setData, setPayload, setNames and setMembers keep the caller's array
     * itself, so later changes to that array show through the getter.
     */
    public final byte[] getData() {
        return this.bytesA;
    }

    public final void setData(byte[] b) {
        this.bytesA = b;
    }

    /**
     * The type is fixed here; no setter changes it.
     */
    public Record(short type) {
        this.flagged = false;
        this.typeA = type;
    }

    public final String getAccount() {
        return this.nameA;
    }

    public final void setAccount(String v) {
        this.nameA = v;
    }

    public final short getType() {
        return this.typeA;
    }

    public final short getOwner() {
        return this.shortB;
    }

    public final void setOwner(short v) {
        this.shortB = v;
    }

    public final String getTargetName() {
        return this.nameB;
    }

    public final void setTargetName(String v) {
        this.nameB = v;
    }

    public final String getMessageText() {
        return this.nameC;
    }

    public final void setMessageText(String v) {
        this.nameC = v;
    }

    public final String getSubjectText() {
        return this.nameD;
    }

    public final void setSubjectText(String v) {
        this.nameD = v;
    }

    /**
     * Returns the boxed dateValue as it is; it stays null until setNumber is called, and unboxing
     * that null in a caller throws NullPointerException.
     */
    public final Long getNumber() {
        return this.dateValue;
    }

    public final void setNumber(Long l1) {
        this.dateValue = l1;
    }

    public final short getStatus() {
        return this.shortC;
    }

    public final void setStatus(short s) {
        this.shortC = s;
    }

    public final short getSubject() {
        return this.shortD;
    }

    public final void setSubject(short s) {
        this.shortD = s;
    }

    public final String getStatusText() {
        return this.nameE;
    }

    public final void setStatusText(String v) {
        this.nameE = v;
    }

    public final String[] getNames() {
        return this.nameList;
    }

    public final void setNames(String[] s) {
        this.nameList = s;
    }

    public final String getBuddy() {
        return this.nameF;
    }

    public final void setBuddy(String v) {
        this.nameF = v;
    }

    public final String getSecret() {
        return this.nameG;
    }

    public final void setSecret(String v) {
        this.nameG = v;
    }

    public final String getToken() {
        return this.nameH;
    }

    public final void setToken(String v) {
        this.nameH = v;
    }

    public final String getExtra() {
        return this.nameI;
    }

    public final void setExtra(String v) {
        this.nameI = v;
    }

    public final String getRecipient() {
        return this.nameJ;
    }

    public final void setRecipient(String v) {
        this.nameJ = v;
    }

    public final String getDisplayText() {
        return this.nameK;
    }

    public final void setDisplayText(String v) {
        this.nameK = v;
    }

    /**
     * The version accessors use nameL.
     */
    public final String getVersion() {
        return this.nameL;
    }

    public final void setVersion(String v) {
        this.nameL = v;
    }

    public final short getGroupTag() {
        return this.shortE;
    }

    public final void setGroupTag(short s) {
        this.shortE = s;
    }

    public final byte[] getPayload() {
        return this.bytesB;
    }

    public final void setPayload(byte[] b) {
        this.bytesB = b;
    }

    public final long getConferenceId() {
        return this.longA;
    }

    public final void setConferenceId(long l1) {
        this.longA = l1;
    }

    /**
     * Always returns 0; it reads no field.
     */
    public final short getPreference() {
        return 0;
    }

    /**
     * Returns whatever setBytes or setBytesRange stored last.
     */
    public final byte[] getBytes() {
        return this.bytesC;
    }

    public final void setBytes(byte[] b) {
        this.bytesC = b;
    }

    /**
     * Copies len bytes from off into a fresh array, so unlike setBytes, later changes to b do not
     * reach this record. A b of length 10 with off 2 and len 4 keeps b[2..5], and a range past the
     * end of b throws IndexOutOfBoundsException.
     */
    public final void setBytesRange(byte[] b, int off, int len) {
        this.bytesC = new byte[len];
        System.arraycopy(b, off, this.bytesC, 0, len);
    }

    public final int getHeight() {
        return this.intC;
    }

    public final void setHeight(int s) {
        this.intC = s;
    }

    public final long getTargetId() {
        return this.longB;
    }

    public final void setTargetId(long l1) {
        this.longB = l1;
    }

    public final long getTransferId() {
        return this.longC;
    }

    public final void setTransferId(long l1) {
        this.longC = l1;
    }

    public final String getPlatform() {
        return this.nameM;
    }

    public final void setPlatform(String v) {
        this.nameM = v;
    }

    public final short getTransferType() {
        return this.shortG;
    }

    public final long getFileId() {
        return this.longD;
    }

    public final void setFileId(long l1) {
        this.longD = l1;
    }

    public final String[] getMembers() {
        return this.nameArray;
    }

    public final void setMembers(String[] s) {
        this.nameArray = s;
    }

    public final short getPresenceState() {
        return this.shortH;
    }

    public final void setPresenceState(short s) {
        this.shortH = s;
    }

    public final long getLongId() {
        return this.longE;
    }

    public final void setLongId(long l1) {
        this.longE = l1;
    }

    public final long getCounterValue() {
        return this.longF;
    }

    public final void setCounterValue(long l1) {
        this.longF = l1;
    }

    public final short getDataType() {
        return this.shortI;
    }

    public final void setDataType(short s) {
        this.shortI = s;
    }

    public final boolean isEncrypted() {
        return this.flagged;
    }

    public final void setEncrypted(boolean b) {
        this.flagged = b;
    }

    public final byte[] getPacketData() {
        return this.bytesD;
    }

    public final void setPacketData(byte[] b) {
        this.bytesD = b;
    }

    public final long getLongValue() {
        return this.longG;
    }

    public final void setLongValue(long l1) {
        this.longG = l1;
    }

    public final int getChunkNumber() {
        return this.intD;
    }

    public final void setChunkNumber(int s) {
        this.intD = s;
    }

    public final String getSessionToken() {
        return this.nameN;
    }

    public final void setSessionToken(String v) {
        this.nameN = v;
    }

    public final String getRegisterUser() {
        return this.nameO;
    }

    public final void setRegisterUser(String v) {
        this.nameO = v;
    }

    public final String getRegisterPass() {
        return this.nameP;
    }

    public final void setRegisterPass(String v) {
        this.nameP = v;
    }

    public final String getAnswer1() {
        return this.nameQ;
    }

    public final void setAnswer1(String v) {
        this.nameQ = v;
    }

    public final String getAnswer2() {
        return this.nameR;
    }

    public final void setAnswer2(String v) {
        this.nameR = v;
    }

    public final String getPendingUser() {
        return this.nameS;
    }

    public final void setPendingUser(String v) {
        this.nameS = v;
    }

    public final byte getChunkAction() {
        return this.byteA;
    }

    public final void setChunkAction(byte b) {
        this.byteA = b;
    }

    public final int getLength() {
        return this.intE;
    }

    public final void setLength(int s) {
        this.intE = s;
    }

    public final String getPendingRoom() {
        return this.nameT;
    }

    public final void setPendingRoom(String v) {
        this.nameT = v;
    }

    public final String getMcc() {
        return this.nameU;
    }

    public final void setMcc(String v) {
        this.nameU = v;
    }

    public final String getMnc() {
        return this.nameV;
    }

    public final void setMnc(String v) {
        this.nameV = v;
    }

    public final String getCellId() {
        return this.nameW;
    }

    public final void setCellId(String v) {
        this.nameW = v;
    }

    /**
     * Leaves typeA at 0, every reference null and every number 0.
     */
    public Record() {
    }

    /**
     * Masks to 0..255, so (byte) 0xF0 gives 240 rather than -16.
     */
    public static int toUnsigned(byte b) {
        return b & 0xff;
    }

    /**
     * Reads a[0] as the high byte and a[1] as the low byte; an array shorter than 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int readShort(byte[] a) {
        return toShort(a[0], a[1]);
    }

    /**
     * Big-endian over a[0..3]; an array shorter than 4 throws ArrayIndexOutOfBoundsException.
     */
    public static int readInt(byte[] a) {
        return toInt(a[0], a[1], a[2], a[3]);
    }

    /**
     * The result is unsigned, in 0..65535: bytes 0x01, 0x02 give 258, and 0xFF, 0xFE give 65534,
     * not -2.
     */
    public static int toShort(byte high, byte low) {
        int hi = high & 0xff;
        int lo = low & 0xff;
        // Addition acts as OR here because hi fills bits 8 to 15 and lo fills bits 0 to 7.
        return (hi << 8) + lo;
    }

    /**
     * Big-endian, with the parts in disjoint bits so the sum cannot carry; the first byte's top
     * bit lands in the sign bit, so 0xFF, 0, 0, 0 gives -16777216.
     */
    public static int toInt(byte b1, byte b2, byte b3, byte b4) {
        int v1 = (b1 & 0xff) << 24;
        int v2 = (b2 & 0xff) << 16;
        int v3 = (b3 & 0xff) << 8;
        int v4 = b4 & 0xff;
        return v1 + v2 + v3 + v4;
    }

    /**
     * The inverse of toInt: 258 becomes {0, 0, 1, 2}, and each byte cast keeps the low 8 bits of
     * its shift.
     */
    public static byte[] intToBytes(int value) {
        byte[] a = new byte[4];
        a[0] = (byte) (value >>> 24);
        a[1] = (byte) (value >>> 16);
        a[2] = (byte) (value >>> 8);
        a[3] = (byte) value;
        return a;
    }

    /**
     * The same big-endian layout over eight bytes, most significant first; readLong with an 8-byte
     * array reverses it.
     */
    public static byte[] longToBytes(long value) {
        byte[] a = new byte[8];
        a[0] = (byte) (value >>> 56);
        a[1] = (byte) (value >>> 48);
        a[2] = (byte) (value >>> 40);
        a[3] = (byte) (value >>> 32);
        a[4] = (byte) (value >>> 24);
        a[5] = (byte) (value >>> 16);
        a[6] = (byte) (value >>> 8);
        a[7] = (byte) value;
        return a;
    }

    /**
     * The short widens to int with sign extension before >>> 8, but the byte cast keeps only the
     * wanted bits, so -2 becomes {0xFF, 0xFE}; toShort reads that back as 65534.
     */
    public static byte[] shortToBytes(short value) {
        byte[] a = new byte[2];
        a[0] = (byte) (value >>> 8);
        a[1] = (byte) value;
        return a;
    }

    // a shorter array gives the high bytes; a longer one is summed in int arithmetic
    public static long readLong(byte[] type) {
        // Short arrays fill from the most significant byte down: {1, 2} gives 0x0102 shifted left
        // by 48, which is 72620543991349248, and an empty array gives 0.
        if (type.length < 8) {
            long result = 0;
            int shift = 56;
            int i1;
            for (i1 = 0; i1 < type.length; i1++) {
                result += (long) (type[i1] & 0xff) << shift;
                shift -= 8;
            }
            for (; i1 < 8; i1++) {
                result += 0 << shift;
                shift -= 8;
            }
            return result;
        }
        if (type.length > 8) {
            int result = 0;
            int shift = 24;
            for (int i1 = 0; i1 < 8; i1++) {
                result += (type[i1] & 0xff) << shift;
                shift -= 8;
            }
            return result;
        }
        // Exactly eight bytes is plain big-endian. The first five are widened to long before
        // shifting, and the last three shifts stay below 2^24, so int arithmetic cannot go
        // negative.
        int b1 = type[0] & 0xff;
        int b2 = type[1] & 0xff;
        int b3 = type[2] & 0xff;
        int b4 = type[3] & 0xff;
        int b5 = type[4] & 0xff;
        int b6 = type[5] & 0xff;
        int b7 = type[6] & 0xff;
        int b8 = type[7] & 0xff;

        return ((long) b1 << 56)
                + ((long) b2 << 48)
                + ((long) b3 << 40)
                + ((long) b4 << 32)
                + ((long) b5 << 24)
                + (b6 << 16)
                + (b7 << 8)
                + b8;
    }
}
