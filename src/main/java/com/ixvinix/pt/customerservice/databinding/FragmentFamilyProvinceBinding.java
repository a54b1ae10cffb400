/*
 * Wraps the fragment_family_province layout, a LinearLayout root with three text views. inflate
 * inflates the layout detached, attaches it if asked, and then calls bind. bind resolves each text
 * view by id and either returns a complete holder or throws an exception naming the first id it
 * could not find.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentFamilyProvinceBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Read from R.id.text_count. Field names and resource ids differ here, so search by id when
     * editing the layout.
     */
    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView subTitleText;

    @NonNull
    public final TextView titleText;

    private FragmentFamilyProvinceBinding(@NonNull LinearLayout rootView,
            @NonNull TextView countText, @NonNull TextView subTitleText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.countText = countText;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFamilyProvinceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching waits for addView below; the parent is used only to derive layout params, and
        // it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_family_province, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFamilyProvinceBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The lookups run text_count, text_sub_title, title, and the first null breaks here with
        // id still set to that view. If text_sub_title and title are both absent, only
        // text_sub_title is named.
        missingId: {
            id = R.id.text_count;
            TextView countText = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_count);
            if (countText == null) {
                break missingId;
            }
            id = R.id.text_sub_title;
            TextView subTitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_sub_title);
            if (subTitleText == null) {
                break missingId;
            }
            id = R.id.title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
            if (titleText == null) {
                break missingId;
            }
            return new FragmentFamilyProvinceBinding((LinearLayout) rootView, countText,
                    subTitleText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
