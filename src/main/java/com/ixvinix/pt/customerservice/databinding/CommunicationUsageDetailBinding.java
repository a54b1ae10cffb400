/*
 * Binds R.layout.view_holder_communication_usage_detail, a ConstraintLayout row with two TextViews
 * whose ids are item and usage. bind looks them up in that order and either returns a binding with
 * both set or throws NullPointerException naming the missing id. inflate creates the row and then
 * calls bind.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class CommunicationUsageDetailBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemText;

    @NonNull
    public final TextView usageText;

    private CommunicationUsageDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemText, @NonNull TextView usageText) {
        this.rootView = rootView;
        this.itemText = itemText;
        this.usageText = usageText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommunicationUsageDetailBinding bind(@NonNull View view) {
        // Holds whichever id was searched last, which is the one reported if the lookup failed.
        int id;
        TextView itemText;
        id = R.id.item;
        itemText = (TextView) ViewBindings.findChildViewById(view, id);
        if (itemText != null) {
            id = R.id.usage;
            TextView usageText = (TextView) ViewBindings.findChildViewById(view, id);
            if (usageText != null) {
                // This cast throws ClassCastException if the row's root is not a ConstraintLayout.
                return new CommunicationUsageDetailBinding((ConstraintLayout) view, itemText, usageText);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommunicationUsageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so bind receives the row itself. attachToParent adds it
        // afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_holder_communication_usage_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CommunicationUsageDetailBinding.bind(root);
    }
}
