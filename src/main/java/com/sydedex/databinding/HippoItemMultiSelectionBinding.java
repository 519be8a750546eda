/*
 * Holds typed references to the views of the hippo_item_multi_selection layout: a CheckBox, a
 * RadioButton and a TextView under a LinearLayout root. Both inflate overloads end in bind, and
 * bind can also be called on a view tree that already exists. bind resolves each child by id once,
 * so callers read the public fields instead of searching the tree again. It throws as soon as a
 * required child is absent, so a built instance never holds a null view.
 */
package com.sydedex.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class HippoItemMultiSelectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbItemView;

  @NonNull
  public final TextView itemTextview;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RadioButton rbItemView;

  private HippoItemMultiSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbItemView, @NonNull TextView itemTextview,
      @NonNull LinearLayout mainLayout, @NonNull RadioButton rbItemView) {
    this.rootView = rootView;
    this.cbItemView = cbItemView;
    this.itemTextview = itemTextview;
    this.mainLayout = mainLayout;
    this.rbItemView = rbItemView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static HippoItemMultiSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the root are ignored, because LayoutInflater needs
    // a parent to build layout params.
    return inflate(inflater, null, false);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static HippoItemMultiSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so inflate returns the inflated LinearLayout itself rather than the
    // parent, which is what bind casts; attaching happens afterwards via addView. If
    // attachToParent is true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.hippo_item_multi_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static HippoItemMultiSelectionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cb_item_view;
      CheckBox cbItemView = ViewBindings.findChildViewById(rootView, id);
      if (cbItemView == null) {
        break missingId;
      }

      id = R.id.item_textview;
      TextView itemTextview = ViewBindings.findChildViewById(rootView, id);
      if (itemTextview == null) {
        break missingId;
      }

      // mainLayout is the root view itself, not a child, so it is taken by cast rather than by
      // lookup and is the same object as rootView; a root that is not a LinearLayout fails here
      // with a ClassCastException.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.rb_item_view;
      RadioButton rbItemView = ViewBindings.findChildViewById(rootView, id);
      if (rbItemView == null) {
        break missingId;
      }

      return new HippoItemMultiSelectionBinding((LinearLayout) rootView, cbItemView, itemTextview,
          mainLayout, rbItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
