/*
 * Gives typed access to the hippo_header_view_toolbar layout: the name and rating text views, the
 * ratingBar2 RatingBar and the starLayout container beneath a HippoHeaderView root. Both inflate
 * overloads end in bind, which resolves the four children one after another and builds the holder
 * only once all are found, so a returned binding never carries a null field.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;
import com.sydedex.utils.hippoHeaderBehavior.HippoHeaderView;

import androidx.viewbinding.ViewBindings;

public final class HippoHeaderViewToolbarBinding {
  @NonNull
  private final HippoHeaderView rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rating;

  @NonNull
  public final RatingBar ratingBar2;

  @NonNull
  public final RelativeLayout starLayout;

  @NonNull
  public static HippoHeaderViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params at inflation and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public HippoHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoHeaderViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; attaching
    // is a separate step and needs a non-null parent.
    View root = inflater.inflate(R.layout.hippo_header_view_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoHeaderViewToolbarBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out to report the missing id.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so after a break id identifies exactly the
      // child that was missing, for example R.id.ratingBar2 when name and rating were found.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.ratingBar2;
      // findChildViewById is generic, so the RatingBar type comes from this assignment; a view
      // with this id of another class throws ClassCastException instead of reaching the missing-id
      // path.
      RatingBar ratingBar2 = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar2 == null) {
        break missingId;
      }

      id = R.id.starLayout;
      RelativeLayout starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      return new HippoHeaderViewToolbarBinding((HippoHeaderView) rootView, name, rating, ratingBar2,
          starLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private HippoHeaderViewToolbarBinding(@NonNull HippoHeaderView rootView, @NonNull TextView name,
      @NonNull TextView rating, @NonNull RatingBar ratingBar2,
      @NonNull RelativeLayout starLayout) {
    this.rootView = rootView;
    this.name = name;
    this.rating = rating;
    this.ratingBar2 = ratingBar2;
    this.starLayout = starLayout;
  }
}
