/*
 * Gives typed access to the eight views of the new_dashboard_contract_rates layout, whose root is
 * a ConstraintLayout. inflate creates the tree and hands it to bind. bind checks the eight
 * required children in a fixed order and returns a holder only when every one is present;
 * otherwise it throws, naming the first missing id. Most field names follow their ids, but a few
 * do not, so a maintainer must read bind to see which id fills which field.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class NewDashboardContractRatesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the id CardView, whose capital C must match the layout exactly.
   */
  @NonNull
  public final CardView cardView;

  /**
   * A nested ConstraintLayout found by id. It is a different object from the private rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView contractRateTitle;

  @NonNull
  public final TextView expiryDate;

  /**
   * Filled from the id imageView2, not from an id named after the field.
   */
  @NonNull
  public final ImageView ratesIcon;

  @NonNull
  public final TextView ratesProgram;

  @NonNull
  public final Button ratesProgramButton;

  @NonNull
  public final Button upgradeProgramButton;

  private NewDashboardContractRatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView contractRateTitle, @NonNull TextView expiryDate,
      @NonNull ImageView ratesIcon, @NonNull TextView ratesProgram,
      @NonNull Button ratesProgramButton, @NonNull Button upgradeProgramButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintLayout = constraintLayout;
    this.contractRateTitle = contractRateTitle;
    this.expiryDate = expiryDate;
    this.ratesIcon = ratesIcon;
    this.ratesProgram = ratesProgram;
    this.ratesProgramButton = ratesProgramButton;
    this.upgradeProgramButton = upgradeProgramButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the tree without attaching it, then attaches it manually only if asked. With
   * attachToParent true, parent must not be null.
   */
  @NonNull
  public static NewDashboardContractRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_dashboard_contract_rates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashboardContractRatesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The eight lookups stop at the first failure. If contract_rate_title and expiry_date are both
    // missing, only contract_rate_title is reported, because it is checked before expiry_date.
    missingId: {
      id = R.id.CardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.contract_rate_title;
      TextView contractRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (contractRateTitle == null) {
        break missingId;
      }

      id = R.id.expiry_date;
      TextView expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView ratesIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratesIcon == null) {
        break missingId;
      }

      id = R.id.rates_program;
      TextView ratesProgram = ViewBindings.findChildViewById(rootView, id);
      if (ratesProgram == null) {
        break missingId;
      }

      id = R.id.rates_program_button;
      Button ratesProgramButton = ViewBindings.findChildViewById(rootView, id);
      if (ratesProgramButton == null) {
        break missingId;
      }

      id = R.id.upgrade_program_button;
      Button upgradeProgramButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeProgramButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found. A different root
      // type throws ClassCastException here, not the missing-view error.
      return new NewDashboardContractRatesBinding((ConstraintLayout) rootView, cardView,
          constraintLayout, contractRateTitle, expiryDate, ratesIcon, ratesProgram,
          ratesProgramButton, upgradeProgramButton);
    }
    // id still holds the last id assigned before the break, which is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
