/*
 * Holds typed references to the children of the record_view_layout tree: three image views, a
 * Chronometer, a ShimmerLayout, a text view and the root RelativeLayout. Inflation feeds the new
 * tree into bind, which checks each required id in turn. bind either returns a full binding or
 * throws, naming the first id it could not find. The root is stored twice, as rootView and as
 * parentLayout, and both refer to the same object.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the record_view_layout layout.
 */
public final class RecordViewLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView arrow;

  public final ImageView basketImg;

  public final Chronometer counterTv;

  public final ImageView glowingMic;

  public final RelativeLayout parentLayout;

  public final ShimmerLayout shimmerLayout;

  public final TextView slideToCancel;

  /**
   * Convenience overload with no parent, so the result carries no container layout params and is
   * never attached.
   */
  public static RecordViewLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);

  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;

  }

  public static RecordViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_view_layout, parent, false);
    // The view is added to parent before bind runs, so if bind throws, the inflated view stays
    // attached to parent.
    if (attachToParent) {
      parent.addView(root);

    }
    return bind(root);

  }

  private RecordViewLayoutBinding(RelativeLayout rootView, ImageView arrow, ImageView basketImg,
      Chronometer counterTv, ImageView glowingMic, RelativeLayout parentLayout,
      ShimmerLayout shimmerLayout, TextView slideToCancel) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.basketImg = basketImg;
    this.counterTv = counterTv;
    this.glowingMic = glowingMic;
    this.parentLayout = parentLayout;
    this.shimmerLayout = shimmerLayout;
    this.slideToCancel = slideToCancel;

  }

  public static RecordViewLayoutBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(view, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.basket_img;
      ImageView basketImg = (ImageView) ViewBindings.findChildViewById(view, id);
      if (basketImg == null) {
        break missingId;
      }

      id = R.id.counter_tv;
      // The result is cast to Chronometer. If the view under counter_tv is of another type, this
      // throws ClassCastException rather than the missing-view NullPointerException.
      Chronometer counterTv = (Chronometer) ViewBindings.findChildViewById(view, id);
      if (counterTv == null) {
        break missingId;
      }

      id = R.id.glowing_mic;
      ImageView glowingMic = (ImageView) ViewBindings.findChildViewById(view, id);
      if (glowingMic == null) {
        break missingId;
      }

      // parentLayout is the root itself, not a search result. It needs no null check, and id is
      // left unchanged here.
      RelativeLayout parentLayout = (RelativeLayout) view;

      id = R.id.shimmer_layout;
      ShimmerLayout shimmerLayout = (ShimmerLayout) ViewBindings.findChildViewById(view, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.slide_to_cancel;
      TextView slideToCancel = (TextView) ViewBindings.findChildViewById(view, id);
      if (slideToCancel == null) {
        break missingId;
      }

      return new RecordViewLayoutBinding((RelativeLayout) view, arrow, basketImg, counterTv, glowingMic, parentLayout, shimmerLayout, slideToCancel);
    }
    String missingId = view.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name, in the form
    // package:id/entry. For example, a missing slide_to_cancel gives a message ending in
    // com.sydedex:id/slide_to_cancel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
