package callbacks;

import java.util.List;

/**
 * Result of loading the user's saved payment cards.
 */
public interface PaymentMethodsCallback {
    void onSuccess(List cards);

    void onFailure();
}
