/*
 * Binds the cardprogress_item layout. inflate creates the tree and hands its root to bind, which
 * finds six TextViews by id under a LinearLayout root and stores them in a binding whose fields
 * never change. bind throws as soon as a required view is absent, so a returned binding never has
 * a null field.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

public final class CardProgressItemBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView cardApplyPhoneNum;

  @NonNull
  public final TextView cardBidTime;

  @NonNull
  public final TextView cardCaseNumber;

  @NonNull
  public final TextView cardStatus;

  @NonNull
  public final TextView cardType;

  @NonNull
  public final TextView desc;

  /**
   * Called only from bind, after all six lookups have succeeded.
   */
  private CardProgressItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView cardApplyPhoneNum, @NonNull TextView cardBidTime,
      @NonNull TextView cardCaseNumber, @NonNull TextView cardStatus, @NonNull TextView cardType,
      @NonNull TextView desc) {
    this.rootLayout = rootLayout;
    this.cardApplyPhoneNum = cardApplyPhoneNum;
    this.cardBidTime = cardBidTime;
    this.cardCaseNumber = cardCaseNumber;
    this.cardStatus = cardStatus;
    this.cardType = cardType;
    this.desc = desc;
  }

  /**
   * The LinearLayout passed to bind, meaning the inflated row itself and never its parent.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the inflated root; with true it would return
    // parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.cardprogress_item, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardProgressItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups stop at the first missing id. For example, if card_status is absent,
    // CardApply_phoneNum, card_Bid_time and card_Case_number were found, card_type and desc are
    // never checked, and the exception names card_status.
    missingId: {
      id = R.id.CardApply_phoneNum;
      TextView cardApplyPhoneNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardApplyPhoneNum == null) {
        break missingId;
      }

      id = R.id.card_Bid_time;
      TextView cardBidTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardBidTime == null) {
        break missingId;
      }

      id = R.id.card_Case_number;
      TextView cardCaseNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardCaseNumber == null) {
        break missingId;
      }

      id = R.id.card_status;
      TextView cardStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = R.id.card_type;
      TextView cardType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new CardProgressItemBinding((LinearLayout) rootView, cardApplyPhoneNum, cardBidTime,
          cardCaseNumber, cardStatus, cardType, desc);
    }
    // The full resource name of the missing id goes into the message, so it reads like
    // id/card_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
