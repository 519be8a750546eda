/*
 * Wraps the root LinearLayout of the fugu_item_bot_attachment layout. The binding declares no
 * child fields, so bind performs no ID lookups and only checks and casts the root.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

public final class FuguItemBotAttachmentBinding {
  @NonNull
  private final LinearLayout rootView;

  private FuguItemBotAttachmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FuguItemBotAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguItemBotAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's root; adding it to parent is
    // done separately below.
    View root = inflater.inflate(R.layout.fugu_item_bot_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguItemBotAttachmentBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is caught here and reported with the
    // parameter name instead of failing inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new FuguItemBotAttachmentBinding((LinearLayout) rootView);
  }
}
