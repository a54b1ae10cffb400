/*
 * Binds R.layout.small_payment_smscode_layout, a RelativeLayout screen with a retry button, a
 * clear image, an EditText and a next button. bind searches for the four children in order and
 * throws NullPointerException naming the first missing id; once all are found it builds the
 * binding. The root RelativeLayout is passed twice, so rootView and the public rootLayout field
 * are the same object.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class SmallPaymentSmscodeLayoutBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button checkCodeRetryButton;

    @NonNull
    public final ImageView clearImage;

    @NonNull
    public final EditText idEdit;

    @NonNull
    public final Button nextButton;

    /**
     * Same object as the value returned by getRoot, taken directly from the view given to bind.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    private SmallPaymentSmscodeLayoutBinding(@NonNull RelativeLayout rootView,
                                             @NonNull Button checkCodeRetryButton,
                                             @NonNull ImageView clearImage,
                                             @NonNull EditText idEdit,
                                             @NonNull Button nextButton,
                                             @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.checkCodeRetryButton = checkCodeRetryButton;
        this.clearImage = clearImage;
        this.idEdit = idEdit;
        this.nextButton = nextButton;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmallPaymentSmscodeLayoutBinding bind(@NonNull View view) {
        // id records the last lookup. If check_code_retry and clear_img2 exist but id_Edit does
        // not, the exception names id_Edit and next is never searched.
        int id;
        Button checkCodeRetryButton;
        id = R.id.check_code_retry;
        checkCodeRetryButton = (Button) ViewBindings.findChildViewById(view, id);
        if (checkCodeRetryButton != null) {
            id = R.id.clear_img2;
            ImageView clearImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (clearImage != null) {
                id = R.id.id_Edit;
                EditText idEdit = (EditText) ViewBindings.findChildViewById(view, id);
                if (idEdit != null) {
                    id = R.id.next;
                    Button nextButton = (Button) ViewBindings.findChildViewById(view, id);
                    if (nextButton != null) {
                        // The root comes from a cast, not a lookup, because findChildViewById
                        // never returns view itself. A root that is not a RelativeLayout throws
                        // ClassCastException here.
                        RelativeLayout rootLayout = (RelativeLayout) view;
                        return new SmallPaymentSmscodeLayoutBinding((RelativeLayout) view, checkCodeRetryButton, clearImage, idEdit, nextButton, rootLayout);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SmallPaymentSmscodeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflated RelativeLayout as the return value, so bind
        // searches its children; the parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.small_payment_smscode_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SmallPaymentSmscodeLayoutBinding.bind(root);
    }
}
