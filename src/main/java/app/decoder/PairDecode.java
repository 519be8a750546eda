package app.decoder;

import barcode.DecodeException;

/**
 * Two digits read from one numeric value, and the bit position after them. A slot holding 10
 * instead of a digit marks the end of a field (FNC1).
 */
final class PairDecode {

    private static final int END = 10;

    private final int nextPosition;
    private final int first;
    private final int second;

    /**
     * @throws DecodeException when a slot holds neither a digit nor the end mark
     */
    PairDecode(int nextPosition, int first, int second) throws DecodeException {
        if (first < 0 || first > END || second < 0 || second > END) {
            throw DecodeException.getInstance();
        }
        this.nextPosition = nextPosition;
        this.first = first;
        this.second = second;
    }

    int getNextPosition() {
        return nextPosition;
    }

    int getFirst() {
        return first;
    }

    int getSecond() {
        return second;
    }

    /**
     * The first slot ends the field, so neither digit belongs to the text.
     */
    boolean isEnd() {
        return first == END;
    }

    /**
     * The second slot ends the field, so only the first digit belongs to the text.
     */
    boolean isSingleChar() {
        return second == END;
    }
}
