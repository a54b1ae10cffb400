/*
 * Binds the new_fragment_contract_and_rates layout to twenty-six public typed fields plus the
 * private root. inflate builds the tree from that layout and passes its root to bind. bind checks
 * twenty-five children by id in a fixed order, takes the root itself as rootLayout1, and builds
 * the binding only when every lookup succeeds. Any absent child ends the lookups and raises a
 * NullPointerException naming that id, so callers get either a complete binding or an exception.
 * The children include buttons, nested layouts, a RecyclerView and a TabLayout, and each lookup
 * casts to its own type.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.R;

public final class ContractAndRatesBinding {
  /**
   * Private root returned by getRoot; bind fills it from the same rootView as the public
   * rootLayout1, so both refer to one object.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button changeContractBtn;

  @NonNull
  public final LinearLayout changePlanLayout;

  @NonNull
  public final Button checkRateBtn;

  @NonNull
  public final LinearLayout contractAndRatesLayout;

  @NonNull
  public final TextView contractRate;

  @NonNull
  public final LinearLayout contractRatesLayout;

  @NonNull
  public final ImageView crmImage;

  @NonNull
  public final LinearLayout crmLayout;

  @NonNull
  public final FrameLayout frameLayoutContractRates;

  @NonNull
  public final LinearLayout layoutCustExp;

  @NonNull
  public final Button momoCoinbackBtn;

  @NonNull
  public final ConstraintLayout noBindOfferLayout;

  @NonNull
  public final RecyclerView noBindOfferList;

  @NonNull
  public final TextView phoneNo;

  @NonNull
  public final ConstraintLayout reminderLayout;

  /**
   * Refers to rootView itself rather than a child, so it is the same view as the private root;
   * setting properties through either field changes that one view.
   */
  @NonNull
  public final LinearLayout rootLayout1;

  @NonNull
  public final Button smartChangeContractBtn;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textCustExp;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView52;

  @NonNull
  public final TextView textView53;

  @NonNull
  public final TextView textView54;

  @NonNull
  public final TextView textView57;

  @NonNull
  public final TextView textView59;

  @NonNull
  public final TextView textView60;

  /**
   * Only stores its arguments. bind supplies all twenty-seven views and passes rootView twice,
   * once as rootLayout and once as rootLayout1.
   */
  private ContractAndRatesBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button changeContractBtn, @NonNull LinearLayout changePlanLayout,
      @NonNull Button checkRateBtn, @NonNull LinearLayout contractAndRatesLayout,
      @NonNull TextView contractRate, @NonNull LinearLayout contractRatesLayout,
      @NonNull ImageView crmImage, @NonNull LinearLayout crmLayout,
      @NonNull FrameLayout frameLayoutContractRates, @NonNull LinearLayout layoutCustExp,
      @NonNull Button momoCoinbackBtn, @NonNull ConstraintLayout noBindOfferLayout,
      @NonNull RecyclerView noBindOfferList, @NonNull TextView phoneNo,
      @NonNull ConstraintLayout reminderLayout, @NonNull LinearLayout rootLayout1,
      @NonNull Button smartChangeContractBtn, @NonNull TabLayout tabLayout,
      @NonNull TextView textCustExp, @NonNull TextView textView35, @NonNull TextView textView52,
      @NonNull TextView textView53, @NonNull TextView textView54, @NonNull TextView textView57,
      @NonNull TextView textView59, @NonNull TextView textView60) {
    this.rootLayout = rootLayout;
    this.changeContractBtn = changeContractBtn;
    this.changePlanLayout = changePlanLayout;
    this.checkRateBtn = checkRateBtn;
    this.contractAndRatesLayout = contractAndRatesLayout;
    this.contractRate = contractRate;
    this.contractRatesLayout = contractRatesLayout;
    this.crmImage = crmImage;
    this.crmLayout = crmLayout;
    this.frameLayoutContractRates = frameLayoutContractRates;
    this.layoutCustExp = layoutCustExp;
    this.momoCoinbackBtn = momoCoinbackBtn;
    this.noBindOfferLayout = noBindOfferLayout;
    this.noBindOfferList = noBindOfferList;
    this.phoneNo = phoneNo;
    this.reminderLayout = reminderLayout;
    this.rootLayout1 = rootLayout1;
    this.smartChangeContractBtn = smartChangeContractBtn;
    this.tabLayout = tabLayout;
    this.textCustExp = textCustExp;
    this.textView35 = textView35;
    this.textView52 = textView52;
    this.textView53 = textView53;
    this.textView54 = textView54;
    this.textView57 = textView57;
    this.textView59 = textView59;
    this.textView60 = textView60;
  }

  /**
   * Returns the LinearLayout given to bind; callers attach or display this, not any child field.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ContractAndRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind expects; a
    // non-null parent still lets that root get layout parameters suited to the parent.
    View root = inflater.inflate(R.layout.new_fragment_contract_and_rates, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractAndRatesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups run in the listed order and break out at the first missing view, with id left on
    // it. For example, if momo_coinback_btn is absent, the ten views before it were found, the
    // later ones are skipped, and the exception names momo_coinback_btn.
    missingId: {
      id = R.id.change_contract_btn;
      Button changeContractBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (changeContractBtn == null) {
        break missingId;
      }

      id = R.id.change_plan_layout;
      // Each cast must match the view type in the layout; a change_plan_layout that is not a
      // LinearLayout throws ClassCastException here, before the null check.
      LinearLayout changePlanLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (changePlanLayout == null) {
        break missingId;
      }

      id = R.id.check_rate_btn;
      Button checkRateBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (checkRateBtn == null) {
        break missingId;
      }

      id = R.id.contract_and_rates_layout;
      LinearLayout contractAndRatesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contractAndRatesLayout == null) {
        break missingId;
      }

      id = R.id.contract_rate;
      TextView contractRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contractRate == null) {
        break missingId;
      }

      id = R.id.contract_rates_layout;
      LinearLayout contractRatesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contractRatesLayout == null) {
        break missingId;
      }

      id = R.id.crm_image;
      ImageView crmImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (crmImage == null) {
        break missingId;
      }

      id = R.id.crm_layout;
      LinearLayout crmLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (crmLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout_contract_rates;
      FrameLayout frameLayoutContractRates = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContractRates == null) {
        break missingId;
      }

      id = R.id.layout_cust_exp;
      LinearLayout layoutCustExp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCustExp == null) {
        break missingId;
      }

      id = R.id.momo_coinback_btn;
      Button momoCoinbackBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (momoCoinbackBtn == null) {
        break missingId;
      }

      id = R.id.no_bind_offer_layout;
      // Child layouts can differ in type from the root; this one is cast to ConstraintLayout
      // although the root is a LinearLayout.
      ConstraintLayout noBindOfferLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (noBindOfferLayout == null) {
        break missingId;
      }

      id = R.id.no_bind_offer_list;
      // bind only captures the RecyclerView and sets no adapter or layout manager on it; those are
      // left to the code that uses the binding.
      RecyclerView noBindOfferList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (noBindOfferList == null) {
        break missingId;
      }

      id = R.id.phone_no;
      TextView phoneNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNo == null) {
        break missingId;
      }

      id = R.id.reminder_layout;
      ConstraintLayout reminderLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (reminderLayout == null) {
        break missingId;
      }

      // The root is taken from rootView directly because findChildViewById searches only the
      // children of the view it is given. The cast needs no null check, but it throws
      // ClassCastException if the root is not a LinearLayout. It runs only after the first fifteen
      // lookups, so a missing earlier view is reported first.
      LinearLayout rootLayout1 = (LinearLayout) rootView;

      id = R.id.smart_change_contract_btn;
      Button smartChangeContractBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (smartChangeContractBtn == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // The TabLayout comes from the Material Components library; bind adds no tabs or listeners
      // to it.
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_cust_exp;
      TextView textCustExp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCustExp == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.textView52;
      TextView textView52 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView52 == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      id = R.id.textView54;
      TextView textView54 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView54 == null) {
        break missingId;
      }

      id = R.id.textView57;
      TextView textView57 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView57 == null) {
        break missingId;
      }

      id = R.id.textView59;
      TextView textView59 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView59 == null) {
        break missingId;
      }

      id = R.id.textView60;
      TextView textView60 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView60 == null) {
        break missingId;
      }

      // Casting rootView again cannot fail here, because the identical cast for rootLayout1 has
      // already succeeded on the same view.
      return new ContractAndRatesBinding((LinearLayout) rootView, changeContractBtn,
          changePlanLayout, checkRateBtn, contractAndRatesLayout, contractRate, contractRatesLayout,
          crmImage, crmLayout, frameLayoutContractRates, layoutCustExp, momoCoinbackBtn,
          noBindOfferLayout, noBindOfferList, phoneNo, reminderLayout, rootLayout1,
          smartChangeContractBtn, tabLayout, textCustExp, textView35, textView52, textView53,
          textView54, textView57, textView59, textView60);
    }
    // getResourceName gives the full package, type and entry name, so a missing tab layout is
    // reported with a name ending in id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets callers rely on the @NonNull result of bind and
    // inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
