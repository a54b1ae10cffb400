/*
 * Declares typed view fields for the fragment_dcb_search_detail layout and leaves the binding
 * logic to a concrete subclass. The static inflate methods pass the layout id to
 * ViewDataBinding.inflateInternal, which inflates the views and returns the subclass instance
 * built for them. Every view field is final and is set once in the constructor.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

public abstract class FragmentDcbSearchDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView value2;

  @NonNull
  public final TextView value3;

  @NonNull
  public final TextView value4;

  @NonNull
  public final TextView value5;

  @NonNull
  public final TextView value6;

  @NonNull
  public final TextView value7;

  @NonNull
  public final TextView value8;

  /**
   * Subclasses must pass views in this parameter order, which differs from the field declaration
   * order. For example, the two dividers come right after thirdText, and the four labels follow
   * topLayout. Each argument is stored in the public field of the same name.
   */
  protected FragmentDcbSearchDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText, View firstDivider,
      View secondDivider, ConstraintLayout topLayout, TextView label1, TextView label2,
      TextView label3, TextView label4, ConstraintLayout bottomLayout, RecyclerView resultList,
      ScrollView scrollContainer, TextView value1, TextView value2, TextView value3, TextView value4,
      TextView value5, TextView value6, TextView value7, TextView value8) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.topLayout = topLayout;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.bottomLayout = bottomLayout;
    this.resultList = resultList;
    this.scrollContainer = scrollContainer;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
    this.value5 = value5;
    this.value6 = value6;
    this.value7 = value7;
    this.value8 = value8;
  }

  @NonNull
  public static FragmentDcbSearchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The three-argument form binds with the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is passed unchanged to inflateInternal and may be null. attachToParent decides
   * whether the inflated root is added to parent.
   */
  @NonNull
  public static FragmentDcbSearchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast to this abstract type holds because inflateInternal produces the binding class
    // registered for this layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dcb_search_detail, parent,
        attachToParent, component);
  }
}
