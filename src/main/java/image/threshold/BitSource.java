package image.threshold;

import com.google.zxing.common.BitArray;

/**
 * Read access to a row of bits, index 0 first.
 */
public final class BitSource {

    private final BitArray bits;

    public BitSource(BitArray bits) {
        this.bits = bits;
    }

    public boolean get(int index) {
        return bits.get(index);
    }

    public int length() {
        return bits.getSize();
    }
}
