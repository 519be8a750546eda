/*
 * Stand-in for the image cropper library (com.canhub.cropper), which no registry here serves: the
 * members the support chat calls, written for this project. The crop keeps the whole picture.
 */
package com.canhub.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Crops a picture. The stand-in answers at once with the whole picture, so no screen opens.
 */
public class CropImageContract extends ActivityResultContract<CropImageContractOptions, CropImageView.CropResult> {

    @Override
    public Intent createIntent(Context context, CropImageContractOptions input) {
        return new Intent(Intent.ACTION_EDIT).setDataAndType(input.getUri(), "image/*");
    }

    @Override
    public SynchronousResult<CropImageView.CropResult> getSynchronousResult(Context context, CropImageContractOptions input) {
        return new SynchronousResult<>(new CropImageView.CropResult(input.getUri(), null));
    }

    @Override
    public CropImageView.CropResult parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return new CropImageView.CropResult(null, new Exception("Crop canceled"));
        }
        return new CropImageView.CropResult(intent.getData(), null);
    }
}
