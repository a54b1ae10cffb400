/*
 * Wraps the cardprogress_bottom layout, exposing its LinearLayout root and the single reminders
 * text view; inflate creates the view tree and hands it to bind, which builds the instance.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class CardProgressBottomBinding {
    private final LinearLayout rootView;
    public final TextView reminders;

    private CardProgressBottomBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.reminders = textView;
    }

    /**
     * Only one child is required, so the exception always names reminders. If the layout root is
     * not a LinearLayout, the cast throws ClassCastException.
     */
    public static CardProgressBottomBinding bind(View view) {
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.reminders);
        if (textView != null) {
            return new CardProgressBottomBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.reminders)));
    }

    public static CardProgressBottomBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view afterwards, so a null viewGroup
        // works only when attachToParent is false.
        View inflate = layoutInflater.inflate(R.layout.cardprogress_bottom, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
