/*
 * Carries three extra per-merchant values that Gson reads from snake_case JSON keys, exposed
 * through plain getters and setters; being Serializable, it can also pass through Java
 * serialization.
 */
package com.mivalio.models.MarketplaceStorefrontModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdditionalFields implements Serializable {
    @SerializedName("custom_tag_for_merchant")
    @Expose
    private String customTagForMerchant;
    /**
     * Stored as a primitive int, so a key that is absent or null in the JSON leaves 0, and the
     * getter cannot tell that apart from a real 0.
     */
    @SerializedName("is_merchant_old")
    @Expose
    private int isMerchantOld;
    /**
     * Also a primitive int, so it stays 0 when the key is missing.
     */
    @SerializedName("pre_booking_buffer_everyday")
    @Expose
    private int preBookingBufferEveryday;

    /**
     * @return The customTagForMerchant
     */
    public String getCustomTagForMerchant() {
        // Unlike the two int getters, this one returns null when the key was missing.
        return customTagForMerchant;
    }

    /**
     * @return The isMerchantOld
     */
    public int getIsMerchantOld() {
        return isMerchantOld;
    }

    /**
     * @return The preBookingBufferEveryday
     */
    public int getPreBookingBufferEveryday() {
        return preBookingBufferEveryday;
    }

    /**
     * @param customTagForMerchant The custom_tag_for_merchant
     */
    public void setCustomTagForMerchant(String customTagForMerchant) {
        this.customTagForMerchant = customTagForMerchant;
    }

    /**
     * @param isMerchantOld The is_merchant_old
     */
    public void setIsMerchantOld(int isMerchantOld) {
        this.isMerchantOld = isMerchantOld;
    }

    /**
     * @param preBookingBufferEveryday The pre_booking_buffer_everyday
     */
    public void setPreBookingBufferEveryday(int preBookingBufferEveryday) {
        this.preBookingBufferEveryday = preBookingBufferEveryday;
    }
}
