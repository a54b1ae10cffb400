/*
 * Holds the two text views of the feedbackinformationsub_item layout, amt and item, together with
 * its LinearLayout root; inflate builds the layout and bind resolves the children into an
 * instance.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class FeedbackInformationSubItemBinding {
    public final TextView amt;
    public final TextView item;
    private final LinearLayout rootView;

    private FeedbackInformationSubItemBinding(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.amt = textView;
        this.item = textView2;
    }

    /**
     * amt is searched first, then item. id keeps the one being searched, so if amt is missing the
     * exception names amt and item is not looked up.
     */
    public static FeedbackInformationSubItemBinding bind(View view) {
        int id = R.id.amt;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.item;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                return new FeedbackInformationSubItemBinding((LinearLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FeedbackInformationSubItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated detached and added to viewGroup only when attachToParent is true,
        // so the returned root has a parent only in that case.
        View inflate = layoutInflater.inflate(R.layout.feedbackinformationsub_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
