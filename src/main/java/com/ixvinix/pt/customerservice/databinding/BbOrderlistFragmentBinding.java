/*
 * Binds the view tree of R.layout.bb_orderlist_fragment, a ConstraintLayout root holding a
 * RecyclerView and a title TextView. inflate creates the tree and passes it to bind, which finds
 * both children by id. bind throws NullPointerException naming the first missing one, so both
 * public fields are non-null once constructed.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class BbOrderlistFragmentBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    private BbOrderlistFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BbOrderlistFragmentBinding bind(@NonNull View view) {
        // Tracks the id last looked up. If recyclerView is found but text_BBOrder_title is not, id
        // ends as R.id.text_BBOrder_title and that resource name goes into the message.
        int id;
        RecyclerView recyclerView;
        id = R.id.recyclerView;
        recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.text_BBOrder_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                return new BbOrderlistFragmentBinding((ConstraintLayout) view, recyclerView, titleText);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BbOrderlistFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root, not the parent; attachment
        // happens separately below.
        View root = inflater.inflate(R.layout.bb_orderlist_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return BbOrderlistFragmentBinding.bind(root);
    }
}
