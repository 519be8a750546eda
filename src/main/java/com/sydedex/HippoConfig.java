package com.sydedex;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

/**
 * Entry point of the support chat. The chat service itself is not part of this build: each call
 * shows what would open, so the host screens run through.
 */
public class HippoConfig {

    private static final String TAG = "HippoConfig";
    private static HippoConfig instance;

    public static HippoConfig getInstance() {
        if (instance == null) {
            instance = new HippoConfig();
        }
        return instance;
    }

    /**
     * Opens the user's conversation list under the given title.
     */
    public void showConversations(Activity activity, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(activity.getString(R.string.fugu_empty))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Opens the announcements list, titled and labelled as the builder says.
     */
    public void openMobileCampaigns(Activity activity, MobileCampaignBuilder builder) {
        new AlertDialog.Builder(activity)
                .setTitle(builder.getNotificationTitle())
                .setMessage(activity.getString(R.string.fugu_empty))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Opens the conversation that belongs to one order.
     */
    public void openChatByUniqueId(ChatByUniqueIdAttributes attributes) {
        Log.i(TAG, "chat " + attributes.getChannelName() + " (" + attributes.getTransactionId() + ")");
    }
}
