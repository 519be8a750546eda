/*
 * Holds typed references to the views of the hippo_recyclerview layout, so callers reach them
 * without doing their own lookups. Both inflate overloads turn the layout resource into a view
 * tree and pass its root to bind. bind finds each required child by id and stops at the first one
 * that is missing; only when all are found does it build an instance. The cardview child is passed
 * on to EltaBexSnapItamBinding.bind, so this binding holds that one nested inside it.
 */
package com.sydedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.R;

import androidx.viewbinding.ViewBindings;

public final class HippoRecyclerviewBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout cardLayout;

    /**
     * This is not a view but the result of passing the child with id cardview to
     * EltaBexSnapItamBinding.bind.
     */
    public final EltaBexSnapItamBinding cardview;

    public final RelativeLayout fallbackLayout;

    public final RecyclerView recyclerView;

    public final TextView tvAssignment;

    public static HippoRecyclerviewBinding inflate(LayoutInflater inflater) {
        // With a null parent nothing is attached, and the root's own layout parameters have no
        // container to be resolved against.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static HippoRecyclerviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the call returns the inflated root rather than the
        // parent, which is what bind needs; attaching is done by hand below, and attachToParent
        // true with a null parent throws on addView.
        View root = inflater.inflate(R.layout.hippo_recyclerview, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    private HippoRecyclerviewBinding(RelativeLayout rootView, RelativeLayout relativeLayout1, EltaBexSnapItamBinding eltaBexSnapItamBinding, RelativeLayout relativeLayout2, RecyclerView recyclerView, TextView hippoTextView) {
        this.rootView = rootView;
        this.cardLayout = relativeLayout1;
        this.cardview = eltaBexSnapItamBinding;
        this.fallbackLayout = relativeLayout2;
        this.recyclerView = recyclerView;
        this.tvAssignment = hippoTextView;
    }

    /**
     * id is reassigned before each lookup, so when one returns null it still holds the failing id;
     * for example, if cardLayout and cardview are found but fallbackLayout is not, the exception
     * names fallbackLayout and the later ids are never tried.
     */
    public static HippoRecyclerviewBinding bind(View rootView) {
        int id = R.id.cardLayout;
        RelativeLayout relativeLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout != null) {
            id = R.id.cardview;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view != null) {
                EltaBexSnapItamBinding eltaBexSnapItamBinding = EltaBexSnapItamBinding.bind(view);
                id = R.id.fallbackLayout;
                RelativeLayout relativeLayout1 = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                if (relativeLayout1 != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.tvAssignment;
                        TextView textView = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (textView != null)
                            return new HippoRecyclerviewBinding((RelativeLayout)rootView, relativeLayout, eltaBexSnapItamBinding, relativeLayout1, recyclerView, textView);
                    }
                }
            }
        }
        // This is reached only after a lookup failed; getResourceName gives the package:type/entry
        // form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
