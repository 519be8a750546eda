package resources;

/**
 * String ids from the generated R. Each field is a compile-time constant, so it
 * can serve as a switch case label.
 */
public abstract class Strings {
    public static final int account_under_review_text = com.mivalio.R.string.account_under_review_text;
    public static final int confirmation_email_text = com.mivalio.R.string.confirmation_email_text;
    public static final int delete_this_image_text = com.mivalio.R.string.delete_this_image_text;
    public static final int message = com.mivalio.R.string.message;
    public static final int of = com.mivalio.R.string.of;
    public static final int ok_text = com.mivalio.R.string.ok_text;
    public static final int unexpected_error_occurred = com.mivalio.R.string.unexpected_error_occurred;
    public static final int view_images_text = com.mivalio.R.string.view_images_text;
}
