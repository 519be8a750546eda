/*
 * Gives typed access to a layout whose root is a LinearLayout holding one WebView. Both inflate
 * overloads end in bind, which looks up the WebView by id under the root and throws if it is
 * absent. Callers use getRoot as the view to show and wvWebsite for the page.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class HippoWebViewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView wvWebsite;

  @NonNull
  public static HippoWebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false inflates the layout detached, so the caller must add getRoot
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoWebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.hippo_web_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private HippoWebViewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull WebView wvWebsite) {
    this.rootView = rootView;
    this.wvWebsite = wvWebsite;
  }

  @NonNull
  public static HippoWebViewActivityBinding bind(@NonNull View rootView) {
    @Nullable
    android.webkit.WebView wvWebsite;
    int id;
    missingId: {
      id = R.id.wvWebsite;
      wvWebsite = ViewBindings.findChildViewById(rootView, id);
      if (wvWebsite == null) {
        break missingId;
      }
      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      LinearLayout object = (LinearLayout) rootView;
      return new HippoWebViewActivityBinding(object, wvWebsite);
    }
    @NonNull
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
