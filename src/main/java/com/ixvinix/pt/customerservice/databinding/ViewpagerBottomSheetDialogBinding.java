/*
 * Binds viewpager_bottom_sheet_dialog, a ConstraintLayout root holding a ViewPager2, an ImageView,
 * a RelativeLayout, a LinearLayout and a TextView. Both inflate overloads end in bind. The
 * one-argument form passes no parent, and the three-argument form inflates detached and attaches
 * by hand. bind resolves the five children in order and throws an exception naming the first id it
 * cannot find, so every field of a returned holder is non-null.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class ViewpagerBottomSheetDialogBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up by R.id.ViewPager, whose capitalised name differs from this field's name.
     */
    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final RelativeLayout layoutTitle;

    @NonNull
    public final LinearLayout pageIndicator;

    @NonNull
    public final TextView textTitle;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private ViewpagerBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewPager2 viewPager, @NonNull ImageView btnClose,
            @NonNull RelativeLayout layoutTitle, @NonNull LinearLayout pageIndicator,
            @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.btnClose = btnClose;
        this.layoutTitle = layoutTitle;
        this.pageIndicator = pageIndicator;
        this.textTitle = textTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the inflater drops the root's layout_ attributes, and the view stays
     * unattached.
     */
    @NonNull
    public static ViewpagerBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewpagerBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only; when attachToParent is true it must be
        // non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.viewpager_bottom_sheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewpagerBottomSheetDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The lookup order is ViewPager, btn_close, layout_title, page_indicator, text_title. If
        // btn_close and text_title are both absent, the break happens at btn_close, so only that
        // id is reported.
        missingId: {
            id = R.id.ViewPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.ViewPager);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.btn_close;
            ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_close);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.layout_title;
            RelativeLayout layoutTitle = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_title);
            if (layoutTitle == null) {
                break missingId;
            }
            id = R.id.page_indicator;
            LinearLayout pageIndicator = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.page_indicator);
            if (pageIndicator == null) {
                break missingId;
            }
            id = R.id.text_title;
            TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_title);
            if (textTitle == null) {
                break missingId;
            }
            // A root that is not a ConstraintLayout fails this cast with a ClassCastException
            // instead of the missing-view message.
            return new ViewpagerBottomSheetDialogBinding((ConstraintLayout) rootView, viewPager,
                    btnClose, layoutTitle, pageIndicator, textTitle);
        }
        // getResourceName gives the full package:type/entry name; for btn_close it ends in
        // id/btn_close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
