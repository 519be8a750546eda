/*
 * Binds the views of the hippo_layout_custom_action layout, whose root is a RelativeLayout, to
 * typed fields. Either inflate overload inflates the layout and calls bind. bind locates each
 * required descendant by id and constructs the binding, or throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.R;
import com.sydedex.utils.SelectableRoundedImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through bind, which guarantees every field is filled.
 */
public final class HippoLayoutCustomActionBinding {
  /**
   * Root returned by getRoot; it is not itself searched for, only cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SelectableRoundedImageView ivActionImage;

  @NonNull
  public final LinearLayout llTextualContent;

  @NonNull
  public final RecyclerView rvActionButtons;

  @NonNull
  public final RecyclerView rvActionDescription;

  @NonNull
  public final TextView tvActionDescription;

  @NonNull
  public final TextView tvActionTitle;

  /**
   * Kept as a plain View because bind applies no cast to it, so any view class under that id is
   * accepted.
   */
  @NonNull
  public final View vwActionButtonDivider;

  /**
   * Argument order must match bind's call; rvActionButtons and rvActionDescription, and likewise
   * the two TextViews, share types and would compile even if swapped.
   */
  private HippoLayoutCustomActionBinding(@NonNull RelativeLayout rootView,
      @NonNull SelectableRoundedImageView ivActionImage, @NonNull LinearLayout llTextualContent,
      @NonNull RecyclerView rvActionButtons, @NonNull RecyclerView rvActionDescription,
      @NonNull TextView tvActionDescription, @NonNull TextView tvActionTitle,
      @NonNull View vwActionButtonDivider) {
    this.rootView = rootView;
    this.ivActionImage = ivActionImage;
    this.llTextualContent = llTextualContent;
    this.rvActionButtons = rvActionButtons;
    this.rvActionDescription = rvActionDescription;
    this.tvActionDescription = tvActionDescription;
    this.tvActionTitle = tvActionTitle;
    this.vwActionButtonDivider = vwActionButtonDivider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoLayoutCustomActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HippoLayoutCustomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params, but attaching happens below so bind receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.hippo_layout_custom_action, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException for an absent id, or ClassCastException if the root is not a
   * RelativeLayout or a child has another class.
   */
  @NonNull
  public static HippoLayoutCustomActionBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out here, leaving id set to the id that was missing.
    missingId: {
      id = R.id.ivActionImage;
      // findChildViewById looks only at descendants of rootView and returns null when nothing
      // carries the id.
      SelectableRoundedImageView ivActionImage = (SelectableRoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivActionImage == null) {
        break missingId;
      }

      id = R.id.llTextualContent;
      LinearLayout llTextualContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTextualContent == null) {
        break missingId;
      }

      id = R.id.rvActionButtons;
      RecyclerView rvActionButtons = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvActionButtons == null) {
        break missingId;
      }

      id = R.id.rvActionDescription;
      RecyclerView rvActionDescription = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvActionDescription == null) {
        break missingId;
      }

      id = R.id.tvActionDescription;
      TextView tvActionDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActionDescription == null) {
        break missingId;
      }

      id = R.id.tvActionTitle;
      TextView tvActionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      id = R.id.vwActionButtonDivider;
      // No cast here, so this lookup can fail only by absence.
      View vwActionButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwActionButtonDivider == null) {
        break missingId;
      }

      return new HippoLayoutCustomActionBinding((RelativeLayout) rootView, ivActionImage,
          llTextualContent, rvActionButtons, rvActionDescription, tvActionDescription,
          tvActionTitle, vwActionButtonDivider);
    }
    // Translates the failed numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
