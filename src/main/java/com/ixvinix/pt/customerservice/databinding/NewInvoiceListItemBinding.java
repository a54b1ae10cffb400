/*
 * Abstract data-binding base for R.layout.new_invoice_list_item. It exposes the item's views (a
 * plain View, a ConstraintLayout, two TextViews and an ImageView) as public final fields. The
 * static inflate methods return the concrete binding produced by ViewDataBinding.inflateInternal,
 * which supplies the views to the protected constructor.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

public abstract class NewInvoiceListItemBinding extends ViewDataBinding {
  @NonNull
  public final View contentView;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView amountText;

  /**
   * Views are stored as passed. _localFieldCount tells ViewDataBinding how many observable fields
   * to track.
   */
  protected NewInvoiceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View contentView, ConstraintLayout itemLayout, TextView titleText, ImageView iconImage,
      TextView amountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.itemLayout = itemLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.amountText = amountText;
  }

  @NonNull
  public static NewInvoiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form passes the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewInvoiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component, which may be null, is handed to the generated binding. When attachToRoot is true
    // the inflated item is added to root.
    return ViewDataBinding.<NewInvoiceListItemBinding>inflateInternal(inflater, R.layout.new_invoice_list_item, root, attachToRoot, component);
  }
}
