/*
 * Runs a short-lived foreground service that reports one message event to the server.
 * onStartCommand promotes the service to the foreground with a silent notification, then reads the
 * message JSON string and four boolean flags from the intent into fields. It parses the JSON and
 * passes it to advanceSpecApi, which builds the request parameters from those flags and sends them
 * through RestClient. The service stops itself when the call succeeds or fails, when the message
 * is missing, or when parsing fails. AppLifecycleListener starts it with isCtrSessionTime set when
 * the app stops.
 */
package com.sydedex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.sydedex.HippoConfig;
import com.sydedex.R;
import com.sydedex.database.CommonData;
import com.sydedex.model.AdvanceSpecInfoModel;
import com.sydedex.retrofit.APIError;
import com.sydedex.retrofit.CommonResponse;
import com.sydedex.retrofit.ResponseResolver;
import com.sydedex.retrofit.RestClient;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvanceSpecService extends Service {


    public static final String CHANNEL_ONE_ID = "com.sydedex.ONE";

    /**
     * Set from intent extras on every start and read by advanceSpecApi to decide which optional
     * parameters are sent.
     */
    private boolean isCtrSessionTime;
    private boolean isDelivered;
    private boolean isSeenStatus;
    private boolean isPromotionDialog;
    /**
     * Starts empty and is only overwritten when the intent carries messageJson, so a later start
     * without that extra reuses the previous message.
     */
    private String messageString = "";

    private void advanceSpecApi(JSONObject jsonObject){
        try {
            final HashMap<String, Object> params = new HashMap<>();
            // get throws JSONException when channel_id is absent; the catch below then stops the
            // service without sending anything.
            params.put("channel_id",jsonObject.get("channel_id"));
            params.put("en_user_id", CommonData.getUserDetails().getData().getEn_user_id());
            params.put("app_secret_key", HippoConfig.getInstance().getAppKey());

            // Sends the elapsed time since the stored start in whole seconds, truncated; for
            // example, a start at 10,000 ms and a current time of 75,500 ms gives a difference of
            // 65,500 ms and sends 65.
            if (isCtrSessionTime){
                Long startTime = CommonData.getAdvanceSpecData().getStart_time_milis();
                Long diff = System.currentTimeMillis() - startTime;
                params.put("ctr_session_time", TimeUnit.MILLISECONDS.toSeconds(diff));
                // Resets the stored start time to 0, so AppLifecycleListener's check for a time
                // above 0 fails and the same session is not reported again.
                CommonData.saveAdvanceSpecData(new AdvanceSpecInfoModel(0L, ""));
            }

            if (isDelivered){
                params.put("is_delivered", 1);
            }

            if (isSeenStatus){
                params.put("app_opened_through_push", 1);
            }

            if (isPromotionDialog){
                params.put("is_clicked", 1);
                // getJSONArray throws when open_links is missing, which aborts the whole request
                // through the catch below.
                params.put("open_links", jsonObject.getJSONArray("open_links"));
            }

            // Both callbacks stop the service, so it lives only as long as this single
            // asynchronous request.
            RestClient.getApiInterface().advanceSpecApi(params).enqueue(new ResponseResolver<CommonResponse>() {
                @Override
                public void success(CommonResponse commonResponse) {
                    stopSelf();
                }

                @Override
                public void failure(APIError error) {
                    stopSelf();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    /**
     * Builds a bare notification on CHANNEL_ONE_ID titled with the app name, posts it under id
     * only when isEnable is true, and returns null if anything throws.
     */
    public Notification generateNotification(Context context, int id, boolean isEnable) {
        try {

            long when = System.currentTimeMillis();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ONE_ID);
            builder.setAutoCancel(false);
            builder.setContentTitle(context.getResources().getString(R.string.app_name));
            builder.setChannelId(CHANNEL_ONE_ID);
            builder.setWhen(when);

            Notification notification = builder.build();
            if (isEnable) {

                notificationManager.notify(id, notification);
            }
            return notification;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        try {


            // Android 14 and later require startForeground to name a foreground service type, so
            // the data sync type is passed there. This must run early because the service was
            // started with startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(1001,
                        generateNotification(AdvanceSpecService.this, 10001, false), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                startForeground(1001, generateNotification(AdvanceSpecService.this, 10001, false));
            }

            if (intent.getStringExtra("messageJson")!=null){
                messageString = intent.getStringExtra("messageJson");
            }

            // Missing flags default to false, so each start only sends the parameters its own
            // intent asks for.
            isCtrSessionTime = intent.getBooleanExtra("isCtrSessionTime", false);
            isDelivered = intent.getBooleanExtra("isDelivered",false);
            isSeenStatus = intent.getBooleanExtra("isSeenStatus",false);
            isPromotionDialog = intent.getBooleanExtra("isPromotionDialog",false);

            // An empty or absent message means there is nothing to report, so the service stops
            // right away.
            if (messageString!=null && !messageString.isEmpty()){
             try {
                 JSONObject jsonObject = new JSONObject(messageString);
                 advanceSpecApi(jsonObject);
             }catch (JSONException e){
                 stopSelf();
             }

            } else {
                stopSelf();
            }



        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}
