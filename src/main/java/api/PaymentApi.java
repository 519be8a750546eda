package api;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;

import callbacks.PaymentMethodsCallback;
import callbacks.PaytmCallback;

/**
 * Card and wallet gateway of the payment screen. The gateway is not part of this build: the user
 * has no saved cards and no linked Paytm wallet, and cards cannot be added.
 */
public final class PaymentApi {

    private PaymentApi() {
    }

    /**
     * Reports the saved cards of the payment method (none).
     */
    public static void getPaymentMethods(Activity activity, boolean showLoader, long paymentMethodId, PaymentMethodsCallback callback) {
        callback.onSuccess(new ArrayList());
    }

    /**
     * Reports the Paytm wallet state; without a linked wallet this is a failure.
     */
    public static void getPaytmData(Activity activity, boolean showLoader, PaytmCallback callback) {
        callback.onFailure();
    }

    /**
     * Opens the gateway's add-card page, which this build does not have.
     */
    public static void openAddPaymentOptions(Activity activity, long paymentMethodId) {
        Toast.makeText(activity, activity.getString(com.mivalio.R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
