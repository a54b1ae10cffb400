/*
 * Gives typed access to the views of the dcbtransfer_fragment layout: three text views, a
 * CheckedTextView with a LinearLayout beside it, and two buttons, all under a LinearLayout root.
 * inflate builds the view tree and passes its root to bind. bind resolves all seven children and
 * only then calls the private constructor, so a returned binding never holds a null field. The
 * binding reads the views once and keeps no other state.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class DcbTransferFragmentBinding {
    public final TextView autobindingContract;
    public final CheckedTextView checkBox;
    public final LinearLayout checkBoxLayout;
    public final Button dcbIDTranferBt1;
    public final Button dcbIDTranferBt2;
    public final TextView numberData;
    public final TextView phonenum;
    private final LinearLayout rootView;

    /**
     * Parameters follow the order in which bind finds the views, with the root first. Swapping two
     * arguments of the same type, such as the two buttons or the last two text views, would still
     * compile but wire the fields to the wrong views.
     */
    private DcbTransferFragmentBinding(LinearLayout linearLayout, TextView textView, CheckedTextView checkedTextView, LinearLayout linearLayout2, Button button, Button button2, TextView textView2, TextView textView3) {
        this.rootView = linearLayout;
        this.autobindingContract = textView;
        this.checkBox = checkedTextView;
        this.checkBoxLayout = linearLayout2;
        this.dcbIDTranferBt1 = button;
        this.dcbIDTranferBt2 = button2;
        this.numberData = textView2;
        this.phonenum = textView3;
    }

    /**
     * Each nested check stores the ID about to be searched in id before the lookup, so a failed
     * search reports that view. For example, with numberData missing, id is R.id.numberData, the
     * message names it, and the later phonenum search is skipped.
     */
    public static DcbTransferFragmentBinding bind(View view) {
        int id = R.id.autobindingContract;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.checkBox;
            CheckedTextView checkedTextView = (CheckedTextView) ViewBindings.findChildViewById(view, id);
            if (checkedTextView != null) {
                id = R.id.checkBoxLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = R.id.dcbID_tranfer_bt1;
                    Button button = (Button) ViewBindings.findChildViewById(view, id);
                    if (button != null) {
                        id = R.id.dcbID_tranfer_bt2;
                        Button button2 = (Button) ViewBindings.findChildViewById(view, id);
                        if (button2 != null) {
                            id = R.id.numberData;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = R.id.phonenum;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    return new DcbTransferFragmentBinding((LinearLayout) view, textView, checkedTextView, linearLayout, button, button2, textView2, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DcbTransferFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The third argument is false, so inflation never attaches the view by itself. Attaching
        // happens only through addView below, which throws NullPointerException if attachToParent
        // is true and viewGroup is null.
        View inflate = layoutInflater.inflate(R.layout.dcbtransfer_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
