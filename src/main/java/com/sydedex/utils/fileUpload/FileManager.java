package com.sydedex.utils.fileUpload;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.sydedex.HippoConfig;
import com.sydedex.utils.filepicker.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The chat's files on the device: copies a picked file into the app's own folder of its kind
 * (refusing one larger than HippoConfig.getMaxSize()), finds a file that is already there, and
 * opens one in another app.
 */
public class FileManager {
    private static FileManager instance;

    /** Told when a copy is done, failed, or was refused as too large. */
    public interface FileCopyListener {
        void onCopingFile(boolean isLoadCanceled, FileuploadModel fileuploadModel);

        void onError();

        void largeFileSize();
    }

    public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    /** The path of the file in the folder, or "" when it is not on the device. */
    public String getLocalPath(Activity activity, String fileName, String folder) {
        File file = new File(Util.getOrCreateDirectoryPath(activity, folder), fileName);
        return file.exists() ? file.getAbsolutePath() : "";
    }

    /**
     * Copies the file (from the Uri when given, else from its path) into the folder under the
     * model's file name; the model then points at the copy.
     */
    public void copyFile(Activity activity, String path, String folder, FileuploadModel fileuploadModel, Uri uri,
                         FileCopyListener listener) throws IOException {
        long size = uri == null ? new File(path).length() : -1;
        if (size > HippoConfig.getMaxSize()) {
            listener.largeFileSize();
            return;
        }
        File target = new File(Util.getOrCreateDirectoryPath(activity, folder), fileuploadModel.getFileName());
        try (InputStream in = uri != null ? activity.getContentResolver().openInputStream(uri) : new FileInputStream(path);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                listener.onError();
                return;
            }
            byte[] buffer = new byte[8192];
            long copied = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                copied += read;
                if (copied > HippoConfig.getMaxSize()) {
                    out.close();
                    target.delete();
                    listener.largeFileSize();
                    return;
                }
                out.write(buffer, 0, read);
            }
        }
        fileuploadModel.setFilePath(target.getAbsolutePath());
        listener.onCopingFile(false, fileuploadModel);
    }

    /** Opens the file in an app that can show its type; onError when none can. */
    public void openFileInDevice(Activity activity, String path, FileCopyListener listener) {
        File file = new File(path);
        String extension = Util.getExtension(path);
        String type = TextUtils.isEmpty(extension) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            listener.onError();
        }
    }
}
