/*
 * Gives typed, non-null handles to the views of the feedbackquery_fragment layout, so callers skip
 * repeated lookups. inflate builds the view tree from that layout, adds it to the parent only when
 * asked, and hands the root to bind. bind looks up each of the 26 required children by id in a
 * fixed order. It builds the binding only when all of them are present; the first absent id stops
 * the search and is named in a NullPointerException. The finished object only holds references and
 * does no further work, with getRoot exposing the RelativeLayout at the top.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvinix.pt.customerservice.R;

/**
 * Instances are made only through bind, since the constructor is private; every field is final and
 * set once.
 */
public final class FeedbackQueryFragmentBinding {
  /**
   * Root of the inflated layout, kept private and reached through getRoot. bind casts the given
   * root to RelativeLayout, so the layout's top element must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names follow the layout ids with underscores turned into camel case, so bind_number
   * becomes bindNumber and text_cardStatus becomes textCardStatus; NoDateInfo keeps its id as
   * written, capital first letter included.
   */
  @NonNull
  public final TextView NoDateInfo;

  @NonNull
  public final TextView bindNumber;

  @NonNull
  public final CardView cardCardView;

  @NonNull
  public final TextView cashBack;

  @NonNull
  public final TextView creditCardBill;

  @NonNull
  public final TextView creditCardNoData;

  @NonNull
  public final CardView dataCardView;

  @NonNull
  public final LinearLayout filterBt;

  @NonNull
  public final TextView filterTxt;

  @NonNull
  public final LinearLayout layoutCardApply;

  @NonNull
  public final LinearLayout layoutCreditTwmNumber;

  @NonNull
  public final LinearLayout layoutDigitalAccount;

  @NonNull
  public final LinearLayout layoutTwmNumber;

  @NonNull
  public final TextView myCard;

  @NonNull
  public final LinearLayout pageIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardView remindersCardView;

  @NonNull
  public final RecyclerView remindersRw;

  @NonNull
  public final TextView telecomBill;

  @NonNull
  public final TextView textCardApply;

  @NonNull
  public final TextView textCardStatus;

  @NonNull
  public final TextView textDigitalAccount;

  @NonNull
  public final TextView textTwmTilte;

  @NonNull
  public final LinearLayout top;

  /**
   * Typed as plain View because bind stores it without a cast, so any kind of view under that id
   * is accepted.
   */
  @NonNull
  public final View viewCardApplyLine;

  @NonNull
  public final ViewPager2 viewPager;

  private FeedbackQueryFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView NoDateInfo, @NonNull TextView bindNumber, @NonNull CardView cardCardView,
      @NonNull TextView cashBack, @NonNull TextView creditCardBill,
      @NonNull TextView creditCardNoData, @NonNull CardView dataCardView,
      @NonNull LinearLayout filterBt, @NonNull TextView filterTxt,
      @NonNull LinearLayout layoutCardApply, @NonNull LinearLayout layoutCreditTwmNumber,
      @NonNull LinearLayout layoutDigitalAccount, @NonNull LinearLayout layoutTwmNumber,
      @NonNull TextView myCard, @NonNull LinearLayout pageIndicator,
      @NonNull RecyclerView recyclerView, @NonNull CardView remindersCardView,
      @NonNull RecyclerView remindersRw, @NonNull TextView telecomBill,
      @NonNull TextView textCardApply, @NonNull TextView textCardStatus,
      @NonNull TextView textDigitalAccount, @NonNull TextView textTwmTilte,
      @NonNull LinearLayout top, @NonNull View viewCardApplyLine, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.NoDateInfo = NoDateInfo;
    this.bindNumber = bindNumber;
    this.cardCardView = cardCardView;
    this.cashBack = cashBack;
    this.creditCardBill = creditCardBill;
    this.creditCardNoData = creditCardNoData;
    this.dataCardView = dataCardView;
    this.filterBt = filterBt;
    this.filterTxt = filterTxt;
    this.layoutCardApply = layoutCardApply;
    this.layoutCreditTwmNumber = layoutCreditTwmNumber;
    this.layoutDigitalAccount = layoutDigitalAccount;
    this.layoutTwmNumber = layoutTwmNumber;
    this.myCard = myCard;
    this.pageIndicator = pageIndicator;
    this.recyclerView = recyclerView;
    this.remindersCardView = remindersCardView;
    this.remindersRw = remindersRw;
    this.telecomBill = telecomBill;
    this.textCardApply = textCardApply;
    this.textCardStatus = textCardStatus;
    this.textDigitalAccount = textDigitalAccount;
    this.textTwmTilte = textTwmTilte;
    this.top = top;
    this.viewCardApplyLine = viewCardApplyLine;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root that was given to bind; every public field was found inside this same tree.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackQueryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than the
    // parent, while passing parent still lets its layout params apply to that root. With
    // attachToParent true and a null parent, addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.feedbackquery_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Can also be used on a view tree inflated elsewhere, as long as the tree contains all 26 ids
   * and its root is a RelativeLayout; otherwise it throws.
   */
  @NonNull
  public static FeedbackQueryFragmentBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Labeled block: each failed lookup breaks out of it to the error code below, and only a full
    // run of successful lookups reaches the return inside it.
    missingId: {
      // Order matters for the error message: if both NoDateInfo and viewPager were absent, id
      // would still hold R.id.NoDateInfo when the block is left, so only that one is named.
      id = R.id.NoDateInfo;
      // ViewBindings.findChildViewById searches the tree under rootView. If the id belongs to a
      // view of another type, the cast throws ClassCastException instead of yielding null.
      TextView NoDateInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.NoDateInfo);
      if (NoDateInfo == null) {
        break missingId;
      }

      id = R.id.bind_number;
      TextView bindNumber = (TextView) ViewBindings.findChildViewById(rootView, R.id.bind_number);
      if (bindNumber == null) {
        break missingId;
      }

      id = R.id.cardCardView;
      CardView cardCardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardCardView);
      if (cardCardView == null) {
        break missingId;
      }

      id = R.id.cash_back;
      TextView cashBack = (TextView) ViewBindings.findChildViewById(rootView, R.id.cash_back);
      if (cashBack == null) {
        break missingId;
      }

      id = R.id.credit_card_bill;
      TextView creditCardBill = (TextView) ViewBindings.findChildViewById(rootView, R.id.credit_card_bill);
      if (creditCardBill == null) {
        break missingId;
      }

      id = R.id.credit_card_noData;
      TextView creditCardNoData = (TextView) ViewBindings.findChildViewById(rootView, R.id.credit_card_noData);
      if (creditCardNoData == null) {
        break missingId;
      }

      id = R.id.dataCardView;
      CardView dataCardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.dataCardView);
      if (dataCardView == null) {
        break missingId;
      }

      id = R.id.filterBt;
      LinearLayout filterBt = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.filterBt);
      if (filterBt == null) {
        break missingId;
      }

      id = R.id.filterTxt;
      TextView filterTxt = (TextView) ViewBindings.findChildViewById(rootView, R.id.filterTxt);
      if (filterTxt == null) {
        break missingId;
      }

      id = R.id.layout_card_apply;
      LinearLayout layoutCardApply = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_card_apply);
      if (layoutCardApply == null) {
        break missingId;
      }

      id = R.id.layout_credit_twm_number;
      LinearLayout layoutCreditTwmNumber = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_credit_twm_number);
      if (layoutCreditTwmNumber == null) {
        break missingId;
      }

      id = R.id.layout_digital_account;
      LinearLayout layoutDigitalAccount = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_digital_account);
      if (layoutDigitalAccount == null) {
        break missingId;
      }

      id = R.id.layout_twm_number;
      LinearLayout layoutTwmNumber = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_twm_number);
      if (layoutTwmNumber == null) {
        break missingId;
      }

      id = R.id.my_card;
      TextView myCard = (TextView) ViewBindings.findChildViewById(rootView, R.id.my_card);
      if (myCard == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      LinearLayout pageIndicator = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.page_indicator);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.remindersCardView;
      CardView remindersCardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.remindersCardView);
      if (remindersCardView == null) {
        break missingId;
      }

      id = R.id.remindersRw;
      RecyclerView remindersRw = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.remindersRw);
      if (remindersRw == null) {
        break missingId;
      }

      id = R.id.telecom_bill;
      TextView telecomBill = (TextView) ViewBindings.findChildViewById(rootView, R.id.telecom_bill);
      if (telecomBill == null) {
        break missingId;
      }

      id = R.id.text_card_apply;
      TextView textCardApply = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_card_apply);
      if (textCardApply == null) {
        break missingId;
      }

      id = R.id.text_cardStatus;
      TextView textCardStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_cardStatus);
      if (textCardStatus == null) {
        break missingId;
      }

      id = R.id.text_digital_account;
      TextView textDigitalAccount = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_digital_account);
      if (textDigitalAccount == null) {
        break missingId;
      }

      id = R.id.text_twm_tilte;
      TextView textTwmTilte = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_twm_tilte);
      if (textTwmTilte == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.top);
      if (top == null) {
        break missingId;
      }

      id = R.id.view_card_apply_line;
      View viewCardApplyLine = ViewBindings.findChildViewById(rootView, R.id.view_card_apply_line);
      if (viewCardApplyLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeed; the cast of rootView fails with
      // ClassCastException if the tree has a root of another type.
      return new FeedbackQueryFragmentBinding((RelativeLayout) rootView, NoDateInfo, bindNumber,
          cardCardView, cashBack, creditCardBill, creditCardNoData, dataCardView, filterBt, filterTxt,
          layoutCardApply, layoutCreditTwmNumber, layoutDigitalAccount, layoutTwmNumber, myCard,
          pageIndicator, recyclerView, remindersCardView, remindersRw, telecomBill, textCardApply,
          textCardStatus, textDigitalAccount, textTwmTilte, top, viewCardApplyLine, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with empty
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
