/*
 * Declares typed view fields for the fragment_prepaid data-binding layout: four ConstraintLayouts,
 * three image views, three text views and a RecyclerView. It is abstract and is obtained through
 * the inflate overloads rather than built directly. The three-argument overload supplies
 * DataBindingUtil's default component and delegates to the four-argument one, which hands off to
 * ViewDataBinding.inflateInternal.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

public abstract class FragmentPrepaidBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Views arrive by position and are stored as they are, while the first three arguments go
     * straight to ViewDataBinding. The four ConstraintLayouts share a type, as do the image and
     * text views, so swapping two parameters would compile but wire the wrong views.
     */
    protected FragmentPrepaidBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ConstraintLayout contentLayout,
                                     ImageView arrowIcon,
                                     TextView titleText,
                                     ConstraintLayout itemLayout,
                                     ImageView iconImage,
                                     TextView subtitleText,
                                     ConstraintLayout footerLayout,
                                     ImageView badgeImage,
                                     TextView valueText,
                                     RecyclerView recyclerView,
                                     ConstraintLayout bottomLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.arrowIcon = arrowIcon;
        this.titleText = titleText;
        this.itemLayout = itemLayout;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.badgeImage = badgeImage;
        this.valueText = valueText;
        this.recyclerView = recyclerView;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Shorthand for the four-argument form with the default component.
     */
    public static FragmentPrepaidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * component may be null. inflateInternal inflates fragment_prepaid under root, attaches it
     * only when attachToRoot is true, and returns the binding that data binding creates for that
     * layout, cast to FragmentPrepaidBinding.
     */
    public static FragmentPrepaidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(
                inflater,
                R.layout.fragment_prepaid,
                root,
                attachToRoot,
                component);
    }
}
