/*
 * Gives typed access to the new_dashboard_prepaid layout: a LinearLayout root and five text views.
 * inflate builds the views and calls bind, which resolves all five before constructing the
 * binding, so no field is null afterwards. Apart from these references the binding holds no state.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class NewDashboardPrepaidBinding {
    public final TextView CommunicationFeeBalanceTxt;
    public final TextView effectiveDateTxt;
    public final TextView prepaidDetailBt;
    public final TextView prepaidStoreBt;
    private final LinearLayout rootView;
    public final TextView storedValue;

    /**
     * Arguments arrive in the order bind searches for them and map one-to-one onto the fields. All
     * five are TextView, so swapping two would compile but silently attach the wrong views to the
     * fields.
     */
    private NewDashboardPrepaidBinding(LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.rootView = linearLayout;
        this.CommunicationFeeBalanceTxt = textView;
        this.effectiveDateTxt = textView2;
        this.prepaidDetailBt = textView3;
        this.prepaidStoreBt = textView4;
        this.storedValue = textView5;
    }

    /**
     * Because id is updated before each lookup, the first missing child decides the message. For
     * example, if prepaid_store_bt is absent, the exception names it and stored_value is never
     * searched.
     */
    public static NewDashboardPrepaidBinding bind(View view) {
        int id = R.id.Communication_fee_balance_Txt;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.effective_date_Txt;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.prepaid_detail_bt;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView3 != null) {
                    id = R.id.prepaid_store_bt;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView4 != null) {
                        id = R.id.stored_value;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView5 != null) {
                            return new NewDashboardPrepaidBinding((LinearLayout) view, textView, textView2, textView3, textView4, textView5);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static NewDashboardPrepaidBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated detached and attached with addView only when attachToParent is
        // true; a null viewGroup then throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.new_dashboard_prepaid, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
