/*
 * Wraps a layout that consists of a single AppCompatButton, so the root and the one exposed button
 * are the same object. inflate goes through R.layout.hippo_action_button and then bind, which does
 * no ID lookup.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.sydedex.R;

public final class HippoActionButtonBinding {
  @NonNull
  private final AppCompatButton rootView;

  @NonNull
  public final AppCompatButton button;

  private HippoActionButtonBinding(@NonNull AppCompatButton rootView,
      @NonNull AppCompatButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HippoActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hippo_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoActionButtonBinding bind(@NonNull View rootView) {
    // Explicit null check, since there is no child lookup that would fail first; the message names
    // the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The button is the root cast, so a root of any other type throws ClassCastException here.
    AppCompatButton button = (AppCompatButton) rootView;

    // Both fields receive the same view.
    return new HippoActionButtonBinding((AppCompatButton) rootView, button);
  }
}
