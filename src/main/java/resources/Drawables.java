package resources;

/**
 * Drawable ids from the generated R. Each field is a compile-time constant, so it
 * can serve as a switch case label.
 */
public abstract class Drawables {
    public static final int switcher = com.mivalio.R.drawable.switcher;
    public static final int switcher_filled = com.mivalio.R.drawable.switcher_filled;
}
