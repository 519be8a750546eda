package com.mivalio.retrofit2;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.mivalio.utility.Logger;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtils {
    /**
     * Wraps the string as a text/plain body.
     */
    public static RequestBody textBody(String string) {
        return RequestBody.create(MediaType.parse("text/plain"), string);
    }

    // Falls back to image/png when the type cannot be determined
    public static String getMimeType(File file) {
        String type;
        try {
            Uri uri = Uri.fromFile(file);
            String fileExtension =
                    MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            // This returns null for a missing or unknown extension, so the image/png fallback
            // applies then as well as when an exception is thrown.
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            if (type == null) {
                type = "image/png";
            }
        } catch (Exception e) {
            Logger.logDebug("mime type exception ", e.toString());
            type = "image/png";
        }
        return type;
    }
}
