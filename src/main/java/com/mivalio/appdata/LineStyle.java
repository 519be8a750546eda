package com.mivalio.appdata;

/**
 * Text weight of a line in a product layout.
 */
public enum LineStyle {
    REGULAR(1),
    BOLD(2),
    LIGHT(3);

    public final int weight;

    LineStyle(int weight) {
        this.weight = weight;
    }
}
