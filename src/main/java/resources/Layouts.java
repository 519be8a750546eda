package resources;

/**
 * Layout ids from the generated R. Each field is a compile-time constant, so it
 * can serve as a switch case label.
 */
public abstract class Layouts {
    public static final int dialog_admin_verification = com.mivalio.R.layout.dialog_admin_verification;
    public static final int dialog_alert = com.mivalio.R.layout.dialog_alert;
    public static final int dialog_view_images = com.mivalio.R.layout.dialog_view_images;
    public static final int dialog_view_images_products = com.mivalio.R.layout.dialog_view_images_products;
}
