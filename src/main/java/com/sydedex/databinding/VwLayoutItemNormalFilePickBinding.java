/*
 * Binds one row of vw_layout_item_normal_file_pick: a RelativeLayout root with two image views and
 * a TextView. The inflate overloads build the tree and call bind. bind looks up cbx, ic_file and
 * tv_file_title in that order. It returns a binding holding all three or throws, naming the first
 * id not found.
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
 * A view binding for the vw_layout_item_normal_file_pick layout.
 */
public final class VwLayoutItemNormalFilePickBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView cbx;

  public final ImageView icFile;

  public final TextView tvFileTitle;

  /**
   * Uses no parent, so the inflated root has no container layout params and is not attached.
   */
  public static VwLayoutItemNormalFilePickBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);

  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;

  }

  public static VwLayoutItemNormalFilePickBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only to derive layout params. The add below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vw_layout_item_normal_file_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);

    }
    return bind(root);

  }

  private VwLayoutItemNormalFilePickBinding(RelativeLayout rootView, ImageView cbx, ImageView icFile,
      TextView tvFileTitle) {
    this.rootView = rootView;
    this.cbx = cbx;
    this.icFile = icFile;
    this.tvFileTitle = tvFileTitle;

  }

  public static VwLayoutItemNormalFilePickBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.cbx;
      ImageView cbx = (ImageView) ViewBindings.findChildViewById(view, id);
      if (cbx == null) {
        break missingId;
      }

      id = R.id.ic_file;
      ImageView icFile = (ImageView) ViewBindings.findChildViewById(view, id);
      if (icFile == null) {
        break missingId;
      }

      id = R.id.tv_file_title;
      TextView tvFileTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvFileTitle == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a non-RelativeLayout root
      // fails with ClassCastException instead of the missing-view error.
      return new VwLayoutItemNormalFilePickBinding((RelativeLayout) view, cbx, icFile, tvFileTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    // id holds the last id tried, which is the one whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
