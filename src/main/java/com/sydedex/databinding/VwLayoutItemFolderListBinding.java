/*
 * Binds vw_layout_item_folder_list, a RelativeLayout root with one TextView, tv_folder_title. The
 * inflate overloads create the tree, and bind looks up the text view, throwing with its resource
 * name if it is not there.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the vw_layout_item_folder_list layout.
 */
public final class VwLayoutItemFolderListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView tvFolderTitle;

  public static VwLayoutItemFolderListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);

  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;

  }

  /**
   * parent only provides layout params. Attaching happens below, and then parent must be non-null.
   */
  public static VwLayoutItemFolderListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vw_layout_item_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);

    }
    return bind(root);

  }

  private VwLayoutItemFolderListBinding(RelativeLayout rootView, TextView tvFolderTitle) {
    this.rootView = rootView;
    this.tvFolderTitle = tvFolderTitle;

  }

  public static VwLayoutItemFolderListBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.tv_folder_title;
      TextView tvFolderTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvFolderTitle == null) {
        break missingId;
      }

      // The root is cast only after the child was found, so a wrong root type shows as
      // ClassCastException, not as the missing-view error.
      return new VwLayoutItemFolderListBinding((RelativeLayout) view, tvFolderTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    // id can only be tv_folder_title at this point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
