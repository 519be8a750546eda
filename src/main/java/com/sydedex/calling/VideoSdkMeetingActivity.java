/*
 * Runs an audio or video meeting as a web page inside a WebView. onCreate reads the call model,
 * token and meeting id from the launching intent, registers two local hang-up receivers and
 * requests permissions; once they are granted, the page is loaded at once or after a token is
 * fetched from the server. setWebView builds the meeting URL from the call settings and loads it,
 * giving camera and microphone only to the meeting host. Leaving by the page's leave redirect, the
 * back-button dialog or a hang-up broadcast closes the activity, in the first two cases after
 * endcall reports the hang-up.
 */
package com.sydedex.calling;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydedex.HippoConfig;
import com.sydedex.R;
import com.sydedex.calling.confcall.HippoAudioManager;
import com.sydedex.calling.confcall.HungUpBroadcast;
import com.sydedex.calling.confcall.OngoingCallService;
import com.sydedex.database.CommonData;
import com.sydedex.model.videoSdk.VideoSkdData;
import com.sydedex.retrofit.APIError;
import com.sydedex.retrofit.CommonParams;
import com.sydedex.retrofit.ResponseResolver;
import com.sydedex.retrofit.RestClient;
import com.sydedex.utils.HippoLog;
import com.sydedex.utils.UniqueIMEIID;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoSdkMeetingActivity extends AppCompatActivity {

    private WebView myWebView;
    private TextView connectingTV;
    private VideoCallModel videoCallModel;
    /**
     * Set from the intent extra or by getToken, and read by setWebView and getMeetId as the
     * meeting token.
     */
    private String token = "";
    private String participantName;
    /**
     * Comes from the intent; getMeetId replaces it with the id the server returns before loading
     * the page.
     */
    private String meetingId;
    private boolean webcamEnabled = true;
    /**
     * The permissions library calls onGranted once the requested permissions are granted; only
     * this path leads to setWebView.
     */
    private final PermissionHandler permissionHandler = new PermissionHandler() {
        @Override
        public void onGranted() {
            if(!token.isEmpty()) {
                setWebView();
            } else {
                getToken();
            }
        }
    };

    /**
     * Requests internet, microphone, camera and audio-settings access; onGranted is the only
     * callback overridden here.
     */
    private void checkPermissions() {
        String rationale = "Please provide permissions`";
        Permissions.Options options =
                new Permissions.Options()
                        .setRationaleDialogTitle("Info")
                        .setSettingsDialogTitle("Warning");
        String[] permissions = new String[]{Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.MODIFY_AUDIO_SETTINGS};
        Permissions.check(this, permissions, rationale, options, permissionHandler);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView; the flags keep the call
        // full-screen, show it over the lock screen and wake the display.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_video_sdk_meeting);
        connectingTV = findViewById(R.id.connectingTV);
        myWebView = findViewById(R.id.wvWebsite);
        Bundle bundle = getIntent().getExtras();
        // A launch carrying "from_calling_push" skips all setup: no call model, no receivers and
        // no permission check, so only the layout is shown.
        if (!bundle.containsKey("from_calling_push")) {
            if(getIntent().hasExtra("videoCallModel")) {
                videoCallModel = getIntent().getExtras().getParcelable("videoCallModel");
            }
            // A missing or empty token makes the permission handler request one from the server first.
            token = getIntent().getStringExtra("token");
            if (token == null) {
                token = "";
            }
            meetingId = getIntent().getStringExtra("meetingId");
            // The intent must carry videoCallModel, because it is dereferenced here and again in
            // setWebView.
            participantName = videoCallModel.getFullName();
            // Both receivers are unregistered in onDestroy; endcall and mHungUpBroadCAst may
            // unregister them earlier.
            LocalBroadcastManager.getInstance(this).registerReceiver(mVideoConferenceHungup, new IntentFilter("video_conference_hungup_intent"));
            LocalBroadcastManager.getInstance(this).registerReceiver(mHungUpBroadCAst, new IntentFilter("CALL_HANGUP"));
            checkPermissions();
        }
    }

    /**
     * Sends both URL-override overloads to onOverrideUrlLoading, and swaps the connecting label
     * for the WebView when a page starts loading.
     */
    private class MyWebViewClient extends WebViewClient {
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {

            return onOverrideUrlLoading(view, String.valueOf(request.getUrl()));
        }

        @SuppressWarnings("deprecation")
        // for API < 24
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {

            return onOverrideUrlLoading(view, url);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The WebView stays hidden behind the connecting label until the first page begins to
            // load.
            myWebView.setVisibility(View.VISIBLE);
            connectingTV.setVisibility(View.GONE);
            super.onPageStarted(view, url, favicon);
        }

    }

    /**
     * Asks the server to validate the meeting URL with the current token, then loads the page with
     * the meeting id the server returns.
     */
    private void getMeetId() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("app_secret_key", HippoConfig.getInstance().getAppKey())
                .add("meet_url", meetingId)
                .add("validate_meet", 1)
                .add("meet_token", token)
                .build();

        RestClient.getApiInterface().getVideoSdkToken(commonParams.getMap()).enqueue(new ResponseResolver<VideoSkdData>(this, false, true) {
            @Override
            public void success(VideoSkdData data) {
                Log.e("getVideoSdkToken", "" + data.getData().toString());
                meetingId = data.getData().getMeetingId();
                setWebView();
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Requests a new token with request_token=1; on success it stores the token and loads the
     * page, and on failure it closes the activity.
     */
    private void getToken() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("app_secret_key", HippoConfig.getInstance().getAppKey())
                .add("request_token", 1)
                .build();

        RestClient.getApiInterface().getVideoSdkToken(commonParams.getMap()).enqueue(new ResponseResolver<VideoSkdData>(this, false, true) {
            @Override
            public void success(VideoSkdData data) {
                Log.e("getVideoSdkToken", data.getData().getToken());
                token = data.getData().getToken();
                setWebView();
            }

            @Override
            public void failure(APIError error) {
                finish();
            }
        });
    }

    /**
     * Called once a token is available, from onGranted or a server callback; each call installs
     * fresh clients and loads the meeting URL again.
     */
    private void setWebView() {
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new VideoSdkMeetingActivity.MyWebViewClient());
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // The grant or deny decision is made on the UI thread.
                VideoSdkMeetingActivity.this.runOnUiThread(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void run() {
                        // Camera and microphone are granted only to pages from the meeting host;
                        // any other origin is denied.
                        Uri origin = request.getOrigin();
                        // Only scheme and host are compared, so any port or path on the meeting
                        // host passes; a request with no origin is denied.
                        Uri meetingHost = Uri.parse(RestClient.getMeetingHost());
                        if (origin != null && meetingHost.getScheme().equalsIgnoreCase(origin.getScheme())
                                && meetingHost.getHost().equalsIgnoreCase(origin.getHost())) {
                            request.grant(request.getResources());
                        } else {
                            request.deny();
                        }
                    }
                });
            }
        });
        // Lets the page start call audio and video without a tap.
        myWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Holds "false" when the call type is AUDIO, in any letter case, and "true" otherwise; it
        // sets both webcam query parameters.
        String isAudioCall = (videoCallModel.getCallType().equalsIgnoreCase("AUDIO")) ? "false" : "true";
        // "Visitor" is used when the model gives a null or empty name.
        String myName = "Visitor";
        if(videoCallModel.getMyname() != null && !videoCallModel.getMyname().isEmpty())
            myName = videoCallModel.getMyname();

        // appendPath adds to any path already on the meeting host, and appendQueryParameter
        // percent-encodes each value, so a name like "A & B" cannot break the query.
        Uri.Builder builder = Uri.parse(RestClient.getMeetingHost()).buildUpon();
        builder.appendPath("rtc-js-prebuilt/0.3.30")
                .appendQueryParameter("name", myName)
                .appendQueryParameter("micEnabled", "true")
                .appendQueryParameter("participantCanToggleOtherMic", "true")
                .appendQueryParameter("webcamEnabled", isAudioCall)
                .appendQueryParameter("chatEnabled", "false")
                .appendQueryParameter("screenShareEnabled", "false")
                .appendQueryParameter("meetingId", meetingId)
                .appendQueryParameter("pollEnabled", "false")
                .appendQueryParameter("whiteboardEnabled", "false")
                .appendQueryParameter("redirectOnLeave", "https://meeting-end.example")
                .appendQueryParameter("participantCanToggleSelfWebcam", isAudioCall)
                .appendQueryParameter("participantCanToggleSelfMic", "true")
                .appendQueryParameter("raiseHandEnabled", "true")
                .appendQueryParameter("token", token)
                .appendQueryParameter("brandingEnabled", "false")
                .appendQueryParameter("recordingEnabled", "false")
                .appendQueryParameter("recordingWebhookUrl", "");
        String callUrl = builder.build().toString();
        HippoLog.e("callurl>>>", "" + callUrl);
        myWebView.loadUrl(callUrl);

    }


    /**
     * Loads every navigation in this same WebView and returns true, so no link opens outside the
     * app. If the URL contains the leave-redirect address, it sends a local "CALL TERMINATED"
     * broadcast, reports the hang-up through endcall and closes the activity 2000 ms later.
     */
    private boolean onOverrideUrlLoading(WebView view, String url1) {
        String url2 = url1;
        Log.e("URL", (new StringBuilder()).append("").append(url1).toString());
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url2);
        Log.e("url>>>", url1);
        view.loadUrl(url1);
        // the prebuilt meeting redirects here when the call is left
        if(url1.contains("https://meeting-end.example")) {
            Intent intent1 = new Intent("CALL TERMINATED");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
            endcall();
            // Handler() binds to the calling thread's looper, the UI thread for WebView callbacks,
            // so finish runs there after the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        }
        return true;
    }

    /**
     * Ends the call, then calls super.onBackPressed directly, which skips the confirmation dialog
     * in the overridden onBackPressed.
     */
    private void finishAct() {
        endcall();
        finish();
        super.onBackPressed();
    }


    /**
     * Back never leaves at once; only the dialog's Yes button ends the call, and No just dismisses
     * it.
     */
    @Override
    public void onBackPressed() {
        showAlertDialog();
    }

    private void showAlertDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setMessage("Are you sure you want to end this call")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finishAct();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Runs when the user leaves with Home or a similar action; because supportsPiPMode always
     * returns true, only API level 26 or higher is checked.
     */
    @Override
    public void onUserLeaveHint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && supportsPiPMode()) {
            setToPip();
        }
    }

    public boolean supportsPiPMode() {
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setToPip() {
        try {
            // 300/500 gives a 0.6 width-to-height portrait window, which is within the
            // aspect-ratio range Android accepts for picture-in-picture.
            Rational ratio = new Rational(300, 500);
            PictureInPictureParams pictureInPictureParams = new PictureInPictureParams.Builder()
                    .setAspectRatio(ratio)
                    .build();
            enterPictureInPictureMode(pictureInPictureParams);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // LocalBroadcastManager ignores receivers that are not registered, so unregistering again
        // after endcall or mHungUpBroadCAst causes no error.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mVideoConferenceHungup);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mHungUpBroadCAst);
        super.onDestroy();
    }

    /**
     * On "video_conference_hungup_intent" it only closes the activity; it sends no hang-up
     * broadcast of its own.
     */
    private BroadcastReceiver mVideoConferenceHungup = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Does nothing when videoCallModel is null, as on a "from_calling_push" launch. Otherwise it
     * stops call audio and sends an app-wide broadcast to HungUpBroadcast with action
     * "hungupCall", the device JSON as a string, the call's links and channel, and the muid and
     * auth object held by OngoingCallService state.
     */
    private void endcall() {
        if (videoCallModel != null) {
            HippoAudioManager.getInstance(this).stop(false);
            Intent hungUpIntent = new Intent(this, HungUpBroadcast.class);
            hungUpIntent.putExtra("action", "hungupCall");
            hungUpIntent.putExtra(WebRTCCallConstants.Companion.getDEVICE_PAYLOAD(), getDeviceDetails().toString());
            hungUpIntent.putExtra("invite_link", videoCallModel.getInviteLink());
            hungUpIntent.putExtra("jitsi_url", videoCallModel.getJitsiLink());
            hungUpIntent.putExtra("channel_id", videoCallModel.getChannelId());
            hungUpIntent.putExtra("muid", OngoingCallService.NotificationServiceState.INSTANCE.getMuid());
            hungUpIntent.putExtra("auth0", OngoingCallService.NotificationServiceState.INSTANCE.getAuthObj());
            sendBroadcast(hungUpIntent);
            // Once the hang-up is sent here, a later conference hang-up broadcast no longer calls
            // finish on this activity.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mVideoConferenceHungup);
        }
    }

    /**
     * Builds the device payload for the hang-up broadcast, with device_type fixed at 1; if a put
     * throws, the partly filled object is still returned.
     */
    private JSONObject getDeviceDetails() {
        JSONObject details = new JSONObject();
        try {
            details.put("device_id", UniqueIMEIID.getUniqueIMEIId(this));
            details.put("device_type", 1);
            details.put("app_version", HippoConfig.getInstance().getVersionName());
            details.put("device_details", CommonData.deviceDetails(this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return details;
    }

    /**
     * On "CALL_HANGUP" it unregisters itself before closing, so it runs at most once; unlike the
     * back and leave paths, it does not call endcall.
     */
    private BroadcastReceiver mHungUpBroadCAst = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(VideoSdkMeetingActivity.this).unregisterReceiver(mHungUpBroadCAst);
            finish();
        }
    };
}
