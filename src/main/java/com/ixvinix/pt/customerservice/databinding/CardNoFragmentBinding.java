/*
 * Binds the twmcardno_fragment layout into typed fields. inflate loads it unattached, adds it to
 * the parent only when asked, and hands the root to bind. bind finds seven required children by id
 * and returns a holder around the ConstraintLayout root, or throws a NullPointerException naming
 * the first missing id. Only the three-argument inflate exists here, so callers must state the
 * parent and whether to attach.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class CardNoFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * layoutCardInfo and recyclerView keep their ids' names (layout_card_info, recyclerView); the
   * TextView fields map from text_ ids, for example bindCardNumberText from text_bind_cardNumber.
   */
  @NonNull
  public final LinearLayout layoutCardInfo;

  /**
   * Only the RecyclerView reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView bindCardNumberText;

  @NonNull
  public final TextView cardPathTitleText;

  @NonNull
  public final TextView myCardText;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView remindersText;

  private CardNoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutCardInfo, @NonNull RecyclerView recyclerView,
      @NonNull TextView bindCardNumberText, @NonNull TextView cardPathTitleText,
      @NonNull TextView myCardText, @NonNull TextView noDataText,
      @NonNull TextView remindersText) {
    this.rootView = rootView;
    this.layoutCardInfo = layoutCardInfo;
    this.recyclerView = recyclerView;
    this.bindCardNumberText = bindCardNumberText;
    this.cardPathTitleText = cardPathTitleText;
    this.myCardText = myCardText;
    this.noDataText = noDataText;
    this.remindersText = remindersText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardNoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root; parent, if
    // given, still shapes its layout params.
    View root = inflater.inflate(R.layout.twmcardno_fragment, parent, false);
    // A true flag with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardNoFragmentBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id for the error message.
    int id;
    // Lookups run in declaration order, so with both text_noData and text_reminders missing the
    // message names text_noData, the first one checked.
    missingId: {
      id = R.id.layout_card_info;
      LinearLayout layoutCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardInfo == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_bind_cardNumber;
      TextView bindCardNumberText = ViewBindings.findChildViewById(rootView, id);
      if (bindCardNumberText == null) {
        break missingId;
      }

      id = R.id.text_card_Path_title;
      TextView cardPathTitleText = ViewBindings.findChildViewById(rootView, id);
      if (cardPathTitleText == null) {
        break missingId;
      }

      id = R.id.text_my_card;
      TextView myCardText = ViewBindings.findChildViewById(rootView, id);
      if (myCardText == null) {
        break missingId;
      }

      id = R.id.text_noData;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.text_reminders;
      TextView remindersText = ViewBindings.findChildViewById(rootView, id);
      if (remindersText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new CardNoFragmentBinding((ConstraintLayout) rootView, layoutCardInfo, recyclerView,
          bindCardNumberText, cardPathTitleText, myCardText, noDataText, remindersText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
