/*
 * Maps four font styles to a numeric weight and the asset path of a Poppins font file, for callers
 * that load a typeface by path.
 */
package com.mivalio.appdata;

public enum FontStyle {
    LIGHT(1, "fonts/Poppins-Light.ttf"),
    REGULAR(2, "fonts/Poppins-Regular.ttf"),
    BOLD(3, "fonts/Poppins-Bold.ttf"),
    SEMIBOLD(4, "fonts/Poppins-SemiBold.ttf");

    public final int weight;
    public final String fontPath;

    FontStyle(int weight, String fontPath) {
        this.weight = weight;
        this.fontPath = fontPath;
    }
}
