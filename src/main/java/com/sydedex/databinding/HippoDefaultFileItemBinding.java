/*
 * Binds the default file item layout, a RelativeLayout root holding a file icon and a file title
 * text. bind looks up the two children and builds the binding; the inflate overloads inflate the
 * layout first and then delegate to bind.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class HippoDefaultFileItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icFile;

  @NonNull
  public final TextView tvFileTitle;

  private HippoDefaultFileItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icFile,
      @NonNull TextView tvFileTitle) {
    this.rootView = rootView;
    this.icFile = icFile;
    this.tvFileTitle = tvFileTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoDefaultFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HippoDefaultFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps attachment under this
    // method's control. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.hippo_default_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoDefaultFileItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.ic_file;
      ImageView icFile = ViewBindings.findChildViewById(rootView, id);
      if (icFile == null) {
        break missingId;
      }

      id = R.id.tv_file_title;
      TextView tvFileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTitle == null) {
        break missingId;
      }

      return new HippoDefaultFileItemBinding((RelativeLayout) rootView, icFile, tvFileTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through break, when id holds ic_file or tv_file_title, whichever lookup failed
    // first. getResourceName turns that id into the readable name shown in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
