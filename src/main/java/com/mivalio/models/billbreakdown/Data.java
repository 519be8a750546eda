/*
 * Holds the bill breakdown from a server reply, which Gson fills from the snake_case keys named in
 * each @SerializedName; callers only read it, since it has getters and no setters.
 */
package com.mivalio.models.billbreakdown;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.mivalio.models.PromosModel;
import com.mivalio.models.TaxesModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable {
    /**
     * Amounts are kept as the strings the server sent, e.g. "12.50", so code that adds or compares
     * them must parse them first.
     */
    @SerializedName("delivery_charge")
    @Expose
    private String deliveryCharge;
    /**
     * Starts as an empty list, like the tax and promo lists, so a reply without the key still
     * gives an iterable list instead of null.
     */
    @SerializedName("tip_option_list")
    @Expose
    private ArrayList<TipModel> tipOptionList = new ArrayList<>();
    @SerializedName("order_amount")
    @Expose
    private String orderAmount;
    @SerializedName("user_taxes")
    @Expose
    private ArrayList<TaxesModel> userTaxes = new ArrayList<>();
    @SerializedName("tip")
    @Expose
    private String tip;
    @SerializedName("coupon_discount")
    @Expose
    private String couponDiscount;
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    /**
     * The promos on offer for this bill.
     */
    @SerializedName("promo_list")
    @Expose
    private ArrayList<PromosModel> promoList = new ArrayList<>();

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public ArrayList<TipModel> getTipOptionList() {
        return tipOptionList;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public ArrayList<TaxesModel> getUserTaxes() {
        return userTaxes;
    }

    public String getTip() {
        return tip;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public ArrayList<PromosModel> getPromoList() {
        return promoList;
    }
}
