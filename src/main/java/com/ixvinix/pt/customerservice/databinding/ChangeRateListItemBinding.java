/*
 * Abstract data-binding base for R.layout.change_rate_list_item. It exposes a ConstraintLayout
 * root, its text views, a nested detail layout and the range fields as public final fields.
 * Instances come only from the static inflate methods, which delegate to
 * ViewDataBinding.inflateInternal. The concrete subclass that call returns fills the fields
 * through the protected constructor.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public abstract class ChangeRateListItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView detailValue;

  @NonNull
  public final TextView rangeText;

  @NonNull
  public final TextView rangeValue;

  /**
   * _localFieldCount is the number of observable fields the concrete subclass tracks; the
   * remaining arguments are the views, stored unchanged.
   */
  protected ChangeRateListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootView, TextView nameText, TextView rateText, TextView dateText,
      TextView statusText, ConstraintLayout detailLayout, TextView detailText,
      TextView detailValue, TextView rangeText, TextView rangeValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.nameText = nameText;
    this.rateText = rateText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.detailLayout = detailLayout;
    this.detailText = detailText;
    this.detailValue = detailValue;
    this.rangeText = rangeText;
    this.rangeValue = rangeValue;
  }

  @NonNull
  public static ChangeRateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChangeRateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through the data-binding library, so the object returned
    // is the concrete subclass bound to this layout. When attachToRoot is true the view is added
    // to root, and component is handed on to the generated binding.
    return ViewDataBinding.<ChangeRateListItemBinding>inflateInternal(inflater, R.layout.change_rate_list_item, root, attachToRoot, component);
  }
}
