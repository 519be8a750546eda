package barcode;

import image.threshold.BinaryImage;

/**
 * Turns a grayscale image into black and white pixels.
 */
public abstract class ImageBinarizer {

    private final GrayscaleSource source;

    protected ImageBinarizer(GrayscaleSource source) {
        this.source = source;
    }

    public final GrayscaleSource getSource() {
        return source;
    }

    /**
     * The whole image as black (set) and white pixels.
     */
    public abstract BinaryImage getBlackMatrix();

    /**
     * A binarizer of the same kind over another image.
     */
    public abstract ImageBinarizer createBinarizer(GrayscaleSource source);
}
