/*
 * Binds a tag item layout: a LinearLayout root holding one TextView. Both inflate overloads go
 * through bind, which finds the TextView by id and returns the binding, or throws naming the view
 * when it is absent.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class ItemTagViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagView;

  @NonNull
  public static ItemTagViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.item_tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ItemTagViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tagView) {
    this.rootView = rootView;
    this.tagView = tagView;
  }

  @NonNull
  public static ItemTagViewBinding bind(@NonNull View rootView) {
    @Nullable
    android.widget.TextView tagView;
    int id;
    missingId: {
      id = R.id.tagView;
      // Only one view is required, so a missing tagView is the only case that leaves this block by
      // break.
      tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }
      // The cast happens after the lookup, so a missing tagView is reported before a wrong root
      // type would cause ClassCastException.
      LinearLayout object = (LinearLayout) rootView;
      return new ItemTagViewBinding(object, tagView);
    }
    @NonNull
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
