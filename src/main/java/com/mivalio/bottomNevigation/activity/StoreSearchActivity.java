/*
 * Hosts a marketplace search screen. On creation it copies the pickup coordinates, pickup address,
 * pickup mode and business category id from the launching intent into public fields, where other
 * code can read them, and adds a MarketplaceSearchFragment to flContainer. Activity results are
 * passed on to that fragment. Leaving the screen, by system back or the ivBack icon, ends with
 * result code -1 and an empty extras bundle.
 */
package com.mivalio.bottomNevigation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivalio.BaseActivity;
import com.mivalio.bottomNevigation.fragments.MarketplaceSearchFragment;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class StoreSearchActivity extends BaseActivity {

    public  double pickupLatitude,pickupLongitude;
    public  String pickupAddress;
    public int  selectedPickupMode, businessCategoryId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.flContainer);
        if (fragment instanceof MarketplaceSearchFragment) {
            // A result is forwarded only when the fragment in flContainer is a
            // MarketplaceSearchFragment; otherwise it is dropped here.
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onBackPressed() {

        Intent returnIntent = new Intent();
        returnIntent.putExtras(new Bundle());
        // -1 is Activity.RESULT_OK, so the caller always receives an OK result, never a cancel.
        setResult(-1, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_store_search);

        findViewById(ViewIds.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(ViewIds.tvHeading)).setText(getStrings(StringRes.search));
        ((TextView) findViewById(ViewIds.tvSubHeading)).setVisibility(View.GONE);

        // The intent must carry extras, or getExtras() is null. A missing number key reads as 0 or
        // 0.0, and a missing address reads as null.
        pickupLatitude = getIntent().getExtras().getDouble("pickup_latitude");
        pickupLongitude = getIntent().getExtras().getDouble("pickup_longitude");
        pickupAddress = getIntent().getExtras().getString("pickup_address");

        selectedPickupMode =  getIntent().getExtras().getInt("selectedPickupMode");
        businessCategoryId = getIntent().getExtras().getInt("businessCategoryId");

        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            MarketplaceSearchFragment searchFragment = new MarketplaceSearchFragment();

            getSupportFragmentManager().beginTransaction().add(ViewIds.flContainer, searchFragment).commit();
        }
    }
}
