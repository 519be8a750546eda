package com.sydedex.utils.filepicker.activity;

import com.sydedex.utils.filepicker.filter.entity.BaseFile;


/**
 * Picks a document; the result holds it under "ResultPickFILE".
 */
public class NormalFilePickActivity extends PickActivity {

    @Override
    String mimeType() {
        return "*/*";
    }

    @Override
    String resultKey() {
        return "ResultPickFILE";
    }

    @Override
    BaseFile newFile() {
        return new BaseFile();
    }
}
