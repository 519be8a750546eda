/*
 * Wraps the home toolbar layout, whose root is a RelativeLayout, and exposes its buttons, tab
 * strip and title as typed fields. Both inflate overloads finish in bind. The inflater never
 * attaches the view itself; attaching is done by hand only when the caller asks. bind resolves
 * each child by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.sydedex.R;

public final class HippoLayoutToolbarHomeBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivBackBtn;

  public final ImageView ivWhatsaap;

  public final LinearLayout llBtn;

  public final ImageView logout;

  public final RelativeLayout myToolbar;

  public final TabLayout tabs;

  public final TextView tvToolbarName;

  private HippoLayoutToolbarHomeBinding(RelativeLayout rootView, ImageView ivBackBtn,
      ImageView ivWhatsaap, LinearLayout llBtn, ImageView logout, RelativeLayout myToolbar,
      TabLayout tabs, TextView tvToolbarName) {
    this.rootView = rootView;
    this.ivBackBtn = ivBackBtn;
    this.ivWhatsaap = ivWhatsaap;
    this.llBtn = llBtn;
    this.logout = logout;
    this.myToolbar = myToolbar;
    this.tabs = tabs;
    this.tvToolbarName = tvToolbarName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HippoLayoutToolbarHomeBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and no attach, so the layout is built on its own and nothing is added
    // to any container.
    return inflate(inflater, null, false);
  }

  public static HippoLayoutToolbarHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater returns the layout's own root rather than the
    // parent. With a non-null parent, that root still gets layout params suited to the parent.
    View root = inflater.inflate(R.layout.hippo_layout_toolbar_home, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  public static HippoLayoutToolbarHomeBinding bind(View rootView) {
    // Each lookup stores its id first so a failure can report which view is missing.
    int id;
    missingId: {
      id = R.id.ivBackBtn;
      ImageView ivBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.ivWhatsaap;
      ImageView ivWhatsaap = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsaap == null) {
        break missingId;
      }

      id = R.id.llBtn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.logout;
      ImageView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      // myToolbar is the root view itself, so it needs no lookup and does not change id. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout myToolbar = (RelativeLayout) rootView;

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_name;
      TextView tvToolbarName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarName == null) {
        break missingId;
      }

      // The same root object is passed as both rootView and myToolbar, so getRoot() and myToolbar
      // refer to one view.
      return new HippoLayoutToolbarHomeBinding((RelativeLayout) rootView, ivBackBtn, ivWhatsaap,
          llBtn, logout, myToolbar, tabs, tvToolbarName);
    }
    // Only reached after a break, so id names the child whose lookup just failed. For example, if
    // tabs is absent, id is R.id.tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
