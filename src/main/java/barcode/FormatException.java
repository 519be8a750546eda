package barcode;

/**
 * Thrown when a code is found but its content breaks the format, such as a fixed-length field cut
 * short.
 */
public final class FormatException extends RuntimeException {

    public FormatException(String message) {
        super(message);
    }
}
