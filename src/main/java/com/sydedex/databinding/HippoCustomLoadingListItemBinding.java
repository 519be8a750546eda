/*
 * Binds a loading list item: a ProgressWheel from the app's own loading-box utilities and a
 * loading text under a LinearLayout root. inflate builds the tree, attaches it only on request and
 * then calls bind. bind resolves progress_wheel before tv_loading_text and throws a
 * NullPointerException naming the first missing one.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;
import com.sydedex.utils.loadingBox.ProgressWheel;

public final class HippoCustomLoadingListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id progress_wheel. The view must be the app's ProgressWheel type for this field to
   * hold.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvLoadingText;

  private HippoCustomLoadingListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressWheel progressWheel, @NonNull TextView tvLoadingText) {
    this.rootView = rootView;
    this.progressWheel = progressWheel;
    this.tvLoadingText = tvLoadingText;
  }

  @NonNull
  public static HippoCustomLoadingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned without a parent or parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoCustomLoadingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it shape layout params without adding the
    // view. attachToParent true therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.hippo_custom_loading_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoCustomLoadingListItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // id is assigned before each lookup, so the block exits with the failing child's id.
    missingId: {
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A non-LinearLayout root then throws
      // ClassCastException.
      return new HippoCustomLoadingListItemBinding((LinearLayout) rootView, progressWheel,
          tvLoadingText);
    }
    // For example, if only tv_loading_text is absent, the progress wheel was found and the message
    // names tv_loading_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
