/*
 * Holds the marketplace's labels as Gson fills them from snake_case JSON keys and exposes them
 * read-only, with no setters. Plain getters return each stored String as received, so they return
 * null when the key was absent. The getters that take a boolean run the same value through the
 * private format helper, which turns null or empty into "" and normalises case. Some words have
 * both kinds of getter, while others, such as deliveryFrom or startTime, can only be read
 * formatted, so the raw casing of those never leaves the class.
 */
package com.mivalio.models.appConfiguration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The marketplace's own words for its concepts ("terminology" of the app configuration). The getters taking a boolean return the word capitalized (true), for titles and labels, or in lower case (false), for use inside a sentence.
 */
public class Terminology implements Serializable {
    /**
     * No field here has an initializer, so a key missing from the JSON leaves its field null and
     * the plain getter returns null.
     */
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("agent")
    @Expose
    private String agent;
    @SerializedName("announcements")
    @Expose
    private String announcements;
    @SerializedName("anywhere")
    @Expose
    private String anywhere;
    @SerializedName("cart")
    @Expose
    private String cart;
    @SerializedName("checkout")
    @Expose
    private String checkout;
    @SerializedName("checkout_template")
    @Expose
    private String checkoutTemplate;
    @SerializedName("custom")
    @Expose
    private String custom;
    @SerializedName("custom_order")
    @Expose
    private String customOrder;
    /**
     * delivery, like cart, checkout, pickup, product and store, has both a raw getter and a
     * formatted one; the formatted one is the choice wherever a null would break string building.
     */
    @SerializedName("delivery")
    @Expose
    private String delivery;
    @SerializedName("delivery_charge")
    @Expose
    private String deliveryCharge;
    /**
     * Read only through getDeliveryFrom(boolean), with no plain getter, so callers only ever
     * receive it after format has run.
     */
    @SerializedName("delivery_from")
    @Expose
    private String deliveryFrom;
    @SerializedName("delivery_to")
    @Expose
    private String deliveryTo;
    @SerializedName("dynamic_pages")
    @Expose
    private String dynamicPages;
    @SerializedName("edit_order")
    @Expose
    private String editOrder;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("enter_description_here")
    @Expose
    private String enterDescriptionHere;
    @SerializedName("gift_card")
    @Expose
    private String giftCard;
    @SerializedName("go_to_marketplace")
    @Expose
    private String goToMarketplace;
    @SerializedName("home_delivery")
    @Expose
    private String homeDelivery;
    /**
     * item and items are separate keys, so singular and plural forms come straight from the
     * configuration rather than being derived here; both are read only formatted.
     */
    @SerializedName("item")
    @Expose
    private String item;
    @SerializedName("items")
    @Expose
    private String items;
    @SerializedName("loyalty_points")
    @Expose
    private String loyaltyPoints;
    @SerializedName("merchant")
    @Expose
    private String merchant;
    @SerializedName("notifications")
    @Expose
    private String notifications;
    @SerializedName("order")
    @Expose
    private String order;
    @SerializedName("out_of_stock")
    @Expose
    private String outOfStock;
    @SerializedName("pay")
    @Expose
    private String pay;
    @SerializedName("payment")
    @Expose
    private String payment;
    @SerializedName("pickup")
    @Expose
    private String pickup;
    @SerializedName("pickup_and_drop")
    @Expose
    private String pickupAndDrop;
    @SerializedName("pickup_from")
    @Expose
    private String pickupFrom;
    @SerializedName("proceed_to_pay")
    @Expose
    private String proceedToPay;
    @SerializedName("product")
    @Expose
    private String product;
    @SerializedName("qrcode")
    @Expose
    private String qrcode;
    @SerializedName("redeem")
    @Expose
    private String redeem;
    @SerializedName("referral")
    @Expose
    private String referral;
    @SerializedName("reorder")
    @Expose
    private String reorder;
    @SerializedName("rewards")
    @Expose
    private String rewards;
    @SerializedName("schedule_order")
    @Expose
    private String scheduleOrder;
    @SerializedName("self_pickup")
    @Expose
    private String selfPickup;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("store")
    @Expose
    private String store;
    @SerializedName("store_delivery_closed_message")
    @Expose
    private String storeDeliveryClosedMessage;
    @SerializedName("store_pick_up_closed_message")
    @Expose
    private String storePickUpClosedMessage;
    @SerializedName("subscribe")
    @Expose
    private String subscribe;
    @SerializedName("subscriptions")
    @Expose
    private String subscriptions;
    @SerializedName("tip")
    @Expose
    private String tip;
    @SerializedName("veg_only")
    @Expose
    private String vegOnly;
    @SerializedName("wallet")
    @Expose
    private String wallet;
    @SerializedName("your_order_description")
    @Expose
    private String yourOrderDescription;

    /**
     * Plain getters hand back the field exactly as parsed: original casing, an empty string kept
     * as is, and null when the key was missing.
     */
    public String getAddress() {
        return address;
    }

    public String getAgent() {
        return agent;
    }

    public String getAnnouncements() {
        return announcements;
    }

    public String getAnywhere() {
        return anywhere;
    }

    /**
     * getCart() keeps the server's casing, whereas getCart(boolean) below rewrites it; a value of
     * "Bag" comes back as "Bag" here but as "bag" from getCart(false).
     */
    public String getCart() {
        return cart;
    }

    public String getCheckout() {
        return checkout;
    }

    public String getCheckoutTemplate() {
        return checkoutTemplate;
    }

    public String getCustom() {
        return custom;
    }

    public String getCustomOrder() {
        return customOrder;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getDynamicPages() {
        return dynamicPages;
    }

    public String getEditOrder() {
        return editOrder;
    }

    public String getEnterDescriptionHere() {
        return enterDescriptionHere;
    }

    public String getGiftCard() {
        return giftCard;
    }

    public String getGoToMarketplace() {
        return goToMarketplace;
    }

    public String getHomeDelivery() {
        return homeDelivery;
    }

    public String getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getOrder() {
        return order;
    }

    public String getOutOfStock() {
        return outOfStock;
    }

    public String getPickup() {
        return pickup;
    }

    public String getPickupAndDrop() {
        return pickupAndDrop;
    }

    public String getProduct() {
        return product;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getRedeem() {
        return redeem;
    }

    public String getReorder() {
        return reorder;
    }

    public String getRewards() {
        return rewards;
    }

    public String getScheduleOrder() {
        return scheduleOrder;
    }

    public String getSelfPickup() {
        return selfPickup;
    }

    public String getStore() {
        return store;
    }

    /**
     * A whole message rather than a single word, returned unchanged; it has no formatted variant,
     * so its casing is never altered.
     */
    public String getStoreDeliveryClosedMessage() {
        return storeDeliveryClosedMessage;
    }

    public String getStorePickUpClosedMessage() {
        return storePickUpClosedMessage;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public String getSubscriptions() {
        return subscriptions;
    }

    public String getTip() {
        return tip;
    }

    public String getVegOnly() {
        return vegOnly;
    }

    public String getWallet() {
        return wallet;
    }

    public String getYourOrderDescription() {
        return yourOrderDescription;
    }

    /**
     * Example: with cart "shopping bag", true gives "Shopping bag" and false gives "shopping bag";
     * with cart null or "", either flag gives "".
     */
    public String getCart(boolean capitalize) {
        return format(cart, capitalize);
    }

    public String getCheckout(boolean capitalize) {
        return format(checkout, capitalize);
    }

    public String getDelivery(boolean capitalize) {
        return format(delivery, capitalize);
    }

    public String getDeliveryFrom(boolean capitalize) {
        return format(deliveryFrom, capitalize);
    }

    public String getDeliveryTo(boolean capitalize) {
        return format(deliveryTo, capitalize);
    }

    /**
     * endTime and startTime have only formatted getters; a value such as "End Time" becomes "end
     * time" with false and stays "End Time" with true.
     */
    public String getEndTime(boolean capitalize) {
        return format(endTime, capitalize);
    }

    public String getItem(boolean capitalize) {
        return format(item, capitalize);
    }

    public String getItems(boolean capitalize) {
        return format(items, capitalize);
    }

    public String getNotifications(boolean capitalize) {
        return format(notifications, capitalize);
    }

    /**
     * pay and payment are separate keys, each formatted on its own, so "PAY" yields "PAY"
     * capitalized and "pay" in lower case.
     */
    public String getPay(boolean capitalize) {
        return format(pay, capitalize);
    }

    public String getPayment(boolean capitalize) {
        return format(payment, capitalize);
    }

    public String getPickup(boolean capitalize) {
        return format(pickup, capitalize);
    }

    public String getPickupFrom(boolean capitalize) {
        return format(pickupFrom, capitalize);
    }

    public String getProceedToPay(boolean capitalize) {
        return format(proceedToPay, capitalize);
    }

    public String getProduct(boolean capitalize) {
        return format(product, capitalize);
    }

    public String getReferral(boolean capitalize) {
        return format(referral, capitalize);
    }

    public String getStartTime(boolean capitalize) {
        return format(startTime, capitalize);
    }

    public String getStore(boolean capitalize) {
        return format(store, capitalize);
    }

    /**
     * Shared by every boolean getter; static and without side effects, so calling a getter never
     * changes the stored word.
     */
    private static String format(String word, boolean capitalize) {
        // Null and empty both map to "", which also keeps substring(0, 1) below from throwing
        // StringIndexOutOfBoundsException on an empty word; callers can concatenate the result
        // without null checks.
        if (word == null || word.isEmpty()) {
            return "";
        }
        if (capitalize) {
            // Only the first char is upper-cased and the rest is left untouched: "pickup AND drop"
            // becomes "Pickup AND drop", and a leading space stays, so " cart" is returned
            // unchanged.
            return word.substring(0, 1).toUpperCase() + word.substring(1);
        }
        // Unlike the branch above, this lowers every character, so the two flags are not mirror
        // images: "ORDER" gives "ORDER" with true but "order" with false. Both case conversions
        // follow the JVM's default locale.
        return word.toLowerCase();
    }
}
