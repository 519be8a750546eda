/*
 * Wraps an inflated promotion_banner_view tree, whose root is a RelativeLayout, and holds typed
 * references to its two buttons, card, image and two text views. Both inflate overloads build the
 * tree and pass it to bind. bind looks up each child by id in a fixed order and then calls the
 * private constructor. A failed lookup leaves the labelled block and throws, so callers get either
 * a complete binding or an exception that names the missing id.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the promotion_banner_view layout.
 */
public final class PromotionBannerViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatButton buttonOneBT;

  public final AppCompatButton buttonTwoBT;

  public final CardView cardViewOuter;

  public final TextView descriptionTV;

  public final ImageView promoImageIV;

  public final TextView titleTV;

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is never
   * attached anywhere.
   */
  public static PromotionBannerViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);

  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;

  }

  public static PromotionBannerViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // without adding the view. Attaching is done just below instead, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.promotion_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);

    }
    return bind(root);

  }

  private PromotionBannerViewBinding(RelativeLayout rootView, AppCompatButton buttonOneBT,
      AppCompatButton buttonTwoBT, CardView cardViewOuter, TextView descriptionTV,
      ImageView promoImageIV, TextView titleTV) {
    this.rootView = rootView;
    this.buttonOneBT = buttonOneBT;
    this.buttonTwoBT = buttonTwoBT;
    this.cardViewOuter = cardViewOuter;
    this.descriptionTV = descriptionTV;
    this.promoImageIV = promoImageIV;
    this.titleTV = titleTV;

  }

  public static PromotionBannerViewBinding bind(View view) {
    // Holds the id of the latest lookup. After a break it still names the child that was not
    // found, and the exception message reports it.
    int id;
    missingId: {
      id = R.id.buttonOneBT;
      AppCompatButton buttonOneBT = (AppCompatButton) ViewBindings.findChildViewById(view, id);
      if (buttonOneBT == null) {
        break missingId;
      }

      id = R.id.buttonTwoBT;
      AppCompatButton buttonTwoBT = (AppCompatButton) ViewBindings.findChildViewById(view, id);
      if (buttonTwoBT == null) {
        break missingId;
      }

      id = R.id.card_view_outer;
      CardView cardViewOuter = (CardView) ViewBindings.findChildViewById(view, id);
      if (cardViewOuter == null) {
        break missingId;
      }

      id = R.id.descriptionTV;
      TextView descriptionTV = (TextView) ViewBindings.findChildViewById(view, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.promoImageIV;
      ImageView promoImageIV = (ImageView) ViewBindings.findChildViewById(view, id);
      if (promoImageIV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = (TextView) ViewBindings.findChildViewById(view, id);
      if (titleTV == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout fails here with
      // ClassCastException, after all six children were found.
      return new PromotionBannerViewBinding((RelativeLayout) view, buttonOneBT, buttonTwoBT, cardViewOuter, descriptionTV, promoImageIV, titleTV);
    }
    String missingId = view.getResources().getResourceName(id);
    // For example, if titleTV is absent the message ends with the resource name that
    // getResourceName returns for R.id.titleTV.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
