/*
 * Wraps a bottom-sheet layout rooted in a LinearLayout, offering copy, edit, download and delete
 * rows along with their text labels. inflate builds it detached, adds it to a parent only on
 * request, and then binds. bind needs all eight children. It checks them in a fixed order and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class HippoMessageBottomSheetBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout copy;

  public final TextView copyTxt;

  public final LinearLayout delete;

  public final LinearLayout download;

  public final TextView downloadText;

  public final LinearLayout edit;

  public final TextView ivEditTxt;

  public final TextView tvDelete;

  private HippoMessageBottomSheetBinding(LinearLayout rootView, LinearLayout copy,
      TextView copyTxt, LinearLayout delete, LinearLayout download, TextView downloadText,
      LinearLayout edit, TextView ivEditTxt, TextView tvDelete) {
    this.rootView = rootView;
    this.copy = copy;
    this.copyTxt = copyTxt;
    this.delete = delete;
    this.download = download;
    this.downloadText = downloadText;
    this.edit = edit;
    this.ivEditTxt = ivEditTxt;
    this.tvDelete = tvDelete;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HippoMessageBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HippoMessageBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so bind always gets the LinearLayout root and not the
    // parent.
    View root = inflater.inflate(R.layout.hippo_message_bottom_sheet, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order is copy, copyTxt, delete, download, downloadText, edit, ivEditTxt, tvDelete. For
   * example, if both download and edit are missing, the message names download, because it is
   * checked earlier.
   */
  public static HippoMessageBottomSheetBinding bind(View rootView) {
    // Each lookup stores its id first so a failure can report which view is missing.
    int id;
    // The return sits inside this block, so leaving it by break always means a lookup failed.
    missingId: {
      id = R.id.copy;
      LinearLayout copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.copyTxt;
      TextView copyTxt = ViewBindings.findChildViewById(rootView, id);
      if (copyTxt == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.download;
      LinearLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.downloadText;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.edit;
      LinearLayout edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.ivEditTxt;
      TextView ivEditTxt = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTxt == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise a ClassCastException is
      // thrown instead of the missing-view error.
      return new HippoMessageBottomSheetBinding((LinearLayout) rootView, copy, copyTxt, delete,
          download, downloadText, edit, ivEditTxt, tvDelete);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
