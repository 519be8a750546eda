/*
 * Turns each incoming data push into an in-app "refresh" broadcast and a system notification.
 * onMessageReceived reads the payload through valueOf, which turns missing keys into empty
 * strings, and through toInt, which falls back to a given value when a field is not a number. The
 * push type and the job id decide which screen the notification opens. The NotificationManager is
 * kept in a static field that clearNotifications also uses.
 */
package com.mivalio.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mivalio.TasksActivity;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.Utils;

import java.util.Map;

/**
 * Receives the order pushes: title, message, job_id, job_status, push_id and push_type. Each
 * push tells an open order screen to refresh (broadcast "refresh") and shows a notification,
 * numbered by its push id, that opens the order it is about. Pushes of type 69 to 72 are about
 * subscriptions and open the subscriptions tab instead.
 */
public class FCMMessagingService extends FirebaseMessagingService {

    /**
     * Every push is posted to this one channel.
     */
    private static final String CHANNEL_ID = "orders";

    /**
     * Set once a notification has been shown, so that a screen can take it down again.
     */
    public static NotificationManager notificationManager;

    /**
     * Takes down every notification this app has shown.
     */
    public static void clearNotifications() {
        // Until a push has arrived the field is null, and nothing is cancelled.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = valueOf(data, "title");
        String message = valueOf(data, "message");
        String jobId = valueOf(data, "job_id");
        String pushId = valueOf(data, "push_id");
        int pushType = toInt(valueOf(data, "push_type"), 0);

        Intent refreshIntent = new Intent("refresh");
        refreshIntent.putExtra("message", message);
        // The jobId extra is added only when the push has a job_id; jobStatus is always added and
        // is -1 when job_status is absent or not a number.
        if (!jobId.isEmpty()) {
            refreshIntent.putExtra("jobId", jobId);
        }
        refreshIntent.putExtra("jobStatus", toInt(valueOf(data, "job_status"), -1));
        // The broadcast stays inside this app's process and is sent before the notification is
        // built.
        LocalBroadcastManager.getInstance(this).sendBroadcast(refreshIntent);

        Intent openIntent;
        Bundle bundle = new Bundle();
        // Subscription types 69 to 72 take precedence even when a job id is present, and the type
        // itself is passed as flag.
        if (pushType >= 69 && pushType <= 72) {
            openIntent = new Intent(this, TasksActivity.class);
            bundle.putInt("flag", pushType);
        } else if (!jobId.isEmpty()) {
            // A job id that is not a number reaches the details screen as 0.
            openIntent = new Intent(this, ActivityNavigator.getTaskDetailsActivityClass());
            bundle.putInt("job_id", toInt(jobId, 0));
            bundle.putString("pushID", pushId);
        } else {
            // With no job id and any other type, the home screen opens with an empty bundle.
            openIntent = new Intent(this, ActivityNavigator.getHomeActivityClass());
        }
        openIntent.putExtras(bundle);
        // NEW_TASK is needed to start an activity from a service; CLEAR_TOP clears the activities
        // above an existing instance of the target so that it comes to the top.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The push id serves as both the notification id and the request code. A second push with
        // the same id therefore replaces the first notification, and FLAG_UPDATE_CURRENT updates
        // its intent. Without a numeric push id, the current time modulo Integer.MAX_VALUE is
        // used.
        int notificationId = toInt(pushId, (int) (System.currentTimeMillis() % Integer.MAX_VALUE));
        // Different request codes keep the pending intents of different pushes apart; Android 12
        // and later require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel on every push is allowed: Android keeps one channel per id and
            // only updates its name.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, Utils.getOrderLabel(true, false), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Gives "" for an absent key, so callers test isEmpty and never meet null.
     */
    private static String valueOf(Map<String, String> data, String key) {
        String value = data.get(key);
        return value == null ? "" : value;
    }

    /**
     * An empty string, which valueOf gives for a missing key, also yields the fallback.
     */
    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
