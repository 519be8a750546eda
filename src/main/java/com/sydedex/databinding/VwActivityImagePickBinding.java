/*
 * Binds the vw_activity_image_pick tree: a RelativeLayout root holding a ProgressBar, a
 * RecyclerView and an included toolbar layout, which gets its own nested binding. bind resolves
 * the toolbar first, then the progress bar and the list. It throws, naming the first id that is
 * missing.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the vw_activity_image_pick layout.
 */
public final class VwActivityImagePickBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * A nested binding, built by FuguLayoutToolbarLeftBinding.bind on the view found under
   * my_toolbar.
   */
  public final FuguLayoutToolbarLeftBinding myToolbar;

  public final ProgressBar pbFilePick;

  public final RecyclerView rvImagePick;

  public static VwActivityImagePickBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);

  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;

  }

  public static VwActivityImagePickBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done below, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.vw_activity_image_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);

    }
    return bind(root);

  }

  private VwActivityImagePickBinding(RelativeLayout rootView, FuguLayoutToolbarLeftBinding myToolbar,
      ProgressBar pbFilePick, RecyclerView rvImagePick) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.pbFilePick = pbFilePick;
    this.rvImagePick = rvImagePick;

  }

  public static VwActivityImagePickBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.my_toolbar;
      FuguLayoutToolbarLeftBinding myToolbar;
      // Only the container with id my_toolbar is checked here. Its inner children are resolved by
      // the nested bind call, and anything that call throws is not caught in this method.
      View myToolbar$ = ViewBindings.findChildViewById(view, id);
      if (myToolbar$ != null) {
        myToolbar = FuguLayoutToolbarLeftBinding.bind(myToolbar$);
      }
      else {
        break missingId;
      }

      id = R.id.pb_file_pick;
      ProgressBar pbFilePick = (ProgressBar) ViewBindings.findChildViewById(view, id);
      if (pbFilePick == null) {
        break missingId;
      }

      id = R.id.rv_image_pick;
      RecyclerView rvImagePick = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (rvImagePick == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups succeed, so a wrong root
      // type surfaces as ClassCastException.
      return new VwActivityImagePickBinding((RelativeLayout) view, myToolbar, pbFilePick, rvImagePick);
    }
    String missingId = view.getResources().getResourceName(id);
    // id names the first of my_toolbar, pb_file_pick or rv_image_pick that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
