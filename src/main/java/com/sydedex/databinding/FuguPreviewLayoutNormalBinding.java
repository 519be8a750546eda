/*
 * Binds the fugu_preview_layout_normal layout, whose only bound view is its LinearLayout root,
 * exposed both as llPreview and through getRoot(). inflate builds the tree and bind wraps the root
 * without any child lookup.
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

public final class FuguPreviewLayoutNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPreview;

  private FuguPreviewLayoutNormalBinding(@NonNull LinearLayout rootView,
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
  public static FuguPreviewLayoutNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguPreviewLayoutNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView below only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fugu_preview_layout_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuguPreviewLayoutNormalBinding bind(@NonNull View rootView) {
    // With no child lookup to dereference rootView, a null root would otherwise pass the cast and
    // yield a binding with null fields; this check throws instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llPreview is the same object as the root; the cast fails if the root is not a LinearLayout.
    LinearLayout llPreview = (LinearLayout) rootView;

    return new FuguPreviewLayoutNormalBinding((LinearLayout) rootView, llPreview);
  }
}
