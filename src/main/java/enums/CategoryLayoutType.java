package enums;

/**
 * How a store lays out its category list; the value is the one the storefront data carries.
 */
public enum CategoryLayoutType {
    GRID_LAYOUT(1);

    public final int value;

    CategoryLayoutType(int value) {
        this.value = value;
    }
}
