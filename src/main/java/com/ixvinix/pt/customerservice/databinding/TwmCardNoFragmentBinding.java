/*
 * Holds direct references to the card number screen's views: the root LinearLayout, five text
 * views, an inner info layout and the card list. Callers get an instance from an inflate overload,
 * which builds the layout and passes its root to bind, or they call bind on a view they already
 * inflated. bind looks up every view by id and either returns a fully filled binding or throws, so
 * no field is null after construction.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Binds twm_card_no_fragment: the bound card number, its reminders and the card list.
 */
public final class TwmCardNoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each view field is set once in the constructor and never reassigned, so callers read the views
   * here instead of looking them up again.
   */
  @NonNull
  public final TextView bindCardNumberText;

  @NonNull
  public final TextView cardPathTitleText;

  @NonNull
  public final LinearLayout layoutCardInfo;

  @NonNull
  public final TextView myCardText;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView remindersText;

  private TwmCardNoFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView bindCardNumberText, @NonNull TextView cardPathTitleText, @NonNull LinearLayout layoutCardInfo, @NonNull TextView myCardText, @NonNull TextView noDataText, @NonNull RecyclerView recyclerView, @NonNull TextView remindersText) {
    this.rootView = rootView;
    this.bindCardNumberText = bindCardNumberText;
    this.cardPathTitleText = cardPathTitleText;
    this.layoutCardInfo = layoutCardInfo;
    this.myCardText = myCardText;
    this.noDataText = noDataText;
    this.recyclerView = recyclerView;
    this.remindersText = remindersText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwmCardNoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the form for a detached view: no parent's layout parameters are applied, and the
    // caller adds getRoot() to the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwmCardNoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the call returns the layout's root rather than parent, so bind receives the
    // right view. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.twm_card_no_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwmCardNoFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup jumps past the return to the error code below, with id still holding the id
    // that failed. The lookups run in this fixed order, so when several views are missing only the
    // first one is reported.
    missingId: {
      id = R.id.bind_card_number_text;
      TextView bindCardNumberText = ViewBindings.findChildViewById(rootView, id);
      if (bindCardNumberText == null) {
        break missingId;
      }

      id = R.id.card_path_title_text;
      TextView cardPathTitleText = ViewBindings.findChildViewById(rootView, id);
      if (cardPathTitleText == null) {
        break missingId;
      }

      id = R.id.layout_card_info;
      LinearLayout layoutCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardInfo == null) {
        break missingId;
      }

      id = R.id.my_card_text;
      TextView myCardText = ViewBindings.findChildViewById(rootView, id);
      if (myCardText == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reminders_text;
      TextView remindersText = ViewBindings.findChildViewById(rootView, id);
      if (remindersText == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeeded. The cast assumes the layout's
      // root is a LinearLayout.
      return new TwmCardNoFragmentBinding((LinearLayout) rootView, bindCardNumberText, cardPathTitleText, layoutCardInfo, myCardText, noDataText, recyclerView, remindersText);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, such as one ending
    // in id/no_data_text, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
