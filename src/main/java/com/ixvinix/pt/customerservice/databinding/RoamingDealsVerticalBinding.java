/*
 * Binds R.layout.fragment_roaming_deals_vertical, a LinearLayout that must contain a RecyclerView
 * with id recyclerView. bind throws NullPointerException naming that id when it is missing, and
 * otherwise returns a binding holding the root and the list. inflate creates the layout and calls
 * bind.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class RoamingDealsVerticalBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private RoamingDealsVerticalBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoamingDealsVerticalBinding bind(@NonNull View view) {
        int id;
        RecyclerView recyclerView;
        id = R.id.recyclerView;
        // Looks only below view, so the RecyclerView must be a descendant of the LinearLayout
        // rather than the root itself.
        recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new RoamingDealsVerticalBinding((LinearLayout) view, recyclerView);
    }

    @NonNull
    public static RoamingDealsVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the LinearLayout; if attachToParent is true it
        // is added to parent afterwards.
        View root = inflater.inflate(R.layout.fragment_roaming_deals_vertical, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return RoamingDealsVerticalBinding.bind(root);
    }
}
