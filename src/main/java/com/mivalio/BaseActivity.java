package com.mivalio;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivalio.appdata.AppDataStore;
import com.sydedex.HippoConfig;

import app.resource.StringRes;

/**
 * The base of the app's screens: the screen itself as mActivity, a log tag, the UI strings in the
 * user's language, and the loading shimmer.
 */
public class BaseActivity extends AppCompatActivity {
    public BaseActivity mActivity = this;
    public final String TAG = getClass().getSimpleName();

    /**
     * The string in the user's language: the one the backend sent for this resource's name, else
     * the bundled one.
     */
    public String getStrings(int resId) {
        return getStrings(this, resId);
    }

    public static String getStrings(Context context, int resId) {
        return AppDataStore.getLocalizedString(context, resId);
    }

    /**
     * A screen that a support-chat notification opened (its extras name the chat's channel) shows
     * the user's conversations.
     */
    public void fuguNotificationHandle() {
        if (getIntent().hasExtra("channelID")) {
            HippoConfig.getInstance().showConversations(this, getStrings(StringRes.support));
        }
    }

    public void startShimmerAnimation(ShimmerFrameLayout shimmerLayout) {
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
    }

    public void stopShimmerAnimation(ShimmerFrameLayout shimmerLayout) {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
    }
}
