/*
 * Binds the WebView and FrameLayout of the activity_play_video layout, whose root is a
 * RelativeLayout, to final fields. The inflate overloads inflate the layout and pass it to bind.
 * bind finds both children by id and either builds the instance or throws, naming the first id it
 * could not find.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityPlayVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView mWebView;

  @NonNull
  public final FrameLayout mainContent;

  private ActivityPlayVideoBinding(@NonNull RelativeLayout rootView, @NonNull WebView mWebView,
      @NonNull FrameLayout mainContent) {
    this.rootView = rootView;
    this.mWebView = mWebView;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView, so the inflater uses parent only for layout
    // params; parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayVideoBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.mWebView;
      WebView mWebView = ViewBindings.findChildViewById(rootView, id);
      if (mWebView == null) {
        break missingId;
      }

      // Reached only if mWebView was found; a missing main_content is reported under its own name,
      // since id now holds it.
      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the supplied tree is not a RelativeLayout.
      return new ActivityPlayVideoBinding((RelativeLayout) rootView, mWebView, mainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
