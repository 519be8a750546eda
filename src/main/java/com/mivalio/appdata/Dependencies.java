package com.mivalio.appdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.mivalio.SplashActivity;
import com.mivalio.models.ProductCatalogueData.Datum;
import com.mivalio.models.userdata.UserData;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.PreferenceStore;
import com.mivalio.utility.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import io.paperdb.Paper;

/**
 * Session and cart state shared by the screens: the signed-in and guest access tokens (kept in
 * preferences), the cart (kept in the default Paper book) and a few flags that live only as long
 * as the process.
 */
public class Dependencies {

    /**
     * Sent as the version_code header of every API call.
     */
    private static final int APP_VERSION_CODE = 1;
    private static final String MARKETPLACE_REFERENCE_ID = "mivalio-marketplace";

    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_GUEST_ACCESS_TOKEN = "guest_access_token";
    private static final String KEY_PENDING_ACTION = "pending_action";
    private static final String KEY_USER_MODE = "user_mode";
    private static final String KEY_CART = "cart_products_v1";

    private static ArrayList<Datum> cartProducts;

    public static boolean loginInProgress;
    private static boolean guestMode;
    private static boolean guestCheckout;
    private static boolean refreshRequired;
    private static boolean messageSuppressed;
    private static boolean preOrder;
    private static boolean scheduledOrder;
    private static boolean loginRequired;
    private static int selectedDeliveryMode;
    private static Intent deepLinkIntent;
    private static List timeSlots = new ArrayList();
    private static double walletBalance;

    // ─── Session ─────────────────────────────────────────────────────────────────

    /**
     * Token of the signed-in user; "" when nobody is signed in.
     */
    public static String getAccessToken(Context context) {
        return PreferenceStore.getInstance(context).getString(KEY_ACCESS_TOKEN, "");
    }

    public static void saveAccessToken(Context context, String accessToken) {
        PreferenceStore.getInstance(context).put(KEY_ACCESS_TOKEN, accessToken == null ? "" : accessToken);
    }

    /**
     * Token of the guest session used for guest checkout; "" when there is none.
     */
    public static String getGuestAccessToken(Context context) {
        return PreferenceStore.getInstance(context).getString(KEY_GUEST_ACCESS_TOKEN, "");
    }

    public static void saveGuestAccessToken(Context context, String accessToken) {
        PreferenceStore.getInstance(context).put(KEY_GUEST_ACCESS_TOKEN, accessToken == null ? "" : accessToken);
    }

    /**
     * Vendor (customer) id of the signed-in user, or "" for a guest.
     */
    public static String getVendorId(Context context) {
        UserData userData = AppDataStore.getUserData();
        if (userData == null || userData.getData() == null || userData.getData().getVendorDetails() == null) {
            return "";
        }
        return String.valueOf(userData.getData().getVendorDetails().getVendorId());
    }

    public static boolean isGuestMode() {
        return guestMode;
    }

    public static void setGuestMode(boolean guestMode) {
        Dependencies.guestMode = guestMode;
    }

    /**
     * 1 while the user has chosen to check out as a guest, else 0.
     */
    public static int getGuestCheckoutFlag(Context context) {
        return guestCheckout ? 1 : 0;
    }

    public static void setGuestCheckout(boolean guestCheckout) {
        Dependencies.guestCheckout = guestCheckout;
    }

    /**
     * What the app does once a login started from a screen comes back (0: return to that screen).
     */
    public static void setPendingAction(Context context, int action) {
        PreferenceStore.getInstance(context).put(KEY_PENDING_ACTION, action);
    }

    /**
     * A Rental app's user mode, as chosen on the side menu's toggle: 0 guest (until the user
     * switches), 1 host.
     */
    public static int getUserMode(Context context) {
        return PreferenceStore.getInstance(context).getInt(KEY_USER_MODE, 0);
    }

    public static void setUserMode(Context context, int mode) {
        PreferenceStore.getInstance(context).put(KEY_USER_MODE, mode);
    }

    /**
     * Without an account requirement in this build, whether login is needed comes from the app
     * configuration alone.
     */
    public static boolean isAccountRequired() {
        return loginRequired;
    }

    public static void setLoginRequired(boolean loginRequired) {
        Dependencies.loginRequired = loginRequired;
    }

    /**
     * Admin categories are shown first only when the configuration's category layout asks for
     * them.
     */
    public static boolean shouldShowAdminCategory() {
        return AppDataStore.getAppConfiguration() != null && AppConfigUtils.getCategoryLayoutType() == 1;
    }

    /**
     * Signs the user out on this device: tokens, user data and cart are dropped and the app starts
     * again from the splash screen. With showMessage the given text is shown first.
     */
    public static void clearSession(Activity activity, boolean showMessage, String message) {
        saveAccessToken(activity, "");
        saveGuestAccessToken(activity, "");
        AppDataStore.clearUserData();
        clearCart();
        guestMode = false;
        guestCheckout = false;
        if (showMessage && message != null && !message.isEmpty()) {
            Utils.showMessage(activity, message);
        }
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    // ─── Request parameters ──────────────────────────────────────────────────────

    public static int getAppVersionCode() {
        return APP_VERSION_CODE;
    }

    public static String getMarketplaceReferenceId() {
        return MARKETPLACE_REFERENCE_ID;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The request_header the sign-in calls send beside their signature: which marketplace and
     * client version signed the body, as JSON.
     */
    public static String getRequestHeader() {
        com.google.gson.JsonObject header = new com.google.gson.JsonObject();
        header.addProperty("marketplace_reference_id", MARKETPLACE_REFERENCE_ID);
        header.addProperty("device_type", "ANDROID");
        header.addProperty("version_code", APP_VERSION_CODE);
        return header.toString();
    }

    /**
     * True when the marketplace signs users up with an email alone (signup_field 1), so a phone
     * number is not accepted in place of an email.
     */
    public static boolean isEmailOnly() {
        return AppDataStore.getAppConfiguration() != null && AppConfigUtils.getSignupField() == 1;
    }

    /**
     * The device's offset from UTC in minutes, e.g. 330 for UTC+5:30.
     */
    public static int getTimezone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    /**
     * A new builder holding the fields every call sends; userData may be null for a guest.
     */
    public static ApiParams.RequestBuilder2 getCommonParams(Context context, UserData userData) {
        ApiParams.RequestBuilder2 builder = new ApiParams.RequestBuilder2();
        addCommonParams(builder, context, userData);
        return builder;
    }

    /**
     * Adds marketplace_reference_id, marketplace_user_id, user_id (the marketplace), language,
     * access_token (the user's, else the guest's) and, for a signed-in user, vendor_id.
     */
    public static void addCommonParams(ApiParams.RequestBuilder2 builder, Context context, UserData userData) {
        builder.add("marketplace_reference_id", MARKETPLACE_REFERENCE_ID);
        com.mivalio.models.appConfiguration.Datum configuration = AppDataStore.getAppConfiguration();
        if (configuration != null) {
            builder.add("marketplace_user_id", configuration.getMarketplaceUserId());
            builder.add("user_id", configuration.getMarketplaceUserId());
        }
        builder.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        String accessToken = getAccessToken(context);
        builder.add("access_token", accessToken.isEmpty() ? getGuestAccessToken(context) : accessToken);
        if (userData != null && userData.getData() != null && userData.getData().getVendorDetails() != null) {
            builder.add("vendor_id", userData.getData().getVendorDetails().getVendorId());
            builder.add("marketplace_user_id", userData.getData().getVendorDetails().getMarketplaceUserId());
        }
    }

    // ─── Cart ────────────────────────────────────────────────────────────────────

    /**
     * The cart, one entry per product; the list is live, so callers may change it in place.
     */
    public static ArrayList<Datum> getCartProducts() {
        if (cartProducts == null) {
            ArrayList<Datum> stored = Paper.book().read(KEY_CART, null);
            cartProducts = stored != null ? stored : new ArrayList<Datum>();
        }
        return cartProducts;
    }

    public static void setCartProducts(ArrayList<Datum> products) {
        cartProducts = products != null ? products : new ArrayList<Datum>();
        Paper.book().write(KEY_CART, cartProducts);
    }

    /**
     * Puts the product into the cart in place of an entry with the same product id; a quantity
     * of 0 or less removes it.
     */
    public static void addCartItem(Activity activity, Datum product) {
        ArrayList<Datum> products = getCartProducts();
        int index = -1;
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getProductId() != null && products.get(i).getProductId().equals(product.getProductId())) {
                index = i;
                break;
            }
        }
        boolean keep = product.getSelectedQuantity() > 0;
        if (index >= 0) {
            if (keep) {
                products.set(index, product);
            } else {
                products.remove(index);
            }
        } else if (keep) {
            products.add(product);
        }
        setCartProducts(products);
    }

    public static void clearCart() {
        setCartProducts(new ArrayList<Datum>());
    }

    /**
     * Number of units in the cart, all products together.
     */
    public static int getCartQuantity() {
        int quantity = 0;
        for (Datum product : getCartProducts()) {
            quantity += product.getSelectedQuantity();
        }
        return quantity;
    }

    /**
     * Sum over the cart: a product with selected customisations counts each line's total with
     * quantity; otherwise price times selected quantity.
     */
    public static double getCartSubtotal() {
        double total = 0;
        for (Datum product : getCartProducts()) {
            if (product.getItemSelectedList() != null && product.getItemSelectedList().size() > 0) {
                for (int i = 0; i < product.getItemSelectedList().size(); i++) {
                    Double lineTotal = product.getItemSelectedList().get(i).getTotalPriceWithQuantity();
                    total += lineTotal == null ? 0 : lineTotal;
                }
            } else {
                total += product.getPrice() * product.getSelectedQuantity();
            }
        }
        return total;
    }

    /**
     * How many booking steps of a timed product (unit times unit type, e.g. 2 hours) lie between
     * its start and end; 0 for fixed-price products or when the dates are not set, which callers
     * read as one.
     */
    public static double getQuantityFactor(Datum product) {
        long step = UnitType.getUnitDurationMillis(product.getUnitType(), product.getUnit());
        if (step <= 0 || product.getProductStartDate() == null || product.getProductEndDate() == null) {
            return 0;
        }
        long duration = product.getProductEndDate().getTime() - product.getProductStartDate().getTime();
        return duration <= 0 ? 0 : Math.ceil((double) duration / step);
    }

    /**
     * How many service times (minutes) the booked period from start to end spans; at least one.
     */
    public static double getServiceTimeFactor(Datum product) {
        if (product.getServiceTime() <= 0 || product.getProductStartDate() == null || product.getProductEndDate() == null) {
            return 1;
        }
        long minutes = (product.getProductEndDate().getTime() - product.getProductStartDate().getTime()) / 60000L;
        return minutes <= 0 ? 1 : Math.ceil((double) minutes / product.getServiceTime());
    }

    public static List<Integer> getProductIdsList() {
        List<Integer> ids = new ArrayList<>();
        for (Datum product : getCartProducts()) {
            ids.add(product.getProductId());
        }
        return ids;
    }

    /**
     * The cart as the task's product lines: product_id, quantity, unit_price and total_price.
     */
    public static JSONArray getTaskDetails() {
        JSONArray products = new JSONArray();
        try {
            for (Datum product : getCartProducts()) {
                JSONObject line = new JSONObject();
                line.put("product_id", product.getProductId());
                line.put("quantity", product.getSelectedQuantity());
                line.put("unit_price", product.getPrice());
                line.put("total_price", product.getPrice() * product.getSelectedQuantity());
                products.put(line);
            }
        } catch (JSONException e) {
            Utils.logException(e);
        }
        return products;
    }

    // ─── Ordering state ──────────────────────────────────────────────────────────

    /**
     * 0 until chosen, 1 for home delivery, 2 for self pickup.
     */
    public static int getSelectedDeliveryMode() {
        return selectedDeliveryMode;
    }

    public static void setSelectedDeliveryMode(Integer mode) {
        selectedDeliveryMode = mode == null ? 0 : mode;
    }

    public static boolean isPickupFlow() {
        return selectedDeliveryMode == 2;
    }

    public static boolean isDeliveryEnabled() {
        return selectedDeliveryMode == 1;
    }

    /**
     * The configuration's pickup-and-delivery flag (a pickup and a drop address per order).
     */
    public static boolean isPickupAndDeliveryFlow() {
        return AppDataStore.getUserDataDatum().getPickupDeliveryFlag() == 1;
    }

    public static boolean isScheduleEnabled() {
        return AppDataStore.getUserDataDatum().getScheduledTask() == 1;
    }

    /**
     * Time slots are shown as ranges when the cart's store asks for range intervals.
     */
    public static boolean isSlotRangeEnabled() {
        return getCartProducts().size() > 0 && getCartProducts().get(0).getStorefrontData() != null
                && getCartProducts().get(0).getStorefrontData().getDisplayRangeIntervals() == 1;
    }

    public static boolean isLaundryFlow() {
        return AppConfigUtils.getBusinessModelType().equalsIgnoreCase("Laundry");
    }

    public static boolean isPreorderSelected() {
        return preOrder;
    }

    public static void setPreOrder(boolean preOrder) {
        Dependencies.preOrder = preOrder;
    }

    public static boolean isScheduledOrder() {
        return scheduledOrder;
    }

    public static void setScheduledOrder(boolean scheduledOrder) {
        Dependencies.scheduledOrder = scheduledOrder;
    }

    public static void setTimeSlots(List timeSlots) {
        Dependencies.timeSlots = timeSlots;
    }

    /**
     * Set when a listing has been shown with current data and need not be reloaded.
     */
    public static void setRefreshRequired(boolean refreshRequired) {
        Dependencies.refreshRequired = refreshRequired;
    }

    /**
     * While true, the success/failure texts handed over in extras are not shown.
     */
    public static boolean isMessageSuppressed() {
        return messageSuppressed;
    }

    /**
     * The user's in-app wallet balance as the server last reported it (after a top-up or a
     * redeemed gift card); 0 until then.
     */
    public static double getWalletBalance() {
        return walletBalance;
    }

    public static void setWalletBalance(Double balance) {
        walletBalance = balance != null ? balance : 0;
    }

    public static Intent getDeepLinkIntent() {
        return deepLinkIntent;
    }

    public static void setDeepLinkIntent(Intent deepLinkIntent) {
        Dependencies.deepLinkIntent = deepLinkIntent;
    }
}
