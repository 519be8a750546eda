package app.decoder;

/**
 * One character read from the bit stream and the bit position after it. '$' stands for the end of
 * a field (FNC1) rather than a character of the text.
 */
final class DecodedChar {

    private static final char END = '$';

    private final int nextPosition;
    private final char value;

    DecodedChar(int nextPosition, char value) {
        this.nextPosition = nextPosition;
        this.value = value;
    }

    int getNextPosition() {
        return nextPosition;
    }

    char getValue() {
        return value;
    }

    boolean isEnd() {
        return value == END;
    }
}
