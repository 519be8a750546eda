/*
 * Holds typed references to the views of the activity_jitsi_call layout, whose root is a
 * RelativeLayout. inflate builds the layout and calls bind; bind can also be called directly on an
 * existing view tree. bind looks up five child views by id, casts each one and passes them to the
 * private constructor, or throws a NullPointerException naming the first id it cannot find.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sydedex.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class ActivityJitsiCallBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, unlike the two incoming-call bindings, whose roots are LinearLayout.
   * bind casts its argument to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The circular image view from the de.hdodenhof library. The layout must declare that exact
   * class for R.id.ivCalledPersonImage, or the cast in bind fails.
   */
  @NonNull
  public final CircleImageView ivCalledPersonImage;

  @NonNull
  public final AppCompatImageView ivHangUp;

  @NonNull
  public final AppCompatTextView tvCallStatus;

  @NonNull
  public final AppCompatTextView tvCallType;

  @NonNull
  public final AppCompatTextView tvCalledPersonName;

  /**
   * Private, so only bind creates instances, after every view has passed its null check.
   */
  private ActivityJitsiCallBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivCalledPersonImage, @NonNull AppCompatImageView ivHangUp,
      @NonNull AppCompatTextView tvCallStatus, @NonNull AppCompatTextView tvCallType,
      @NonNull AppCompatTextView tvCalledPersonName) {
    this.rootView = rootView;
    this.ivCalledPersonImage = ivCalledPersonImage;
    this.ivHangUp = ivHangUp;
    this.tvCallStatus = tvCallStatus;
    this.tvCallType = tvCallType;
    this.tvCalledPersonName = tvCalledPersonName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJitsiCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJitsiCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent below only when attachToParent is
    // true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_jitsi_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJitsiCallBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // Example: if ivHangUp is absent, the second lookup breaks out with id equal to R.id.ivHangUp.
    // That id is turned into the resource name used in the exception.
    missingId: {
      id = R.id.ivCalledPersonImage;
      CircleImageView ivCalledPersonImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCalledPersonImage == null) {
        break missingId;
      }

      id = R.id.ivHangUp;
      AppCompatImageView ivHangUp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHangUp == null) {
        break missingId;
      }

      id = R.id.tvCallStatus;
      AppCompatTextView tvCallStatus = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = R.id.tvCallType;
      AppCompatTextView tvCallType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCallType == null) {
        break missingId;
      }

      id = R.id.tvCalledPersonName;
      AppCompatTextView tvCalledPersonName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCalledPersonName == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityJitsiCallBinding((RelativeLayout) rootView, ivCalledPersonImage, ivHangUp,
          tvCallStatus, tvCallType, tvCalledPersonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
