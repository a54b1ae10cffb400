/*
 * Binds the digital_account_item layout, a LinearLayout root holding five required TextViews, into
 * final fields. inflate creates the tree and calls bind, which checks CardApply_Id, card_Bid_time,
 * card_Case_number, card_status and desc in that order and throws NullPointerException naming the
 * first one absent. If all are present, bind casts the root and builds the binding.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class DigitalAccountItemBinding {
    private final LinearLayout rootView;

    public final TextView cardApplyId;

    public final TextView cardBidTime;

    public final TextView cardCaseNumber;

    public final TextView cardStatus;

    public final TextView desc;

    private DigitalAccountItemBinding(LinearLayout rootView, TextView cardApplyId,
            TextView cardBidTime, TextView cardCaseNumber, TextView cardStatus,
            TextView desc) {
        this.rootView = rootView;
        this.cardApplyId = cardApplyId;
        this.cardBidTime = cardBidTime;
        this.cardCaseNumber = cardCaseNumber;
        this.cardStatus = cardStatus;
        this.desc = desc;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DigitalAccountItemBinding bind(View rootView) {
        int id;
        missingId: {
            // Ids are spelled with mixed case (CardApply_Id, card_Bid_time, card_Case_number)
            // while the fields use camel case, so searching the layout by field name will not find
            // them.
            id = R.id.CardApply_Id;
            TextView cardApplyId = ViewBindings.findChildViewById(rootView, id);
            if (cardApplyId == null) {
                break missingId;
            }

            id = R.id.card_Bid_time;
            TextView cardBidTime = ViewBindings.findChildViewById(rootView, id);
            if (cardBidTime == null) {
                break missingId;
            }

            id = R.id.card_Case_number;
            TextView cardCaseNumber = ViewBindings.findChildViewById(rootView, id);
            if (cardCaseNumber == null) {
                break missingId;
            }

            id = R.id.card_status;
            TextView cardStatus = ViewBindings.findChildViewById(rootView, id);
            if (cardStatus == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, and only after
            // all five children were found.
            return new DigitalAccountItemBinding((LinearLayout) rootView, cardApplyId, cardBidTime, cardCaseNumber,
                    cardStatus, desc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DigitalAccountItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false keeps the returned view as the item's own root,
        // which is what bind expects. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.digital_account_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
