package app.exceptions;

public abstract class ExceptionUtils {
    /**
     * Records the later failure on the first one, so neither is lost.
     */
    public static void addSuppressed(Throwable primary, Throwable suppressed) {
        primary.addSuppressed(suppressed);
    }
}
