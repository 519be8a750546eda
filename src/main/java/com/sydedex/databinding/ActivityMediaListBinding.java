/*
 * Holds typed references to the views of the activity_media_list layout, whose root is a
 * RelativeLayout. inflate builds the layout and calls bind. bind finds each child by id and passes
 * the views to the private constructor, or throws a NullPointerException naming the first id it
 * cannot find. The toolbar child is wrapped in its own FuguLayoutToolbarCenterBinding, so its
 * inner views are reached through that nested object rather than directly.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityMediaListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, not a view. It wraps the child found by R.id.my_toolbar.
   */
  @NonNull
  public final FuguLayoutToolbarCenterBinding myToolbar;

  @NonNull
  public final TextView noDataFound;

  @NonNull
  public final ProgressBar progressPB;

  @NonNull
  public final RecyclerView sharedMediaRV;

  private ActivityMediaListBinding(@NonNull RelativeLayout rootView,
      @NonNull FuguLayoutToolbarCenterBinding myToolbar, @NonNull TextView noDataFound,
      @NonNull ProgressBar progressPB, @NonNull RecyclerView sharedMediaRV) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.noDataFound = noDataFound;
    this.progressPB = progressPB;
    this.sharedMediaRV = sharedMediaRV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Only bind decides whether the result is usable.
   */
  @NonNull
  public static ActivityMediaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_media_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaListBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.my_toolbar;
      // Kept as a plain View with no cast, because FuguLayoutToolbarCenterBinding.bind takes a
      // View.
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      // Binding the toolbar happens before the remaining three ids are checked. If this call
      // throws, none of the later lookups run.
      FuguLayoutToolbarCenterBinding binding_myToolbar = FuguLayoutToolbarCenterBinding.bind(myToolbar);

      id = R.id.noDataFound;
      TextView noDataFound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      // Each lookup after the toolbar follows the same pattern: set id, search the descendants of
      // rootView, break out on null. A view of the wrong class throws ClassCastException instead.
      id = R.id.progressPB;
      ProgressBar progressPB = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressPB == null) {
        break missingId;
      }

      id = R.id.sharedMediaRV;
      RecyclerView sharedMediaRV = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sharedMediaRV == null) {
        break missingId;
      }

      // The constructor receives the nested toolbar binding rather than the raw toolbar view.
      // rootView must be a RelativeLayout for this cast to succeed.
      return new ActivityMediaListBinding((RelativeLayout) rootView, binding_myToolbar, noDataFound,
          progressPB, sharedMediaRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
