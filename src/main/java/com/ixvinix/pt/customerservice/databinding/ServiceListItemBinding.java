/*
 * Abstract data-binding base for service_list_item that exposes arrow, icon, divider, container
 * and title views. Both inflate overloads go through ViewDataBinding.inflateInternal, which
 * inflates the layout and returns the binding instance for it.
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

public abstract class ServiceListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Parameters come in the order divider, icon, container, arrow, title, which differs from the
   * field order, so subclass constructors must pass views in this order; _bindingComponent, _root
   * and _localFieldCount go straight to ViewDataBinding.
   */
  protected ServiceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView icon, ConstraintLayout container, ImageView arrow, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.icon = icon;
    this.container = container;
    this.arrow = arrow;
    this.title = title;
  }

  @NonNull
  public static ServiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component from DataBindingUtil, which is null unless one has been
    // set with setDefaultComponent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ServiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.service_list_item, parent,
        attachToParent, component);
  }
}
