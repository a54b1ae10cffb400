/*
 * Wraps the vh_uupon_banner layout, exposing its LinearLayout root and one image view; inflate
 * builds the layout and passes it to bind, which constructs the binding.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class VhUuponBannerBinding {
    public final ImageView image;
    private final LinearLayout rootView;

    private VhUuponBannerBinding(LinearLayout linearLayout, ImageView imageView) {
        this.rootView = linearLayout;
        this.image = imageView;
    }

    /**
     * image is the only required child, so a missing image always produces an exception naming
     * image. Otherwise the root is cast to LinearLayout.
     */
    public static VhUuponBannerBinding bind(View view) {
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image);
        if (imageView != null) {
            return new VhUuponBannerBinding((LinearLayout) view, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.image)));
    }

    public static VhUuponBannerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated detached and added with addView only when attachToParent is true; a
        // null viewGroup then throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.vh_uupon_banner, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
