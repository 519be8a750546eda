/*
 * Binds the views of the activity_open_ticket layout to final fields, so callers reach them
 * without doing their own lookups. Callers either use an inflate overload, which inflates the
 * layout and ends in bind, or pass an already inflated tree straight to bind. bind resolves ten
 * child ids in a fixed order and builds the instance only when all of them are found. The first
 * missing id stops the search and is reported by its resource name, and getRoot then returns the
 * RelativeLayout that the lookups searched.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityOpenTicketBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as RelativeLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btCreateTicket;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etSubject;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RecyclerView rvAttachments;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvPriority;

  private ActivityOpenTicketBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btCreateTicket, @NonNull TextInputEditText etDescription,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etSubject, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlBack, @NonNull RecyclerView rvAttachments,
      @NonNull TextView tvGroup, @NonNull TextView tvPriority) {
    this.rootView = rootView;
    this.btCreateTicket = btCreateTicket;
    this.etDescription = etDescription;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etSubject = etSubject;
    this.ivBack = ivBack;
    this.rlBack = rlBack;
    this.rvAttachments = rvAttachments;
    this.tvGroup = tvGroup;
    this.tvPriority = tvPriority;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and the caller decides
    // where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so the inflater can build
    // matching layout params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_open_ticket, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenTicketBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step sets id before searching, and a null result breaks out of this block to the error
    // path, so the first absent view in this order is the one reported. For example, if
    // btCreateTicket is found but etDescription is not, the message names etDescription and the
    // remaining eight ids are never searched.
    missingId: {
      id = R.id.btCreateTicket;
      Button btCreateTicket = ViewBindings.findChildViewById(rootView, id);
      if (btCreateTicket == null) {
        break missingId;
      }

      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etSubject;
      TextInputEditText etSubject = ViewBindings.findChildViewById(rootView, id);
      if (etSubject == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlBack;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rvAttachments;
      RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachments == null) {
        break missingId;
      }

      id = R.id.tvGroup;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tvPriority;
      TextView tvPriority = ViewBindings.findChildViewById(rootView, id);
      if (tvPriority == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityOpenTicketBinding((RelativeLayout) rootView, btCreateTicket, etDescription,
          etEmail, etName, etSubject, ivBack, rlBack, rvAttachments, tvGroup, tvPriority);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
