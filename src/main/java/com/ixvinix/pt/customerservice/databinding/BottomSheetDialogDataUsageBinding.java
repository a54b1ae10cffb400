/*
 * Holds typed references to the views of the bottom_sheet_dialog_data_usage layout: a
 * NestedScrollView root with two text views, two image views and a RecyclerView. Both inflate
 * overloads inflate the layout and finish in bind, and callers with an already inflated view can
 * call bind directly. bind looks up each child by id in a fixed order and stops at the first one
 * it cannot find, so a returned instance holds only non-null views.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetDialogDataUsageBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView dismiss;

    @NonNull
    public final ImageView line;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, after each view has passed its null check.
     */
    private BottomSheetDialogDataUsageBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView description, @NonNull ImageView dismiss, @NonNull ImageView line,
            @NonNull RecyclerView recyclerView, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.dismiss = dismiss;
        this.line = line;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are dropped and the view is not
     * attached anywhere.
     */
    @NonNull
    public static BottomSheetDialogDataUsageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetDialogDataUsageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attaching happens by hand below, so parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_dialog_data_usage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetDialogDataUsageBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A lookup that finds nothing breaks out of this block, skipping the return and reaching
        // the throw. For example, if description is found but dismiss is not, id is R.id.dismiss
        // and the exception names that view.
        missingId: {
            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
            if (description == null) {
                break missingId;
            }
            id = R.id.dismiss;
            ImageView dismiss = (ImageView) ViewBindings.findChildViewById(rootView, R.id.dismiss);
            if (dismiss == null) {
                break missingId;
            }
            id = R.id.line;
            ImageView line = (ImageView) ViewBindings.findChildViewById(rootView, R.id.line);
            if (line == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }
            // The root itself is cast rather than looked up, so a root that is not a
            // NestedScrollView fails here with a ClassCastException.
            return new BottomSheetDialogDataUsageBinding((NestedScrollView) rootView, description,
                    dismiss, line, recyclerView, title);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
