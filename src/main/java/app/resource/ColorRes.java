/*
 * Maps each colour resource to a field of the same name, so renaming or removing a colour in the
 * resources stops this class from compiling until the field is changed to match. The class is
 * abstract and holds only static fields, so it is read without an instance.
 */
package app.resource;

/**
 * Colour ids from the generated R. Each field is a compile-time constant, so it
 * can serve as a switch case label.
 */
public abstract class ColorRes {
    /**
     * Because each value is a compile-time constant, javac copies it into every class that reads
     * it; after the generated ids change, those readers must be recompiled with this class, or
     * they keep the old numbers.
     */
    public static final int black = com.mivalio.R.color.black;
    public static final int black_80 = com.mivalio.R.color.black_80;
    public static final int colorAccent = com.mivalio.R.color.colorAccent;
    public static final int colorHint = com.mivalio.R.color.colorHint;
    public static final int colorNewTheme = com.mivalio.R.color.colorNewTheme;
    public static final int colorPrimary = com.mivalio.R.color.colorPrimary;
    public static final int colorReferText = com.mivalio.R.color.colorReferText;
    /**
     * color_red and color_red_original are two separate resource ids, so changing one colour in
     * the resources leaves the other as it is.
     */
    public static final int color_red = com.mivalio.R.color.color_red;
    public static final int color_red_original = com.mivalio.R.color.color_red_original;
    public static final int color_tip_inactive = com.mivalio.R.color.color_tip_inactive;
    public static final int gray_ = com.mivalio.R.color.gray_;
    public static final int grey_bg = com.mivalio.R.color.grey_bg;
    public static final int light_brown = com.mivalio.R.color.light_brown;
    public static final int medium_grey = com.mivalio.R.color.medium_grey;
    public static final int new_grey = com.mivalio.R.color.new_grey;
    public static final int nine_grey = com.mivalio.R.color.nine_grey;
    public static final int not_selected_grey = com.mivalio.R.color.not_selected_grey;
    public static final int primary_text_color = com.mivalio.R.color.primary_text_color;
    public static final int rating_high = com.mivalio.R.color.rating_high;
    public static final int rating_low = com.mivalio.R.color.rating_low;
    public static final int rating_medium = com.mivalio.R.color.rating_medium;
    public static final int secondary_text_color = com.mivalio.R.color.secondary_text_color;
    public static final int status_failed = com.mivalio.R.color.status_failed;
    public static final int status_onhold_laundry = com.mivalio.R.color.status_onhold_laundry;
    public static final int status_partial_laundry = com.mivalio.R.color.status_partial_laundry;
    public static final int status_refund = com.mivalio.R.color.status_refund;
    public static final int status_successful = com.mivalio.R.color.status_successful;
    public static final int subtext_billbreakdown = com.mivalio.R.color.subtext_billbreakdown;
    public static final int textcolor_closed = com.mivalio.R.color.textcolor_closed;
    public static final int textcolor_preorder = com.mivalio.R.color.textcolor_preorder;
    public static final int transparent = com.mivalio.R.color.transparent;
    public static final int white = com.mivalio.R.color.white;
    public static final int white_80 = com.mivalio.R.color.white_80;
}
