/*
 * Reads feature switches and settings from the configuration and user data held in AppDataStore
 * and turns them into booleans, strings and numbers for the rest of the app. It also holds a few
 * static values that callers set and read directly. Most switches count as on only when the stored
 * integer is exactly 1, so 0, 2 or any other value reads as off. Methods that check
 * getAppConfiguration() for null fall back to a default when no configuration is loaded; the rest
 * dereference it directly and need the configuration loaded before they are called. Every time and
 * date helper branches on is12HourFormat, so one configuration value switches all patterns
 * together.
 */
package com.mivalio.utility;

import android.os.Build;

import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.appConfiguration.CustomOrderPage;
import com.mivalio.models.appConfiguration.GoogleAnalyticsOptions;

import java.util.HashMap;
import java.util.List;

public class AppConfigUtils {

    /**
     * Captured once when the class is first loaded; being public and non-final, any caller can
     * overwrite it afterwards.
     */
    public static int sdkVersion = Build.VERSION.SDK_INT;
    public static boolean featureFlag = false;
    public static boolean debugFlag = false;
    public static boolean enabledFlag = false;
    /**
     * Starts at 1 and changes through setFormatMode or by direct assignment, since the field is
     * public.
     */
    public static int formatMode = 1;
    /**
     * Raw map keyed by option id; setGaOptions replaces it wholesale and getGaOptions returns this
     * same instance, so changes made through the returned map are seen by later callers until the
     * next setGaOptions.
     */
    private static HashMap gaOptions = new HashMap();
    /**
     * Four values kept only in memory behind plain getters and setters; each reads 0.0 until its
     * setter runs.
     */
    private static double priceA;
    private static double priceB;
    private static double priceC;
    private static double priceD;
    /**
     * Null until setFallbackLabel is called.
     */
    private static String fallbackLabel;


    public static String getDateFormat() {
        return is12HourFormat() ? AppConstants.DATE_FORMAT_12H : AppConstants.DATE_FORMAT_24H;
    }

    public static String getDisplayDateFormat() {
        return is12HourFormat() ? AppConstants.DISPLAY_DATE_FORMAT_12H : AppConstants.DISPLAY_DATE_FORMAT_24H;
    }

    public static String getTimePattern() {
        // Read as SimpleDateFormat patterns, 14:05 gives "02:05 PM" in an English locale with the
        // 12-hour pattern and "14:05" with the 24-hour one; the short 12-hour pattern below drops
        // the AM/PM marker and gives "02:05".
        return is12HourFormat() ? "hh:mm aa" : "HH:mm";
    }

    public static String getShortTimePattern() {
        return is12HourFormat() ? "hh:mm" : "HH:mm";
    }

    public static String formatTimeRange(int min, int max) {
        // Both arguments go unchanged to the chosen DateFormatter method; only the 12- or 24-hour
        // choice is made here.
        return is12HourFormat() ? DateFormatter.getInstance().formatTime12Hour(min, max) : DateFormatter.getInstance().formatTime24Hour(min, max);
    }

    public static int getVerticalType() {
        return AppDataStore.getUserDataDatum().getVertical();
    }

    public static boolean isShowDeliveryTime() {
        return AppDataStore.getAppConfiguration().getShowDeliveryTime() == 1;
    }

    public static boolean isOtpRequired() {
        return AppDataStore.getAppConfiguration().getIsOtpRequired() == 1;
    }

    public static boolean isBusinessCategoryEnabled() {
        return AppDataStore.getUserDataDatum().getIsBusinessCategoryEnabled() == 1;
    }

    public static String getFallbackLabel() {
        return fallbackLabel;
    }

    public static void setFallbackLabel(String fallbackLabel) {
        AppConfigUtils.fallbackLabel = fallbackLabel;
    }

    public static boolean is12HourFormat() {
        // Only a time format of exactly 1 selects 12-hour output; every other value, including 0,
        // falls through to 24-hour.
        return AppDataStore.getAppConfiguration().getTimeFormat() == 1;
    }

    public static boolean isSignupAllowed() {
        // An account requirement from Dependencies forces true before the configuration is read;
        // otherwise a missing configuration also allows signup, and only a loaded configuration
        // whose signup value is not 1 refuses it.
        if (Dependencies.isAccountRequired())
            return true;
        else
            return AppDataStore.getAppConfiguration() == null || AppDataStore.getAppConfiguration().getSignupAllow() == 1;
    }

    public static boolean isShowServiceTime() {
        return AppDataStore.getAppConfiguration().getShowServiceTime() == 1;
    }

    public static boolean isReviewRatingEnabled() {
        if (AppDataStore.getUserDataDatum().getIsReviewRatingEnabled() == 1) return true;
        else return false;
    }

    public static boolean isBannersEnabled() {
        return AppDataStore.getUserDataDatum().getIsBannersEnabled() == 1;
    }

    public static boolean isFuguChatEnabled() {
        return AppDataStore.getUserDataDatum().getIsFuguChatEnabled() == 1;
    }

    public static boolean isMenuEnabled() {
        return AppDataStore.getAppConfiguration().getIsMenuEnabled() == 1;
    }

    public static Integer getDefaultValue() {
        return 0;
    }

    public static boolean isHoldAmountActive() {
        return AppDataStore.getAppConfiguration().getIsHoldAmountActive() == 1;
    }

    public static boolean isLoginRequired() {
        // Same override as isSignupAllowed but with no null check, so without an account
        // requirement the configuration must already be loaded.
        if (Dependencies.isAccountRequired())
            return true;
        else
            return AppDataStore.getAppConfiguration().getIsCustomerLoginRequired() == 1;
    }

    public static boolean isCustomerVerificationRequired() {
        // True only when the configuration demands verification and the vendor flag is exactly 0;
        // the && stops before reading user data when the first flag is not 1, so vendor details
        // are read only in that case.
        return AppDataStore.getAppConfiguration().getIsCustomerVerificationRequired() == 1 && AppDataStore.getUserData().getData().getVendorDetails().getIsVendorVerified() == 0;
    }

    public static boolean isCancellationPolicyEnabled() {
        return AppDataStore.getAppConfiguration().getIsCancellationPolicyEnabled() == 1;
    }

    public static boolean isCustomQuotationEnabled() {
        return AppDataStore.getAppConfiguration().getCustomQuotationEnabled() == 1;
    }

    public static boolean isStaticAddressEnabled() {
        return AppDataStore.getAppConfiguration().getIsStaticAddressEnabled() == 1;
    }

    public static boolean isMerchantSelectPaymentMethod() {
        return AppDataStore.getAppConfiguration().getMerchantSelectPaymentMethod() == 1;
    }

    public static boolean isFacebookRequired() {
        // With no configuration loaded, this and the other null-checked flags report false instead
        // of throwing.
        return AppDataStore.getAppConfiguration() != null && AppDataStore.getAppConfiguration().getIsFacebookRequired() == 1;
    }

    public static boolean isGoogleRequired() {
        return AppDataStore.getAppConfiguration() != null && AppDataStore.getAppConfiguration().getIsGoogleRequired() == 1;
    }

    public static boolean isRewardActive() {
        return AppDataStore.getAppConfiguration().getIsRewardActive() == 1;
    }

    public static boolean isCustomOrderActive() {
        return AppDataStore.getAppConfiguration().getIsCustomOrderActive() == 1;
    }

    public static boolean isShowDateFilter() {
        return AppDataStore.getAppConfiguration().getShowDateFilter() == 1;
    }

    public static int getMerchantViewProfile() {
        return AppDataStore.getAppConfiguration().getMerchantViewProfile();
    }

    public static boolean isInstagramRequired() {
        return AppDataStore.getAppConfiguration() != null && AppDataStore.getAppConfiguration().getIsInstagramRequired() == 1;
    }

    public static boolean isTookanActive() {
        return AppDataStore.getAppConfiguration().getIsTookanActive() == 1;
    }

    public static String getBusinessModelType() {
        // Falls back to an empty string when either the configuration or its business model type
        // is null, so callers can use the result without a null check.
        return AppDataStore.getAppConfiguration() != null && AppDataStore.getAppConfiguration().getBusinessModelType() != null ? AppDataStore.getAppConfiguration().getBusinessModelType() : "";
    }

    public static boolean isHippoWhatsappLoginToggle() {
        return AppDataStore.getAppConfiguration() != null && AppDataStore.getAppConfiguration().getHippoWhatsappLoginToggle() == 1;
    }

    public static int getCancellationReasonType() {
        return AppDataStore.getAppConfiguration().getCancellationReasonType();
    }

    public static String formatCurrency(String price) {
        // Format codes: 2 and 4 use comma grouping, 3 uses dot grouping, and 4 then swaps every
        // comma for an apostrophe, so a comma-grouped 1,234 becomes 1'234; 1 or any other code
        // returns the input untouched.
        if (getCurrencyFormat() == 2) {
            return Utils.formatWithCommaGrouping(price);
        } else if (getCurrencyFormat() == 3) {
            return Utils.formatWithDotGrouping(price);
        } else if (getCurrencyFormat() == 4) {
            return Utils.formatWithCommaGrouping(price).replace(",", "'");
        } else {
            return price;
        }
    }

    public static int getDualUserEnable() {
        // Reports 0 instead of failing when no configuration is loaded.
        return AppDataStore.getAppConfiguration() != null ? AppDataStore.getAppConfiguration().getIsDualUserEnable() : 0;
    }

    public static void setGaOptions(List options) {
        // Starts a fresh map on each call, so entries from an earlier call never linger; the list
        // itself must not be null.
        gaOptions = new HashMap();
        for (int i = 0; i < options.size(); i++) {
            // Each element is cast to GoogleAnalyticsOptions and keyed by its master option id;
            // when two share an id, the later one in the list replaces the earlier.
            gaOptions.put(((GoogleAnalyticsOptions) options.get(i)).getGaMasterOptionId(), options.get(i));
        }
    }

    public static Integer getCurrencyFormat() {
        return AppDataStore.getAppConfiguration().getCurrency_format();
    }

    public static boolean hasSideOrder() {
        // Unlike the == 1 flags, any positive count turns this on, so 1 and 5 both give true;
        // hasRecurringTask below follows the same rule.
        return AppDataStore.getAppConfiguration().getSideOrder() > 0;
    }

    public static boolean hasRecurringTask() {
        return AppDataStore.getAppConfiguration().getRecurringTask() > 0;
    }

    public static int getSignupField() {
        return AppDataStore.getAppConfiguration().getSignupField();
    }

    public static List getLanguages() {
        return AppDataStore.getAppConfiguration().getLanguages();
    }

    public static boolean isVendorOtpLoginSignup() {
        return AppDataStore.getAppConfiguration() != null && AppDataStore.getAppConfiguration().getVendorOTPLoginSignup() == 1;
    }

    public static int getExternalEnable() {
        return AppDataStore.getAppConfiguration().getIsExternalEnable();
    }

    public static int getEmailVerificationRequired() {
        return AppDataStore.getAppConfiguration().getIsEmailVerificationRequried();
    }

    public static int getLoyaltyEnable() {
        return AppDataStore.getAppConfiguration().getIsLoyaltyEnable();
    }

    public static int getQwikcilverEnabled() {
        return AppDataStore.getAppConfiguration().getQwikcilverEnabled();
    }

    public static int getNlevelEnabled() {
        return AppDataStore.getAppConfiguration().getNlevelEnabled();
    }

    public static double getPriceA() {
        return priceA;
    }

    public static void setPriceA(double a) {
        priceA = a;
    }

    public static double getPriceB() {
        return priceB;
    }

    public static void setPriceB(double priceB) {
        AppConfigUtils.priceB = priceB;
    }

    public static double getPriceC() {
        return priceC;
    }

    public static void setPriceC(double priceC) {
        AppConfigUtils.priceC = priceC;
    }

    public static double getPriceD() {
        return priceD;
    }

    public static void setPriceD(double priceD) {
        AppConfigUtils.priceD = priceD;
    }

    public static HashMap getGaOptions() {
        // Hands back the live map, not a copy.
        return gaOptions;
    }

    public static CustomOrderPage getCustomOrderPage() {
        return AppDataStore.getAppConfiguration().getCustomOrderPage();
    }

    public static void setFormatMode(int formatMode) {
        AppConfigUtils.formatMode = formatMode;
    }

    /**
     * Set by the catalogue screen when the marketplace shows a single store's catalogue directly.
     */
    public static boolean isMarketplaceSingleStore = false;

    /**
     * 1 opens the admin category screen first.
     */
    public static int getCategoryLayoutType() {
        return AppDataStore.getAppConfiguration().getCategoryLayoutType();
    }

    /**
     * A marketplace lists several stores; with exactly one enabled storefront the app behaves as
     * that store's own app.
     */
    public static boolean isMarketplaceEnabled() {
        // A null list counts as a marketplace too, because only a list of exactly one entry makes
        // this false: 0 or 3 entries give true, 1 gives false.
        List storefronts = AppDataStore.getAppConfiguration().getEnabledMarketplaceStorefront();
        return storefronts == null || storefronts.size() != 1;
    }

    public static boolean isSocialLoginEnabled() {
        // Built only from the three null-guarded flags, so it gives false instead of throwing when
        // no configuration is loaded.
        return isFacebookRequired() || isGoogleRequired() || isInstagramRequired();
    }

    public static String getDualUserKey() {
        return AppDataStore.getAppConfiguration().getDualUserKey();
    }

    /**
     * 0 offers tips as fixed amounts, 1 as percentages of the order.
     */
    public static int getTipType() {
        return AppDataStore.getAppConfiguration().getTipType();
    }

    public static boolean isPreorderMenuEnabled() {
        return AppDataStore.getAppConfiguration().getIsPreorderEnabled() == 1;
    }

    /**
     * The configured default location; 0 when it is not set.
     */
    public static double getSavedLatitude() {
        // Both coordinates go through toCoordinate, so an unparseable value reads as 0 and cannot
        // be told apart from a real coordinate of 0.
        return toCoordinate(AppDataStore.getAppConfiguration().getDefaultLatitude());
    }

    public static double getSavedLongitude() {
        return toCoordinate(AppDataStore.getAppConfiguration().getDefaultLongitude());
    }

    public static String getSavedAddress() {
        return AppDataStore.getAppConfiguration().getDefaultAddress();
    }

    private static double toCoordinate(String value) {
        try {
            // Double.parseDouble throws NullPointerException on null and NumberFormatException on
            // text such as "abc"; catching Exception maps both to 0, while "12.5" parses to 12.5.
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
