package app.decoder;

/**
 * What one segment decode gave: done when it reached the end of a field, with the text read so
 * far as the result (null when not done).
 */
final class DecodeStep {

    private final DecodedText result;
    private final boolean done;

    DecodeStep(boolean done) {
        this(null, done);
    }

    DecodeStep(DecodedText result, boolean done) {
        this.result = result;
        this.done = done;
    }

    DecodedText getResult() {
        return result;
    }

    boolean isDone() {
        return done;
    }
}
