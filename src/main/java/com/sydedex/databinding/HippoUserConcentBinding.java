/*
 * Binds the hippo_user_concent layout, whose root must be a LinearLayout, to final typed fields
 * for its children. inflate builds the view tree and hands the root to bind. bind looks up
 * twenty-one children by id in a fixed order, each inside the previous one's non-null check, and
 * builds an instance only if every one is found. Otherwise it throws, naming the first missing id.
 * The root is stored twice, as rootView and as mainRoot, so both fields refer to one view.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.R;
import com.sydedex.customLayout.ChatRelativeLayout;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code hippo_user_concent.xml}.
 * Create an instance of this class through {@link #inflate(LayoutInflater)} or {@link
 * #inflate(LayoutInflater, ViewGroup, boolean)}.
 */
public final class HippoUserConcentBinding {
    /**
     * This is returned by getRoot: it is the view passed to bind, cast to LinearLayout, so any
     * other root type makes bind throw ClassCastException.
     */
    private final LinearLayout rootView;

    /**
     * This is the first id bind checks, so if it is absent no other lookup runs and the message
     * names clayout.
     */
    public final ConstraintLayout clayout;

    /**
     * This is looked up under R.id.driver_layout; a view with that id that is not a TableRow fails
     * the cast in bind.
     */
    public final TableRow driverLayout;

    public final ImageView ivMessageState;

    public final RelativeLayout leftrootview;

    public final LinearLayout llChatLeft;

    public final LinearLayout llMessageBgRight;

    public final LinearLayout llRoot;

    public final LinearLayout llTime;

    public final LinearLayout llTimeLeft;

    /**
     * This is the same object as rootView. bind casts the root instead of looking it up, so it can
     * never be the missing view reported in the exception.
     */
    public final LinearLayout mainRoot;

    /**
     * bind only finds and stores this view; no adapter or layout manager is set on it here.
     */
    public final RecyclerView recyclerView;

    /**
     * The layout must hold a ChatRelativeLayout, or a subclass, under R.id.rlMessagesLeft; a plain
     * RelativeLayout with that id fails the cast in bind, and the same holds for rlMessagesRight.
     */
    public final ChatRelativeLayout rlMessagesLeft;

    public final ChatRelativeLayout rlMessagesRight;

    /**
     * This is found under R.id.root_right.
     */
    public final RelativeLayout rootRight;

    public final TextView tvMsg;

    public final TextView tvMsgLeft;

    public final TextView tvName;

    public final TextView tvTagTime;

    public final TextView tvTime;

    public final TextView tvTimeLeft;

    public final TextView tvUserName;

    /**
     * This is the last id bind checks, found under R.id.user_image; reaching it means all twenty
     * earlier lookups succeeded.
     */
    public final ImageView userImage;

    public static HippoUserConcentBinding inflate(LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's layout parameters are not resolved
        // against a container.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static HippoUserConcentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot stays false so the returned view is the inflated root that bind expects,
        // not the parent.
        View root = inflater.inflate(R.layout.hippo_user_concent, parent, false);
        if (attachToParent) {
            // The root is attached here, before bind runs, which needs a non-null parent; a null
            // parent here throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Private, so instances come only from bind, after every argument has been found non-null; it
     * stores the references without checking them again.
     */
    private HippoUserConcentBinding(LinearLayout rootView, ConstraintLayout clayout, TableRow driverLayout, ImageView ivMessageState, RelativeLayout leftrootview, LinearLayout llChatLeft, LinearLayout llMessageBgRight, LinearLayout llRoot, LinearLayout llTime, LinearLayout llTimeLeft, LinearLayout mainRoot, RecyclerView recyclerView, ChatRelativeLayout rlMessagesLeft, ChatRelativeLayout rlMessagesRight, RelativeLayout rootRight, TextView tvMsg, TextView tvMsgLeft, TextView tvName, TextView tvTagTime, TextView tvTime, TextView tvTimeLeft, TextView tvUserName, ImageView userImage) {
        this.rootView = rootView;
        this.clayout = clayout;
        this.driverLayout = driverLayout;
        this.ivMessageState = ivMessageState;
        this.leftrootview = leftrootview;
        this.llChatLeft = llChatLeft;
        this.llMessageBgRight = llMessageBgRight;
        this.llRoot = llRoot;
        this.llTime = llTime;
        this.llTimeLeft = llTimeLeft;
        this.mainRoot = mainRoot;
        this.recyclerView = recyclerView;
        this.rlMessagesLeft = rlMessagesLeft;
        this.rlMessagesRight = rlMessagesRight;
        this.rootRight = rootRight;
        this.tvMsg = tvMsg;
        this.tvMsgLeft = tvMsgLeft;
        this.tvName = tvName;
        this.tvTagTime = tvTagTime;
        this.tvTime = tvTime;
        this.tvTimeLeft = tvTimeLeft;
        this.tvUserName = tvUserName;
        this.userImage = userImage;
    }

    /**
     * Each step sets id before its lookup and nests the next step inside the non-null check, so
     * control falls out to the throw with id still naming the view that was not found. For
     * example, if the first eight lookups succeed but R.id.llTimeLeft returns null, id equals
     * R.id.llTimeLeft when the throw runs and no later view is looked up.
     */
    public static HippoUserConcentBinding bind(View rootView) {
        int id = R.id.clayout;
        ConstraintLayout clayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
        if (clayout != null) {
            id = R.id.driver_layout;
            TableRow driverLayout = (TableRow)ViewBindings.findChildViewById(rootView, id);
            if (driverLayout != null) {
                id = R.id.ivMessageState;
                ImageView ivMessageState = (ImageView)ViewBindings.findChildViewById(rootView, id);
                if (ivMessageState != null) {
                    id = R.id.leftrootview;
                    RelativeLayout leftrootview = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                    if (leftrootview != null) {
                        id = R.id.llChatLeft;
                        LinearLayout llChatLeft = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                        if (llChatLeft != null) {
                            id = R.id.llMessageBgRight;
                            LinearLayout llMessageBgRight = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                            if (llMessageBgRight != null) {
                                id = R.id.llRoot;
                                LinearLayout llRoot = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                if (llRoot != null) {
                                    id = R.id.llTime;
                                    LinearLayout llTime = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                    if (llTime != null) {
                                        id = R.id.llTimeLeft;
                                        LinearLayout llTimeLeft = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                        if (llTimeLeft != null) {
                                            // The root itself is cast here, not looked up, so id
                                            // is not changed; the cast throws ClassCastException
                                            // if the root is not a LinearLayout.
                                            LinearLayout mainRoot = (LinearLayout)rootView;
                                            id = R.id.recyclerView;
                                            RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                                            if (recyclerView != null) {
                                                id = R.id.rlMessagesLeft;
                                                ChatRelativeLayout rlMessagesLeft = (ChatRelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                                if (rlMessagesLeft != null) {
                                                    id = R.id.rlMessagesRight;
                                                    ChatRelativeLayout rlMessagesRight = (ChatRelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                                    if (rlMessagesRight != null) {
                                                        id = R.id.root_right;
                                                        RelativeLayout rootRight = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                                        if (rootRight != null) {
                                                            id = R.id.tvMsg;
                                                            TextView tvMsg = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                            if (tvMsg != null) {
                                                                id = R.id.tvMsgLeft;
                                                                TextView tvMsgLeft = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                if (tvMsgLeft != null) {
                                                                    id = R.id.tvName;
                                                                    TextView tvName = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvName != null) {
                                                                        id = R.id.tvTagTime;
                                                                        TextView tvTagTime = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvTagTime != null) {
                                                                            id = R.id.tvTime;
                                                                            TextView tvTime = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvTime != null) {
                                                                                id = R.id.tvTimeLeft;
                                                                                TextView tvTimeLeft = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvTimeLeft != null) {
                                                                                    id = R.id.tvUserName;
                                                                                    TextView tvUserName = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvUserName != null) {
                                                                                        id = R.id.user_image;
                                                                                        ImageView userImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                        if (userImage != null) {
                                                                                            // mainRoot is passed both as rootView and as the
                                                                                            // mainRoot field, which is why the two fields refer
                                                                                            // to the same view.
                                                                                            return new HippoUserConcentBinding(mainRoot, clayout,
                                                                                                    driverLayout, ivMessageState, leftrootview,
                                                                                                    llChatLeft, llMessageBgRight, llRoot, llTime,
                                                                                                    llTimeLeft, mainRoot, recyclerView, rlMessagesLeft,
                                                                                                    rlMessagesRight, rootRight, tvMsg, tvMsgLeft, tvName,
                                                                                                    tvTagTime, tvTime, tvTimeLeft, tvUserName, userImage);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a failed lookup, since the one successful path returns above;
        // getResourceName turns the numeric id into the package:type/entry name used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown even though nothing was dereferenced, so code that
        // handles a missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
