/*
 * Binds the view_floating_action_button tree, whose root is a CardView, to fields for a
 * LinearLayout, a TextView, an ImageView and the root card. The inflate overloads build the tree
 * and hand it to bind. bind resolves the three child ids in order and throws, naming the first one
 * that is absent.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the view_floating_action_button layout.
 */
public final class ViewFloatingActionButtonBinding implements ViewBinding {
  private final CardView rootView;

  public final LinearLayout buttonLayout;

  /**
   * Refers to the same CardView that getRoot returns, exposed as a public field.
   */
  public final CardView cardView;

  public final TextView content;

  public final ImageView icon;

  public static ViewFloatingActionButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);

  }

  @Override
  public CardView getRoot() {
    return rootView;

  }

  public static ViewFloatingActionButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used only to derive layout params. Attaching is done manually below, and it
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_floating_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);

    }
    return bind(root);

  }

  private ViewFloatingActionButtonBinding(CardView rootView, LinearLayout buttonLayout,
      CardView cardView, TextView content, ImageView icon) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cardView = cardView;
    this.content = content;
    this.icon = icon;

  }

  public static ViewFloatingActionButtonBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // The root card comes from a direct cast, so a root that is not a CardView throws
      // ClassCastException before content and icon are checked.
      CardView cardView = (CardView) view;

      id = R.id.content;
      TextView content = (TextView) ViewBindings.findChildViewById(view, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      // The view is cast a second time for rootView, so rootView and cardView are the same object.
      return new ViewFloatingActionButtonBinding((CardView) view, buttonLayout, cardView, content, icon);
    }
    String missingId = view.getResources().getResourceName(id);
    // id still holds whichever of buttonLayout, content or icon failed last, and getResourceName
    // turns it into the readable name shown in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
