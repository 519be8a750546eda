package barcode;

import com.google.zxing.LuminanceSource;

/**
 * An image as one byte of luminance per pixel (0 black to 255 white), row after row. Subclasses
 * supply the pixels through getMatrix and getRow.
 */
public abstract class GrayscaleSource extends LuminanceSource {

    protected GrayscaleSource(int width, int height) {
        super(width, height);
    }
}
