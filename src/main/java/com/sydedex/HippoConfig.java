package com.sydedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.sydedex.activity.FuguChannelsActivity;
import com.sydedex.activity.FuguChatActivity;
import com.sydedex.activity.HippoCampaignActivity;
import com.sydedex.database.CommonData;
import com.sydedex.model.UserResponse;
import com.sydedex.retrofit.APIError;
import com.sydedex.retrofit.CommonParams;
import com.sydedex.retrofit.ResponseResolver;
import com.sydedex.retrofit.RestClient;

/**
 * Entry point of the support chat. The host app gives it its key and the signed-in user; it then
 * opens the user's conversation list, the conversation of one order, and the announcements.
 */
public class HippoConfig {

    /** Whether the SDK prints the stack traces of the failures it handles. */
    public static boolean DEBUG = false;
    /** The largest file a user may attach, in bytes. */
    private static final long MAX_SIZE = 25L * 1024 * 1024;

    private static HippoConfig instance;

    private Context context;
    private String appKey = "";
    private String userUniqueKey;
    private String fullName;
    private String email;
    private String phoneNumber;

    public static HippoConfig getInstance() {
        if (instance == null) {
            instance = new HippoConfig();
        }
        return instance;
    }

    public static long getMaxSize() {
        return MAX_SIZE;
    }

    /**
     * Sets the chat up for the host app (its key) and its signed-in user. A different user than
     * the one the chat service knows is registered again on the next screen that needs it.
     */
    public void init(Context context, String appKey, String userUniqueKey, String fullName, String email, String phoneNumber) {
        this.context = context.getApplicationContext();
        this.appKey = appKey == null ? "" : appKey;
        SharedPreferences prefs = this.context.getSharedPreferences("hippo_config", Context.MODE_PRIVATE);
        String lastUserKey = this.userUniqueKey != null ? this.userUniqueKey : prefs.getString("user_unique_key", null);
        if (userUniqueKey != null && !userUniqueKey.equals(lastUserKey)) {
            CommonData.saveUserDetails(null);
        }
        if (userUniqueKey != null) {
            prefs.edit().putString("user_unique_key", userUniqueKey).apply();
        }
        this.userUniqueKey = userUniqueKey;
        this.fullName = fullName;
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs then once the chat service knows the user: at once when it already does, else after
     * registering the user (whose chat id is then kept).
     */
    public void registerUser(Activity activity, Runnable then) {
        if (CommonData.getUserDetails() != null) {
            then.run();
            return;
        }
        CommonParams params = new CommonParams.Builder()
                .add("app_secret_key", appKey)
                .add("user_unique_key", userUniqueKey)
                .add("full_name", fullName)
                .add("email", email)
                .add("phone_number", phoneNumber)
                .add("device_details", CommonData.deviceDetails(activity))
                .build();
        RestClient.getApiInterface().putUserDetails(params.getMap()).enqueue(new ResponseResolver<UserResponse>(activity, true, true) {
            @Override
            public void success(UserResponse userResponse) {
                CommonData.saveUserDetails(userResponse);
                then.run();
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Opens the user's conversation list under the given title.
     */
    public void showConversations(Activity activity, String title) {
        Intent intent = new Intent(activity, FuguChannelsActivity.class);
        intent.putExtra(FuguChannelsActivity.EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    /**
     * Opens the announcements list, titled as the builder says.
     */
    public void openMobileCampaigns(Activity activity, MobileCampaignBuilder builder) {
        Intent intent = new Intent(activity, HippoCampaignActivity.class);
        intent.putExtra(HippoCampaignActivity.EXTRA_TITLE, builder.getNotificationTitle());
        activity.startActivity(intent);
    }

    /**
     * Opens the conversation that belongs to one order; the chat service opens it on first use.
     */
    public void openChatByUniqueId(ChatByUniqueIdAttributes attributes) {
        Intent intent = new Intent(context, FuguChatActivity.class);
        intent.putExtra(FuguChatActivity.EXTRA_TRANSACTION_ID, attributes.getTransactionId());
        intent.putExtra(FuguChatActivity.EXTRA_CHANNEL_NAME, attributes.getChannelName());
        intent.putStringArrayListExtra(FuguChatActivity.EXTRA_TAGS, attributes.getGroupingTags());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
