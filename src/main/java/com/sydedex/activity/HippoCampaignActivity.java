/*
 * Lists the announcements the server returns for the user and opens one as a promotional dialog.
 * loadCampaigns runs as the callback given to HippoConfig's registerUser and again on each pull to
 * refresh, refilling the list the adapter shares.
 */
package com.sydedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydedex.HippoConfig;
import com.sydedex.R;
import com.sydedex.adapter.CampaignsAdapter;
import com.sydedex.database.CommonData;
import com.sydedex.databinding.HippoActivityCampaignBinding;
import com.sydedex.databinding.HippoCampaignsLayoutBinding;
import com.sydedex.dialog.PromotionalDialog;
import com.sydedex.langs.Restring;
import com.sydedex.model.promotionalPopupData.Datum;
import com.sydedex.model.promotionalPopupData.PromotionData;
import com.sydedex.retrofit.APIError;
import com.sydedex.retrofit.CommonParams;
import com.sydedex.retrofit.ResponseResolver;
import com.sydedex.retrofit.RestClient;

import java.util.ArrayList;

/**
 * The announcements support sent the user ("title" names the list). Tapping one opens it as a
 * promotion pop-up; a pop-up button that hands data back makes it this screen's result
 * ("callback_data", JSON).
 */
public class HippoCampaignActivity extends FuguBaseActivity {
    public static final String EXTRA_TITLE = "title";
    /**
     * Result extra holding the dialog's callback data as text, or null when the dialog handed back
     * none.
     */
    public static final String RESULT_CALLBACK_DATA = "callback_data";

    private HippoCampaignsLayoutBinding listBinding;
    private final ArrayList<Datum> campaigns = new ArrayList<>();
    private CampaignsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HippoActivityCampaignBinding binding = HippoActivityCampaignBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The list layout is inflated straight into binding.container; only this inner binding is
        // kept, since every later view access goes through it.
        listBinding = HippoCampaignsLayoutBinding.inflate(getLayoutInflater(), binding.container, true);
        listBinding.myToolbar.tvToolbarName.setText(getIntent().getStringExtra(EXTRA_TITLE));
        listBinding.myToolbar.deleteTxt.setVisibility(View.GONE);
        listBinding.myToolbar.ivBackBtn.setOnClickListener(v -> finish());
        listBinding.titleError.setText(Restring.getString(this, R.string.hippo_no_notifications));
        adapter = new CampaignsAdapter(campaigns, this::openCampaign);
        listBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listBinding.recyclerView.setAdapter(adapter);
        listBinding.swipeRefresh.setOnRefreshListener(this::loadCampaigns);
        HippoConfig.getInstance().registerUser(this, this::loadCampaigns);
    }

    private void openCampaign(Datum campaign) {
        // The dialog takes a PromotionData of pages, so the tapped campaign is wrapped as a
        // one-page list.
        ArrayList<Datum> pages = new ArrayList<>();
        pages.add(campaign);
        PromotionalDialog.with(this, R.color.hippo_white, new PromotionData(pages), data -> {
            // Each callback overwrites the earlier result with RESULT_OK, so only the latest data
            // is returned; null data still sets RESULT_OK, with a null extra.
            setResult(RESULT_OK, new Intent().putExtra(RESULT_CALLBACK_DATA, data == null ? null : data.toString()));
        }).show();
    }

    private void loadCampaigns() {
        // Reads en_user_id from the stored user details, so they must be present when this runs.
        CommonParams params = new CommonParams.Builder()
                .add("app_secret_key", HippoConfig.getInstance().getAppKey())
                .add("en_user_id", CommonData.getUserDetails().getData().getEn_user_id())
                .build();
        RestClient.getApiInterface().getMobileNotifications(params.getMap()).enqueue(new ResponseResolver<PromotionData>(this, false, true) {
            @Override
            public void success(PromotionData response) {
                listBinding.swipeRefresh.setRefreshing(false);
                campaigns.clear();
                // Clearing and then adding replaces the old rows; the empty-state layout shows
                // only when the reply has no campaigns.
                campaigns.addAll(response.getData());
                adapter.notifyDataSetChanged();
                listBinding.llNoNotifications.setVisibility(campaigns.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(APIError error) {
                // On failure the old rows and empty state stay as they were; only the spinner
                // stops.
                listBinding.swipeRefresh.setRefreshing(false);
            }
        });
    }
}
