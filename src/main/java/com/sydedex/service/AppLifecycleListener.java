/*
 * Watches lifecycle events to keep the static isAppKilled flag current: it is false after
 * ON_RESUME and true after ON_STOP. On ON_STOP it also checks the stored advance spec data. When
 * that data has a start time above 0, it starts AdvanceSpecService as a foreground service with
 * the stored message and isCtrSessionTime set, so the service reports the session duration.
 */
package com.sydedex.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.sydedex.database.CommonData;

public class AppLifecycleListener implements LifecycleEventObserver {

    private static final String TAG="LIFECYCLE";
    Context context;
    /**
     * Starts as true until the first ON_RESUME arrives.
     */
    public static boolean isAppKilled = true;

    public AppLifecycleListener(Context context1){
        this.context = context1;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

        switch (event) {
            case ON_RESUME:
                isAppKilled = false;
                Log.i(TAG, "OnResume");
                Log.i("Killed app", String.valueOf(isAppKilled));
                break;
            case ON_STOP:
                isAppKilled = true;
                Log.i(TAG, "OnStop");

                Log.i("Killed app", String.valueOf(isAppKilled));
                try {

                // A start time of 0 marks data that has already been reported, because
                // AdvanceSpecService saves 0 after sending.
                if (CommonData.getAdvanceSpecData()!=null && CommonData.getAdvanceSpecData().getStart_time_milis()>0){
                    Intent intent = new Intent(context, AdvanceSpecService.class);
                    intent.putExtra("messageJson",CommonData.getAdvanceSpecData().getMessage());
                    intent.putExtra("isCtrSessionTime",true);
                    // Any exception here, including a failure to start the service, is logged and
                    // swallowed so the lifecycle callback still completes.
                    context.startForegroundService(intent);
                }}
                catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case ON_PAUSE:
                Log.i(TAG, "OnPause");

                break;
            case ON_DESTROY:
                Log.i(TAG, "OnDestroy");
                break;
            case ON_ANY:
                Log.i(TAG, "OnDestroy");
                break;
        }
    }
}
