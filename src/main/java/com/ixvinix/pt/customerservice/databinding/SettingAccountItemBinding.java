/*
 * Declares the abstract data-binding class for the setting_account_item layout, with a divider,
 * two images, a content container and a label. Both inflate methods delegate to
 * ViewDataBinding.inflateInternal, which creates the concrete binding that is then cast to this
 * type.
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

import com.ixvinix.pt.customerservice.R;

public abstract class SettingAccountItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView label;

    /**
     * Views arrive as divider, icon, content layout, arrow, label, not in field declaration order.
     * obj, view and i10 pass unchanged to ViewDataBinding.
     */
    protected SettingAccountItemBinding(Object obj, View view, int i10, View view2, ImageView imageView, ConstraintLayout constraintLayout, ImageView imageView2, TextView textView) {
        super(obj, view, i10);
        this.divider = view2;
        this.iconImage = imageView;
        this.contentLayout = constraintLayout;
        this.arrowImage = imageView2;
        this.label = textView;
    }

    @NonNull
    public static SettingAccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Equivalent to calling inflateWithComponent with DataBindingUtil's default component.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingAccountItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // attachToParent is handed straight to inflateInternal rather than handled through an
        // explicit addView. The cast assumes the produced binding is of this class.
        return (SettingAccountItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.setting_account_item, parent, attachToParent, component);
    }
}
