/*
 * Abstract ViewDataBinding for fragment_customer_service that exposes nineteen views. There are
 * four sections (top, middle, bottom and footer), each with a ConstraintLayout and a title; every
 * section except middle also has an icon. Beyond those are a Space, two CardViews each with a
 * RecyclerView and a title, and the enclosing ScrollView. The constructor forwards the component,
 * the root and the local field count to ViewDataBinding and stores each view. Both inflate
 * overloads end in ViewDataBinding.inflateInternal with this layout id, so the concrete instance
 * comes from the data-binding runtime, not from this class.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

public abstract class CustomerServiceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final ConstraintLayout middleLayout;

  @NonNull
  public final TextView middleTitle;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final TextView bottomTitle;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final TextView footerTitle;

  @NonNull
  public final Space spacer;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final RecyclerView firstRecycler;

  @NonNull
  public final TextView firstCardTitle;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final RecyclerView secondRecycler;

  @NonNull
  public final TextView secondCardTitle;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * Parameters arrive in the same order as the fields. The super call must come first, and
   * _localFieldCount tells ViewDataBinding how many observable local fields to track.
   */
  protected CustomerServiceFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout topLayout, ImageView topIcon, TextView topTitle,
      ConstraintLayout middleLayout, TextView middleTitle, ConstraintLayout bottomLayout,
      ImageView bottomIcon, TextView bottomTitle, ConstraintLayout footerLayout,
      ImageView footerIcon, TextView footerTitle, Space spacer, CardView firstCard,
      RecyclerView firstRecycler, TextView firstCardTitle, CardView secondCard,
      RecyclerView secondRecycler, TextView secondCardTitle, ScrollView scrollContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.topIcon = topIcon;
    this.topTitle = topTitle;
    this.middleLayout = middleLayout;
    this.middleTitle = middleTitle;
    this.bottomLayout = bottomLayout;
    this.bottomIcon = bottomIcon;
    this.bottomTitle = bottomTitle;
    this.footerLayout = footerLayout;
    this.footerIcon = footerIcon;
    this.footerTitle = footerTitle;
    this.spacer = spacer;
    this.firstCard = firstCard;
    this.firstRecycler = firstRecycler;
    this.firstCardTitle = firstCardTitle;
    this.secondCard = secondCard;
    this.secondRecycler = secondRecycler;
    this.secondCardTitle = secondCardTitle;
    this.scrollContainer = scrollContainer;
  }

  @NonNull
  public static CustomerServiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This overload delegates with DataBindingUtil.getDefaultComponent(). Callers of the
    // four-argument overload pass their own component.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomerServiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The explicit type argument fixes inflateInternal's result to this abstract type. parent and
    // attachToParent are passed through unchanged, and the component may be null, as the
    // annotation allows.
    return ViewDataBinding.<CustomerServiceFragmentBinding>inflateInternal(inflater, R.layout.fragment_customer_service, parent, attachToParent, component);
  }
}
