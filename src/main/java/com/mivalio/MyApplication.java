package com.mivalio;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.mivalio.appdata.AnalyticsEvent;
import com.sydedex.service.AppLifecycleListener;

import io.paperdb.Paper;

/**
 * The application: opens the app's storage at start and keeps the app-wide state. Analytics go
 * to the log only: no analytics service is part of this build.
 */
public class MyApplication extends Application {
    private static final String TAG = "Analytics";
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Paper.init(this);
        // the chat SDK reports a session's time when the app goes to the background
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener(this));
    }

    public void logEvent(AnalyticsEvent event, Bundle params) {
        Log.i(TAG, event.eventName + " " + params);
    }

    public void logEvent(AnalyticsEvent event, String value) {
        Bundle params = new Bundle();
        params.putString("value", value);
        logEvent(event, params);
    }

    /** The second analytics channel: the app sends some events both here and to logEvent. */
    public void trackEvent(AnalyticsEvent event, String value) {
        Log.i(TAG, "track " + event.eventName + " " + value);
    }

    public void trackScreen(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }

    /**
     * The delivery mode (home delivery, self pickup, pick and drop) chosen on a listing, as an
     * analytics property.
     */
    public void setSelectedPickupMode(int selectedPickupMode) {
        Log.i(TAG, "pickup_mode " + selectedPickupMode);
    }
}
