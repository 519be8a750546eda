/*
 * Describes one promo: id, code, description and two integer flags, plus a local selection flag.
 */
package com.mivalio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromosModel implements Serializable {
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("is_promo")
    @Expose
    private int isPromo;
    /**
     * Boxed, so it is null when the key is missing, while the int flags read as 0.
     */
    @SerializedName("promo_id")
    @Expose
    private Integer promoId;
    @SerializedName("promo_code")
    @Expose
    private String promoCode;
    @SerializedName("promo_on")
    @Expose
    private int promoOn;

    public String getDescription() {
        return description;
    }

    public int getIsPromo() {
        return isPromo;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public Integer getPromoId() {
        return promoId;
    }

    public int getPromoOn() {
        return promoOn;
    }

    /**
     * Set by the promo list when the customer picks this promo; not sent by the server.
     */
    public transient boolean isSelected;

    /**
     * Gson skips transient fields by default and Java serialization drops them, so a copy passed
     * between screens arrives with this false.
     */
    public boolean isSelected() {
        return isSelected;
    }
}
