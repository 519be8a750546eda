/*
 * Binds the list-item layout R.layout.hippo_agent_snap_itam to typed references for its views.
 * Either inflate method creates that layout and passes its root to bind. bind looks up each
 * required child by id, stops at the first one that is absent and throws; otherwise it builds the
 * holder through the private constructor. Callers then read the public final fields and use
 * getRoot to place the item on screen, and nothing is looked up again after bind returns.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;
import com.sydedex.utils.RatingBarMenuFeedback;
import com.sydedex.utils.showmoretextview.ShowMoreTextView;

public final class EltaBexSnapItamBinding implements ViewBinding {
  /**
   * Root of the inflated item; the same object is also exposed as llayout, so getRoot and llayout
   * always return one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShowMoreTextView agentDesc;

  @NonNull
  public final LinearLayout agentDescLayout;

  @NonNull
  public final AppCompatTextView agentName;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View fakeView;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final RelativeLayout imageView;

  @NonNull
  public final ImageView info;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout llayout;

  @NonNull
  public final RatingBarMenuFeedback ratingBar;

  @NonNull
  public final RatingBar ratingBar2;

  @NonNull
  public final RelativeLayout starLayout;

  @NonNull
  public final TextView starText;

  @NonNull
  public final AppCompatImageView userImage;

  /**
   * Private, so an instance exists only after bind has found every view; the final fields keep
   * these references for the binding's lifetime.
   */
  private EltaBexSnapItamBinding(@NonNull LinearLayout rootView,
      @NonNull ShowMoreTextView agentDesc, @NonNull LinearLayout agentDescLayout,
      @NonNull AppCompatTextView agentName, @NonNull CardView cardView, @NonNull View fakeView,
      @NonNull RelativeLayout imageLayout, @NonNull RelativeLayout imageView, @NonNull ImageView info,
      @NonNull LinearLayout infoLayout, @NonNull LinearLayout llayout,
      @NonNull RatingBarMenuFeedback ratingBar, @NonNull RatingBar ratingBar2,
      @NonNull RelativeLayout starLayout, @NonNull TextView starText,
      @NonNull AppCompatImageView userImage) {
    this.rootView = rootView;
    this.agentDesc = agentDesc;
    this.agentDescLayout = agentDescLayout;
    this.agentName = agentName;
    this.cardView = cardView;
    this.fakeView = fakeView;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.info = info;
    this.infoLayout = infoLayout;
    this.llayout = llayout;
    this.ratingBar = ratingBar;
    this.ratingBar2 = ratingBar2;
    this.starLayout = starLayout;
    this.starText = starText;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static EltaBexSnapItamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added with
   * parent.addView after inflation; passing a parent with false still lets the inflater build
   * layout params suited to that parent.
   */
  @NonNull
  public static EltaBexSnapItamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root itself, which bind
    // needs; attaching inside inflate would return the parent instead.
    View root = inflater.inflate(R.layout.hippo_agent_snap_itam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, such as one reused by an adapter; the root must
   * be a LinearLayout or the casts throw ClassCastException.
   */
  @NonNull
  public static EltaBexSnapItamBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step stores the id before its lookup, so on break the variable already names the view
    // that failed; if agentName and userImage were both absent, the error reports agentName
    // because it is checked first.
    missingId: {
      id = R.id.agentDesc;
      ShowMoreTextView agentDesc = ViewBindings.findChildViewById(rootView, id);
      if (agentDesc == null) {
        break missingId;
      }

      id = R.id.agentDescLayout;
      LinearLayout agentDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (agentDescLayout == null) {
        break missingId;
      }

      id = R.id.agentName;
      AppCompatTextView agentName = ViewBindings.findChildViewById(rootView, id);
      if (agentName == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.fakeView;
      View fakeView = ViewBindings.findChildViewById(rootView, id);
      if (fakeView == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      RelativeLayout imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // The root is not searched for: findChildViewById only looks below the given view, so the
      // root's own id would never match, and it is cast instead.
      LinearLayout llayout = (LinearLayout) rootView;

      id = R.id.rating_bar;
      RatingBarMenuFeedback ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingBar2;
      RatingBar ratingBar2 = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar2 == null) {
        break missingId;
      }

      id = R.id.starLayout;
      RelativeLayout starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.starText;
      TextView starText = ViewBindings.findChildViewById(rootView, id);
      if (starText == null) {
        break missingId;
      }

      id = R.id.userImage;
      AppCompatImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      return new EltaBexSnapItamBinding((LinearLayout) rootView, agentDesc, agentDescLayout,
          agentName, cardView, fakeView, imageLayout, imageView, info, infoLayout, llayout,
          ratingBar, ratingBar2, starLayout, starText, userImage);
    }
    // getResourceName turns the integer id back into its package:type/entry name, for example one
    // ending in id/agentDesc, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout variant without one of these ids fails here at bind time rather than leaving a null
    // field behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
