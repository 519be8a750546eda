package com.mivalio;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mivalio.bottomNevigation.fragments.StorefrontDetailFragment;

/**
 * A store's details page as a screen of its own. It hosts StorefrontDetailFragment with this
 * screen's extras (storefront_data or MERCHANT_ID, pickup_*, business_category_id).
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        mActivity = this;
        if (savedInstanceState == null) {
            StorefrontDetailFragment fragment = new StorefrontDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
        }
    }

    /**
     * Shows the store again, for example in a new language.
     */
    public void refreshData() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flContainer);
        if (fragment instanceof StorefrontDetailFragment) {
            ((StorefrontDetailFragment) fragment).refresh();
        }
    }
}
