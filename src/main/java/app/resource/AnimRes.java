package app.resource;

/**
 * Animation ids from the generated R, used for activity transitions. Each field is a compile-time constant, so it
 * can serve as a switch case label.
 */
public abstract class AnimRes {
    public static final int left_in = com.mivalio.R.anim.left_in;
    public static final int left_out = com.mivalio.R.anim.left_out;
    public static final int right_in = com.mivalio.R.anim.right_in;
    public static final int right_out = com.mivalio.R.anim.right_out;
    public static final int slide_in_up = com.mivalio.R.anim.slide_in_up;
    public static final int slide_out_up = com.mivalio.R.anim.slide_out_up;
}
