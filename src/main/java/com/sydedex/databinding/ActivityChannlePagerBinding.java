/*
 * Binds the channel pager layout, exposing a CustomViewPager and a TabLayout found under a
 * RelativeLayout root. Both inflate overloads feed the inflated root into bind, which looks up the
 * two views in order and builds the binding only if both exist. Otherwise it throws, naming the
 * missing id.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.sydedex.R;
import com.sydedex.utils.CustomViewPager;

import androidx.viewbinding.ViewBindings;

public final class ActivityChannlePagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomViewPager pagerView;

  @NonNull
  public final TabLayout tabs;

  /**
   * Private; bind calls it only after pagerView and tabs are both non-null.
   */
  private ActivityChannlePagerBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomViewPager pagerView, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.pagerView = pagerView;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannlePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannlePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root instead of parent because attach is false; manual attaching requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_channle_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannlePagerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // pagerView is checked first, so if both views are missing the error names pagerView; if only
    // tabs is missing, id is R.id.tabs when the block is left.
    missingId: {
      id = R.id.pagerView;
      CustomViewPager pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityChannlePagerBinding((RelativeLayout) rootView, pagerView, tabs);
    }
    // Turns the leftover id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
