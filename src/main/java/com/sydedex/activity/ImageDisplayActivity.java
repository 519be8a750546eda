/*
 * Displays the Image from the "image" intent extra, with its title and description in the header;
 * the download and message-image views are hidden.
 */
package com.sydedex.activity;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sydedex.R;
import com.sydedex.databinding.HippoActivityImageDisplayBinding;
import com.sydedex.model.Image;

/**
 * Shows one picture full size, titled with its name; opened with the "image" extra (an Image).
 */
public class ImageDisplayActivity extends FuguBaseActivity {
    HippoActivityImageDisplayBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HippoActivityImageDisplayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The extra must hold an Image, because it is used below without a null check.
        Image image = (Image) getIntent().getSerializableExtra("image");
        binding.ivDownload.setVisibility(View.GONE);
        binding.ivMsgImage.setVisibility(View.GONE);
        binding.tvChannelName.setText(image.getTitle());
        binding.tvDateTime.setText(image.getDescription());
        binding.ivBack.setOnClickListener(v -> finish());
        // Glide shows the placeholder, then the thumbnail URL's picture as a quick preview, then
        // the full image once it arrives.
        Glide.with(this).load(image.getImageUrl())
                .thumbnail(Glide.with(this).load(image.getThumbnailUrl()))
                .placeholder(R.drawable.hippo_placeholder)
                .into(binding.ivOriginalImage);
    }
}
