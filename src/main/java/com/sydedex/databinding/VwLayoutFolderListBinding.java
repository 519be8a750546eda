/*
 * Binds vw_layout_folder_list, a RelativeLayout root containing one RecyclerView. The inflate
 * overloads build the tree and call bind. bind casts the root and looks up rv_folder, throwing
 * with that resource name if it is absent.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the vw_layout_folder_list layout.
 */
public final class VwLayoutFolderListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * An alias of the root view: mhlFolder and rootView refer to the same object.
   */
  public final RelativeLayout mhlFolder;

  public final RecyclerView rvFolder;

  public static VwLayoutFolderListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);

  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;

  }

  public static VwLayoutFolderListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vw_layout_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);

    }
    return bind(root);

  }

  private VwLayoutFolderListBinding(RelativeLayout rootView, RelativeLayout mhlFolder,
      RecyclerView rvFolder) {
    this.rootView = rootView;
    this.mhlFolder = mhlFolder;
    this.rvFolder = rvFolder;

  }

  public static VwLayoutFolderListBinding bind(View view) {
    int id;
    missingId: {
      // The root is cast, not searched for. id is first assigned at the lookup below, before the
      // only break.
      RelativeLayout mhlFolder = (RelativeLayout) view;

      id = R.id.rv_folder;
      RecyclerView rvFolder = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (rvFolder == null) {
        break missingId;
      }

      return new VwLayoutFolderListBinding((RelativeLayout) view, mhlFolder, rvFolder);
    }
    // Only rv_folder can be reported here, since it is the only id that is looked up.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
