package com.mivalio.appdata;

/**
 * Size of the image on a product row; NONE hides it.
 */
public enum ImageSize {
    NONE(0, ""),
    SMALL(1, "small"),
    MEDIUM(2, "medium"),
    LARGE(3, "large");

    public final int code;
    public final String label;

    ImageSize(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
