package material;

/**
 * Ids of views that Material components create, from the generated R. Each field is a compile-time constant, so it
 * can serve as a switch case label.
 */
public abstract class MaterialViewIds {
    public static final int design_bottom_sheet = com.mivalio.R.id.design_bottom_sheet;
}
