package api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mivalio.WebViewActivityFACPay;
import com.mivalio.WebViewActivityInstaPay;
import com.mivalio.WebViewActivityJusPay;
import com.mivalio.WebViewActivityRazorPay;
import com.mivalio.appdata.AppConfig;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.paymentMethodData.Datum;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;

import java.util.ArrayList;
import java.util.Arrays;

import callbacks.PaymentMethodsCallback;
import callbacks.PaytmCallback;
import payment.PaymentMethod2;

/**
 * The app's side of the payment gateways: the cards the user saved at a gateway, the Paytm wallet,
 * and the gateways' web pages. Each gateway's page opens in its own screen, which returns RESULT_OK
 * once the gateway reports success, with hitFetchMerchantCard true (JusPay's: with MODE_PAYMENT);
 * card payments go through the FAC page.
 */
public final class PaymentApi {

    private PaymentApi() {
    }

    /**
     * Reports the cards the user saved for the payment method.
     */
    public static void getPaymentMethods(Activity activity, boolean showLoader, long paymentMethodId, PaymentMethodsCallback callback) {
        ApiParams.RequestBuilder2 params = new ApiParams.RequestBuilder2()
                .add("access_token", Dependencies.getAccessToken(activity))
                .add("payment_method", paymentMethodId);
        ApiClients.getApi(activity).fetchMerchantCard("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(activity, showLoader, false) {
                    @Override
                    public void success(BaseModel baseModel) {
                        callback.onSuccess(new ArrayList<>(Arrays.asList(baseModel.toResponseModel(Datum[].class))));
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        callback.onFailure();
                    }
                });
    }

    /**
     * Reports the Paytm wallet state; the marketplace links no Paytm wallet, so this is a failure.
     */
    public static void getPaytmData(Activity activity, boolean showLoader, PaytmCallback callback) {
        callback.onFailure();
    }

    /**
     * Opens the gateway's add-card page for the payment method; the result comes back as 579.
     */
    public static void openAddPaymentOptions(Activity activity, long paymentMethodId) {
        openGatewayPage(activity, paymentMethodId, AppConfig.getBaseUrl(activity) + "addCard?access_token="
                + Uri.encode(Dependencies.getAccessToken(activity)) + "&payment_method=" + paymentMethodId, 579);
    }

    /**
     * Whether the payment method is paid on a gateway's page.
     */
    public static boolean isGatewayMethod(long paymentMethod) {
        return paymentMethod == PaymentMethod2.RAZORPAY.value || paymentMethod == PaymentMethod2.JUSPAY.value
                || paymentMethod == PaymentMethod2.INSTAPAY.value || paymentMethod == PaymentMethod2.FAC.value;
    }

    /**
     * Whether a gateway page's result, as each page returns it, reports the payment went through.
     */
    public static boolean reportsPaid(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null
                && (data.getBooleanExtra("hitFetchMerchantCard", false) || data.hasExtra("MODE_PAYMENT"));
    }

    /**
     * Opens the page (url) of the gateway the payment method names, for a result under requestCode.
     */
    public static void openGatewayPage(Activity activity, long paymentMethod, String url, int requestCode) {
        Class<? extends Activity> page;
        if (paymentMethod == PaymentMethod2.RAZORPAY.value) {
            page = WebViewActivityRazorPay.class;
        } else if (paymentMethod == PaymentMethod2.JUSPAY.value) {
            page = WebViewActivityJusPay.class;
        } else if (paymentMethod == PaymentMethod2.INSTAPAY.value) {
            page = WebViewActivityInstaPay.class;
        } else {
            page = WebViewActivityFACPay.class;
        }
        Intent intent = new Intent(activity, page);
        intent.putExtra("url_webview", url);
        intent.putExtra("header_webview", PaymentMethod2.getDisplayName(activity, paymentMethod, ""));
        activity.startActivityForResult(intent, requestCode);
    }
}
