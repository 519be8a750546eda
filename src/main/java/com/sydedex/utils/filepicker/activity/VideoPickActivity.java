package com.sydedex.utils.filepicker.activity;

import com.sydedex.utils.filepicker.filter.entity.BaseFile;


/**
 * Picks a video; the result holds it under "ResultPickVideo".
 */
public class VideoPickActivity extends PickActivity {

    @Override
    String mimeType() {
        return "video/*";
    }

    @Override
    String resultKey() {
        return "ResultPickVideo";
    }

    @Override
    BaseFile newFile() {
        return new BaseFile();
    }
}
