/*
 * Wraps network5gpurchasedetail_fragment, a LinearLayout root holding two nested LinearLayouts and
 * six text views. inflate inflates the layout detached, adds it to the parent if asked, and calls
 * bind. bind looks up each child in a fixed order, but takes contentLayout from the root itself
 * instead of searching for it. A returned holder therefore has every field non-null, with rootView
 * and contentLayout referring to the same view.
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

public final class Network5gPurchaseDetailFragmentBinding {
    /**
     * Private. contentLayout exposes this same LinearLayout publicly.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout advolLayout;

    @NonNull
    public final TextView dayUseText;

    @NonNull
    public final LinearLayout dpassLayout;

    @NonNull
    public final TextView lasttimeDeferQtyText;

    @NonNull
    public final TextView left4gQuantityText;

    /**
     * This field is not a child lookup: bind assigns the root view to it. Changing its children or
     * layout params therefore changes the whole layout.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView thistimeCtrlQtyText;

    @NonNull
    public final TextView totalAmountQtyText;

    @NonNull
    public final TextView used4gQuantityText;

    /**
     * Fields are set by position. advolLayout, dpassLayout and contentLayout share a type, as do
     * the six text views, so reordering the arguments would compile but bind the wrong views.
     */
    private Network5gPurchaseDetailFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout advolLayout, @NonNull TextView dayUseText,
            @NonNull LinearLayout dpassLayout, @NonNull TextView lasttimeDeferQtyText,
            @NonNull TextView left4gQuantityText, @NonNull LinearLayout contentLayout,
            @NonNull TextView thistimeCtrlQtyText, @NonNull TextView totalAmountQtyText,
            @NonNull TextView used4gQuantityText) {
        this.rootView = rootView;
        this.advolLayout = advolLayout;
        this.dayUseText = dayUseText;
        this.dpassLayout = dpassLayout;
        this.lasttimeDeferQtyText = lasttimeDeferQtyText;
        this.left4gQuantityText = left4gQuantityText;
        this.contentLayout = contentLayout;
        this.thistimeCtrlQtyText = thistimeCtrlQtyText;
        this.totalAmountQtyText = totalAmountQtyText;
        this.used4gQuantityText = used4gQuantityText;
    }

    @NonNull
    public static Network5gPurchaseDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. When attachToParent is true it must not be null,
        // since addView is called on it directly.
        View root = inflater.inflate(R.layout.network5gpurchasedetail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Network5gPurchaseDetailFragmentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The lookup order is advolLayout, day_use, dpassLayout, lasttimeDeferQty,
        // left_4g_quantity, thistimeCtrlQty, totalAmountQty, used_4g_quantity. The first null
        // exits this block with id set to that view, so if only totalAmountQty is absent, the
        // exception names totalAmountQty.
        missingId: {
            id = R.id.advolLayout;
            LinearLayout advolLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.advolLayout);
            if (advolLayout == null) {
                break missingId;
            }
            id = R.id.day_use;
            TextView dayUseText = (TextView) ViewBindings.findChildViewById(rootView, R.id.day_use);
            if (dayUseText == null) {
                break missingId;
            }
            id = R.id.dpassLayout;
            LinearLayout dpassLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.dpassLayout);
            if (dpassLayout == null) {
                break missingId;
            }
            id = R.id.lasttimeDeferQty;
            TextView lasttimeDeferQtyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.lasttimeDeferQty);
            if (lasttimeDeferQtyText == null) {
                break missingId;
            }
            id = R.id.left_4g_quantity;
            TextView left4gQuantityText = (TextView) ViewBindings.findChildViewById(rootView, R.id.left_4g_quantity);
            if (left4gQuantityText == null) {
                break missingId;
            }
            // The root is cast rather than searched, so no id is recorded and no null check is
            // needed. A root that is not a LinearLayout throws a ClassCastException here, before
            // the remaining three lookups run.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.thistimeCtrlQty;
            TextView thistimeCtrlQtyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.thistimeCtrlQty);
            if (thistimeCtrlQtyText == null) {
                break missingId;
            }
            id = R.id.totalAmountQty;
            TextView totalAmountQtyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.totalAmountQty);
            if (totalAmountQtyText == null) {
                break missingId;
            }
            id = R.id.used_4g_quantity;
            TextView used4gQuantityText = (TextView) ViewBindings.findChildViewById(rootView, R.id.used_4g_quantity);
            if (used4gQuantityText == null) {
                break missingId;
            }
            // rootView is cast again and passed twice: once as the root and once as contentLayout.
            return new Network5gPurchaseDetailFragmentBinding((LinearLayout) rootView, advolLayout,
                    dayUseText, dpassLayout, lasttimeDeferQtyText, left4gQuantityText,
                    contentLayout, thistimeCtrlQtyText, totalAmountQtyText, used4gQuantityText);
        }
        // Reached only through a break, with id holding the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
