/*
 * Binds the quota_applicationl_image_layout layout, a RelativeLayout root holding a delete image
 * and a LinearLayout. inflate builds the view tree and calls bind, which finds both children and
 * constructs the binding. imageLayout and getRoot() return the same root object.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class QuotaApplicationImageBinding {
    public final ImageView deleteImg;
    public final RelativeLayout imageLayout;
    public final LinearLayout imageLinear;
    private final RelativeLayout rootView;

    /**
     * The root becomes rootView, and the last argument becomes imageLayout. When called from bind,
     * that last argument is also the root.
     */
    private QuotaApplicationImageBinding(RelativeLayout relativeLayout, ImageView imageView, LinearLayout linearLayout, RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.deleteImg = imageView;
        this.imageLinear = linearLayout;
        this.imageLayout = relativeLayout2;
    }

    /**
     * id tracks the lookup in progress, so a missing delete_Img yields an exception naming
     * delete_Img, and imageLinear is never searched.
     */
    public static QuotaApplicationImageBinding bind(View view) {
        int id = R.id.delete_Img;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.imageLinear;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                RelativeLayout relativeLayout = (RelativeLayout) view;
                return new QuotaApplicationImageBinding(relativeLayout, imageView, linearLayout, relativeLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static QuotaApplicationImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated detached and added only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.quota_applicationl_image_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
