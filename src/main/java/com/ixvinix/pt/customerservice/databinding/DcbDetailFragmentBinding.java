/*
 * Declares the abstract data-binding base for the R.layout.fragment_dcb_detail screen. Its fields
 * hold the screen's text views, buttons, layouts, dividers, progress bar, scroll view and recycler
 * view. A subclass supplies the views through the protected constructor, which forwards the
 * binding component, root and local field count to ViewDataBinding and then stores each view. The
 * static inflate methods build no views themselves: both end in ViewDataBinding.inflateInternal,
 * and the three-argument form only fills in the default binding component.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

/**
 * Being abstract, this class is never instantiated directly; instances are subclasses obtained
 * through the inflate methods.
 */
public abstract class DcbDetailFragmentBinding extends ViewDataBinding {
   @NonNull
   public final TextView actionText;
   @NonNull
   public final TextView bottomBarText;
   @NonNull
   public final TextView confirmHintText;
   @NonNull
   public final TextView dcbAmountText;
   @NonNull
   public final TextView dcbTitleText;
   @NonNull
   public final ConstraintLayout actionLayout;
   @NonNull
   public final ConstraintLayout chargeLayout;
   @NonNull
   public final TextView dcbStatusText;
   @NonNull
   public final TextView emptyText;
   @NonNull
   public final RelativeLayout footerLayout;
   @NonNull
   public final ImageView arrowImage;
   @NonNull
   public final ImageView iconImage;
   @NonNull
   public final ConstraintLayout contentLayout;
   @NonNull
   public final TextView errorText;
   @NonNull
   public final CardView infoCard;
   @NonNull
   public final LinearLayout bottomBarLayout;
   @NonNull
   public final LinearLayout middleRowLayout;
   @NonNull
   public final LinearLayout discountLayout;
   @NonNull
   public final ConstraintLayout detailLayout;
   @NonNull
   public final LinearLayout topRowLayout;
   @NonNull
   public final LinearLayout totalLayout;
   @NonNull
   public final LinearLayout infoRowLayout;
   /**
    * The four divider fields are typed as plain View, so only View methods are available on them
    * without a cast.
    */
   @NonNull
   public final View divider1;
   @NonNull
   public final View divider2;
   @NonNull
   public final View divider3;
   @NonNull
   public final View divider4;
   @NonNull
   public final Button cancelButton;
   @NonNull
   public final ConstraintLayout footerActionLayout;
   @NonNull
   public final TextView errorHintText;
   @NonNull
   public final ProgressBar loadingProgress;
   @NonNull
   public final ConstraintLayout headerLayout;
   @NonNull
   public final TextView dcbNoteText;
   @NonNull
   public final TextView progressHintText;
   @NonNull
   public final ConstraintLayout listLayout;
   @NonNull
   public final RecyclerView itemRecyclerView;
   @NonNull
   public final TextView progressText;
   @NonNull
   public final ScrollView contentScroll;
   @NonNull
   public final ConstraintLayout priceLayout;
   @NonNull
   public final Button confirmButton;
   @NonNull
   public final TextView dcbDateText;
   @NonNull
   public final Button retryButton;
   @NonNull
   public final TextView summaryText;
   @NonNull
   public final TextView summaryValueText;
   @NonNull
   public final Button submitButton;
   @NonNull
   public final ConstraintLayout progressLayout;
   @NonNull
   public final LinearLayout footerRowLayout;
   @NonNull
   public final TextView statusText;

   /**
    * Many parameters share a type, such as TextView, ConstraintLayout or LinearLayout, so the
    * compiler cannot catch two of them being swapped. A subclass must pass the views in exactly
    * this order, or the fields will reference the wrong views.
    */
   protected DcbDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView actionText, TextView bottomBarText, TextView confirmHintText, TextView dcbAmountText, TextView dcbTitleText, ConstraintLayout actionLayout, ConstraintLayout chargeLayout, TextView dcbStatusText, TextView emptyText, RelativeLayout footerLayout, ImageView arrowImage, ImageView iconImage, ConstraintLayout contentLayout, TextView errorText, CardView infoCard, LinearLayout bottomBarLayout, LinearLayout middleRowLayout, LinearLayout discountLayout, ConstraintLayout detailLayout, LinearLayout topRowLayout, LinearLayout totalLayout, LinearLayout infoRowLayout, View divider1, View divider2, View divider3, View divider4, Button cancelButton, ConstraintLayout footerActionLayout, TextView errorHintText, ProgressBar loadingProgress, ConstraintLayout headerLayout, TextView dcbNoteText, TextView progressHintText, ConstraintLayout listLayout, RecyclerView itemRecyclerView, TextView progressText, ScrollView contentScroll, ConstraintLayout priceLayout, Button confirmButton, TextView dcbDateText, Button retryButton, TextView summaryText, TextView summaryValueText, Button submitButton, ConstraintLayout progressLayout, LinearLayout footerRowLayout, TextView statusText) {
      // The superclass must be initialised first. _localFieldCount tells ViewDataBinding how many
      // observable local fields this binding tracks, and _bindingComponent is passed through
      // unchanged.
      super(_bindingComponent, _root, _localFieldCount);
      this.actionText = actionText;
      this.bottomBarText = bottomBarText;
      this.confirmHintText = confirmHintText;
      this.dcbAmountText = dcbAmountText;
      this.dcbTitleText = dcbTitleText;
      this.actionLayout = actionLayout;
      this.chargeLayout = chargeLayout;
      this.dcbStatusText = dcbStatusText;
      this.emptyText = emptyText;
      this.footerLayout = footerLayout;
      this.arrowImage = arrowImage;
      this.iconImage = iconImage;
      this.contentLayout = contentLayout;
      this.errorText = errorText;
      this.infoCard = infoCard;
      this.bottomBarLayout = bottomBarLayout;
      this.middleRowLayout = middleRowLayout;
      this.discountLayout = discountLayout;
      this.detailLayout = detailLayout;
      this.topRowLayout = topRowLayout;
      this.totalLayout = totalLayout;
      this.infoRowLayout = infoRowLayout;
      this.divider1 = divider1;
      this.divider2 = divider2;
      this.divider3 = divider3;
      this.divider4 = divider4;
      this.cancelButton = cancelButton;
      this.footerActionLayout = footerActionLayout;
      this.errorHintText = errorHintText;
      this.loadingProgress = loadingProgress;
      this.headerLayout = headerLayout;
      this.dcbNoteText = dcbNoteText;
      this.progressHintText = progressHintText;
      this.listLayout = listLayout;
      this.itemRecyclerView = itemRecyclerView;
      this.progressText = progressText;
      this.contentScroll = contentScroll;
      this.priceLayout = priceLayout;
      this.confirmButton = confirmButton;
      this.dcbDateText = dcbDateText;
      this.retryButton = retryButton;
      this.summaryText = summaryText;
      this.summaryValueText = summaryValueText;
      this.submitButton = submitButton;
      this.progressLayout = progressLayout;
      this.footerRowLayout = footerRowLayout;
      this.statusText = statusText;
   }

   /**
    * Always passes the default component to the four-argument form. Callers who need another
    * component must use that form directly.
    */
   @NonNull
   public static DcbDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      // The default binding component is looked up and passed on.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   /**
    * Inflates R.layout.fragment_dcb_detail through ViewDataBinding.inflateInternal, which picks
    * the binding class registered for that layout. The generic result is returned as this type, so
    * the registered class must extend DcbDetailFragmentBinding, or the call fails with
    * ClassCastException. component may be null.
    */
   @NonNull
   public static DcbDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // The component given here is the one the created binding keeps. Through the three-argument
      // form it is the value of DataBindingUtil.getDefaultComponent().
      return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dcb_detail, root, attachToRoot, component);
   }
}
