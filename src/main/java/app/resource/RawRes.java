/*
 * Holds three named int values, 2131886573 to 2131886575, in non-final static fields.
 */
package app.resource;

public abstract class RawRes {
    public static int map_style_dark = 2131886573;
    public static int map_style_light = 2131886574;
    public static int qmin = 2131886575;
}
