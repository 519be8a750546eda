package image.threshold;

import barcode.DecodeException;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.DefaultGridSampler;

/**
 * Samples the image at the centre of each cell of a dimX by dimY grid placed on it by a
 * perspective mapping. The result has one pixel per cell.
 */
final class FieldFormatter extends ImageProcessor {

    private final DefaultGridSampler sampler = new DefaultGridSampler();

    /**
     * @throws DecodeException when a sample point falls outside the image
     */
    @Override
    public BinaryImage warpPerspective(BinaryImage bits, int dimX, int dimY, float p1ToX, float p1ToY, float p2ToX,
            float p2ToY, float p3ToX, float p3ToY, float p4ToX, float p4ToY, float p1FromX, float p1FromY, float p2FromX,
            float p2FromY, float p3FromX, float p3FromY, float p4FromX, float p4FromY) {
        try {
            return new BinaryImage(sampler.sampleGrid(bits.getMatrix(), dimX, dimY, p1ToX, p1ToY, p2ToX, p2ToY,
                    p3ToX, p3ToY, p4ToX, p4ToY, p1FromX, p1FromY, p2FromX, p2FromY, p3FromX, p3FromY, p4FromX, p4FromY));
        } catch (NotFoundException e) {
            throw DecodeException.getInstance();
        }
    }

    /**
     * @throws DecodeException when a sample point falls outside the image
     */
    @Override
    public BinaryImage applyTransform(BinaryImage bits, int dimX, int dimY, TransformSpec transform) {
        try {
            return new BinaryImage(sampler.sampleGrid(bits.getMatrix(), dimX, dimY, transform.getTransform()));
        } catch (NotFoundException e) {
            throw DecodeException.getInstance();
        }
    }
}
