package resource;

/**
 * String array ids from the generated R. Each field is a compile-time constant, so it
 * can serve as a switch case label.
 */
public abstract class ArrayRes {
    public static final int meals_array = com.mivalio.R.array.meals_array;
}
