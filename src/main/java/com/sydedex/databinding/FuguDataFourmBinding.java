/*
 * Gives the data-form layout typed access to its list, skip controls, message background, user
 * name and user image. inflate produces the root and passes it to bind. bind finds seven children
 * by ID, uses the root itself for llRoot, and only then calls the private constructor.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydedex.R;

public final class FuguDataFourmBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the same root for llRoot, so the two fields refer to one
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final RelativeLayout llMessageBg;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout lllist;

  @NonNull
  public final RecyclerView rvDataForm;

  @NonNull
  public final RelativeLayout skipLayout;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView userImage;

  /**
   * Private, so only bind creates instances, and only once all seven lookups have succeeded.
   */
  private FuguDataFourmBinding(@NonNull LinearLayout rootView, @NonNull Button btnSkip,
      @NonNull RelativeLayout llMessageBg, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout lllist, @NonNull RecyclerView rvDataForm,
      @NonNull RelativeLayout skipLayout, @NonNull TextView tvUserName,
      @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.llMessageBg = llMessageBg;
    this.llRoot = llRoot;
    this.lllist = lllist;
    this.rvDataForm = rvDataForm;
    this.skipLayout = skipLayout;
    this.tvUserName = tvUserName;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuguDataFourmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuguDataFourmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attach stays false, so bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fugu_data_fourm, parent, false);
    // Requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a LinearLayout passes the btnSkip and llMessageBg lookups and then fails at
   * the llRoot cast with ClassCastException.
   */
  @NonNull
  public static FuguDataFourmBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; a missing one leaves the block and reports its ID.
    int id;
    // id is set before each lookup. If btnSkip, llMessageBg, lllist and rvDataForm resolve but
    // R.id.skip_layout does not, the message names skip_layout.
    missingId: {
      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.llMessageBg;
      RelativeLayout llMessageBg = ViewBindings.findChildViewById(rootView, id);
      if (llMessageBg == null) {
        break missingId;
      }

      // No lookup occurs here, so id still holds R.id.llMessageBg and this step cannot break out
      // of the block.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.lllist;
      LinearLayout lllist = ViewBindings.findChildViewById(rootView, id);
      if (lllist == null) {
        break missingId;
      }

      id = R.id.rvDataForm;
      RecyclerView rvDataForm = ViewBindings.findChildViewById(rootView, id);
      if (rvDataForm == null) {
        break missingId;
      }

      id = R.id.skip_layout;
      RelativeLayout skipLayout = ViewBindings.findChildViewById(rootView, id);
      if (skipLayout == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Looked up as R.id.user_image; the field is userImage, so the layout ID and the field name
      // differ.
      id = R.id.user_image;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      return new FuguDataFourmBinding((LinearLayout) rootView, btnSkip, llMessageBg, llRoot, lllist,
          rvDataForm, skipLayout, tvUserName, userImage);
    }
    // Reached only after a break; getResourceName turns the failing ID into readable text for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
