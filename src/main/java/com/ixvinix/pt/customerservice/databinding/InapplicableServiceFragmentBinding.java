/*
 * Binds the inapplicable_service_fragment layout. Its RelativeLayout root holds a confirm button,
 * a cancel_reason text view, a checkbox ConstraintLayout, an image view, a second text view and a
 * bottom LinearLayout. inflate produces the view tree and hands it to bind, which finds the six
 * children by ID and builds the instance through the private constructor. The root is exposed
 * twice, through getRoot() and through containerLayout, and both refer to the same object.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class InapplicableServiceFragmentBinding {
    public final LinearLayout bottomLayout;
    public final TextView cancelReason;
    public final ConstraintLayout checkboxLayout;
    public final RelativeLayout containerLayout;
    public final Button confirmButton;
    public final ImageView imgCheck;
    public final TextView inapplicableServiceList;
    private final RelativeLayout rootView;

    /**
     * Arguments are stored in a different order from the field declarations. The last one becomes
     * containerLayout, which bind fills with the root itself.
     */
    private InapplicableServiceFragmentBinding(RelativeLayout relativeLayout, Button button, TextView textView, ConstraintLayout constraintLayout, ImageView imageView, TextView textView2, LinearLayout linearLayout, RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.confirmButton = button;
        this.cancelReason = textView;
        this.checkboxLayout = constraintLayout;
        this.imgCheck = imageView;
        this.inapplicableServiceList = textView2;
        this.bottomLayout = linearLayout;
        this.containerLayout = relativeLayout2;
    }

    /**
     * Searches the six children in a fixed order and keeps the current ID in id, so the exception
     * names the first absent one. For example, if both img_check and layout_bottom are missing,
     * the message names img_check and layout_bottom is never searched.
     */
    public static InapplicableServiceFragmentBinding bind(View view) {
        int id = R.id.bt_confirm;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.cancel_reason;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.checkbox_layout;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (constraintLayout != null) {
                    id = R.id.img_check;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = R.id.inapplicable_Service_List;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = R.id.layout_bottom;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (linearLayout != null) {
                                // The root is cast once and passed as both rootView and
                                // containerLayout. A root that is not a RelativeLayout throws
                                // ClassCastException here, after all the children were found.
                                RelativeLayout relativeLayout = (RelativeLayout) view;
                                return new InapplicableServiceFragmentBinding(relativeLayout, button, textView, constraintLayout, imageView, textView2, linearLayout, relativeLayout);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static InapplicableServiceFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated detached and added only when attachToParent is true; in that case a
        // null viewGroup throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.inapplicable_service_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
