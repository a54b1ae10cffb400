/*
 * Inflates new_not_out_voice_amount and exposes nine named children: the date, phone number and
 * total amount texts, three fee-row layouts and two constraint Groups. A Group lets a caller show
 * or hide the views it references together, and both Groups must be present for binding to
 * succeed. Every path into the class goes through bind, which checks the nine ids in a fixed
 * order. bind returns a holder only when all nine are found; otherwise it throws a
 * NullPointerException carrying the resource name of the first missing one.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Holds the views of new_not_out_voice_amount.
 */
public final class NewNotOutVoiceAmountBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView phoneNo;

  @NonNull
  public final TextView totalAmountTitle;

  @NonNull
  public final TextView totalAmountValue;

  @NonNull
  public final LinearLayout callFeeLayout;

  @NonNull
  public final LinearLayout messageFeeLayout;

  @NonNull
  public final LinearLayout otherFeeLayout;

  @NonNull
  public final Group noDataGroup;

  @NonNull
  public final Group haveDataGroup;

  /**
   * Private, so every holder has all nine views; only bind calls it.
   */
  private NewNotOutVoiceAmountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textDate, @NonNull TextView phoneNo, @NonNull TextView totalAmountTitle, @NonNull TextView totalAmountValue, @NonNull LinearLayout callFeeLayout, @NonNull LinearLayout messageFeeLayout, @NonNull LinearLayout otherFeeLayout, @NonNull Group noDataGroup, @NonNull Group haveDataGroup) {
    this.rootView = rootView;
    this.textDate = textDate;
    this.phoneNo = phoneNo;
    this.totalAmountTitle = totalAmountTitle;
    this.totalAmountValue = totalAmountValue;
    this.callFeeLayout = callFeeLayout;
    this.messageFeeLayout = messageFeeLayout;
    this.otherFeeLayout = otherFeeLayout;
    this.noDataGroup = noDataGroup;
    this.haveDataGroup = haveDataGroup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received.
    return rootView;
  }

  @NonNull
  public static NewNotOutVoiceAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewNotOutVoiceAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it does not add the view; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.new_not_out_voice_amount, parent, false);
    // When this is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewNotOutVoiceAmountBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out with id still holding the id that was just tried.
    missingId: {
      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.phone_no;
      TextView phoneNo = ViewBindings.findChildViewById(rootView, id);
      if (phoneNo == null) {
        break missingId;
      }

      id = R.id.total_amount_title;
      TextView totalAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountTitle == null) {
        break missingId;
      }

      id = R.id.total_amount_value;
      TextView totalAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountValue == null) {
        break missingId;
      }

      id = R.id.call_fee_layout;
      LinearLayout callFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (callFeeLayout == null) {
        break missingId;
      }

      id = R.id.message_fee_layout;
      LinearLayout messageFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageFeeLayout == null) {
        break missingId;
      }

      id = R.id.other_fee_layout;
      LinearLayout otherFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherFeeLayout == null) {
        break missingId;
      }

      // A Group is a view child of the ConstraintLayout like any other, so findChildViewById finds
      // it the same way.
      id = R.id.no_data_group;
      Group noDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (noDataGroup == null) {
        break missingId;
      }

      id = R.id.have_data_group;
      Group haveDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (haveDataGroup == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new NewNotOutVoiceAmountBinding((ConstraintLayout) rootView, textDate, phoneNo, totalAmountTitle, totalAmountValue, callFeeLayout, messageFeeLayout, otherFeeLayout, noDataGroup, haveDataGroup);
    }
    // For example, if every text view and fee layout exists but have_data_group does not, id is
    // R.id.have_data_group here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
