package com.sydedex.utils.filepicker;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * File names, folders and sizes for the chat's files.
 */
public final class Util {

    private Util() {
    }

    /** The extension without its dot ("jpg" of "a/b.jpg"), or "" when there is none. */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = extractFileNameWithSuffix(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The name a downloaded file of the message is kept under: the message id and the extension. */
    public static String getFileName(String fileName, String muid) {
        String extension = getExtension(fileName);
        return TextUtils.isEmpty(extension) ? muid : muid + "." + extension;
    }

    /** The folder of that name under the app's own files, created if missing. */
    public static String getOrCreateDirectoryPath(Context context, String folder) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(),
                folder == null ? "Files" : folder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String extractFileNameWithSuffix(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    public static String extractFileNameWithoutSuffix(String path) {
        String name = extractFileNameWithSuffix(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The message id a file name carries: the name without its last extension. */
    public static String getMuid(String fileName) {
        return extractFileNameWithoutSuffix(fileName);
    }

    /** The path a compressed picture of that name is written to. */
    public static String setImageFullPath(Context context, String fileName) {
        return new File(getOrCreateDirectoryPath(context, "Images"), fileName).getAbsolutePath();
    }

    public static String humanReadableSize(long bytes, boolean si) {
        return humanReadableByteCount(bytes, si);
    }

    /** e.g. 1.5 MB (si: powers of 1000) or 1.4 MiB (powers of 1024). */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
}
