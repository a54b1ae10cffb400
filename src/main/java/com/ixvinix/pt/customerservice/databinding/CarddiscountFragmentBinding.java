/*
 * Binds the carddiscount_fragment layout: a RelativeLayout root holding one button and a
 * RecyclerView. inflate creates the tree, optionally attaches it, then calls bind, which resolves
 * both children by id and throws with the missing id's resource name if either lookup fails.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class CarddiscountFragmentBinding {

    @NonNull
    public final Button goToDiscount;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final RelativeLayout rootView;

    private CarddiscountFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Button goToDiscount, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.goToDiscount = goToDiscount;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static CarddiscountFragmentBinding bind(@NonNull View rootView) {
        // The button is looked up first, so if both views are missing the error names
        // Go_to_discount. i10 is reassigned only after a successful lookup.
        int i10 = R.id.Go_to_discount;
        Button button = (Button) ViewBindings.findChildViewById(rootView, i10);
        if (button != null) {
            i10 = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i10);
            if (recyclerView != null) {
                // The root must be a RelativeLayout, or this cast throws ClassCastException before
                // any binding is returned.
                return new CarddiscountFragmentBinding((RelativeLayout) rootView, button, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i10)));
    }

    @NonNull
    public static CarddiscountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root view itself is returned. The parent only supplies
        // layout params unless attachToParent asks for addView; attachToParent true with a null
        // parent throws NullPointerException.
        View view = inflater.inflate(R.layout.carddiscount_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
