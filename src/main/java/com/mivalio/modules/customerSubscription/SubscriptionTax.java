/*
 * Gson-mapped model of one tax line on a subscription, carrying its name, percent, amount and ids.
 * The JSON keys are snake_case and are mapped onto camelCase fields by @SerializedName. The tax
 * amount is read and written through getValue and setValue.
 */
package com.mivalio.modules.customerSubscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriptionTax  implements Serializable {


    @SerializedName("name")
    @Expose
    private String name;
    /**
     * percent and value are primitive doubles, so a missing key leaves 0.0, while the Integer ids
     * and type stay null.
     */
    @SerializedName("percent")
    @Expose
    private double percent;
    @SerializedName("subscription_id")
    @Expose
    private Integer subscriptionId;
    @SerializedName("tax_id")
    @Expose
    private Integer taxId;
    @SerializedName("type")
    @Expose
    private Integer type;
    /**
     * The JSON key is "tax_amount", but the field and its accessors are named value, so search by
     * the key when tracing the payload.
     */
    @SerializedName("tax_amount")
    @Expose
    private double value;

    public String getName() {
        return name;
    }

    public double getPercent() {
        return percent;
    }

    public Integer getSubscriptionId() {
        return subscriptionId;
    }

    public Integer getTaxId() {
        return taxId;
    }

    public Integer getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setSubscriptionId(Integer subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setTaxId(Integer taxId) {
        this.taxId = taxId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
