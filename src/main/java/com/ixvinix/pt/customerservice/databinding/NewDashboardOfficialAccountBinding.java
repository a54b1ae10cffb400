/*
 * Binds the new_dashboard_official_account layout: a LinearLayout root with a title text and a
 * RecyclerView. inflate creates the tree, optionally attaches it and calls bind, which resolves
 * both children by id. bind throws with the resource name of whichever lookup fails first.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class NewDashboardOfficialAccountBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView officialAccountTitle;

    @NonNull
    public final RecyclerView recyclerView;

    private NewDashboardOfficialAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView officialAccountTitle, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.officialAccountTitle = officialAccountTitle;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static NewDashboardOfficialAccountBinding bind(@NonNull View rootView) {
        // The title is looked up first. If it is missing, i10 still holds its id and the exception
        // names it.
        int i10 = R.id.official_account_Title;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i10);
        if (textView != null) {
            // The second id is kept in i11 and copied into i10 only on failure. The effect matches
            // the other bind methods: the message names the view that was not found.
            int i11 = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i11);
            if (recyclerView != null) {
                return new NewDashboardOfficialAccountBinding((LinearLayout) rootView, textView, recyclerView);
            }
            // Runs only when the RecyclerView lookup returned null, so the exception reports
            // recyclerView rather than the title.
            i10 = i11;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i10)));
    }

    @NonNull
    public static NewDashboardOfficialAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the root itself, which bind then casts to
        // LinearLayout. Attaching is done only through addView and needs a non-null parent.
        View view = inflater.inflate(R.layout.new_dashboard_official_account, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
