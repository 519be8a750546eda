/*
 * Binds the fugu_item_message_date layout, whose one required child is the TextView tvDate. Both
 * inflate overloads end in bind, which finds that view by id or throws NullPointerException naming
 * the id.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class FuguItemMessageDateBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  private FuguItemMessageDateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguItemMessageDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguItemMessageDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; adding happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fugu_item_message_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguItemMessageDateBinding bind(@NonNull View rootView) {
    // With a single view there is no labeled block: a null lookup throws at once with the resource
    // name, and the root is cast to LinearLayout only after that check passes.
    int id = R.id.tvDate;
    TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tvDate == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FuguItemMessageDateBinding((LinearLayout) rootView, tvDate);
  }
}
