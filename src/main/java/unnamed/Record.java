package unnamed;

/**
 * Holds many plain fields, plus static helpers that convert between big-endian byte arrays and
 * numbers. Getters and setters pass arrays and strings through as they are.
 */
public class Record {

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
    private boolean flagged;

    public final short getShortA() {
        return this.shortA;
    }

    public final void setShortA(short s) {
        this.shortA = s;
    }

    public final int getIntA() {
        return this.intA;
    }

    public final void setIntA(int v) {
        this.intA = v;
    }

    public final int getIntB() {
        return this.intB;
    }

    public final void setIntB(int s) {
        this.intB = s;
    }

    public final String getCommentText() {
        return this.commentText;
    }

    public final void setCommentText(String v) {
        this.commentText = v;
    }

    public final byte[] getBytesA() {
        return this.bytesA;
    }

    public final void setBytesA(byte[] b) {
        this.bytesA = b;
    }

    /**
     * typeA is fixed here; no setter changes it.
     */
    public Record(short type) {
        this.flagged = false;
        this.typeA = type;
    }

    public final String getNameA() {
        return this.nameA;
    }

    public final void setNameA(String v) {
        this.nameA = v;
    }

    public final short getTypeA() {
        return this.typeA;
    }

    public final short getShortB() {
        return this.shortB;
    }

    public final void setShortB(short v) {
        this.shortB = 0;
    }

    public final String getNameB() {
        return this.nameB;
    }

    public final void setNameB(String v) {
        this.nameB = v;
    }

    public final String getNameC() {
        return this.nameC;
    }

    public final void setNameC(String v) {
        this.nameC = v;
    }

    public final String getNameD() {
        return this.nameD;
    }

    public final void setNameD(String v) {
        this.nameD = v;
    }

    public final Long getDateValue() {
        return this.dateValue;
    }

    public final void setDateValue(Long l1) {
        this.dateValue = l1;
    }

    public final short getShortC() {
        return this.shortC;
    }

    public final void setShortC(short s) {
        this.shortC = s;
    }

    public final short getShortD() {
        return this.shortD;
    }

    public final void setShortD(short s) {
        this.shortD = s;
    }

    public final String getNameE() {
        return this.nameE;
    }

    public final void setNameE(String v) {
        this.nameE = v;
    }

    public final String[] getNameList() {
        return this.nameList;
    }

    public final void setNameList(String[] s) {
        this.nameList = s;
    }

    public final String getNameF() {
        return this.nameF;
    }

    public final void setNameF(String v) {
        this.nameF = v;
    }

    public final String getNameG() {
        return this.nameG;
    }

    public final void setNameG(String v) {
        this.nameG = v;
    }

    public final String getNameH() {
        return this.nameH;
    }

    public final void setNameH(String v) {
        this.nameH = v;
    }

    public final String getNameI() {
        return this.nameI;
    }

    public final void setNameI(String v) {
        this.nameI = v;
    }

    public final String getNameJ() {
        return this.nameJ;
    }

    public final void setNameJ(String v) {
        this.nameJ = v;
    }

    public final String getNameK() {
        return this.nameK;
    }

    public final void setNameK(String v) {
        this.nameK = v;
    }

    public final String getNameL() {
        return this.nameL;
    }

    public final void setNameL(String v) {
        this.nameL = v;
    }

    public final short getShortE() {
        return this.shortE;
    }

    public final void setShortE(short s) {
        this.shortE = s;
    }

    public final byte[] getBytesB() {
        return this.bytesB;
    }

    public final void setBytesB(byte[] b) {
        this.bytesB = b;
    }

    public final long getLongA() {
        return this.longA;
    }

    public final void setLongA(long l1) {
        this.longA = l1;
    }

    public final short getShortF() {
        return 0;
    }

    public final byte[] getBytesC() {
        return this.bytesC;
    }

    public final void setBytesC(byte[] b) {
        this.bytesC = b;
    }

    /**
     * Copies len bytes starting at off, so the record keeps no reference to b. System.arraycopy
     * throws if off + len exceeds b.length.
     */
    public final void setBytesC(byte[] b, int off, int len) {
        this.bytesC = new byte[len];
        System.arraycopy(b, off, this.bytesC, 0, len);
    }

    public final int getIntC() {
        return this.intC;
    }

    public final void setIntC(int s) {
        this.intC = s;
    }

    public final long getLongB() {
        return this.longB;
    }

    public final void setLongB(long l1) {
        this.longB = l1;
    }

    public final long getLongC() {
        return this.longC;
    }

    public final void setLongC(long l1) {
        this.longC = l1;
    }

    public final String getNameM() {
        return this.nameM;
    }

    public final void setNameM(String v) {
        this.nameM = v;
    }

    public final short getShortG() {
        return this.shortG;
    }

    public final long getLongD() {
        return this.longD;
    }

    public final void setLongD(long l1) {
        this.longD = l1;
    }

    public final String[] getNameArray() {
        return this.nameArray;
    }

    public final void setNameArray(String[] s) {
        this.nameArray = s;
    }

    public final short getShortH() {
        return this.shortH;
    }

    public final void setShortH(short s) {
        this.shortH = s;
    }

    public final long getLongE() {
        return this.longE;
    }

    public final void setLongE(long l1) {
        this.longE = l1;
    }

    public final long getLongF() {
        return this.longF;
    }

    public final void setLongF(long l1) {
        this.longF = l1;
    }

    public final short getShortI() {
        return this.shortI;
    }

    public final void setShortI(short s) {
        this.shortI = s;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }

    public final void setFlagged(boolean b) {
        this.flagged = b;
    }

    public final byte[] getBytesD() {
        return this.bytesD;
    }

    public final void setBytesD(byte[] b) {
        this.bytesD = b;
    }

    public final long getLongG() {
        return this.longG;
    }

    public final void setLongG(long l1) {
        this.longG = l1;
    }

    public final int getIntD() {
        return this.intD;
    }

    public final void setIntD(int s) {
        this.intD = s;
    }

    public final String getNameN() {
        return this.nameN;
    }

    public final void setNameN(String v) {
        this.nameN = v;
    }

    public final String getNameO() {
        return this.nameO;
    }

    public final void setNameO(String v) {
        this.nameO = v;
    }

    public final String getNameP() {
        return this.nameP;
    }

    public final void setNameP(String v) {
        this.nameP = v;
    }

    public final String getNameQ() {
        return this.nameQ;
    }

    public final void setNameQ(String v) {
        this.nameQ = v;
    }

    public final String getNameR() {
        return this.nameR;
    }

    public final void setNameR(String v) {
        this.nameR = v;
    }

    public final String getNameS() {
        return this.nameS;
    }

    public final void setNameS(String v) {
        this.nameS = v;
    }

    public final byte getByteA() {
        return this.byteA;
    }

    public final void setByteA(byte b) {
        this.byteA = b;
    }

    public final int getIntE() {
        return this.intE;
    }

    public final void setIntE(int s) {
        this.intE = s;
    }

    public final String getNameT() {
        return this.nameT;
    }

    public final void setNameT(String v) {
        this.nameT = v;
    }

    public final String getNameU() {
        return this.nameU;
    }

    public final void setNameU(String v) {
        this.nameU = v;
    }

    public final String getNameV() {
        return this.nameV;
    }

    public final void setNameV(String v) {
        this.nameV = v;
    }

    public final String getNameW() {
        return this.nameW;
    }

    public final void setNameW(String v) {
        this.nameW = v;
    }

    public Record() {
    }

    /**
     * Removes sign extension: byte -1 becomes 255.
     */
    public static int toUnsigned(byte b) {
        return b & 0xff;
    }

    /**
     * Reads the first two bytes big-endian, so the array needs at least two: {0x01, 0x02} gives
     * 258.
     */
    public static int readShort(byte[] a) {
        return toShort(a[0], a[1]);
    }

    /**
     * Reads the first four bytes big-endian: {0, 0, 1, 0} gives 256. The array needs at least four
     * bytes.
     */
    public static int readInt(byte[] a) {
        return toInt(a[0], a[1], a[2], a[3]);
    }

    /**
     * Masking both bytes keeps the result in 0..65535: (0xFF, 0xFE) gives 65534, not -2.
     */
    public static int toShort(byte high, byte low) {
        int hi = high & 0xff;
        int lo = low & 0xff;
        return (hi << 8) + lo;
    }

    /**
     * Big-endian. A first byte of 0x80 or more wraps to a negative int, for example 0x80, 0, 0, 0
     * gives Integer.MIN_VALUE.
     */
    public static int toInt(byte b1, byte b2, byte b3, byte b4) {
        int v1 = (b1 & 0xff) << 24;
        int v2 = (b2 & 0xff) << 16;
        int v3 = (b3 & 0xff) << 8;
        int v4 = b4 & 0xff;
        return v1 + v2 + v3 + v4;
    }

    /**
     * Inverse of toInt: 258 becomes {0, 0, 1, 2}.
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
     * Eight bytes, most significant first.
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
     * Two bytes, most significant first. Reading them back with toShort gives the unsigned value,
     * so -2 becomes {0xFF, 0xFE} and then 65534.
     */
    public static byte[] shortToBytes(short value) {
        byte[] a = new byte[2];
        a[0] = (byte) (value >>> 8);
        a[1] = (byte) value;
        return a;
    }

    // shorter and longer arrays are summed in int arithmetic
    public static long readLong(byte[] type) {
        if (type.length < 8) {
            int result = 0;
            int shift = 56;
            int i1;
            for (i1 = 0; i1 < type.length; i1++) {
                result += (type[i1] & 0xff) << shift;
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
        // An array of exactly 8 bytes is read big-endian. b6 to b8 stay int because their shifts
        // stay below 2^24 and cannot turn negative: {0,0,0,0,0,1,0,0} gives 65536.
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
