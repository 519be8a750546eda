/*
 * Hosts the merchant listing screen. onCreate reads category or banner details and pickup details
 * from the launching intent into public fields, adds the keys the fragment needs to an arguments
 * bundle, and calls showListingFragment to place MerchantListFragment2 or MerchantListFragment in
 * the frame container. The two filter lists are public shared state; the filter helpers turn their
 * selected options into JSON or a yes/no answer. Activity results are passed on to whichever
 * listing fragment is showing.
 */
package com.mivalio.modules.merchantlisting;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mivalio.BaseActivity;
import com.mivalio.filter.model.AllowedDataList;
import com.mivalio.filter.model.Result;
import com.mivalio.models.bannersData.Banner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.resource.LayoutRes;
import app.resource.ViewIds;
import merchant.MerchantListFragment;
import merchant.MerchantListFragment2;

public class MerchantListingActivity extends BaseActivity {

    public Integer businessCategoryId = 0;
    public String businessCategoryName = "";
    public String businessCategoryImage;
    public boolean parentBusinessCategory = false;
    public Integer parentBusinessCategoryId = 0;
    /**
     * Both filter lists hold Result objects, and the helpers cast each element to Result;
     * savedFilters is always merged before appliedFilters.
     */
    public ArrayList appliedFilters;
    public ArrayList savedFilters;
    public int pickupMode;
    public Double pickupLatitude = 0.0;
    public Double pickupLongitude = 0.0;
    public String pickupAddress = "";
    public String title = "";
    public String merchantName = "";
    public String merchantImage = "";
    public Banner banner;
    public boolean isAllBusinessCategory = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_merchant_listing);
        mActivity = this;
        // b starts from the intent extras and later becomes the fragment's arguments, so every
        // launch key reaches the fragment along with the keys added below.
        Bundle b = getIntent().getExtras();
        parentBusinessCategory = getIntent().getBooleanExtra("isParentBusinessCategory", false);
        // A banner launch takes precedence over the category keys; its name becomes the title and
        // businessCategoryId stays 0.
        if (getIntent().getExtras().containsKey("bannerData")) {
            banner = (Banner) getIntent().getSerializableExtra("bannerData");
            b.putSerializable("bannerData",banner);
            businessCategoryName = banner.getName();
        } else {
            if (!parentBusinessCategory) {
                businessCategoryId = getIntent().getExtras().getInt("businessCategoryId");
                b.putInt("businessCategoryId", businessCategoryId);
                businessCategoryName = getIntent().getExtras().getString("businessCategoryName");
            } else {
                parentBusinessCategoryId = getIntent().getExtras().getInt("parentBusinessCategoryId");
                // The parent id goes under businessCategoryId so the fragment reads one key in
                // both cases, with isParentBusinessCategory telling them apart.
                b.putInt("businessCategoryId", parentBusinessCategoryId);
                b.putBoolean("isParentBusinessCategory", parentBusinessCategory);
                businessCategoryName = getIntent().getExtras().getString("businessCategoryName");
            }
        }
        pickupMode = getIntent().getIntExtra("selectedPickupMode", 0);
        // getDouble returns 0.0 for a missing key, matching the field defaults, while getString
        // returns null and replaces the empty-string default of pickupAddress.
        pickupLatitude = getIntent().getExtras().getDouble("pickup_latitude");
        pickupLongitude = getIntent().getExtras().getDouble("pickup_longitude");
        pickupAddress = getIntent().getExtras().getString("pickup_address");
        isAllBusinessCategory = getIntent().getExtras().getBoolean("isAllBusinessCategory");
        businessCategoryImage = getIntent().getExtras().getString("businessCategoryImage");
        // show_merchant_list tells the fragment to ignore the category id, and it also makes
        // showListingFragment choose MerchantListFragment even for a parent category.
        if(getIntent().getExtras().getBoolean("show_merchant_list", false)){
            b.putBoolean("ignore_business_cat_id",true);
        }
        showListingFragment(b);
    }

    /**
     * Maps each filter group's label to an array of its selected values, reading savedFilters
     * before appliedFilters; groups with nothing selected are left out. appliedFilters must be
     * non-null here, unlike savedFilters. When a label has selections in both lists, the later put
     * replaces the first: saved Cuisine [A] plus applied Cuisine [B] gives {"Cuisine":[B]}.
     */
    public JSONObject getSelectedFiltersJson() {
        ArrayList dataObjects = new ArrayList();
        if (savedFilters != null) {
            dataObjects.addAll(savedFilters);
        }
        dataObjects.addAll(appliedFilters);
        org.json.JSONObject filtersJson = new org.json.JSONObject();
        for (int i = 0; i < dataObjects.size(); i++) {
            Result dataObject = (Result) dataObjects.get(i);
            ArrayList<AllowedDataList> filters = dataObject.getAllowedDataList();
            JSONArray filtersArray = new JSONArray();
            for (int j = 0; j < filters.size(); j++) {
                if (filters.get(j).isSelected()) {
                    filtersArray.put(filters.get(j).getValue());
                }
            }
            if (filtersArray.length() > 0) {
                try {
                    filtersJson.put(dataObject.getLabel(), filtersArray);
                } catch (JSONException e) {
                }
            }
        }
        return filtersJson;
    }

    /**
     * Scans the saved groups, then the applied ones, and returns true at the first selected
     * option. It returns false when both lists are null, empty or have no selection.
     */
    public boolean hasSelectedFilters() {
        boolean hasSelected = false;
        ArrayList dataObjects = new ArrayList();
        if (savedFilters != null) {
            dataObjects.addAll(savedFilters);
        }
        if (appliedFilters != null) {
            dataObjects.addAll(appliedFilters);
        }
        for (int i = 0; i < dataObjects.size(); i++) {
            Result dataObject = (Result) dataObjects.get(i);
            ArrayList<AllowedDataList> filters = dataObject.getAllowedDataList();
            for (int j = 0; j < filters.size(); j++) {
                if (filters.get(j).isSelected()) {
                    hasSelected = true;
                    break;
                }
            }
            if (hasSelected) {
                return hasSelected;
            }
        }
        return hasSelected;
    }

    public void showListingFragment(Bundle b) {
        Fragment mFragment;
        // Parent categories open the category-level screen unless the merchant list is requested directly
        if (parentBusinessCategory && !getIntent().getExtras().getBoolean("show_merchant_list", false)) {
            mFragment = new MerchantListFragment2();
        } else {
            mFragment = new MerchantListFragment();
        }
        // With a null bundle the fragment is added without arguments instead of failing.
        if (b != null) {
            mFragment.setArguments(b);
        }
        // replace removes whatever fragment the container held, and commit schedules the
        // transaction instead of running it at once.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.frame_container, mFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment now in the container gets the result, and only when it is one of the
        // two listing fragments.
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.frame_container);
        if (fragment instanceof MerchantListFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (fragment instanceof MerchantListFragment2) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
