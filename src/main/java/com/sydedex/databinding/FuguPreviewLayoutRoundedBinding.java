/*
 * Binds the fugu_preview_layout_rounded layout, whose only bound view is its LinearLayout root,
 * exposed as llPreview and through getRoot(). inflate creates the tree and bind wraps the root,
 * with no child lookups.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

public final class FuguPreviewLayoutRoundedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPreview;

  private FuguPreviewLayoutRoundedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPreview) {
    this.rootView = rootView;
    this.llPreview = llPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguPreviewLayoutRoundedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguPreviewLayoutRoundedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView below when requested, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.fugu_preview_layout_rounded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguPreviewLayoutRoundedBinding bind(@NonNull View rootView) {
    // A null cast succeeds in Java, so without this check a null root would give a binding with
    // null fields; it throws here instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and llPreview are one object; a non-LinearLayout root makes this cast throw.
    LinearLayout llPreview = (LinearLayout) rootView;

    return new FuguPreviewLayoutRoundedBinding((LinearLayout) rootView, llPreview);
  }
}
