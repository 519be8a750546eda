/*
 * Fills in the three hooks PickActivity needs for pictures: only image MIME types are offered, the
 * list goes under its own result key, and entries are ImageFile objects.
 */
package com.sydedex.utils.filepicker.activity;

import com.sydedex.utils.filepicker.filter.entity.BaseFile;
import com.sydedex.utils.filepicker.filter.entity.ImageFile;

/**
 * Picks a picture; the result holds it under "ResultPickImage".
 */
public class ImagePickActivity extends PickActivity {

    @Override
    String mimeType() {
        return "image/*";
    }

    @Override
    String resultKey() {
        return "ResultPickImage";
    }

    @Override
    BaseFile newFile() {
        // An ImageFile adds a message id and a destination path, but PickActivity fills in only
        // the BaseFile fields.
        return new ImageFile();
    }
}
