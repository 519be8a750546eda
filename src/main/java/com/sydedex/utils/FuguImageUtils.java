package com.sydedex.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.sydedex.database.CommonData;
import com.sydedex.utils.filepicker.Util;

import java.io.File;
import java.util.Date;
import java.util.UUID;

/**
 * Takes a picture with the camera app for a chat screen: the picture is written to a new file
 * whose path (and message id) are kept for the screen's result (request 257).
 */
public class FuguImageUtils {
    public static final int REQUEST_CODE_CAMERA = 257;

    private final Activity activity;

    public FuguImageUtils(Activity activity) {
        this.activity = activity;
    }

    public void startCamera() {
        String muid = UUID.randomUUID().toString() + "." + new Date().getTime();
        File file = new File(Util.getOrCreateDirectoryPath(activity, "Images"), muid + ".jpg");
        CommonData.setTime(file.getAbsolutePath());
        CommonData.setImageMuid(muid);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }
}
