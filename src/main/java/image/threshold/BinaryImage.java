package image.threshold;

import com.google.zxing.common.BitMatrix;

/**
 * A black and white image: a set pixel is black. Starts all white.
 */
public final class BinaryImage {

    private final BitMatrix matrix;

    public BinaryImage(int width, int height) {
        this(new BitMatrix(width, height));
    }

    BinaryImage(BitMatrix matrix) {
        this.matrix = matrix;
    }

    BitMatrix getMatrix() {
        return matrix;
    }

    public void setPixel(int x, int y) {
        matrix.set(x, y);
    }

    public int getWidth() {
        return matrix.getWidth();
    }

    public int getHeight() {
        return matrix.getHeight();
    }
}
