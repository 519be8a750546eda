package com.sydedex.utils.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sydedex.utils.filepicker.FileUtils;
import com.sydedex.utils.filepicker.Util;
import com.sydedex.utils.filepicker.filter.entity.BaseFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks one file of a kind through the device's document picker and returns it, copied to the
 * app's cache, as a list under the kind's result key.
 */
abstract class PickActivity extends AppCompatActivity {
    private static final int REQUEST_PICK = 1;

    /** The MIME type the picker offers. */
    abstract String mimeType();

    /** The key of the picked list in the result. */
    abstract String resultKey();

    /** A new, empty entry of the kind. */
    abstract BaseFile newFile();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType());
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        String path = resultCode == Activity.RESULT_OK ? FileUtils.getPath(this, uri) : null;
        if (path == null) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            BaseFile file = newFile();
            file.setPath(path);
            file.setName(Util.extractFileNameWithSuffix(path));
            file.setSize(new File(path).length());
            file.setUri(uri.toString());
            ArrayList<BaseFile> list = new ArrayList<>();
            list.add(file);
            setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(resultKey(), list));
        }
        finish();
    }
}
