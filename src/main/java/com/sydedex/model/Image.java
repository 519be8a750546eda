/*
 * A value object with five strings that are set once in the constructor and never changed. Being
 * Serializable, it can be placed in intents or bundles.
 */
package com.sydedex.model;

import java.io.Serializable;

/**
 * An image handed to the image viewers: its full and thumbnail URLs and its captions.
 */
public class Image implements Serializable {
    private final String imageUrl;
    private final String thumbnailUrl;
    private final String title;
    private final String description;
    private final String subtitle;

    /**
     * The order is image URL, thumbnail URL, title, description, subtitle. All five are Strings,
     * so swapped arguments still compile and go unnoticed.
     */
    public Image(String imageUrl, String thumbnailUrl, String title, String description, String subtitle) {
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.title = title;
        this.description = description;
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
