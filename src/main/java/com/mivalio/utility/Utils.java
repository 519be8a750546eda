package com.mivalio.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.gson.Gson;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.BaseModel;
import com.mivalio.models.appConfiguration.Terminology;
import com.mivalio.models.userdata.PaymentSettings;
import com.mivalio.models.userdata.UserData;
import com.mivalio.models.userdata.VendorDetails;
import com.sydedex.ChatByUniqueIdAttributes;
import com.sydedex.HippoConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static helpers used across the screens: messages, logging, formatting, views and intents.
 */
public class Utils {

    private static final String TAG = "Utils";
    /**
     * Taps closer together than this are dropped by isClickAllowed.
     */
    private static final long CLICK_INTERVAL_MILLIS = 1000;
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern PHONE_PATTERN = Pattern.compile("^\\+?[0-9]{6,15}$");

    private static long lastClickTime;
    private static Context localeContext;
    private static AlertDialog appPopup;

    /**
     * Called when the app popup is closed.
     */
    public interface UtilsCallback {
        void onComplete();
    }

    // ─── Messages ────────────────────────────────────────────────────────────────

    public static void showMessage(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A dialog with the message and an OK button.
     */
    public static void showErrorDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(AppDataStore.getLocalizedString(activity, app.resource.StringRes.ok_text), null)
                .show();
    }

    // ─── Logging ─────────────────────────────────────────────────────────────────

    public static void logException(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    // ─── Text ────────────────────────────────────────────────────────────────────

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static String toNonNullString(String text) {
        return text == null ? "" : text;
    }

    /**
     * The number in the text, or 0 when it is null or not a whole number.
     */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Upper-cases the first letter of each word: "due date" gives "Due Date".
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (char c : text.toCharArray()) {
            builder.append(startOfWord ? Character.toUpperCase(c) : c);
            startOfWord = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /**
     * The value, or the fallback when the value is null or empty.
     */
    public static String valueOrDefault(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    public static Spanned toStyledText(String html) {
        return Html.fromHtml(toNonNullString(html), Html.FROM_HTML_MODE_LEGACY);
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL_PATTERN.matcher(email.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone.replace(" ", "").replace("-", "")).matches();
    }

    /**
     * The marketplace's word for an order, e.g. "Order". capitalize upper-cases the first letter;
     * lowerRest lower-cases the others.
     */
    public static String getOrderLabel(boolean capitalize, boolean lowerRest) {
        Terminology terminology = AppDataStore.getTerminology();
        String term = terminology != null && !TextUtils.isEmpty(terminology.getOrder()) ? terminology.getOrder() : "order";
        if (lowerRest) {
            term = term.toLowerCase(Locale.getDefault());
        }
        if (capitalize && !term.isEmpty()) {
            term = term.substring(0, 1).toUpperCase(Locale.getDefault()) + term.substring(1);
        }
        return term;
    }

    /**
     * Delivery estimate in minutes as text, e.g. 90 gives "1 hr 30 mins"; "" for none.
     */
    public static String getEstimatedTimeText(Integer minutes) {
        if (minutes == null || minutes <= 0) {
            return "";
        }
        int hours = minutes / 60;
        int rest = minutes % 60;
        if (hours == 0) {
            return rest + " mins";
        }
        return rest == 0 ? hours + " hr" : hours + " hr " + rest + " mins";
    }

    // ─── Currency and numbers ────────────────────────────────────────────────────

    /**
     * The marketplace's currency symbol, from the payment settings of the form settings.
     */
    public static String getCurrencySymbol() {
        try {
            PaymentSettings settings = AppDataStore.getUserDataDatum().getPaymentSettings();
            if (settings != null && settings.getSymbol() != null) {
                return settings.getSymbol();
            }
        } catch (Exception e) {
            logException(e);
        }
        return "";
    }

    /**
     * A store's own currency symbol, else the marketplace's.
     */
    public static String getCurrencySymbol(PaymentSettings settings) {
        return settings != null && settings.getSymbol() != null ? settings.getSymbol() : getCurrencySymbol();
    }

    public static String getCurrencyId() {
        PaymentSettings settings = AppDataStore.getUserDataDatum().getPaymentSettings();
        return settings == null ? "" : String.valueOf(settings.getCurrencyId());
    }

    /**
     * Two decimals with a dot, e.g. 12.5 gives "12.50"; null gives "0.00".
     */
    public static String formatAmount(Number amount) {
        double value = amount == null ? 0 : amount.doubleValue();
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Groups the integer part by thousands with commas: "1234567.50" gives "1,234,567.50".
     */
    public static String formatWithCommaGrouping(String price) {
        return groupThousands(price, ',', '.');
    }

    /**
     * Groups by thousands with dots and uses a comma for decimals: "1234567.50" gives
     * "1.234.567,50".
     */
    public static String formatWithDotGrouping(String price) {
        return groupThousands(price, '.', ',');
    }

    /**
     * Groups the first number in the text; a currency symbol around it is kept.
     */
    private static String groupThousands(String price, char groupSeparator, char decimalSeparator) {
        if (price == null) {
            return "";
        }
        java.util.regex.Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(price);
        if (!matcher.find()) {
            return price;
        }
        String number = matcher.group();
        int decimals = number.contains(".") ? number.length() - number.indexOf('.') - 1 : 0;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator(groupSeparator);
        symbols.setDecimalSeparator(decimalSeparator);
        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        String grouped = new DecimalFormat(pattern.toString(), symbols).format(new BigDecimal(number));
        return price.substring(0, matcher.start()) + grouped + price.substring(matcher.end());
    }

    // ─── Views ───────────────────────────────────────────────────────────────────

    /**
     * Shows the back arrow in a screen's toolbar icon; taps on it go to the screen's own click
     * listener when it has one.
     */
    public static void setToolbarIcon(Activity activity, ImageView toolbarIcon) {
        toolbarIcon.setImageResource(app.resource.DrawableRes.ic_back);
        if (activity instanceof View.OnClickListener) {
            toolbarIcon.setOnClickListener((View.OnClickListener) activity);
        }
    }

    /**
     * The color with its alpha scaled by factor, e.g. an opaque color and 0.5f give half
     * transparency.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(android.graphics.Color.alpha(color) * factor);
        return android.graphics.Color.argb(alpha, android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color));
    }

    /**
     * Sets the same text in every given field, e.g. "" to clear a row of code boxes.
     */
    public static void setTextToAll(String text, EditText... fields) {
        for (EditText field : fields) {
            if (field != null) {
                field.setText(text);
            }
        }
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setTextColor(Context context, int colorRes, TextView... views) {
        int color = ContextCompat.getColor(context, colorRes);
        for (TextView view : views) {
            if (view != null) {
                view.setTextColor(color);
            }
        }
    }

    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * False for a tap within a second of the previous allowed one, so double taps do not run an
     * action twice.
     */
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL_MILLIS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * The field still takes taps (to open a picker) but no typing.
     */
    public static void makeNonEditable(EditText editText) {
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity, activity.getCurrentFocus());
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View target = view != null ? view : activity.getWindow().getDecorView();
        if (manager != null) {
            manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * Gives the button the app's accent colour as background.
     */
    public static void setButtonStyle(Activity activity, Button button) {
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(ContextCompat.getColor(activity, app.resource.ColorRes.colorAccent)));
        button.setTextColor(ContextCompat.getColor(activity, app.resource.ColorRes.white));
    }

    public static Bitmap getBitmap(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Fills the layout with five stars, the first round(rating) of them filled, each of the
     * given dimension.
     */
    public static void setRatingStars(Context context, LinearLayout layout, Number rating, int sizeDimenRes) {
        layout.removeAllViews();
        int size = context.getResources().getDimensionPixelSize(sizeDimenRes);
        long filled = rating == null ? 0 : Math.round(rating.doubleValue());
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(context);
            star.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            star.setImageResource(i < filled ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            layout.addView(star);
        }
    }

    // ─── Sign-in service replies ─────────────────────────────────────────────────

    /**
     * The text for a request that never got an answer: the timeout text for a timeout, else the
     * no-internet text. cause may be null.
     */
    public static String getFailureMessage(Throwable cause, Activity activity) {
        int messageId = cause instanceof java.net.SocketTimeoutException ? app.resource.StringRes.socket_timeout_connection : app.resource.StringRes.no_internet_try_again;
        return AppDataStore.getLocalizedString(activity, messageId);
    }

    /**
     * Reads a sign-in service reply as BaseModelTata. An accepted reply (HTTP 2xx) goes to the
     * listener; a refused one closes the loading dialog and shows the service's message (its
     * "message" field, else the HTTP reason). A body that is not the expected JSON throws
     * JsonParseException to the caller.
     */
    public static void handleTataResponse(retrofit2.Response<com.google.gson.JsonObject> response, Activity activity, callbacks.TataResponseListener listener) throws java.io.IOException {
        Gson gson = new Gson();
        if (response.isSuccessful()) {
            com.mivalio.models.BaseModelTata model = response.body() == null ? new com.mivalio.models.BaseModelTata()
                    : gson.fromJson(response.body(), com.mivalio.models.BaseModelTata.class);
            listener.onSuccess(model);
            return;
        }
        app.dialog.LoadingDialog.dismiss();
        String message = response.message();
        if (response.errorBody() != null) {
            String errorBody = response.errorBody().string();
            if (!TextUtils.isEmpty(errorBody)) {
                com.mivalio.models.BaseModelTata error = gson.fromJson(errorBody, com.mivalio.models.BaseModelTata.class);
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    message = error.getMessage();
                }
            }
        }
        showMessage(activity, message);
    }

    // ─── Device and intents ──────────────────────────────────────────────────────

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void dialNumber(Activity activity, String number) {
        startIntent(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + toNonNullString(number))));
    }

    public static void openUrl(Activity activity, String url) {
        startIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void sendEmail(Activity activity, String subject, String[] recipients, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startIntent(activity, intent);
    }

    private static void startIntent(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logException(e);
        }
    }

    /**
     * Reads a JSON file from the assets as a server reply would be read.
     */
    public static BaseModel readAssetResponse(String fileName, Context context) {
        try (InputStream stream = context.getAssets().open(fileName)) {
            return new Gson().fromJson(new InputStreamReader(stream, "UTF-8"), BaseModel.class);
        } catch (Exception e) {
            logException(e);
            return new BaseModel();
        }
    }

    // ─── Locale ──────────────────────────────────────────────────────────────────

    /**
     * The context whose resources applyLocale updates.
     */
    public static void setLocaleContext(Context context) {
        localeContext = context == null ? null : context.getApplicationContext();
    }

    public static void applyLocale(Locale locale) {
        if (localeContext == null) {
            return;
        }
        Configuration configuration = new Configuration(localeContext.getResources().getConfiguration());
        configuration.setLocale(locale);
        localeContext.getResources().updateConfiguration(configuration, localeContext.getResources().getDisplayMetrics());
    }

    // ─── Phone numbers ───────────────────────────────────────────────────────────

    /**
     * The dialling code of the country the app runs in, e.g. "+1"; from the stored country
     * lookup, else "+1".
     */
    public static String getDefaultCountryCode(Activity activity) {
        if (AppDataStore.getCountryCode() != null && AppDataStore.getCountryCode().getData() != null
                && !TextUtils.isEmpty(AppDataStore.getCountryCode().getData().getCallingCode())) {
            String code = AppDataStore.getCountryCode().getData().getCallingCode();
            return code.startsWith("+") ? code : "+" + code;
        }
        return "+1";
    }

    /**
     * Splits "+91 9876543210" into {"+91", "9876543210"}. A number without a space gets the
     * default country code when it starts with it, else an empty code.
     */
    public static String[] splitPhoneNumber(Activity activity, String phone) {
        String number = toNonNullString(phone).trim();
        if (number.startsWith("+") && number.contains(" ")) {
            int space = number.indexOf(' ');
            return new String[]{number.substring(0, space), number.substring(space + 1).trim()};
        }
        String defaultCode = getDefaultCountryCode(activity);
        if (number.startsWith(defaultCode)) {
            return new String[]{defaultCode, number.substring(defaultCode.length())};
        }
        return new String[]{"", number};
    }

    public static String getCountryCode(Activity activity, String phone) {
        return splitPhoneNumber(activity, phone)[0];
    }

    // ─── Support chat and app popup ──────────────────────────────────────────────

    /**
     * Sets the support chat up for the signed-in user, with the marketplace's chat key, before a
     * chat screen opens.
     */
    public static void initHippoChat(Activity activity, UserData userData, boolean openChat, int chatType) {
        if (userData == null || userData.getData() == null || userData.getData().getVendorDetails() == null) {
            return;
        }
        VendorDetails user = userData.getData().getVendorDetails();
        String appKey = AppDataStore.getAppConfiguration() == null ? "" : AppDataStore.getAppConfiguration().getFuguChatToken();
        HippoConfig.getInstance().init(activity, appKey, String.valueOf(user.getVendorId()),
                (user.getFirstName() + " " + (user.getLastName() == null ? "" : user.getLastName())).trim(),
                user.getEmail(), user.getPhoneNo());
    }

    /**
     * Opens the conversation of one order, named after its store.
     */
    public static void openOrderChat(String transactionId, String storeName, Object jobId, Integer isCustomOrder,
                                     ArrayList<String> groupingTags, Activity activity) {
        initHippoChat(activity, AppDataStore.getUserData(), true, 1);
        HippoConfig.getInstance().openChatByUniqueId(new ChatByUniqueIdAttributes.Builder()
                .setTransactionId(transactionId)
                .setUserUniqueKey(String.valueOf(jobId))
                .setChannelName(storeName)
                .setGroupingTags(groupingTags)
                .build());
    }

    /**
     * Shows the popup message of the app configuration. Its button opens the popup's link with
     * the given request code; closing the popup calls the callback.
     */
    public static void showAppPopup(final Activity activity, final int requestCode, final UtilsCallback callback) {
        final com.mivalio.models.appConfiguration.Datum configuration = AppDataStore.getAppConfiguration();
        if (activity == null || activity.isFinishing() || configuration == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(configuration.getPopupTitle())
                .setMessage(configuration.getPopupMessage())
                .setNegativeButton(AppDataStore.getLocalizedString(activity, app.resource.StringRes.cancel), null)
                .setOnDismissListener(dialog -> {
                    appPopup = null;
                    if (callback != null) {
                        callback.onComplete();
                    }
                });
        if (!TextUtils.isEmpty(configuration.getPopupLink())) {
            builder.setPositiveButton(AppDataStore.getLocalizedString(activity, app.resource.StringRes.ok_text), (dialog, which) -> {
                try {
                    activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(configuration.getPopupLink())), requestCode);
                } catch (ActivityNotFoundException e) {
                    logException(e);
                }
            });
        }
        appPopup = builder.show();
    }

    public static void dismissAppPopup() {
        if (appPopup != null && appPopup.isShowing()) {
            appPopup.dismiss();
        }
        appPopup = null;
    }
}
