/*
 * Declares the data binding holder for bbservice_order_item, exposing its image, container, label
 * and separator views as final fields. The class is abstract, and the data binding library creates
 * its concrete form. Both inflate overloads reach ViewDataBinding.inflateInternal with the layout
 * id and an optional binding component, and that call builds the binding and fills these fields.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.ixvinix.pt.customerservice.R;

public abstract class BbServiceOrderItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final View separator;

  protected BbServiceOrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView image, @NonNull ConstraintLayout container, @NonNull TextView label,
      @NonNull View separator) {
    // _localFieldCount tells the base class how many observable fields the concrete binding
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.container = container;
    this.label = label;
    this.separator = separator;
  }

  @NonNull
  public static BbServiceOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component registered through DataBindingUtil, which is null if none was
    // set, then defers to the four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BbServiceOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent is passed through to the library rather than handled here, unlike the plain
    // view bindings.
    return ViewDataBinding.inflateInternal(inflater, R.layout.bbservice_order_item, parent,
        attachToParent, component);
  }
}
