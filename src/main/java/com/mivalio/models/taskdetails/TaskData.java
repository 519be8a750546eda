/*
 * Holds one order's details as Gson reads them from the task details reply, covering status,
 * addresses, times, bill, payment and rating flags. Many fields carry defaults, so a reply that
 * leaves a key out still gives a usable value: amount strings start as "0", two lists start empty,
 * and the remaining balance starts at zero. Fields without a default are null for absent object
 * keys, and 0 or false for primitives. The class only exposes getters.
 */
package com.mivalio.models.taskdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mivalio.checkoutTemplate.model.Template;
import com.mivalio.models.PromosModel;
import com.mivalio.models.TaxesModel;
import com.mivalio.models.alltaskdata.OrderDetails;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * One order with its bill, payment and tracking details.
 */
public class TaskData implements Serializable {
    @SerializedName("business_type")
    @Expose
    private int businessType;
    @SerializedName("cancel_allowed")
    @Expose
    private int cancelAllowed;
    /**
     * No default, so the template list, like groupingTags and orderDetails, is null rather than
     * empty when the key is missing.
     */
    @SerializedName("checkout_template")
    @Expose
    private ArrayList<Template> checkoutTemplate;
    /**
     * Money amounts are strings defaulting to "0", so parsing them, e.g. new
     * BigDecimal(getCouponDiscount()), works even when the key was absent.
     */
    @SerializedName("coupon_discount")
    @Expose
    private String couponDiscount = "0";
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("customer_comment")
    @Expose
    private String customerComment;
    /**
     * Defaults to 0.0, so an order whose reply lacks a rating reads 0 rather than null.
     */
    @SerializedName("customer_rating")
    @Expose
    private Double customerRating = 0.0;
    @SerializedName("delivery_charge")
    @Expose
    private String deliveryCharge = "0";
    /**
     * Unlike deliveryCharge, the surge part is a Double, defaulting to 0.0.
     */
    @SerializedName("delivery_charge_surge_amount")
    @Expose
    private Double deliveryChargeSurgeAmount = 0.0;
    @SerializedName("delivery_method")
    @Expose
    private int deliveryMethod;
    @SerializedName("grouping_tags")
    @Expose
    private ArrayList<String> groupingTags;
    @SerializedName("hippo_transaction_id")
    @Expose
    private String hippoTransactionId;
    @SerializedName("is_custom_order")
    @Expose
    private int isCustomOrder;
    @SerializedName("is_pickup_anywhere")
    @Expose
    private int isPickupAnywhere;
    /**
     * Boxed with default 0, so unboxing is fine when the key is absent.
     */
    @SerializedName("is_start_end_time_enable")
    @Expose
    private Integer isStartEndTimeEnable = 0;
    @SerializedName("job_address")
    @Expose
    private String jobAddress;
    @SerializedName("job_delivery_datetime")
    @Expose
    private String jobDeliveryDatetime;
    @SerializedName("job_description")
    @Expose
    private String jobDescription;
    /**
     * Boxed with no default: null when missing, and unboxing it then throws NullPointerException.
     */
    @SerializedName("job_id")
    @Expose
    private Integer jobId;
    @SerializedName("job_pickup_address")
    @Expose
    private String jobPickupAddress;
    @SerializedName("job_pickup_datetime")
    @Expose
    private String jobPickupDatetime;
    /**
     * Pickup coordinates come as strings; before any numeric use, Double.parseDouble throws
     * NumberFormatException on non-numeric text and NullPointerException on null.
     */
    @SerializedName("job_pickup_latitude")
    @Expose
    private String jobPickupLatitude;
    @SerializedName("job_pickup_longitude")
    @Expose
    private String jobPickupLongitude;
    /**
     * Status and the other int codes are kept as sent; a missing key gives 0.
     */
    @SerializedName("job_status")
    @Expose
    private int jobStatus;
    @SerializedName("job_type")
    @Expose
    private int jobType;
    @SerializedName("loyalty_points")
    @Expose
    private LoyaltyPoints loyaltyPoints;
    @SerializedName("merchant_name")
    @Expose
    private String merchantName;
    @SerializedName("order_amount")
    @Expose
    private String orderAmount = "0";
    @SerializedName("order_details")
    @Expose
    private ArrayList<OrderDetails> orderDetails;
    @SerializedName("overall_transaction_status")
    @Expose
    private int overallTransactionStatus;
    /**
     * A long, unlike the int codes around it, so values above 2147483647 still fit.
     */
    @SerializedName("payment_type")
    @Expose
    private long paymentType;
    @SerializedName("pd_or_appointment")
    @Expose
    private int pd_or_appointment;
    @SerializedName("promo_list")
    @Expose
    private ArrayList<PromosModel> promoList = new ArrayList<>();
    /**
     * refundedAmount and transaction_charges are primitive doubles, so they read 0.0 when missing
     * and carry binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    @SerializedName("refunded_amount")
    @Expose
    private double refundedAmount;
    /**
     * BigDecimal keeps the number exactly as written in the JSON, e.g. 10.10 stays 10.10 with
     * scale 2, and it defaults to BigDecimal.ZERO.
     */
    @SerializedName("remaining_balance")
    @Expose
    private BigDecimal remainingBalance = BigDecimal.ZERO;
    @SerializedName("return_enabled")
    @Expose
    private int return_enabled;
    @SerializedName("show_status")
    @Expose
    private int showStatus;
    @SerializedName("task_type")
    @Expose
    private int taskType;
    @SerializedName("tip")
    @Expose
    private String tip = "0";
    @SerializedName("total_amount")
    @Expose
    private String totalAmount = "0";
    /**
     * The tracking link and transaction id default to the empty string rather than null, so
     * callers test isEmpty() instead of a null check when the key was absent.
     */
    @SerializedName("tracking_link")
    @Expose
    private String trackingLink = "";
    @SerializedName("transaction_id")
    @Expose
    private String transactionId = "";
    @SerializedName("transaction_charges")
    @Expose
    private double transaction_charges;
    @SerializedName("user_taxes")
    @Expose
    private ArrayList<TaxesModel> userTaxes = new ArrayList<>();
    /**
     * These three flags are primitive booleans, so each reads false when its key is missing.
     */
    @SerializedName("repay_button_shown")
    @Expose
    private boolean repayButtonShown;
    @SerializedName("show_rating_button")
    @Expose
    private boolean showRatingButton;
    @SerializedName("show_ratings")
    @Expose
    private boolean showRatings;

    public int getBusinessType() {
        return businessType;
    }

    public int getCancelAllowed() {
        return cancelAllowed;
    }

    public ArrayList<Template> getCheckoutTemplate() {
        return checkoutTemplate;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCustomerComment() {
        return customerComment;
    }

    public Double getCustomerRating() {
        return customerRating;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public Double getDeliveryChargeSurgeAmount() {
        return deliveryChargeSurgeAmount;
    }

    public int getDeliveryMethod() {
        return deliveryMethod;
    }

    public ArrayList<String> getGroupingTags() {
        return groupingTags;
    }

    public String getHippoTransactionId() {
        return hippoTransactionId;
    }

    public int getIsCustomOrder() {
        return isCustomOrder;
    }

    public int getIsPickupAnywhere() {
        return isPickupAnywhere;
    }

    public Integer getIsStartEndTimeEnable() {
        return isStartEndTimeEnable;
    }

    public String getJobAddress() {
        return jobAddress;
    }

    public String getJobDeliveryDatetime() {
        return jobDeliveryDatetime;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public Integer getJobId() {
        return jobId;
    }

    public String getJobPickupAddress() {
        return jobPickupAddress;
    }

    public String getJobPickupDatetime() {
        return jobPickupDatetime;
    }

    public String getJobPickupLatitude() {
        return jobPickupLatitude;
    }

    public String getJobPickupLongitude() {
        return jobPickupLongitude;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public int getJobType() {
        return jobType;
    }

    public LoyaltyPoints getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public ArrayList<OrderDetails> getOrderDetails() {
        return orderDetails;
    }

    public int getOverallTransactionStatus() {
        return overallTransactionStatus;
    }

    public long getPaymentType() {
        return paymentType;
    }

    public int getPd_or_appointment() {
        return pd_or_appointment;
    }

    /**
     * Returns the live list, so adding or removing through it changes this order's promos.
     */
    public ArrayList<PromosModel> getPromoList() {
        return promoList;
    }

    public double getRefundedAmount() {
        return refundedAmount;
    }

    /**
     * Returns the stored BigDecimal; it is immutable, so callers cannot change the order's balance
     * through it.
     */
    public BigDecimal getRemainingBalance() {
        return remainingBalance;
    }

    public int getReturn_enabled() {
        return return_enabled;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTip() {
        return tip;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTrackingLink() {
        return trackingLink;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public double getTransaction_charges() {
        return transaction_charges;
    }

    public ArrayList<TaxesModel> getUserTaxes() {
        return userTaxes;
    }

    public boolean isRepayButtonShown() {
        return repayButtonShown;
    }

    public boolean isShowRatingButton() {
        return showRatingButton;
    }

    /**
     * Named without the is prefix, unlike the two getters above it, though it reads the same kind
     * of boolean.
     */
    public boolean showRatings() {
        return showRatings;
    }
}
