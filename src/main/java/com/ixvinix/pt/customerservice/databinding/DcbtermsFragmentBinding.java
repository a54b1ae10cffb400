/*
 * Binds the dcbterms_fragment layout: two checked text items with their wrapping layouts, a text
 * block, three buttons and a next button, all under a LinearLayout root. inflate creates the tree
 * without attaching, optionally adds it to the parent, then calls bind. bind resolves nine
 * children by id in one fixed order and stops at the first one not found. Every field is required,
 * so a layout lacking any of these ids cannot produce a binding.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class DcbtermsFragmentBinding {

    @NonNull
    public final CheckedTextView checkBox1;

    /**
     * Each checkBoxNLayout is the LinearLayout bound from its own id, separate from the
     * CheckedTextView with the matching number.
     */
    @NonNull
    public final LinearLayout checkBox1Layout;

    @NonNull
    public final CheckedTextView checkBox2;

    @NonNull
    public final LinearLayout checkBox2Layout;

    @NonNull
    public final TextView copywriting;

    @NonNull
    public final Button dcbTermsBt1;

    @NonNull
    public final Button dcbTermsBt2;

    @NonNull
    public final Button dcbTermsBt3;

    /**
     * Bound from R.id.next, so the field name does not match the id.
     */
    @NonNull
    public final Button nextButton;

    @NonNull
    private final LinearLayout rootView;

    private DcbtermsFragmentBinding(@NonNull LinearLayout rootView, @NonNull CheckedTextView checkBox1, @NonNull LinearLayout checkBox1Layout, @NonNull CheckedTextView checkBox2, @NonNull LinearLayout checkBox2Layout, @NonNull TextView copywriting, @NonNull Button dcbTermsBt1, @NonNull Button dcbTermsBt2, @NonNull Button dcbTermsBt3, @NonNull Button nextButton) {
        this.rootView = rootView;
        this.checkBox1 = checkBox1;
        this.checkBox1Layout = checkBox1Layout;
        this.checkBox2 = checkBox2;
        this.checkBox2Layout = checkBox2Layout;
        this.copywriting = copywriting;
        this.dcbTermsBt1 = dcbTermsBt1;
        this.dcbTermsBt2 = dcbTermsBt2;
        this.dcbTermsBt3 = dcbTermsBt3;
        this.nextButton = nextButton;
    }

    @NonNull
    public static DcbtermsFragmentBinding bind(@NonNull View rootView) {
        // Lookups run checkBox1, checkBox1Layout, checkBox2, checkBox2Layout, copywriting, the
        // three dcbTerms buttons, then next. i10 changes only after a successful lookup, so the
        // error names the earliest missing id in that order.
        int i10 = R.id.checkBox1;
        CheckedTextView checkedTextView = (CheckedTextView) ViewBindings.findChildViewById(rootView, i10);
        if (checkedTextView != null) {
            i10 = R.id.checkBox1Layout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i10);
            if (linearLayout != null) {
                i10 = R.id.checkBox2;
                CheckedTextView checkedTextView2 = (CheckedTextView) ViewBindings.findChildViewById(rootView, i10);
                if (checkedTextView2 != null) {
                    i10 = R.id.checkBox2Layout;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, i10);
                    if (linearLayout2 != null) {
                        i10 = R.id.copywriting;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i10);
                        if (textView != null) {
                            i10 = R.id.dcbTerms_Bt1;
                            Button button = (Button) ViewBindings.findChildViewById(rootView, i10);
                            if (button != null) {
                                i10 = R.id.dcbTerms_Bt2;
                                Button button2 = (Button) ViewBindings.findChildViewById(rootView, i10);
                                if (button2 != null) {
                                    i10 = R.id.dcbTerms_Bt3;
                                    Button button3 = (Button) ViewBindings.findChildViewById(rootView, i10);
                                    if (button3 != null) {
                                        i10 = R.id.next;
                                        Button button4 = (Button) ViewBindings.findChildViewById(rootView, i10);
                                        if (button4 != null) {
                                            // Arguments follow the lookup order, which also
                                            // matches the constructor's parameter order. The root
                                            // is cast to LinearLayout and fails with
                                            // ClassCastException if it is another type.
                                            return new DcbtermsFragmentBinding((LinearLayout) rootView, checkedTextView, linearLayout, checkedTextView2, linearLayout2, textView, button, button2, button3, button4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns i10 into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i10)));
    }

    @NonNull
    public static DcbtermsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching, if requested, happens through
        // addView, which throws NullPointerException for a null parent.
        View view = inflater.inflate(R.layout.dcbterms_fragment, parent, false);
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
