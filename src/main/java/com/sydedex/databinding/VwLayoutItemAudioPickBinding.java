/*
 * Binds one row of vw_layout_item_audio_pick: a RelativeLayout root with two image views and two
 * text views. The inflate overloads hand the tree to bind. bind looks up cbx, ic_audio,
 * tv_audio_title and tv_duration in that order. The first one missing ends the block and is named
 * in the exception.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the vw_layout_item_audio_pick layout.
 */
public final class VwLayoutItemAudioPickBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView cbx;

  public final ImageView icAudio;

  /**
   * The root itself, the same object as rootView.
   */
  public final RelativeLayout mainLayout;

  public final TextView tvAudioTitle;

  public final TextView tvDuration;

  public static VwLayoutItemAudioPickBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);

  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;

  }

  public static VwLayoutItemAudioPickBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies only layout params. When attachToParent is true, the view is added below and
    // parent must be non-null.
    View root = inflater.inflate(R.layout.vw_layout_item_audio_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);

    }
    return bind(root);

  }

  private VwLayoutItemAudioPickBinding(RelativeLayout rootView, ImageView cbx, ImageView icAudio,
      RelativeLayout mainLayout, TextView tvAudioTitle, TextView tvDuration) {
    this.rootView = rootView;
    this.cbx = cbx;
    this.icAudio = icAudio;
    this.mainLayout = mainLayout;
    this.tvAudioTitle = tvAudioTitle;
    this.tvDuration = tvDuration;

  }

  public static VwLayoutItemAudioPickBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.cbx;
      ImageView cbx = (ImageView) ViewBindings.findChildViewById(view, id);
      if (cbx == null) {
        break missingId;
      }

      id = R.id.ic_audio;
      ImageView icAudio = (ImageView) ViewBindings.findChildViewById(view, id);
      if (icAudio == null) {
        break missingId;
      }

      // Taken from the root by a cast, so it needs no null check. id still holds ic_audio here,
      // but no break can follow until id is reassigned to tv_audio_title.
      RelativeLayout mainLayout = (RelativeLayout) view;

      id = R.id.tv_audio_title;
      TextView tvAudioTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root is cast twice, once for mainLayout and once for rootView, so both fields hold the
      // same RelativeLayout.
      return new VwLayoutItemAudioPickBinding((RelativeLayout) view, cbx, icAudio, mainLayout, tvAudioTitle, tvDuration);
    }
    String missingId = view.getResources().getResourceName(id);
    // For example, if tv_duration is missing, all three earlier lookups passed, and the message
    // ends with the resource name of tv_duration.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
