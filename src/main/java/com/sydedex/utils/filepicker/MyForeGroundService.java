/*
 * A started service that drains a queue one file at a time. The queue is stored as Gson JSON in
 * Prefs. Each upload's callback removes its entry, saves the queue back, broadcasts the result and
 * begins the next upload, so the uploads run as a chain of callbacks. The queue is read again at
 * every step, so entries saved to the same key by other code while the chain runs are picked up.
 * The uploading flag keeps a second start command from beginning a second chain.
 */
package com.sydedex.utils.filepicker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydedex.HippoConfig;
import com.sydedex.R;
import com.sydedex.model.FileUploadResponse;
import com.sydedex.retrofit.APIError;
import com.sydedex.retrofit.ResponseResolver;
import com.sydedex.retrofit.RestClient;
import com.sydedex.utils.fileUpload.FileuploadModel;
import com.sydedex.utils.fileUpload.Prefs;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the queue of files kept in Prefs under "pref_upload_data", one after another, while a
 * notification shows. Each result goes out on the local broadcast "HIPPO_FILE_UPLOAD":
 * broadcast_status 0 with the file's model and its image_url and thumbnail_url, or 1 when the
 * upload failed. The service stops when the queue is empty.
 */
public class MyForeGroundService extends Service {
    public static final String ACTION_START = "start";
    public static final String BROADCAST = "HIPPO_FILE_UPLOAD";
    private static final String QUEUE = "pref_upload_data";
    private static final String CHANNEL_ID = "hippo_file_upload";
    /**
     * A TypeToken is needed because the list's element type is erased at run time; without it Gson
     * could not rebuild FileuploadModel objects.
     */
    private static final Type QUEUE_TYPE = new TypeToken<ArrayList<FileuploadModel>>() {
    }.getType();

    /**
     * True from the first upload until a step finds the queue empty.
     */
    private boolean uploading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on every start command, before the action is checked, so each command puts the
        // service in the foreground at once; 1002 is this notification's id.
        startForeground(1002, notification());
        if (intent != null && ACTION_START.equals(intent.getAction()) && !uploading) {
            uploadNext();
        }
        // After being killed, the service is not restarted by the system, but the unfinished queue
        // stays in Prefs for the next start.
        return START_NOT_STICKY;
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0 (API 26); creating a channel that
        // already exists does not make a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.fugu_loading))
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setOngoing(true)
                .build();
    }

    private ArrayList<FileuploadModel> queue() {
        // Gson returns null for the empty default string, so a missing key becomes a new empty
        // list.
        ArrayList<FileuploadModel> queue = new Gson().fromJson(Prefs.with(this).getString(QUEUE, ""), QUEUE_TYPE);
        return queue == null ? new ArrayList<>() : queue;
    }

    private void uploadNext() {
        ArrayList<FileuploadModel> queue = queue();
        // An empty queue ends the chain: the flag is cleared, the notification removed and the
        // service stopped.
        if (queue.isEmpty()) {
            uploading = false;
            stopForeground(true);
            stopSelf();
            return;
        }
        uploading = true;
        // The head entry stays in storage while it uploads and is removed only in done, so a file
        // that was uploading when the process died is still queued for the next start.
        FileuploadModel model = queue.get(0);
        File file = new File(model.getFilePath());
        String extension = Util.getExtension(model.getFilePath());
        // An extension with no known MIME type falls back to application/octet-stream below.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", model.getFileName(),
                RequestBody.create(file, MediaType.parse(mime == null ? "application/octet-stream" : mime)));
        HashMap<String, RequestBody> params = new HashMap<>();
        // text() turns a null key, type or muid into an empty text part instead of leaving it out.
        params.put("app_secret_key", text(HippoConfig.getInstance().getAppKey()));
        params.put("file_type", text(model.getDocumentType()));
        params.put("muid", text(model.getMuid()));
        RestClient.getApiInterface().uploadFile(part, params).enqueue(new ResponseResolver<FileUploadResponse>() {
            @Override
            public void success(FileUploadResponse response) {
                Intent result = new Intent(BROADCAST);
                result.putExtra("broadcast_status", 0);
                result.putExtra("fileuploadModel", new Gson().toJson(model));
                result.putExtra("image_url", response.getData().getUrl());
                result.putExtra("thumbnail_url", response.getData().getThumbnailUrl());
                done(model, result);
            }

            @Override
            public void failure(APIError error) {
                Intent result = new Intent(BROADCAST);
                result.putExtra("broadcast_status", 1);
                result.putExtra("fileuploadModel", new Gson().toJson(model));
                // A failure removes the entry as well, so the queue moves on and the file is not
                // tried again; only the status 1 broadcast reports it.
                done(model, result);
            }
        });
    }

    private void done(FileuploadModel model, Intent result) {
        ArrayList<FileuploadModel> queue = queue();
        for (int i = 0; i < queue.size(); i++) {
            // Entries are matched by muid, not by position; only the first entry with the same
            // non-null muid is removed.
            if (queue.get(i).getMuid() != null && queue.get(i).getMuid().equals(model.getMuid())) {
                queue.remove(i);
                break;
            }
        }
        // The queue is saved before the broadcast, so receivers that read the stored queue already
        // find it without this file.
        Prefs.with(this).save(QUEUE, new Gson().toJson(queue, QUEUE_TYPE));
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        // The next upload starts from this callback, not from a loop, so each file waits for the
        // previous result.
        uploadNext();
    }

    private static RequestBody text(String value) {
        // Each form field is sent as a plain-text part; null becomes an empty string.
        return RequestBody.create(value == null ? "" : value, MediaType.parse("text/plain"));
    }
}
