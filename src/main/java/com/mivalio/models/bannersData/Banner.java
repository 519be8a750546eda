/*
 * Describes one banner entry from JSON, gathered in BannersData's list. Gson fills it through the
 * implicit no-arg constructor, and callers read it through getters.
 */
package com.mivalio.models.bannersData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable {
    @SerializedName("external_link")
    @Expose
    private String externalLink;
    /**
     * externalLinkToggle and hasProductMapping are plain ints, 0 when their keys are absent; this
     * class does not interpret them.
     */
    @SerializedName("external_link_toggle")
    @Expose
    private int externalLinkToggle;
    @SerializedName("has_product_mapping")
    @Expose
    private int hasProductMapping;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Initialised to "" so an absent "linked_merchants" key yields an empty string rather than
     * null, unlike every other String field here; an explicit JSON null still replaces it with
     * null.
     */
    @SerializedName("linked_merchants")
    @Expose
    private String linkedMerchants = "";
    @SerializedName("merchant_id")
    @Expose
    private int merchantId;
    @SerializedName("mobile_image")
    @Expose
    private String mobileImage;
    @SerializedName("name")
    @Expose
    private String name;

    public String getExternalLink() {
        return externalLink;
    }

    public int getExternalLinkToggle() {
        return externalLinkToggle;
    }

    public int getHasProductMapping() {
        return hasProductMapping;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLinkedMerchants() {
        return linkedMerchants;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getMobileImage() {
        return mobileImage;
    }

    public String getName() {
        return name;
    }
}
