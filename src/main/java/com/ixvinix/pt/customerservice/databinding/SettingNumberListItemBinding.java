/*
 * Declares the four view fields of the R.layout.setting_number_list_item data binding and the
 * static inflate entry points. The class is abstract: inflate delegates to
 * ViewDataBinding.inflateInternal, which returns an instance built by the data binding library and
 * typed as this class. The fields are filled once through the protected constructor.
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

/**
 * Subclasses pass the mapped views to the protected constructor and implement the abstract
 * ViewDataBinding methods.
 */
public abstract class SettingNumberListItemBinding extends ViewDataBinding {
  @NonNull
  public final View bottomLineView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView titleText;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and it is passed
   * straight to ViewDataBinding.
   */
  protected SettingNumberListItemBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull View bottomLineView, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView arrowImage, @NonNull TextView titleText) {
    // The base class is initialized before the view fields are assigned; the fields are final and
    // set only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLineView = bottomLineView;
    this.contentLayout = contentLayout;
    this.arrowImage = arrowImage;
    this.titleText = titleText;
  }

  @NonNull
  public static SettingNumberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload uses the default DataBindingComponent set through DataBindingUtil, which may
    // be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingNumberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates setting_number_list_item into root, attaching it if attachToRoot is
    // true, and returns the binding object created for that layout.
    return ViewDataBinding.<SettingNumberListItemBinding>inflateInternal(inflater, R.layout.setting_number_list_item, root, attachToRoot, component);
  }
}
