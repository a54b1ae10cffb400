/*
 * Wraps a layout whose root is a LinearLayout and which must contain one ImageView under the image
 * id. inflate builds the view tree and hands it to bind, which looks that child up and either
 * returns a binding holding both references or throws NullPointerException naming the missing id.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class BillingCrmItemBinding {
    private final LinearLayout rootView;

    public final ImageView image;

    private BillingCrmItemBinding(LinearLayout rootView, ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BillingCrmItemBinding bind(View rootView) {
        int id;
        // The labeled block lets a failed lookup jump past the return to the error path, with id
        // still holding the id that was not found.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new BillingCrmItemBinding((LinearLayout) rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static BillingCrmItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.billingcrmitem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
