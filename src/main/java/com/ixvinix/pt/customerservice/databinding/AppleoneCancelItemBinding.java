/*
 * Holds direct references to the views of the appleone_cancel_item layout: a LinearLayout root
 * with a line view and two text views. Callers either inflate the layout through inflate, which
 * then calls bind, or pass an already inflated root to bind. Both paths end in the private
 * constructor, so every field is non-null once an instance exists.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class AppleoneCancelItemBinding {
    public final TextView content;
    public final View line;
    private final LinearLayout rootView;
    public final TextView title;

    private AppleoneCancelItemBinding(LinearLayout linearLayout, View view, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.line = view;
        this.content = textView;
        this.title = textView2;
    }

    /**
     * Looks up the children in a fixed order and keeps the ID of the latest lookup in id, so the
     * exception names the first missing view. For example, if text_content is absent, the message
     * ends with its resource name and text_title is never searched.
     */
    public static AppleoneCancelItemBinding bind(View view) {
        int id = R.id.line;
        View findChildViewById = ViewBindings.findChildViewById(view, id);
        if (findChildViewById != null) {
            id = R.id.text_content;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.text_title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    return new AppleoneCancelItemBinding((LinearLayout) view, findChildViewById, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static AppleoneCancelItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.appleone_cancel_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
