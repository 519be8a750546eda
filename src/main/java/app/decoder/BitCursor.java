package app.decoder;

/**
 * The read position in the bit stream and the encoding the next bits are in: numeric (digit
 * pairs) at first, then alphanumeric or byte as latches in the stream switch to them.
 */
final class BitCursor {

    private static final int NUMERIC = 0;
    private static final int ALPHANUMERIC = 1;
    private static final int BYTE = 2;

    private int position;
    private int mode = NUMERIC;

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    void advance(int bits) {
        position += bits;
    }

    boolean isAlphanumericMode() {
        return mode == ALPHANUMERIC;
    }

    boolean isByteMode() {
        return mode == BYTE;
    }

    /**
     * After a terminator the stream goes on in numeric mode.
     */
    void skipTerminator() {
        mode = NUMERIC;
    }

    /**
     * After the latch out of alphanumeric mode the stream goes on in byte mode.
     */
    void alignToCodeword() {
        mode = BYTE;
    }

    /**
     * After the latch out of byte mode, or the end of a numeric run, the stream goes on in
     * alphanumeric mode.
     */
    void alignToByte() {
        mode = ALPHANUMERIC;
    }
}
