/*
 * Binds the quota_applicationl_image_item layout: a LinearLayout root with a delete image and an
 * upload image. inflate creates and optionally attaches the tree, then bind resolves both images
 * by id and throws with the resource name of the first missing one.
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

public final class QuotaApplicationImageItemBinding {

    @NonNull
    public final ImageView deleteImage;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView uploadImage;

    private QuotaApplicationImageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteImage, @NonNull ImageView uploadImage) {
        this.rootView = rootView;
        this.deleteImage = deleteImage;
        this.uploadImage = uploadImage;
    }

    @NonNull
    public static QuotaApplicationImageItemBinding bind(@NonNull View rootView) {
        // Bound from R.id.delete_img into deleteImage. It is checked first, so with both images
        // missing the error names delete_img.
        int i10 = R.id.delete_img;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i10);
        if (imageView != null) {
            i10 = R.id.uploadImage;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, i10);
            if (imageView2 != null) {
                // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
                return new QuotaApplicationImageItemBinding((LinearLayout) rootView, imageView, imageView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i10)));
    }

    @NonNull
    public static QuotaApplicationImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the item root itself is returned; the optional addView
        // needs a non-null parent.
        View view = inflater.inflate(R.layout.quota_applicationl_image_item, parent, false);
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
