/*
 * Declares the data-binding type for the rate_change_list_item layout, with six typed view fields.
 * Its inflate methods go through ViewDataBinding, which builds the binding object, and they return
 * it cast to this class. The overload without a component argument uses the default binding
 * component.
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

public abstract class RateChangeListItemBinding extends ViewDataBinding {
  @NonNull
  public final View itemView;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final TextView rateName;

  @NonNull
  public final TextView rateValue;

  @NonNull
  public final TextView rateUnit;

  @NonNull
  public final TextView rateNote;

  @NonNull
  public final TextView rateDetail;

  /**
   * Protected, so instances come only from a subclass. localFieldCount is passed to
   * ViewDataBinding, which sizes its tracking of observed fields by it.
   */
  protected RateChangeListItemBinding(Object databindingComponent, View root, int localFieldCount, View itemView,
      ConstraintLayout itemContainer, TextView rateName, TextView rateValue, TextView rateUnit,
      TextView rateNote, TextView rateDetail) {
    super(databindingComponent, root, localFieldCount);
    this.itemView = itemView;
    this.itemContainer = itemContainer;
    this.rateName = rateName;
    this.rateValue = rateValue;
    this.rateUnit = rateUnit;
    this.rateNote = rateNote;
    this.rateDetail = rateDetail;
  }

  @NonNull
  public static RateChangeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil.getDefaultComponent(), so a globally set component applies unless the
    // four-argument form is called with a different one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RateChangeListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    // If the object built for this layout is not a RateChangeListItemBinding, the cast throws
    // ClassCastException. Unlike the view-binding classes, no null check is done for each id.
    return (RateChangeListItemBinding)inflateInternal(inflater, R.layout.rate_change_list_item, parent, attachToParent, component);
  }
}
