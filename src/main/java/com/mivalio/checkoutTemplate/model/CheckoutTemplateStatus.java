/*
 * Whether the checkout template is switched on, kept as the integer the server sends in
 * is_checkout_template_enabled.
 */
package com.mivalio.checkoutTemplate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckoutTemplateStatus implements Serializable {
    @SerializedName("is_checkout_template_enabled")
    @Expose
    private int isCheckoutTemplateEnabled;

    public int getIsCheckoutTemplateEnabled() {
        return isCheckoutTemplateEnabled;
    }
}
