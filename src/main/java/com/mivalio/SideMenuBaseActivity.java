package com.mivalio;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.SideMenuHelper;
import com.mivalio.utility.Utils;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * Base for screens with a side-menu drawer. Subclasses add their own layout through
 * addLayoutToContent.
 */
public class SideMenuBaseActivity extends BaseActivity {

    private RelativeLayout contentContainer;
    private DrawerLayout drawerLayout;
    private long lastBackPressTime;

    /**
     * Inflates the specified layout and adds it to the content container.
     */
    public void addLayoutToContent(Activity activity, int layoutId) {
        // With a null root, the inflated layout's own layout_ attributes are dropped; addView
        // gives it the container's default params.
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        contentContainer.addView(view);
    }

    /**
     * Opens the side menu from the start edge (also while it is locked against swiping) and hides
     * the keyboard.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
        Utils.hideKeyboard(mActivity, drawerLayout);
    }

    /**
     * Locks the navigation drawer so it cannot be swiped open.
     */
    public void lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Handles back press behavior:
     * - Closes the side menu when it is open.
     * - Otherwise closes the app if pressed again within two seconds.
     */
    public void handleBackPress() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // Double-press exit: a press more than 2000 ms after the last recorded one shows a
            // hint and records its time. A press within 2000 ms exits. Presses at 0 and 1500 ms
            // exit; presses at 0 and 2500 ms show the hint again. lastBackPressTime starts at 0,
            // so the first press always shows the hint.
            long currentTimeMillis = System.currentTimeMillis();
            long interval = currentTimeMillis - lastBackPressTime;
            if (interval > 2000) {
                Utils.showMessage(this, getStrings(StringRes.tap_again_to_exit_text));
                lastBackPressTime = currentTimeMillis;
            } else {
                androidx.core.app.ActivityCompat.finishAffinity(this);
                ActivityNavigator.finishWithBackTransition(this);
            }
        }
    }

    /**
     * Unlocks the navigation drawer so it can be swiped open.
     */
    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_sidemenu);
        contentContainer = findViewById(ViewIds.rlTopLayout);
        drawerLayout = findViewById(ViewIds.drawer_layout);
        // The drawer starts locked closed; subclasses call unlockDrawer to allow swiping it open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        SideMenuHelper.setupSwitchToggle(mActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The menu is rebuilt on every resume, so it reflects the current user data.
        SideMenuHelper.populateSideMenu(mActivity, AppDataStore.getUserData());
    }

    /**
     * Delegates side menu click handling to SideMenuHelper.
     */
    public void sideMenuClick(View v) {
        SideMenuHelper.onSideMenuClick(v, mActivity);
    }
}
