package image.threshold;

import barcode.DecodeException;
import barcode.GrayscaleSource;
import barcode.ImageBinarizer;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.GlobalHistogramBinarizer;

/**
 * Thresholds the whole image against one black point taken from its luminance histogram.
 */
public class BaseBinarizer extends ImageBinarizer {

    public BaseBinarizer(GrayscaleSource source) {
        super(source);
    }

    /**
     * @throws DecodeException when the histogram shows no clear dark and light parts
     */
    @Override
    public BinaryImage getBlackMatrix() {
        try {
            return new BinaryImage(new GlobalHistogramBinarizer(getSource()).getBlackMatrix());
        } catch (NotFoundException e) {
            throw DecodeException.getInstance();
        }
    }

    @Override
    public ImageBinarizer createBinarizer(GrayscaleSource source) {
        return new BaseBinarizer(source);
    }
}
