package app.resource;

/**
 * Dimension ids from the generated R. Each field is a compile-time constant, so it
 * can serve as a switch case label.
 */
public abstract class DimenIds {
    public static final int _15dp = com.mivalio.R.dimen._15dp;
    public static final int _17dp = com.mivalio.R.dimen._17dp;
    public static final int paytm_height = com.mivalio.R.dimen.paytm_height;
    public static final int paytm_width = com.mivalio.R.dimen.paytm_width;
    public static final int text_size_large = com.mivalio.R.dimen.text_size_large;
    public static final int text_size_normal = com.mivalio.R.dimen.text_size_normal;
}
