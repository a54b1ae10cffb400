/*
 * Binds the vh_card_menu layout: a LinearLayout root with three text views and two image views.
 * inflate builds the tree without attaching, optionally adds it to the parent, and calls bind.
 * bind resolves all five children by id in a fixed order and throws naming the first missing id.
 * No field can be null once a binding is returned.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class VhCardMenuBinding {

    @NonNull
    public final TextView cardName;

    @NonNull
    public final TextView createDate;

    @NonNull
    public final ImageView deleteImage;

    @NonNull
    public final ImageView editImage;

    @NonNull
    public final TextView externalNumber;

    @NonNull
    private final LinearLayout rootView;

    private VhCardMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView cardName, @NonNull TextView createDate, @NonNull ImageView deleteImage, @NonNull ImageView editImage, @NonNull TextView externalNumber) {
        this.rootView = rootView;
        this.cardName = cardName;
        this.createDate = createDate;
        this.deleteImage = deleteImage;
        this.editImage = editImage;
        this.externalNumber = externalNumber;
    }

    @NonNull
    public static VhCardMenuBinding bind(@NonNull View rootView) {
        // Lookup order is cardName, createDate, deleteImage, editImage, externalNumber. i10
        // changes only after a successful lookup, so if both editImage and externalNumber are
        // missing the error names editImage.
        int i10 = R.id.cardName;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i10);
        if (textView != null) {
            i10 = R.id.createDate;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i10);
            if (textView2 != null) {
                i10 = R.id.deleteImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i10);
                if (imageView != null) {
                    i10 = R.id.editImage;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, i10);
                    if (imageView2 != null) {
                        i10 = R.id.externalNumber;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i10);
                        if (textView3 != null) {
                            // Arguments follow the lookup order, which matches the constructor's
                            // parameters. The root is cast to LinearLayout and throws
                            // ClassCastException for another type.
                            return new VhCardMenuBinding((LinearLayout) rootView, textView, textView2, imageView, imageView2, textView3);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName converts the failing id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i10)));
    }

    @NonNull
    public static VhCardMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching happens in the optional addView, which
        // throws NullPointerException when attachToParent is true and the parent is null.
        View view = inflater.inflate(R.layout.vh_card_menu, parent, false);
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
