/*
 * Declares the data-binding holder for online_maintenance_area_list_item, keeping its divider
 * view, item ConstraintLayout, left icon and title text view. The class is abstract. inflate
 * therefore asks ViewDataBinding.inflateInternal to build the layout and return the binding
 * instance registered for it, then casts that instance to this type.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.ixvinix.pt.customerservice.R;

public abstract class OnlineMaintenanceAreaListItemBinding extends ViewDataBinding {

    public final View arrowDivider;
    public final ConstraintLayout layoutCustomerServiceItem;
    public final ImageView leftIcon;
    public final TextView titleTaiwan;

    /**
     * bindingComponent, the root view and localFieldCount go to ViewDataBinding, and the four
     * views are stored as final fields in argument order.
     */
    protected OnlineMaintenanceAreaListItemBinding(Object bindingComponent, View view, int localFieldCount, View view2, ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        super(bindingComponent, view, localFieldCount);
        this.arrowDivider = view2;
        this.layoutCustomerServiceItem = constraintLayout;
        this.leftIcon = imageView;
        this.titleTaiwan = textView;
    }

    public static OnlineMaintenanceAreaListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static OnlineMaintenanceAreaListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // The cast assumes the binding registered for this layout extends this class.
        // attachToParent is passed through unchanged.
        return (OnlineMaintenanceAreaListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.online_maintenance_area_list_item, viewGroup, attachToParent, bindingComponent);
    }
}
