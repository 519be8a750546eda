/*
 * Stand-in for the image cropper library (com.canhub.cropper), which no registry here serves: the
 * members the support chat calls, written for this project. The crop keeps the whole picture.
 */
package com.canhub.cropper;

import android.content.Context;
import android.net.Uri;

/**
 * Holds the result type of a crop.
 */
public class CropImageView {

    /** A crop's result: the cropped picture, or the error that stopped it. */
    public static class CropResult {
        private final Uri uriContent;
        private final Exception error;

        public CropResult(Uri uriContent, Exception error) {
            this.uriContent = uriContent;
            this.error = error;
        }

        public boolean isSuccessful() {
            return error == null;
        }

        public Uri getUriContent() {
            return uriContent;
        }

        /** The cropped picture's path on the device, or null when it is not a file. */
        public String getUriFilePath(Context context) {
            return uriContent != null && "file".equals(uriContent.getScheme()) ? uriContent.getPath() : null;
        }

        public Exception getError() {
            return error;
        }
    }
}
