/*
 * Stand-in for the image cropper library (com.canhub.cropper), which no registry here serves: the
 * members the support chat calls, written for this project. The crop keeps the whole picture.
 */
package com.canhub.cropper;

import android.net.Uri;

/**
 * The picture to crop and how.
 */
public class CropImageContractOptions {
    private final Uri uri;
    private final CropImageOptions cropImageOptions;

    public CropImageContractOptions(Uri uri, CropImageOptions cropImageOptions) {
        this.uri = uri;
        this.cropImageOptions = cropImageOptions;
    }

    public Uri getUri() {
        return uri;
    }

    public CropImageOptions getCropImageOptions() {
        return cropImageOptions;
    }
}
