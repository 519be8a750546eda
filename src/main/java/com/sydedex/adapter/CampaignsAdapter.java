/*
 * Binds each announcement in the shared list to a row and reports taps to the given listener. The
 * list belongs to the activity, so rows reflect changes only after the activity notifies this
 * adapter.
 */
package com.sydedex.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydedex.R;
import com.sydedex.databinding.HippoItemCampaignBinding;
import com.sydedex.model.promotionalPopupData.Datum;

import java.util.ArrayList;

/**
 * The rows of the announcements list: title, text, time and picture. Tapping a row opens it.
 */
public class CampaignsAdapter extends RecyclerView.Adapter<CampaignsAdapter.ViewHolder> {

    public interface OnCampaignClick {
        void onCampaignClick(Datum campaign);
    }

    /**
     * Not copied: the caller's list is read on every bind and every count.
     */
    private final ArrayList<Datum> campaigns;
    private final OnCampaignClick listener;

    public CampaignsAdapter(ArrayList<Datum> campaigns, OnCampaignClick listener) {
        this.campaigns = campaigns;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(HippoItemCampaignBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Datum campaign = campaigns.get(position);
        HippoItemCampaignBinding binding = holder.binding;
        binding.tvTitle.setText(campaign.getTitle());
        binding.tvDescription.setText(campaign.getDescription());
        binding.tvDateTime.setText(campaign.getCreatedAt());
        binding.tvMsg.setVisibility(View.GONE);
        binding.clearBtn.setVisibility(View.GONE);
        // A read status of 0 shows the unread marker; any other value hides it.
        binding.readStatus.setVisibility(campaign.getReadStatus() == 0 ? View.VISIBLE : View.GONE);
        // Walks down the custom attributes to the image URL and stops at the first null; with no
        // custom attributes the result is null, which hides the image view.
        String image = campaign.getCustomAttributes() == null || campaign.getCustomAttributes().getImage() == null
                ? null : campaign.getCustomAttributes().getImage().getImageUrl();
        // Both branches set visibility because rows are recycled: a row that showed an image may
        // be rebound to a campaign without one.
        if (TextUtils.isEmpty(image)) {
            binding.ivImage.setVisibility(View.GONE);
        } else {
            binding.ivImage.setVisibility(View.VISIBLE);
            Glide.with(binding.ivImage).load(image).placeholder(R.drawable.hippo_placeholder).into(binding.ivImage);
        }
        // Set again on each bind, so a recycled row reports the campaign bound now and not its old
        // one.
        binding.mainLayout.setOnClickListener(v -> listener.onCampaignClick(campaign));
    }

    @Override
    public int getItemCount() {
        return campaigns.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final HippoItemCampaignBinding binding;

        ViewHolder(HippoItemCampaignBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
