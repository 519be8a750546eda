/*
 * Binds the activity_video_sdk_meeting layout, a RelativeLayout holding a TextView and a WebView,
 * to final fields. The inflate overloads inflate it and pass it on to bind. bind looks up
 * connectingTV and then wvWebsite, and if either is missing it throws, naming the first one
 * absent.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityVideoSdkMeetingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView connectingTV;

  @NonNull
  public final WebView wvWebsite;

  private ActivityVideoSdkMeetingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView connectingTV, @NonNull WebView wvWebsite) {
    this.rootView = rootView;
    this.connectingTV = connectingTV;
    this.wvWebsite = wvWebsite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoSdkMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoSdkMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent is handled by addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_video_sdk_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoSdkMeetingBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup jumps past the return to the error path with id still set to the view that
    // failed, e.g. wvWebsite when only connectingTV exists.
    missingId: {
      id = R.id.connectingTV;
      TextView connectingTV = ViewBindings.findChildViewById(rootView, id);
      if (connectingTV == null) {
        break missingId;
      }

      id = R.id.wvWebsite;
      WebView wvWebsite = ViewBindings.findChildViewById(rootView, id);
      if (wvWebsite == null) {
        break missingId;
      }

      return new ActivityVideoSdkMeetingBinding((RelativeLayout) rootView, connectingTV, wvWebsite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException with the id's full resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
