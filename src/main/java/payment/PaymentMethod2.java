package payment;

import android.content.Context;

/**
 * The payment methods the app knows, by the value the server uses for them.
 */
public enum PaymentMethod2 {
    UNACCOUNTED(0L, "Unaccounted"),
    CASH(8L, "Cash"),
    PAY_LATER(16L, "Pay Later"),
    PAY_ON_DELIVERY(32L, "Pay on Delivery"),
    PAYTM(64L, "Paytm"),
    PAYTM_LINK(128L, "Paytm Link"),
    INAPP_WALLET(256L, "Wallet"),
    // the online gateways, each paid on its own web page
    RAZORPAY(512L, "RazorPay"),
    JUSPAY(1024L, "JusPay"),
    INSTAPAY(2048L, "InstaPay"),
    FAC(4096L, "FAC");

    public final long value;
    private final String name;

    PaymentMethod2(long value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * The server's label when it sent one, otherwise the method's own name; an unknown value
     * with no label gives an empty string.
     */
    public static String getDisplayName(Context context, long value, String label) {
        if (label != null && !label.isEmpty()) {
            return label;
        }
        for (PaymentMethod2 method : values()) {
            if (method.value == value) {
                return method.name;
            }
        }
        return "";
    }
}
