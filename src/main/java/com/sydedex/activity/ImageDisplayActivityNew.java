/*
 * Displays the Image from the "image" intent extra with its title on the toolbar, and hides the
 * download, GIF and loading views.
 */
package com.sydedex.activity;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sydedex.R;
import com.sydedex.databinding.HippoActivityNewImageBinding;
import com.sydedex.model.Image;

/**
 * Shows a shared picture full size over a black page; opened with the "image" extra (an Image).
 */
public class ImageDisplayActivityNew extends FuguBaseActivity {
    HippoActivityNewImageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HippoActivityNewImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The extra must hold an Image, because it is read without a null check.
        Image image = (Image) getIntent().getSerializableExtra("image");
        binding.ivDownload.setVisibility(View.GONE);
        binding.ivImageGif.setVisibility(View.GONE);
        binding.pbLoading.setVisibility(View.GONE);
        binding.toolbar.setTitle(image.getTitle());
        binding.ivBack.setOnClickListener(v -> finish());
        // Glide shows the placeholder, then the thumbnail URL's picture, then the full image as
        // each arrives.
        Glide.with(this).load(image.getImageUrl())
                .thumbnail(Glide.with(this).load(image.getThumbnailUrl()))
                .placeholder(R.drawable.hippo_placeholder)
                .into(binding.ivImageBigNew);
    }
}
