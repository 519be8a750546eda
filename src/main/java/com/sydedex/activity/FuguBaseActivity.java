package com.sydedex.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sydedex.R;

/**
 * The base of the chat SDK's screens: their toolbar, the keyboard, error messages, and whether a
 * service of the SDK already runs.
 */
public class FuguBaseActivity extends AppCompatActivity {

    /** Makes the toolbar the screen's action bar with a back arrow, under the given title. */
    public void setToolbar(Toolbar toolbar, String title) {
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        TextView name = toolbar.findViewById(R.id.tv_toolbar_name);
        if (name != null) {
            name.setText(title);
        } else {
            toolbar.setTitle(title);
        }
    }

    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showErrorMessage(String message, String buttonText) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .show();
    }

    /** Whether the app's service of that class is running. */
    @SuppressWarnings("deprecation")
    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
