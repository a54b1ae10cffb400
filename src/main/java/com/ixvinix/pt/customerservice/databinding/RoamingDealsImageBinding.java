/*
 * Wraps the inflated banner layout, holding its root LinearLayout and the one ImageView found
 * under it. inflate builds the view tree and passes it to bind, which looks the image up once and
 * throws if it is absent, so a returned binding always has both views set.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding of fragment_roaming_deals_image: the single banner image shown by
 * BannerImageFragment.
 */
public final class RoamingDealsImageBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    private RoamingDealsImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoamingDealsImageBinding bind(@NonNull View view) {
        int id;
        ImageView imageView;
        id = R.id.imageView;
        // The lookup searches below view. The root itself is then cast to LinearLayout, so a
        // layout with another root type fails there with a ClassCastException.
        imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new RoamingDealsImageBinding((LinearLayout) view, imageView);
    }

    @NonNull
    public static RoamingDealsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the call return the layout's own root rather than parent, which is
        // the view bind needs. Attaching is then done by hand, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_roaming_deals_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return RoamingDealsImageBinding.bind(root);
    }
}
