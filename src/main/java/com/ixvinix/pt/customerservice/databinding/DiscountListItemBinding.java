package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

/**
 * Data binding for R.layout.discount_list_item; instances come from
 * ViewDataBinding.inflateInternal, not from a constructor call here.
 */
public abstract class DiscountListItemBinding extends ViewDataBinding {
  public final View separator;

  public final TextView discountTitle;

  public final ImageView discountIcon;

  public final ConstraintLayout discountContainer;

  public final TextView discountValue;

  public final TextView discountDescription;

  protected DiscountListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View separator, TextView discountTitle, ImageView discountIcon,
      ConstraintLayout discountContainer, TextView discountValue, TextView discountDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.separator = separator;
    this.discountTitle = discountTitle;
    this.discountIcon = discountIcon;
    this.discountContainer = discountContainer;
    this.discountValue = discountValue;
    this.discountDescription = discountDescription;
  }

  public static DiscountListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The call below passes the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null, as the default component passed by the three-argument overload may be.
   * The root is attached to root only when attachToRoot is true.
   */
  public static DiscountListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DiscountListItemBinding>inflateInternal(inflater, R.layout.discount_list_item, root, attachToRoot, component);
  }
}
