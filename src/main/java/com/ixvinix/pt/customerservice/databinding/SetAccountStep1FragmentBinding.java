/*
 * Holds typed references to a LinearLayout holding two CheckedTextViews, each inside its own
 * LinearLayout, two set_bank buttons and a next button. inflate creates the tree and bind finds
 * the seven children in a fixed nested order. If any child is absent, bind throws with the name of
 * the first one missing.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

public final class SetAccountStep1FragmentBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CheckedTextView checkBox1;
    @NonNull
    public final LinearLayout checkBox1Layout;
    @NonNull
    public final CheckedTextView checkBox2;
    @NonNull
    public final LinearLayout checkBox2Layout;
    /**
     * Filled from R.id.next, so the field name and the resource id differ.
     */
    @NonNull
    public final Button nextButton;
    @NonNull
    public final Button setBankBt1;
    @NonNull
    public final Button setBankBt2;

    private SetAccountStep1FragmentBinding(@NonNull LinearLayout rootView, @NonNull CheckedTextView checkBox1, @NonNull LinearLayout checkBox1Layout, @NonNull CheckedTextView checkBox2, @NonNull LinearLayout checkBox2Layout, @NonNull Button nextButton, @NonNull Button setBankBt1, @NonNull Button setBankBt2) {
        this.rootView = rootView;
        this.checkBox1 = checkBox1;
        this.checkBox1Layout = checkBox1Layout;
        this.checkBox2 = checkBox2;
        this.checkBox2Layout = checkBox2Layout;
        this.nextButton = nextButton;
        this.setBankBt1 = setBankBt1;
        this.setBankBt2 = setBankBt2;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SetAccountStep1FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params; the root is added to it below when
        // attachToParent is true, and bind runs in both cases.
        View root = inflater.inflate(R.layout.setaccountstep1_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SetAccountStep1FragmentBinding bind(@NonNull View view) {
        // id moves forward before each lookup. If checkBox1 and checkBox1Layout exist but
        // checkBox2 does not, the method falls out with id at R.id.checkBox2 and the message names
        // it.
        int id = R.id.checkBox1;
        CheckedTextView checkBox1 = (CheckedTextView)ViewBindings.findChildViewById(view, R.id.checkBox1);
        if (checkBox1 != null) {
            id = R.id.checkBox1Layout;
            LinearLayout checkBox1Layout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.checkBox1Layout);
            if (checkBox1Layout != null) {
                id = R.id.checkBox2;
                CheckedTextView checkBox2 = (CheckedTextView)ViewBindings.findChildViewById(view, R.id.checkBox2);
                if (checkBox2 != null) {
                    id = R.id.checkBox2Layout;
                    LinearLayout checkBox2Layout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.checkBox2Layout);
                    if (checkBox2Layout != null) {
                        // Here id becomes R.id.next, so a missing next button is reported under
                        // that resource name, not as nextButton.
                        id = R.id.next;
                        Button nextButton = (Button)ViewBindings.findChildViewById(view, R.id.next);
                        if (nextButton != null) {
                            id = R.id.set_bank_bt1;
                            Button setBankBt1 = (Button)ViewBindings.findChildViewById(view, R.id.set_bank_bt1);
                            if (setBankBt1 != null) {
                                id = R.id.set_bank_bt2;
                                Button setBankBt2 = (Button)ViewBindings.findChildViewById(view, R.id.set_bank_bt2);
                                if (setBankBt2 != null) {
                                    // All seven lookups succeeded. The root is cast to
                                    // LinearLayout, which throws ClassCastException if the
                                    // layout's root is another type.
                                    return new SetAccountStep1FragmentBinding((LinearLayout)view, checkBox1, checkBox1Layout, checkBox2, checkBox2Layout, nextButton, setBankBt1, setBankBt2);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives the full package:type/name string for id, which the
        // NullPointerException carries.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
