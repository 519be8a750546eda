package barcode;

/**
 * Thrown when no readable code is found: a bit pattern that fits no character, an element string
 * with no known prefix, or an image too flat or a sample point too far outside it. It is
 * unchecked, because the binarizer and the sampler report it through methods that declare no
 * exceptions.
 */
public final class DecodeException extends RuntimeException {

    private DecodeException() {
        super("No code found");
    }

    public static DecodeException getInstance() {
        return new DecodeException();
    }
}
