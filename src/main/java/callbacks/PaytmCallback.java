package callbacks;

import com.mivalio.models.paymentMethodData.PaytmData;

/**
 * Result of loading the user's Paytm wallet state.
 */
public interface PaytmCallback {
    void onSuccess(PaytmData paytmData);

    void onFailure();
}
