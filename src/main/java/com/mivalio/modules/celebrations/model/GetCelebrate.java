/*
 * Plain holder for a celebration's name, image and description strings, filled by the constructor
 * and changeable through setters. It carries no serialization annotations and does not implement
 * Serializable.
 */
package com.mivalio.modules.celebrations.model;

public class GetCelebrate {
    private String celebrateName;
    private String celebrateImage;
    private String celebrateDescription;

    /**
     * Arguments come in the order name, image, description; since all three are strings, swapping
     * them still compiles.
     */
    public GetCelebrate(String celebrateName, String celebrateImage, String celebrateDescription) {
        this.celebrateName = celebrateName;
        this.celebrateImage = celebrateImage;
        this.celebrateDescription = celebrateDescription;
    }

    public String getCelebrateDescription() {
        return celebrateDescription;
    }

    public String getCelebrateImage() {
        return celebrateImage;
    }

    public String getCelebrateName() {
        return celebrateName;
    }

    public void setCelebrateDescription(String celebrateDescription) {
        this.celebrateDescription = celebrateDescription;
    }

    public void setCelebrateImage(String celebrateImage) {
        this.celebrateImage = celebrateImage;
    }

    public void setCelebrateName(String celebrateName) {
        this.celebrateName = celebrateName;
    }

}
