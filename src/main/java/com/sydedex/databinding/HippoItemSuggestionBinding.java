/*
 * Wraps the hippo_item_suggestion layout, whose root is itself its only view, a TextView, so bind
 * makes no id lookups. bind casts the root once and stores it twice: getRoot and the public text
 * field return the same object.
 */
package com.sydedex.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;

public final class HippoItemSuggestionBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private HippoItemSuggestionBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static HippoItemSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static HippoItemSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hippo_item_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static HippoItemSuggestionBinding bind(@NonNull View rootView) {
    // With no lookups, nothing else would reject a null root: casting null succeeds, so without
    // this check the binding would hold null views. The message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;
    return new HippoItemSuggestionBinding((TextView) rootView, text);
  }
}
