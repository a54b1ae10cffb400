/*
 * Holds typed references to the views of a single gender item layout: two RoundImageViews, a
 * RelativeLayout container and a TextView label. inflate creates the tree and bind resolves the
 * four children in a fixed order, returning a binding only when all of them are present.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.view.RoundImageView;

public final class GenderItemBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RoundImageView imgGenderOrange;
    @NonNull
    public final RoundImageView imgGenderWhite;
    @NonNull
    public final RelativeLayout layoutSelectAvatar;
    @NonNull
    public final TextView textGender;

    private GenderItemBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView imgGenderOrange, @NonNull RoundImageView imgGenderWhite, @NonNull RelativeLayout layoutSelectAvatar, @NonNull TextView textGender) {
        this.rootView = rootView;
        this.imgGenderOrange = imgGenderOrange;
        this.imgGenderWhite = imgGenderWhite;
        this.layoutSelectAvatar = layoutSelectAvatar;
        this.textGender = textGender;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GenderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the root joins it solely through the
        // addView call below when attachToParent is true.
        View root = inflater.inflate(R.layout.gender_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static GenderItemBinding bind(@NonNull View view) {
        // Each step records the id it is about to find before the lookup, so on failure id names
        // the first absent child. For instance, a layout with both images but no
        // layout_select_avatar reports that id.
        int id = R.id.img_gender_orange;
        RoundImageView imgGenderOrange = (RoundImageView)ViewBindings.findChildViewById(view, R.id.img_gender_orange);
        if (imgGenderOrange != null) {
            id = R.id.img_gender_white;
            RoundImageView imgGenderWhite = (RoundImageView)ViewBindings.findChildViewById(view, R.id.img_gender_white);
            if (imgGenderWhite != null) {
                id = R.id.layout_select_avatar;
                RelativeLayout layoutSelectAvatar = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.layout_select_avatar);
                if (layoutSelectAvatar != null) {
                    id = R.id.text_gender;
                    TextView textGender = (TextView)ViewBindings.findChildViewById(view, R.id.text_gender);
                    if (textGender != null) {
                        // The root view itself becomes rootView and must be a LinearLayout, or the
                        // cast throws.
                        return new GenderItemBinding((LinearLayout)view, imgGenderOrange, imgGenderWhite, layoutSelectAvatar, textGender);
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its package:type/name form, so the error is
        // readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
