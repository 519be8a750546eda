/*
 * Binds the attachments_row layout, a RelativeLayout holding an ImageView and a TextView, to final
 * fields. Both inflate overloads go through bind, which finds crossIV and then tvOptionName and
 * builds the instance only when both are there.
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
import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class AttachmentsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView crossIV;

  @NonNull
  public final TextView tvOptionName;

  private AttachmentsRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView crossIV,
      @NonNull TextView tvOptionName) {
    this.rootView = rootView;
    this.crossIV = crossIV;
    this.tvOptionName = tvOptionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; a true attachToParent is honoured by the addView below.
    View root = inflater.inflate(R.layout.attachments_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentsRowBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks to the error path with id left on the view that failed, so a missing
    // crossIV is reported without tvOptionName being searched.
    missingId: {
      id = R.id.crossIV;
      ImageView crossIV = ViewBindings.findChildViewById(rootView, id);
      if (crossIV == null) {
        break missingId;
      }

      id = R.id.tvOptionName;
      TextView tvOptionName = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionName == null) {
        break missingId;
      }

      return new AttachmentsRowBinding((RelativeLayout) rootView, crossIV, tvOptionName);
    }
    // The full resource name of the missing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
