package app.decoder;

/**
 * Text decoded so far and the bit position where decoding stopped. A digit read past the end of
 * a field is kept as the value, to start the text of the next step.
 */
final class DecodedText {

    private final int position;
    private final String text;
    private final boolean hasValue;
    private final int value;

    DecodedText(int position, String text) {
        this.position = position;
        this.text = text;
        this.hasValue = false;
        this.value = 0;
    }

    DecodedText(int position, String text, int value) {
        this.position = position;
        this.text = text;
        this.hasValue = true;
        this.value = value;
    }

    int getPosition() {
        return position;
    }

    String getText() {
        return text;
    }

    boolean hasValue() {
        return hasValue;
    }

    int getValue() {
        return value;
    }
}
