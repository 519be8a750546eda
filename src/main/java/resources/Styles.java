package resources;

/**
 * Style ids from the generated R. Each field is a compile-time constant, so it
 * can serve as a switch case label.
 */
public abstract class Styles {
    public static final int BottomSheetDialogTheme = com.mivalio.R.style.BottomSheetDialogTheme;
    public static final int CustomDialog = com.mivalio.R.style.CustomDialog;
}
