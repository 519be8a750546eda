/*
 * Runs a login flow through an activity-result launcher kept per host activity. add registers the
 * launcher and a destroy observer for an activity. launch, called later with that same activity,
 * stores the callback and starts the flow. onNotpResult matches the returned waId against the
 * stored session id, and only on a match does callOTPStatusApi fetch the user data. One pending
 * callback is shared by all activities and cleared after any outcome, so each launch reports at
 * most once.
 */
package com.sydedex.optless;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.sydedex.R;
import com.sydedex.database.CommonData;
import com.sydedex.model.OtpStatusResponse;
import com.sydedex.retrofit.APIError;
import com.sydedex.retrofit.CommonParams;
import com.sydedex.retrofit.ResponseResolver;
import com.sydedex.retrofit.RestClient;

import java.util.HashMap;

public class NotpImpl {

    /**
     * Keyed by activity instance; NotpObserver removes each entry on destroy, so launchers do not
     * outlive their activities.
     */
    private final HashMap<Activity, ActivityResultLauncher> mLauncherMap = new HashMap<>();
    /**
     * Only one callback is pending at a time; a second launch before the first finishes replaces
     * it, and the first caller is then never told.
     */
    private NotpUserDetailCallback mAfterLaunchCallback = null;
    /**
     * The most recently added activity, used only to look up error strings; it is set even when
     * registration below throws.
     */
    private Activity activity;

    NotpImpl(){

    }

    private void callOTPStatusApi(){
        CommonParams params = new CommonParams.Builder()
                .add("get_status", 1)
                .add("session_id", CommonData.getSessionId())
                .build();
        RestClient.getApiInterface().updateOtpStatus(params.getMap())
                .enqueue(new ResponseResolver<OtpStatusResponse>() {
                    @Override
                    public void success(OtpStatusResponse statusResponse) {
                        // If the response has no data, the callback receives a failure.
                        if(mAfterLaunchCallback!=null && statusResponse.getData()!=null) {
                            mAfterLaunchCallback.onNotpUserDetail(statusResponse.getData().getUserData());
                        } else if(mAfterLaunchCallback!=null) {
                            mAfterLaunchCallback.onNotpFailure("OTP status response has no data");
                        }
                        mAfterLaunchCallback=null;
                    }

                    @Override
                    public void failure(APIError error) {
                        if(mAfterLaunchCallback!=null){
                            mAfterLaunchCallback.onNotpFailure(error.getMessage());
                        }
                        Log.e("StatusUpdate", "OTPStatus Update failure");
                        mAfterLaunchCallback=null;
                    }
                });
    }

    private void onNotpResult(NotpResponse notpResponse){
        if(mAfterLaunchCallback != null){
            // A null response, or one without waId, is taken as the user cancelling.
            if(notpResponse != null && notpResponse.getWaId() != null) {
                // The flow is accepted only if waId equals the stored session id; the callback
                // then stays set until the status call answers.
                if(notpResponse.getWaId().equals(CommonData.getSessionId())){
                    callOTPStatusApi();
                }else {
                    mAfterLaunchCallback.onNotpFailure(activity.getString(R.string.hippo_mismatched_session_id));
                    Log.e("WhatsappMismatch", "SessionId Mismatch");
                    mAfterLaunchCallback = null;
                }
            }
            else {
                //Error Case
                mAfterLaunchCallback.onNotpFailure(activity.getString(R.string.hippo_wa_canceled));
                Log.e("WhatsappMismatch", "Login canceled");
                mAfterLaunchCallback = null;
            }
        }

    }

    void add(FragmentActivity activity) {
        try {
            this.activity = activity;
            // Registering once per activity instance keeps repeated add calls from creating extra
            // launchers and observers.
            if (!mLauncherMap.containsKey(activity)) {
                ActivityResultLauncher<Uri> mLauncher = activity.registerForActivityResult(new NotpResultContract(), notpResponse -> {
                    onNotpResult((NotpResponse) notpResponse);
                });
                mLauncherMap.put(activity, mLauncher);
                activity.getLifecycle().addObserver(new NotpObserver(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void contains(FragmentActivity activity) {
    }

    void launch(Context context,String actionUri,NotpUserDetailCallback callback){
        // The Context is used as the map key, so this finds a launcher only when the caller passes
        // the very activity given to add; otherwise nothing is launched and the callback is never
        // called.
        ActivityResultLauncher mLauncher = mLauncherMap.get(context);
        if (mLauncher != null) {
            Uri uri = Uri.parse(Utility.getUrlWithDeviceParams(context,actionUri));
            mAfterLaunchCallback=callback;
            mLauncher.launch(uri);
        }
    }

    class NotpObserver implements LifecycleObserver {
        final Activity activity;

        NotpObserver(Activity activity) {
            this.activity = activity;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroyed() {
            mLauncherMap.remove(activity);
        }
    }


}
