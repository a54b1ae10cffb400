/*
 * Binds the feedbackinformation_item layout: a LinearLayout root with title and description texts,
 * a divider-style view and a nested RecyclerView. inflate creates the tree and optionally attaches
 * it before bind resolves all four children by id. bind throws with the resource name of the first
 * id it cannot find.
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

public final class FeedbackinformationItemBinding {

    @NonNull
    public final TextView desc;

    /**
     * Declared as a plain View, so any view type with the line id satisfies bind.
     */
    @NonNull
    public final View line;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    private FeedbackinformationItemBinding(@NonNull LinearLayout rootView, @NonNull TextView desc, @NonNull View line, @NonNull RecyclerView recyclerView, @NonNull TextView title) {
        this.rootView = rootView;
        this.desc = desc;
        this.line = line;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @NonNull
    public static FeedbackinformationItemBinding bind(@NonNull View rootView) {
        // Lookup order is desc, line, recyclerView, title. If several are missing, the message
        // names the earliest of these.
        int i10 = R.id.desc;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i10);
        if (textView != null) {
            i10 = R.id.line;
            // No cast is applied, unlike the other lookups, because the field accepts any View.
            View viewFindChildViewById = ViewBindings.findChildViewById(rootView, i10);
            if (viewFindChildViewById != null) {
                i10 = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i10);
                if (recyclerView != null) {
                    i10 = R.id.title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i10);
                    if (textView2 != null) {
                        // The root is cast to LinearLayout; a different root type throws
                        // ClassCastException instead of the missing-view error.
                        return new FeedbackinformationItemBinding((LinearLayout) rootView, textView, viewFindChildViewById, recyclerView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i10)));
    }

    @NonNull
    public static FeedbackinformationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item root itself, which bind then casts.
        // Attaching is left to the optional addView, which needs a non-null parent.
        View view = inflater.inflate(R.layout.feedbackinformation_item, parent, false);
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
