/*
 * Inflates or wraps new_dashboard_google_play and holds typed references to eighteen child views:
 * four buttons, five text views, two images, a progress bar, a card, a RelativeLayout, a nested
 * ConstraintLayout and three ConstraintLayout Group objects. The single inflate overload takes a
 * parent and hands the root to bind. bind checks the eighteen ids one at a time in field order and
 * throws with the resource name of the first one missing. Nothing is constructed unless every
 * lookup succeeds, so all fields are non-null on any instance.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.ixvinix.pt.customerservice.R;

public final class NewDashboardGooglePlayBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id can_use_quota_2, not can_use_quota; renaming the field or the layout id
   * means changing the lookup in bind to match.
   */
  @NonNull
  public final TextView canUseQuota;

  @NonNull
  public final TextView canUseTotalAmount;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references, so these
   * three fields let a caller show or hide a set of views with one call.
   */
  @NonNull
  public final Group caseNotUsed;

  @NonNull
  public final Group caseNotUsedNoInternet;

  @NonNull
  public final Group caseUsed;

  /**
   * A nested ConstraintLayout found by id below the root; it is a different view from rootView,
   * which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RelativeLayout eventBtn;

  @NonNull
  public final ImageView icArrow;

  @NonNull
  public final Button payInAdvance;

  @NonNull
  public final Button paymentDetails;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView remainingQuotaTitle;

  @NonNull
  public final Button smallAmountDetails;

  @NonNull
  public final ImageView smallAmountImage;

  @NonNull
  public final CardView smallAmountImageCard;

  @NonNull
  public final Button smallAmountSetting;

  @NonNull
  public final TextView smallAmountText;

  @NonNull
  public final TextView smallAmountTitle;

  /**
   * Only bind calls this private constructor, and only after all eighteen lookups have returned a
   * view.
   */
  private NewDashboardGooglePlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView canUseQuota, @NonNull TextView canUseTotalAmount,
      @NonNull Group caseNotUsed, @NonNull Group caseNotUsedNoInternet, @NonNull Group caseUsed,
      @NonNull ConstraintLayout constraintLayout, @NonNull RelativeLayout eventBtn,
      @NonNull ImageView icArrow, @NonNull Button payInAdvance, @NonNull Button paymentDetails,
      @NonNull ProgressBar progressbar, @NonNull TextView remainingQuotaTitle,
      @NonNull Button smallAmountDetails, @NonNull ImageView smallAmountImage,
      @NonNull CardView smallAmountImageCard, @NonNull Button smallAmountSetting,
      @NonNull TextView smallAmountText, @NonNull TextView smallAmountTitle) {
    this.rootView = rootView;
    this.canUseQuota = canUseQuota;
    this.canUseTotalAmount = canUseTotalAmount;
    this.caseNotUsed = caseNotUsed;
    this.caseNotUsedNoInternet = caseNotUsedNoInternet;
    this.caseUsed = caseUsed;
    this.constraintLayout = constraintLayout;
    this.eventBtn = eventBtn;
    this.icArrow = icArrow;
    this.payInAdvance = payInAdvance;
    this.paymentDetails = paymentDetails;
    this.progressbar = progressbar;
    this.remainingQuotaTitle = remainingQuotaTitle;
    this.smallAmountDetails = smallAmountDetails;
    this.smallAmountImage = smallAmountImage;
    this.smallAmountImageCard = smallAmountImageCard;
    this.smallAmountSetting = smallAmountSetting;
    this.smallAmountText = smallAmountText;
    this.smallAmountTitle = smallAmountTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashboardGooglePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the new root; parent still supplies layout
    // params, and addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.new_dashboard_google_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashboardGooglePlayBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // Example: if the first five ids are found but constraintLayout is missing, id holds
    // R.id.constraintLayout at the break, the message names it, and eventBtn through
    // smallAmountTitle are never searched.
    missingId: {
      id = R.id.can_use_quota_2;
      TextView canUseQuota = ViewBindings.findChildViewById(rootView, id);
      if (canUseQuota == null) {
        break missingId;
      }

      id = R.id.can_use_total_amount;
      TextView canUseTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (canUseTotalAmount == null) {
        break missingId;
      }

      id = R.id.case_not_used;
      Group caseNotUsed = ViewBindings.findChildViewById(rootView, id);
      if (caseNotUsed == null) {
        break missingId;
      }

      id = R.id.case_not_used_no_internet;
      Group caseNotUsedNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (caseNotUsedNoInternet == null) {
        break missingId;
      }

      id = R.id.case_used;
      Group caseUsed = ViewBindings.findChildViewById(rootView, id);
      if (caseUsed == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.event_btn;
      RelativeLayout eventBtn = ViewBindings.findChildViewById(rootView, id);
      if (eventBtn == null) {
        break missingId;
      }

      id = R.id.ic_arrow;
      ImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.pay_in_advance;
      Button payInAdvance = ViewBindings.findChildViewById(rootView, id);
      if (payInAdvance == null) {
        break missingId;
      }

      id = R.id.payment_details;
      Button paymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetails == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.remaining_quota_title;
      TextView remainingQuotaTitle = ViewBindings.findChildViewById(rootView, id);
      if (remainingQuotaTitle == null) {
        break missingId;
      }

      id = R.id.small_amount_details;
      Button smallAmountDetails = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountDetails == null) {
        break missingId;
      }

      id = R.id.small_amount_image;
      ImageView smallAmountImage = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountImage == null) {
        break missingId;
      }

      id = R.id.small_amount_image_card;
      CardView smallAmountImageCard = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountImageCard == null) {
        break missingId;
      }

      id = R.id.small_amount_setting;
      Button smallAmountSetting = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountSetting == null) {
        break missingId;
      }

      id = R.id.small_amount_text;
      TextView smallAmountText = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountText == null) {
        break missingId;
      }

      id = R.id.small_amount_title;
      TextView smallAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountTitle == null) {
        break missingId;
      }

      // Argument order must track the constructor exactly; neighbours share types (three Groups,
      // four Buttons, several TextViews), so a swap would compile yet bind the wrong views. The
      // cast throws ClassCastException unless the root is a ConstraintLayout.
      return new NewDashboardGooglePlayBinding((ConstraintLayout) rootView, canUseQuota,
          canUseTotalAmount, caseNotUsed, caseNotUsedNoInternet, caseUsed, constraintLayout,
          eventBtn, icArrow, payInAdvance, paymentDetails, progressbar, remainingQuotaTitle,
          smallAmountDetails, smallAmountImage, smallAmountImageCard, smallAmountSetting,
          smallAmountText, smallAmountTitle);
    }
    // getResourceName gives the full name in the form package:type/entry, which is appended to the
    // message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
