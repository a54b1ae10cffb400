/*
 * Binds R.layout.recycler_section_header, a LinearLayout whose one required child is the section
 * TextView. bind throws NullPointerException naming list_item_section_text when that child is
 * absent, and otherwise wraps the root and the text view. inflate creates the header and passes it
 * to bind.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class RecyclerSectionHeaderBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView sectionText;

    private RecyclerSectionHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView sectionText) {
        this.rootView = rootView;
        this.sectionText = sectionText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerSectionHeaderBinding bind(@NonNull View view) {
        int id;
        TextView sectionText;
        id = R.id.list_item_section_text;
        sectionText = (TextView) ViewBindings.findChildViewById(view, id);
        // With only one lookup there is no chain: the check fails fast, and the constructor below
        // runs only with a non-null view.
        if (sectionText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new RecyclerSectionHeaderBinding((LinearLayout) view, sectionText);
    }

    @NonNull
    public static RecyclerSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the header itself reaches bind; a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.recycler_section_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return RecyclerSectionHeaderBinding.bind(root);
    }
}
