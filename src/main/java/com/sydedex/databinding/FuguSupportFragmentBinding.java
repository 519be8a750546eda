/*
 * Wraps the support-list layout, rooted in a RelativeLayout, and exposes a toolbar binding, a
 * progress bar, a RecyclerView, two text views and the root itself. Either inflate overload
 * inflates R.layout.fugu_support_fragment and passes the root to bind. bind checks each required
 * ID in a fixed order and either builds the instance or throws a NullPointerException naming the
 * first missing ID.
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

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class FuguSupportFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FuguLayoutToolbarCenterBinding myToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView; this public field is the other route to the root besides getRoot.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvNoDataFound;

  @NonNull
  public final TextView tvPoweredBy;

  private FuguSupportFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FuguLayoutToolbarCenterBinding myToolbar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvNoDataFound, @NonNull TextView tvPoweredBy) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rlRoot = rlRoot;
    this.tvNoDataFound = tvNoDataFound;
    this.tvPoweredBy = tvPoweredBy;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguSupportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguSupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fugu_support_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguSupportFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.my_toolbar;
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      // Built before progress_bar is checked, so the nested binding exists even if a later lookup
      // fails.
      FuguLayoutToolbarCenterBinding binding_myToolbar = FuguLayoutToolbarCenterBinding.bind(myToolbar);

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Not looked up: rlRoot is the root cast to RelativeLayout, so it needs no null check and
      // leaves id untouched. A root of another type throws ClassCastException here, before
      // tvNoDataFound is searched.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tvNoDataFound;
      TextView tvNoDataFound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      id = R.id.tvPoweredBy;
      TextView tvPoweredBy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPoweredBy == null) {
        break missingId;
      }

      return new FuguSupportFragmentBinding((RelativeLayout) rootView, binding_myToolbar,
          progressBar, recyclerView, rlRoot, tvNoDataFound, tvPoweredBy);
    }
    // Reached only through a break, so id is the last one assigned, e.g. R.id.tvPoweredBy when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
