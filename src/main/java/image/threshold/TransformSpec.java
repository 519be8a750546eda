package image.threshold;

import com.google.zxing.common.PerspectiveTransform;

/**
 * A perspective mapping from the grid of a code to points in the image.
 */
public final class TransformSpec {

    private final PerspectiveTransform transform;

    public TransformSpec(PerspectiveTransform transform) {
        this.transform = transform;
    }

    PerspectiveTransform getTransform() {
        return transform;
    }
}
