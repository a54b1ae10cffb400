/*
 * Binds the new_new_dashboard_transmission layout into typed fields for 29 required children. They
 * include text views, buttons, a ProgressBar, two Lottie animation views and two nested
 * ConstraintLayouts. inflate loads the layout unattached, adds it to the parent only when asked,
 * and passes the root to bind. bind resolves the children by id in declaration order and either
 * builds an immutable holder around the ConstraintLayout root or throws a NullPointerException
 * naming the first id it could not find. A layout edit that drops any one of these children
 * therefore makes every bind call throw.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvinix.pt.customerservice.R;

/**
 * All 29 references are final and set once in the constructor; nothing here refreshes them if the
 * view tree changes later.
 */
public final class TransmissionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView billingPeriod;

  /**
   * Found under id but_transmission_bt; the other Button fields are tansDetailButton,
   * tansDetailButton2, transmissionNoshowButton and transmissionShowButton.
   */
  @NonNull
  public final Button transmissionButton;

  /**
   * A nested ConstraintLayout found under id constraintLayout2, distinct from both the root and
   * transmissionCallView.
   */
  @NonNull
  public final ConstraintLayout detailLayout;

  /**
   * interCallTime, localCallTime, outerCallTime and networkQuantityUsed each pair with a field of
   * the same name plus Text, found under the same id plus _text.
   */
  @NonNull
  public final TextView interCallTime;

  @NonNull
  public final TextView interCallTimeText;

  @NonNull
  public final TextView localCallTime;

  @NonNull
  public final TextView localCallTimeText;

  @NonNull
  public final TextView networkQuantityUsed;

  @NonNull
  public final TextView networkQuantityUsedText;

  /**
   * notDownText and overQuantityUsedText have no partner field and come from ids not_down_text and
   * over_quantity_used_text.
   */
  @NonNull
  public final TextView notDownText;

  @NonNull
  public final TextView outerCallTime;

  @NonNull
  public final TextView outerCallTimeText;

  @NonNull
  public final TextView overQuantityUsedText;

  /**
   * remainingUsageTitle and remainingUsageValue map from remaining_usage_title and
   * remaining_usage_Value; resource ids are case-sensitive, so the capital V must be kept.
   */
  @NonNull
  public final TextView remainingUsageTitle;

  @NonNull
  public final TextView remainingUsageValue;

  /**
   * tansDetailButton and tansDetailButton2 come from ids tans_detail_bt and tans_detail_bt2.
   */
  @NonNull
  public final Button tansDetailButton;

  @NonNull
  public final Button tansDetailButton2;

  /**
   * Found under id textView27.
   */
  @NonNull
  public final TextView detailText;

  /**
   * A ProgressBar under id trans_Progress; this class only holds it and sets no range or value.
   */
  @NonNull
  public final ProgressBar transmissionProgress;

  /**
   * Both arrow fields are TextViews, not images, under ids transmission_arrow_down and
   * transmission_arrow_up.
   */
  @NonNull
  public final TextView transmissionArrowDown;

  @NonNull
  public final TextView transmissionArrowUp;

  /**
   * A second nested ConstraintLayout, under id transmission_call_view.
   */
  @NonNull
  public final ConstraintLayout transmissionCallView;

  /**
   * transmissionDecrease and transmissionInfinite are Lottie animation views; this class only
   * looks them up and calls nothing on them.
   */
  @NonNull
  public final LottieAnimationView transmissionDecrease;

  /**
   * transmissionImage and transmissionNoConnect are plain ImageViews under ids transmission_image
   * and transmission_no_connect.
   */
  @NonNull
  public final ImageView transmissionImage;

  @NonNull
  public final LottieAnimationView transmissionInfinite;

  @NonNull
  public final ImageView transmissionNoConnect;

  /**
   * Found under id transmission_noshow; its counterpart transmissionShowButton comes from
   * transmission_show.
   */
  @NonNull
  public final Button transmissionNoshowButton;

  @NonNull
  public final Button transmissionShowButton;

  @NonNull
  public final TextView transmissionTitle;

  /**
   * Private, with one parameter per field in declaration order; adding a view means extending this
   * list, the assignments and the constructor call in bind together.
   */
  private TransmissionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView billingPeriod,
      @NonNull Button transmissionButton, @NonNull ConstraintLayout detailLayout,
      @NonNull TextView interCallTime, @NonNull TextView interCallTimeText,
      @NonNull TextView localCallTime, @NonNull TextView localCallTimeText,
      @NonNull TextView networkQuantityUsed, @NonNull TextView networkQuantityUsedText,
      @NonNull TextView notDownText, @NonNull TextView outerCallTime,
      @NonNull TextView outerCallTimeText, @NonNull TextView overQuantityUsedText,
      @NonNull TextView remainingUsageTitle, @NonNull TextView remainingUsageValue,
      @NonNull Button tansDetailButton, @NonNull Button tansDetailButton2,
      @NonNull TextView detailText, @NonNull ProgressBar transmissionProgress,
      @NonNull TextView transmissionArrowDown, @NonNull TextView transmissionArrowUp,
      @NonNull ConstraintLayout transmissionCallView,
      @NonNull LottieAnimationView transmissionDecrease, @NonNull ImageView transmissionImage,
      @NonNull LottieAnimationView transmissionInfinite, @NonNull ImageView transmissionNoConnect,
      @NonNull Button transmissionNoshowButton, @NonNull Button transmissionShowButton,
      @NonNull TextView transmissionTitle) {
    this.rootView = rootView;
    this.billingPeriod = billingPeriod;
    this.transmissionButton = transmissionButton;
    this.detailLayout = detailLayout;
    this.interCallTime = interCallTime;
    this.interCallTimeText = interCallTimeText;
    this.localCallTime = localCallTime;
    this.localCallTimeText = localCallTimeText;
    this.networkQuantityUsed = networkQuantityUsed;
    this.networkQuantityUsedText = networkQuantityUsedText;
    this.notDownText = notDownText;
    this.outerCallTime = outerCallTime;
    this.outerCallTimeText = outerCallTimeText;
    this.overQuantityUsedText = overQuantityUsedText;
    this.remainingUsageTitle = remainingUsageTitle;
    this.remainingUsageValue = remainingUsageValue;
    this.tansDetailButton = tansDetailButton;
    this.tansDetailButton2 = tansDetailButton2;
    this.detailText = detailText;
    this.transmissionProgress = transmissionProgress;
    this.transmissionArrowDown = transmissionArrowDown;
    this.transmissionArrowUp = transmissionArrowUp;
    this.transmissionCallView = transmissionCallView;
    this.transmissionDecrease = transmissionDecrease;
    this.transmissionImage = transmissionImage;
    this.transmissionInfinite = transmissionInfinite;
    this.transmissionNoConnect = transmissionNoConnect;
    this.transmissionNoshowButton = transmissionNoshowButton;
    this.transmissionShowButton = transmissionShowButton;
    this.transmissionTitle = transmissionTitle;
  }

  /**
   * Returns the same ConstraintLayout that bind received.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the inflated root, which bind casts; the parent,
    // when given, still provides layout params.
    View root = inflater.inflate(R.layout.new_new_dashboard_transmission, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attaching, a missing child throws while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static TransmissionBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id for the error message.
    int id;
    // The order of lookups decides which id is reported: if both tans_detail_bt and
    // transmission_title were missing, the message names tans_detail_bt because it is checked
    // first and the break skips the rest.
    missingId: {
      id = R.id.billing_period;
      TextView billingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (billingPeriod == null) {
        break missingId;
      }

      id = R.id.but_transmission_bt;
      Button transmissionButton = ViewBindings.findChildViewById(rootView, id);
      if (transmissionButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.inter_call_time;
      TextView interCallTime = ViewBindings.findChildViewById(rootView, id);
      if (interCallTime == null) {
        break missingId;
      }

      id = R.id.inter_call_time_text;
      TextView interCallTimeText = ViewBindings.findChildViewById(rootView, id);
      if (interCallTimeText == null) {
        break missingId;
      }

      id = R.id.local_call_time;
      TextView localCallTime = ViewBindings.findChildViewById(rootView, id);
      if (localCallTime == null) {
        break missingId;
      }

      id = R.id.local_call_time_text;
      TextView localCallTimeText = ViewBindings.findChildViewById(rootView, id);
      if (localCallTimeText == null) {
        break missingId;
      }

      id = R.id.network_quantity_used;
      TextView networkQuantityUsed = ViewBindings.findChildViewById(rootView, id);
      if (networkQuantityUsed == null) {
        break missingId;
      }

      id = R.id.network_quantity_used_text;
      TextView networkQuantityUsedText = ViewBindings.findChildViewById(rootView, id);
      if (networkQuantityUsedText == null) {
        break missingId;
      }

      id = R.id.not_down_text;
      TextView notDownText = ViewBindings.findChildViewById(rootView, id);
      if (notDownText == null) {
        break missingId;
      }

      id = R.id.outer_call_time;
      TextView outerCallTime = ViewBindings.findChildViewById(rootView, id);
      if (outerCallTime == null) {
        break missingId;
      }

      id = R.id.outer_call_time_text;
      TextView outerCallTimeText = ViewBindings.findChildViewById(rootView, id);
      if (outerCallTimeText == null) {
        break missingId;
      }

      id = R.id.over_quantity_used_text;
      TextView overQuantityUsedText = ViewBindings.findChildViewById(rootView, id);
      if (overQuantityUsedText == null) {
        break missingId;
      }

      id = R.id.remaining_usage_title;
      TextView remainingUsageTitle = ViewBindings.findChildViewById(rootView, id);
      if (remainingUsageTitle == null) {
        break missingId;
      }

      id = R.id.remaining_usage_Value;
      TextView remainingUsageValue = ViewBindings.findChildViewById(rootView, id);
      if (remainingUsageValue == null) {
        break missingId;
      }

      id = R.id.tans_detail_bt;
      Button tansDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (tansDetailButton == null) {
        break missingId;
      }

      id = R.id.tans_detail_bt2;
      Button tansDetailButton2 = ViewBindings.findChildViewById(rootView, id);
      if (tansDetailButton2 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.trans_Progress;
      ProgressBar transmissionProgress = ViewBindings.findChildViewById(rootView, id);
      if (transmissionProgress == null) {
        break missingId;
      }

      id = R.id.transmission_arrow_down;
      TextView transmissionArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (transmissionArrowDown == null) {
        break missingId;
      }

      id = R.id.transmission_arrow_up;
      TextView transmissionArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (transmissionArrowUp == null) {
        break missingId;
      }

      id = R.id.transmission_call_view;
      ConstraintLayout transmissionCallView = ViewBindings.findChildViewById(rootView, id);
      if (transmissionCallView == null) {
        break missingId;
      }

      id = R.id.transmission_decrease;
      LottieAnimationView transmissionDecrease = ViewBindings.findChildViewById(rootView, id);
      if (transmissionDecrease == null) {
        break missingId;
      }

      id = R.id.transmission_image;
      ImageView transmissionImage = ViewBindings.findChildViewById(rootView, id);
      if (transmissionImage == null) {
        break missingId;
      }

      id = R.id.transmission_infinite;
      LottieAnimationView transmissionInfinite = ViewBindings.findChildViewById(rootView, id);
      if (transmissionInfinite == null) {
        break missingId;
      }

      id = R.id.transmission_no_connect;
      ImageView transmissionNoConnect = ViewBindings.findChildViewById(rootView, id);
      if (transmissionNoConnect == null) {
        break missingId;
      }

      id = R.id.transmission_noshow;
      Button transmissionNoshowButton = ViewBindings.findChildViewById(rootView, id);
      if (transmissionNoshowButton == null) {
        break missingId;
      }

      id = R.id.transmission_show;
      Button transmissionShowButton = ViewBindings.findChildViewById(rootView, id);
      if (transmissionShowButton == null) {
        break missingId;
      }

      id = R.id.transmission_title;
      TextView transmissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (transmissionTitle == null) {
        break missingId;
      }

      // Reached only after all 29 lookups succeed; arguments follow the constructor's order, and
      // since many share the TextView type, a swapped pair would still compile but bind the wrong
      // views.
      return new TransmissionBinding((ConstraintLayout) rootView, billingPeriod,
          transmissionButton, detailLayout, interCallTime, interCallTimeText, localCallTime,
          localCallTimeText, networkQuantityUsed, networkQuantityUsedText, notDownText,
          outerCallTime, outerCallTimeText, overQuantityUsedText, remainingUsageTitle,
          remainingUsageValue, tansDetailButton, tansDetailButton2, detailText, transmissionProgress,
          transmissionArrowDown, transmissionArrowUp, transmissionCallView, transmissionDecrease,
          transmissionImage, transmissionInfinite, transmissionNoConnect, transmissionNoshowButton,
          transmissionShowButton, transmissionTitle);
    }
    // getResourceName gives the package:id/name form, so the message shows which of the 29 ids is
    // absent from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
