package paytm;

import android.app.Activity;
import android.widget.Toast;

import com.mivalio.appdata.AppDataStore;

import app.resource.StringRes;

/**
 * Links the user's Paytm wallet to the marketplace account. The wallet gateway is not part of
 * this build, so no wallet gets linked: the user is told and the row keeps offering the link.
 */
public final class PaytmHelper {

    private PaytmHelper() {
    }

    public static void linkAccount(Activity activity) {
        Toast.makeText(activity, AppDataStore.getLocalizedString(activity, StringRes.something_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
