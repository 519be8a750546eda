/*
 * Binds one cell of vw_layout_item_image_pick: a RelativeLayout root with three image views, two
 * text views, a nested RelativeLayout and an untyped View. The inflate overloads build the tree
 * and pass it to bind. bind looks up the seven child ids in a fixed order and stops at the first
 * one missing. A complete set goes to the private constructor; otherwise it throws
 * NullPointerException, naming that id.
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
 * A view binding for the vw_layout_item_image_pick layout.
 */
public final class VwLayoutItemImagePickBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView cbx;

  public final TextView directoryName;

  public final RelativeLayout folderInfo;

  public final ImageView ivCamera;

  public final ImageView ivThumbnail;

  public final View shadow;

  public final TextView totalCount;

  public static VwLayoutItemImagePickBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);

  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;

  }

  public static VwLayoutItemImagePickBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params only. The manual add below requires parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.vw_layout_item_image_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);

    }
    return bind(root);

  }

  private VwLayoutItemImagePickBinding(RelativeLayout rootView, ImageView cbx,
      TextView directoryName, RelativeLayout folderInfo, ImageView ivCamera, ImageView ivThumbnail,
      View shadow, TextView totalCount) {
    this.rootView = rootView;
    this.cbx = cbx;
    this.directoryName = directoryName;
    this.folderInfo = folderInfo;
    this.ivCamera = ivCamera;
    this.ivThumbnail = ivThumbnail;
    this.shadow = shadow;
    this.totalCount = totalCount;

  }

  public static VwLayoutItemImagePickBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.cbx;
      ImageView cbx = (ImageView) ViewBindings.findChildViewById(view, id);
      if (cbx == null) {
        break missingId;
      }

      id = R.id.directory_name;
      TextView directoryName = (TextView) ViewBindings.findChildViewById(view, id);
      if (directoryName == null) {
        break missingId;
      }

      id = R.id.folder_info;
      // folder_info is required to be a RelativeLayout, unlike the root-only RelativeLayout fields
      // in the other list bindings, so it is found by id and null-checked.
      RelativeLayout folderInfo = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (folderInfo == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = (ImageView) ViewBindings.findChildViewById(view, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = (ImageView) ViewBindings.findChildViewById(view, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.shadow;
      // There is no cast here, so any view type under the shadow id is accepted. Only its absence
      // stops binding.
      View shadow = ViewBindings.findChildViewById(view, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.total_count;
      TextView totalCount = (TextView) ViewBindings.findChildViewById(view, id);
      if (totalCount == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. Only the root cast can still fail
      // at this point.
      return new VwLayoutItemImagePickBinding((RelativeLayout) view, cbx, directoryName, folderInfo, ivCamera, ivThumbnail, shadow, totalCount);
    }
    String missingId = view.getResources().getResourceName(id);
    // For example, if iv_camera is missing, cbx, directory_name and folder_info were found, and
    // the message names iv_camera.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
