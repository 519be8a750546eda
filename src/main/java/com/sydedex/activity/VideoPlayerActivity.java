/*
 * Plays the video at the "url" extra in a VideoView with standard playback controls, under the
 * "title" extra.
 */
package com.sydedex.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;

import com.sydedex.databinding.ActivityVideoPlayerBinding;

/**
 * Plays a video (the "url" extra, a link or a path on the device) under its "title".
 */
public class VideoPlayerActivity extends FuguBaseActivity {
    ActivityVideoPlayerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.myToolbar.tvToolbarName.setText(getIntent().getStringExtra("title"));
        binding.myToolbar.iconToolbarLeft.setOnClickListener(v -> finish());
        binding.myToolbar.llBtn.setVisibility(View.GONE);
        binding.videoView.setMediaController(new MediaController(this));
        // The loader stays visible until the video is prepared, then it is hidden and playback
        // starts on its own.
        binding.videoView.setOnPreparedListener(player -> {
            binding.pbWebPageLoader.setVisibility(View.GONE);
            binding.videoView.start();
        });
        // Set after the listener, so the prepared callback is in place before loading starts; the
        // url extra must be present for Uri.parse.
        binding.videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
    }
}
