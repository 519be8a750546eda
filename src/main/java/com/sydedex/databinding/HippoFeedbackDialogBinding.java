/*
 * Binds the feedback dialog layout, whose root is a LinearLayout holding a rating bar, a comment
 * field, a send button, user images and names, and several text views. Both inflate overloads
 * inflate the layout and delegate to bind, which resolves fourteen ids in a fixed order and builds
 * the binding through the private constructor. The root appears twice: getRoot returns it, and the
 * llRoot field holds the same object, obtained by a cast rather than a lookup.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.R;
import com.sydedex.utils.RatingBar;

import androidx.viewbinding.ViewBindings;

public final class HippoFeedbackDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final View dividerView;

  @NonNull
  public final EditText edRatingTxt;

  /**
   * Same object as the root. It is not looked up by id, so it can never be the cause of the
   * missing-view exception.
   */
  @NonNull
  public final LinearLayout llRoot;

  /**
   * Typed as the RatingBar class from com.sydedex.utils, not the platform widget.
   */
  @NonNull
  public final RatingBar ratingView;

  @NonNull
  public final LinearLayout ratingView1;

  @NonNull
  public final LinearLayout ratingView2;

  @NonNull
  public final TextView selectedStar;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final TextView thanksText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserName1;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final ImageView userImage1;

  /**
   * Takes fifteen views after the root, one per public field, in declaration order. bind passes
   * them in the same order, so adding a field means changing both places.
   */
  private HippoFeedbackDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView comment,
      @NonNull View dividerView, @NonNull EditText edRatingTxt, @NonNull LinearLayout llRoot,
      @NonNull RatingBar ratingView, @NonNull LinearLayout ratingView1,
      @NonNull LinearLayout ratingView2, @NonNull TextView selectedStar, @NonNull Button sendBtn,
      @NonNull TextView thanksText, @NonNull TextView title, @NonNull TextView tvUserName,
      @NonNull TextView tvUserName1, @NonNull ImageView userImage, @NonNull ImageView userImage1) {
    this.rootView = rootView;
    this.comment = comment;
    this.dividerView = dividerView;
    this.edRatingTxt = edRatingTxt;
    this.llRoot = llRoot;
    this.ratingView = ratingView;
    this.ratingView1 = ratingView1;
    this.ratingView2 = ratingView2;
    this.selectedStar = selectedStar;
    this.sendBtn = sendBtn;
    this.thanksText = thanksText;
    this.title = title;
    this.tvUserName = tvUserName;
    this.tvUserName1 = tvUserName1;
    this.userImage = userImage;
    this.userImage1 = userImage1;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HippoFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HippoFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so the inflater only reads layout parameters from
    // parent. A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.hippo_feedback_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HippoFeedbackDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.ed_rating_txt;
      EditText edRatingTxt = ViewBindings.findChildViewById(rootView, id);
      if (edRatingTxt == null) {
        break missingId;
      }

      // llRoot is taken from the root by cast partway through the lookups. If the root is not a
      // LinearLayout, this throws ClassCastException at once, before ratingView and the later ids
      // are checked.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ratingView;
      // The result is assigned to com.sydedex.utils.RatingBar. If the view with this id has another
      // class, the assignment throws ClassCastException rather than reporting it missing.
      RatingBar ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.ratingView1;
      LinearLayout ratingView1 = ViewBindings.findChildViewById(rootView, id);
      if (ratingView1 == null) {
        break missingId;
      }

      id = R.id.ratingView2;
      LinearLayout ratingView2 = ViewBindings.findChildViewById(rootView, id);
      if (ratingView2 == null) {
        break missingId;
      }

      id = R.id.selectedStar;
      TextView selectedStar = ViewBindings.findChildViewById(rootView, id);
      if (selectedStar == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.thanks_text;
      TextView thanksText = ViewBindings.findChildViewById(rootView, id);
      if (thanksText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserName1;
      TextView tvUserName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName1 == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_image1;
      ImageView userImage1 = ViewBindings.findChildViewById(rootView, id);
      if (userImage1 == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside llRoot, so the binding's root and llRoot
      // are the same view.
      return new HippoFeedbackDialogBinding((LinearLayout) rootView, comment, dividerView,
          edRatingTxt, llRoot, ratingView, ratingView1, ratingView2, selectedStar, sendBtn,
          thanksText, title, tvUserName, tvUserName1, userImage, userImage1);
    }
    // The message names only the first failing id. For example, a layout missing both thanks_text
    // and user_image1 reports thanks_text, since the lookups stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
