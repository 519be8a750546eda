/*
 * Screen with two tabs, orders and subscriptions, each showing an AllTaskFragment in flContainer
 * whose isRecurring argument picks the list. The launch flag from the intent chooses the first tab
 * and heading. A tab listener later swaps in a fresh fragment and heading on each selection. The
 * tab strip is hidden when recurring tasks are not enabled, and the back view closes the screen.
 */
package com.mivalio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.modules.recurring.fragments.AllTaskFragment;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Utils;

import app.resource.LayoutRes;
import app.resource.ViewIds;

public class TasksActivity extends BaseActivity implements View.OnClickListener {
  private TabLayout tabLayout;
  /**
   * Stays 0 when the intent has no extras, which opens the orders tab.
   */
  private int launchFlag;
  private TextView heading;

  /**
   * Tabs must be added in this order: position 0 is orders and position 1 is subscriptions, as
   * both the initial selection and the listener assume.
   */
  private void initView() {
    heading = findViewById(ViewIds.tvHeading);
    tabLayout = findViewById(ViewIds.tabLayout);
    tabLayout.addTab(
        tabLayout
            .newTab()
            .setText(Utils.getOrderLabel(false, true)));
    tabLayout.addTab(
        tabLayout
            .newTab()
            .setText(AppDataStore.getTerminology().getSubscriptions()));

    // Flags 69-72 open the recurring tab
    if (launchFlag == 69 || launchFlag == 70 || launchFlag == 71 || launchFlag == 72) {
      Fragment fragment = new AllTaskFragment();
      Bundle bundle = new Bundle();
      bundle.putBoolean("isRecurring", true);
      fragment.setArguments(bundle);
      getSupportFragmentManager().beginTransaction().replace(ViewIds.flContainer, fragment).commit();
      heading.setText(AppDataStore.getTerminology().getSubscriptions());
      // No listener is attached yet, so this selection only moves the indicator and does not
      // replace the fragment again.
      tabLayout.getTabAt(1).select();
    } else {
      Fragment fragment = new AllTaskFragment();
      Bundle bundle = new Bundle();
      bundle.putBoolean("isRecurring", false);
      fragment.setArguments(bundle);
      getSupportFragmentManager().beginTransaction().replace(ViewIds.flContainer, fragment).commit();
      heading.setText(Utils.getOrderLabel(false, true));
      tabLayout.getTabAt(0).select();
    }

    // Only the tab container is hidden; the fragment chosen above stays shown.
    if (!AppConfigUtils.hasRecurringTask()) {
      findViewById(ViewIds.llTaskTabs).setVisibility(View.GONE);
    }

    Utils.setOnClickListener(this, findViewById(ViewIds.rlBack));
  }

  /**
   * Must run after initView, since it relies on tabLayout being set and its tabs added.
   */
  private void setupTabListener() {
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Reads the selected position rather than the tab argument; 0 loads orders, and any other
        // position loads subscriptions.
        if (tabLayout.getSelectedTabPosition() == 0) {
          Fragment fragment = new AllTaskFragment();
          Bundle bundle = new Bundle();
          bundle.putBoolean("isRecurring", false);
          fragment.setArguments(bundle);
          FragmentTransaction FT = getSupportFragmentManager().beginTransaction();
          FT.replace(ViewIds.flContainer, fragment);
          FT.commit();
          heading.setText(Utils.getOrderLabel(false, true));
        } else {
          Fragment fragment = new AllTaskFragment();
          Bundle bundle = new Bundle();
          bundle.putBoolean("isRecurring", true);
          fragment.setArguments(bundle);
          FragmentTransaction FT = getSupportFragmentManager().beginTransaction();
          FT.replace(ViewIds.flContainer, fragment);
          FT.commit();
          heading.setText(AppDataStore.getTerminology().getSubscriptions());
        }
      }

      // Left empty, so reselecting the current tab keeps the existing fragment instead of
      // rebuilding it.
      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.activity_tasks);
    // Sets mActivity so that code reading it gets this screen.
    mActivity = this;
    if (getIntent() != null && getIntent().getExtras() != null) {
      // getInt returns 0 when the "flag" extra is absent.
      launchFlag = getIntent().getExtras().getInt("flag");
    }
    // Views and the initial fragment are set up before the listener, so that setup does not fire a
    // tab change.
    initView();
    setupTabListener();
  }

  @Override
  public void onBackPressed() {
    // Finishes directly rather than calling super, so the screen always closes.
    finish();
  }

  @Override
  public void onClick(View view) {
    // Only the back view is registered with this listener, in initView.
    if (view.getId() == ViewIds.rlBack) {
      onBackPressed();
    }
  }
}
