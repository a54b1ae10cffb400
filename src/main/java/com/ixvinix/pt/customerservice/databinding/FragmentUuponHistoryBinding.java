/*
 * Binds fragment_uupon_history, a FrameLayout root holding a LinearLayout named progressBar and a
 * RecyclerView. inflate inflates the layout detached, adds it to the parent if asked, and hands it
 * to bind. bind returns a holder only when both children are found.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentUuponHistoryBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This field is typed and cast as a LinearLayout, so the progressBar id in the layout must sit
     * on a LinearLayout or a subclass of it.
     */
    @NonNull
    public final LinearLayout progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentUuponHistoryBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout progressBar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUuponHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; it must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_uupon_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUuponHistoryBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // progressBar is looked up before recycler_view, so when both are absent the message names
        // progressBar.
        missingId: {
            id = R.id.progressBar;
            LinearLayout progressBar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.progressBar);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
            if (recyclerView == null) {
                break missingId;
            }
            // The root is cast to FrameLayout, so any other root type raises a ClassCastException
            // here instead of the missing-view exception.
            return new FragmentUuponHistoryBinding((FrameLayout) rootView, progressBar,
                    recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
