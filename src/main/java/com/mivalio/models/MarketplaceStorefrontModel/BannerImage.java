package com.mivalio.models.MarketplaceStorefrontModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one storefront banner. It is Serializable, so any added field needs a serializable
 * type.
 */
public class BannerImage implements Serializable {
    /**
     * Boxed Integer, so a missing id stays null, and unboxing it unchecked throws.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("mobile_image")
    @Expose
    private String mobileImage;

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return The image
     */
    public String getImage() {
        return image;
    }

    /**
     * @return The mobile image, or the image if there is none
     */
    public String getMobileImage() {
        // Falls back to the general image, so this is null only when both fields are null.
        if (mobileImage == null)
            return image;
        return mobileImage;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The text
     */
    public String getText() {
        return text;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @param image The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @param mobileImage The image mobile
     */
    public void setMobileImage(String mobileImage) {
        this.mobileImage = mobileImage;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param text The text
     */
    public void setText(String text) {
        this.text = text;
    }
}
