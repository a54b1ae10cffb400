/*
 * Holds typed references to the named views of one layout tree whose root is a ConstraintLayout,
 * so callers use fields instead of repeated id lookups. inflate builds the tree from
 * R.layout.new_billingperiod, optionally attaches it to a parent, then passes the root to bind.
 * bind looks up each required id under that root in a fixed order. It either builds the object
 * through the private constructor or throws a NullPointerException naming the first id it could
 * not find. Every bound field is null-checked before construction, so no view field of an instance
 * is null.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvinix.pt.customerservice.R;

/**
 * Instances come only from bind, because the constructor is private, and each instance refers to
 * views of a single tree. All fields are final and set once in the constructor, so a binding
 * always points at the same view objects, although those views stay mutable. Views fall into three
 * parallel sections with the prefixes phoneBill, planSubsidyBill and smallAmountBill. There are
 * also annual-payment, total, tst and twmPay blocks, a noPhoneBill panel, and a pager with its
 * indicator.
 */
public final class BillingPeriodBinding {
  /**
   * Same object as rootLayout: bind casts the one rootView argument to ConstraintLayout for both
   * fields. Because this field is private, outside code reaches the root through the public
   * rootLayout field.
   */
  private final ConstraintLayout rootView;

  /**
   * Bound from id billingperiod_scroV, whose spelling differs from the field name. When renaming,
   * search the layout by the id, not by this name.
   */
  public final ScrollView billingPeriodScroll;

  /**
   * Bound from id bt_lowest_price. The field drops the bt_ prefix and reorders the words, so the
   * field name alone will not find this view in the layout.
   */
  public final Button lowestPriceButton;

  /**
   * Bound from id bt_twm_pay_detail, with the same bt_ prefix mapping as lowestPriceButton.
   */
  public final Button twmPayDetailButton;

  /**
   * Typed as LinearLayout. If the layout changes this element's class, the lookup in bind still
   * finds the view, but assigning it to this type throws ClassCastException.
   */
  public final LinearLayout crmImageLayout;

  /**
   * Bound from the bare id image. Because the lookup is by id, any descendant with that id
   * matches, not only one inside a particular section.
   */
  public final ImageView image;

  /**
   * Found by layout_annual_payment. The textAnnualPayment* and textTotal* fields are looked up
   * from rootView, not from this layout, so they are bound wherever they sit in the tree.
   */
  public final ConstraintLayout layoutAnnualPayment;

  /**
   * Container found by layout_tst. The tst* and textTst* views are bound independently of it
   * through rootView.
   */
  public final ConstraintLayout layoutTst;

  /**
   * Container found by layout_twm_pay. The twmPay* and textTwmPay* views are bound independently
   * of it through rootView.
   */
  public final ConstraintLayout layoutTwmPay;

  /**
   * Panel found by no_phone_bill. Together with noPhoneBillText and noPhoneBillTitle it is one of
   * the views bound outside the three bill sections.
   */
  public final ConstraintLayout noPhoneBill;

  public final TextView noPhoneBillText;

  public final TextView noPhoneBillTitle;

  /**
   * LinearLayout bound separately from viewPager. Nothing in this class links the two, so any
   * indicator state has to be driven by code that uses both fields.
   */
  public final LinearLayout pageIndicator;

  /**
   * Root of the first of three parallel sections. phoneBill, planSubsidyBill and smallAmountBill
   * each carry the same set of suffixes: BillingPeriod, CurrentBill, due date, previous bill, More
   * icons, PayNow and ViewDetails. Only planSubsidyBill adds a Textbox.
   */
  public final ConstraintLayout phoneBill;

  public final TextView phoneBillBillingPeriod;

  public final TextView phoneBillBillingPeriodLastDay;

  public final TextView phoneBillBillingPeriodLastDayTitle;

  public final TextView phoneBillBillingPeriodTitle;

  public final TextView phoneBillCurrentBill;

  public final TextView phoneBillCurrentBillAdded;

  public final TextView phoneBillCurrentBillAddedTitle;

  public final TextView phoneBillCurrentBillDueDate;

  public final TextView phoneBillCurrentBillDueDateTitle;

  public final TextView phoneBillCurrentBillTitle;

  /**
   * Typed as TextView despite its name. Changing the element's class in the layout would make the
   * assignment in bind throw ClassCastException.
   */
  public final TextView phoneBillGraybar1;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references. The set of
   * referenced ids comes from the layout, not from this class, so toggling this field may affect
   * views not listed here.
   */
  public final Group phoneBillGroup;

  public final TextView phoneBillMore;

  /**
   * Both icon views exist in the tree at once. This class does not choose which one shows; any
   * switching between down and up is done by callers.
   */
  public final ImageView phoneBillMoreIconDown;

  /**
   * Counterpart of phoneBillMoreIconDown, bound independently. A missing id here is reported only
   * if every earlier lookup succeeded.
   */
  public final ImageView phoneBillMoreIconUp;

  public final TextView phoneBillMyNumber;

  public final TextView phoneBillMyNumberTitle;

  /**
   * Bound as a Button. No click listener is set here, so pressing it does nothing until a caller
   * attaches one.
   */
  public final Button phoneBillPayNow;

  public final TextView phoneBillPreviousBillAmount;

  public final TextView phoneBillPreviousBillAmountTitle;

  public final TextView phoneBillPreviousBillPaid;

  public final TextView phoneBillPreviousBillPaidTitle;

  public final TextView phoneBillTitle;

  /**
   * Last field of the phoneBill section; like phoneBillPayNow, it has no listener wired in this
   * class.
   */
  public final Button phoneBillViewDetails;

  /**
   * Root of the second section, which mirrors phoneBill field for field and adds
   * planSubsidyBillTextbox.
   */
  public final ConstraintLayout planSubsidyBill;

  public final TextView planSubsidyBillBillingPeriod;

  public final TextView planSubsidyBillBillingPeriodLastDay;

  public final TextView planSubsidyBillBillingPeriodLastDayTitle;

  public final TextView planSubsidyBillBillingPeriodTitle;

  public final TextView planSubsidyBillCurrentBill;

  public final TextView planSubsidyBillCurrentBillAdded;

  public final TextView planSubsidyBillCurrentBillAddedTitle;

  public final TextView planSubsidyBillCurrentBillDueDate;

  public final TextView planSubsidyBillCurrentBillDueDateTitle;

  public final TextView planSubsidyBillCurrentBillTitle;

  public final TextView planSubsidyBillGraybar1;

  /**
   * Group for the planSubsidyBill section. As with phoneBillGroup, its referenced views are
   * decided by the layout.
   */
  public final Group planSubsidyBillGroup;

  public final TextView planSubsidyBillMore;

  public final ImageView planSubsidyBillMoreIconDown;

  public final ImageView planSubsidyBillMoreIconUp;

  public final TextView planSubsidyBillMyNumber;

  public final TextView planSubsidyBillMyNumberTitle;

  public final Button planSubsidyBillPayNow;

  public final TextView planSubsidyBillPreviousBillAmount;

  public final TextView planSubsidyBillPreviousBillAmountTitle;

  public final TextView planSubsidyBillPreviousBillPaid;

  public final TextView planSubsidyBillPreviousBillPaidTitle;

  /**
   * The only section field with no counterpart under the phoneBill or smallAmountBill prefixes.
   */
  public final TextView planSubsidyBillTextbox;

  public final TextView planSubsidyBillTitle;

  public final Button planSubsidyBillViewDetails;

  /**
   * Public handle to the layout root. It is not looked up by id, so no missing-id check covers it,
   * and it is the same instance as the private rootView.
   */
  public final ConstraintLayout rootLayout;

  /**
   * Root of the third section, with the same suffix set as phoneBill.
   */
  public final ConstraintLayout smallAmountBill;

  public final TextView smallAmountBillBillingPeriod;

  public final TextView smallAmountBillBillingPeriodLastDay;

  public final TextView smallAmountBillBillingPeriodLastDayTitle;

  public final TextView smallAmountBillBillingPeriodTitle;

  public final TextView smallAmountBillCurrentBill;

  public final TextView smallAmountBillCurrentBillAdded;

  public final TextView smallAmountBillCurrentBillAddedTitle;

  public final TextView smallAmountBillCurrentBillDueDate;

  public final TextView smallAmountBillCurrentBillDueDateTitle;

  public final TextView smallAmountBillCurrentBillTitle;

  public final TextView smallAmountBillGraybar1;

  /**
   * Group for the smallAmountBill section, found by small_amount_bill_group.
   */
  public final Group smallAmountBillGroup;

  public final TextView smallAmountBillMore;

  public final ImageView smallAmountBillMoreIconDown;

  public final ImageView smallAmountBillMoreIconUp;

  public final TextView smallAmountBillMyNumber;

  public final TextView smallAmountBillMyNumberTitle;

  public final Button smallAmountBillPayNow;

  public final TextView smallAmountBillPreviousBillAmount;

  public final TextView smallAmountBillPreviousBillAmountTitle;

  public final TextView smallAmountBillPreviousBillPaid;

  public final TextView smallAmountBillPreviousBillPaidTitle;

  public final TextView smallAmountBillTitle;

  public final Button smallAmountBillViewDetails;

  /**
   * The annual-payment ids mix naming styles: text_annual_payment_applyDate and
   * text_annualPayment_balance. Check the exact id in the layout before renaming either one.
   */
  public final TextView textAnnualPaymentApplyDate;

  public final TextView textAnnualPaymentApplyDateTitle;

  public final TextView textAnnualPaymentBalance;

  public final TextView textAnnualPaymentBalanceTitle;

  public final TextView textAnnualPaymentStartDate;

  public final TextView textAnnualPaymentStartDateTitle;

  public final TextView textAnnualPaymentTitle;

  /**
   * Bound from text_totalAmount. Its label is textTotalAmountTitle, bound from
   * text_totalAmount_title.
   */
  public final TextView textTotalAmount;

  public final TextView textTotalAmountTitle;

  public final TextView textTotalDeduction;

  public final TextView textTotalDeductionTitle;

  /**
   * Bound from text_tst_current. The matching label is tstCurrentTitle, whose id drops the text_
   * prefix.
   */
  public final TextView textTstCurrent;

  public final TextView textTstDueDate;

  /**
   * Bound from text_twm_pay_current. The label is twmPayCurrentTitle, and the detail button is
   * twmPayDetailButton.
   */
  public final TextView textTwmPayCurrent;

  public final TextView textTwmPayDueDate;

  public final TextView tstBillDueDateTitle;

  public final TextView tstCurrentTitle;

  public final TextView tstPhoneBillTitle;

  public final TextView tstTips;

  public final TextView twmPayCurrentTitle;

  public final TextView twmPayDueDateTitle;

  public final TextView twmPayTitle;

  /**
   * Bound from id viewPager, the last lookup in bind. A missing pager is reported only when every
   * other view was found.
   */
  public final ViewPager2 viewPager;

  /**
   * Takes positional parameters, many of the same type. bind must pass arguments in exactly this
   * order: swapping two TextView arguments still compiles but binds each field to the other's
   * view. Being private, it is called only from bind, which has already null-checked every view
   * argument.
   */
  private BillingPeriodBinding(ConstraintLayout rootView,
      ScrollView billingPeriodScroll, Button lowestPriceButton,
      Button twmPayDetailButton, LinearLayout crmImageLayout,
      ImageView image, ConstraintLayout layoutAnnualPayment,
      ConstraintLayout layoutTst, ConstraintLayout layoutTwmPay,
      ConstraintLayout noPhoneBill, TextView noPhoneBillText,
      TextView noPhoneBillTitle, LinearLayout pageIndicator,
      ConstraintLayout phoneBill, TextView phoneBillBillingPeriod,
      TextView phoneBillBillingPeriodLastDay,
      TextView phoneBillBillingPeriodLastDayTitle,
      TextView phoneBillBillingPeriodTitle, TextView phoneBillCurrentBill,
      TextView phoneBillCurrentBillAdded,
      TextView phoneBillCurrentBillAddedTitle,
      TextView phoneBillCurrentBillDueDate,
      TextView phoneBillCurrentBillDueDateTitle,
      TextView phoneBillCurrentBillTitle, TextView phoneBillGraybar1,
      Group phoneBillGroup, TextView phoneBillMore,
      ImageView phoneBillMoreIconDown, ImageView phoneBillMoreIconUp,
      TextView phoneBillMyNumber, TextView phoneBillMyNumberTitle,
      Button phoneBillPayNow, TextView phoneBillPreviousBillAmount,
      TextView phoneBillPreviousBillAmountTitle,
      TextView phoneBillPreviousBillPaid,
      TextView phoneBillPreviousBillPaidTitle, TextView phoneBillTitle,
      Button phoneBillViewDetails, ConstraintLayout planSubsidyBill,
      TextView planSubsidyBillBillingPeriod,
      TextView planSubsidyBillBillingPeriodLastDay,
      TextView planSubsidyBillBillingPeriodLastDayTitle,
      TextView planSubsidyBillBillingPeriodTitle,
      TextView planSubsidyBillCurrentBill,
      TextView planSubsidyBillCurrentBillAdded,
      TextView planSubsidyBillCurrentBillAddedTitle,
      TextView planSubsidyBillCurrentBillDueDate,
      TextView planSubsidyBillCurrentBillDueDateTitle,
      TextView planSubsidyBillCurrentBillTitle, TextView planSubsidyBillGraybar1,
      Group planSubsidyBillGroup, TextView planSubsidyBillMore,
      ImageView planSubsidyBillMoreIconDown,
      ImageView planSubsidyBillMoreIconUp, TextView planSubsidyBillMyNumber,
      TextView planSubsidyBillMyNumberTitle, Button planSubsidyBillPayNow,
      TextView planSubsidyBillPreviousBillAmount,
      TextView planSubsidyBillPreviousBillAmountTitle,
      TextView planSubsidyBillPreviousBillPaid,
      TextView planSubsidyBillPreviousBillPaidTitle,
      TextView planSubsidyBillTextbox, TextView planSubsidyBillTitle,
      Button planSubsidyBillViewDetails, ConstraintLayout rootLayout,
      ConstraintLayout smallAmountBill, TextView smallAmountBillBillingPeriod,
      TextView smallAmountBillBillingPeriodLastDay,
      TextView smallAmountBillBillingPeriodLastDayTitle,
      TextView smallAmountBillBillingPeriodTitle,
      TextView smallAmountBillCurrentBill,
      TextView smallAmountBillCurrentBillAdded,
      TextView smallAmountBillCurrentBillAddedTitle,
      TextView smallAmountBillCurrentBillDueDate,
      TextView smallAmountBillCurrentBillDueDateTitle,
      TextView smallAmountBillCurrentBillTitle,
      TextView smallAmountBillGraybar1, Group smallAmountBillGroup,
      TextView smallAmountBillMore, ImageView smallAmountBillMoreIconDown,
      ImageView smallAmountBillMoreIconUp, TextView smallAmountBillMyNumber,
      TextView smallAmountBillMyNumberTitle, Button smallAmountBillPayNow,
      TextView smallAmountBillPreviousBillAmount,
      TextView smallAmountBillPreviousBillAmountTitle,
      TextView smallAmountBillPreviousBillPaid,
      TextView smallAmountBillPreviousBillPaidTitle,
      TextView smallAmountBillTitle, Button smallAmountBillViewDetails,
      TextView textAnnualPaymentApplyDate,
      TextView textAnnualPaymentApplyDateTitle,
      TextView textAnnualPaymentBalance,
      TextView textAnnualPaymentBalanceTitle,
      TextView textAnnualPaymentStartDate,
      TextView textAnnualPaymentStartDateTitle,
      TextView textAnnualPaymentTitle, TextView textTotalAmount,
      TextView textTotalAmountTitle, TextView textTotalDeduction,
      TextView textTotalDeductionTitle, TextView textTstCurrent,
      TextView textTstDueDate, TextView textTwmPayCurrent,
      TextView textTwmPayDueDate, TextView tstBillDueDateTitle,
      TextView tstCurrentTitle, TextView tstPhoneBillTitle,
      TextView tstTips, TextView twmPayCurrentTitle,
      TextView twmPayDueDateTitle, TextView twmPayTitle,
      ViewPager2 viewPager) {
    // Each line copies one reference without checking it. Non-null fields rely on bind having
    // rejected any missing view before this constructor runs.
    this.rootView = rootView;
    this.billingPeriodScroll = billingPeriodScroll;
    this.lowestPriceButton = lowestPriceButton;
    this.twmPayDetailButton = twmPayDetailButton;
    this.crmImageLayout = crmImageLayout;
    this.image = image;
    this.layoutAnnualPayment = layoutAnnualPayment;
    this.layoutTst = layoutTst;
    this.layoutTwmPay = layoutTwmPay;
    this.noPhoneBill = noPhoneBill;
    this.noPhoneBillText = noPhoneBillText;
    this.noPhoneBillTitle = noPhoneBillTitle;
    this.pageIndicator = pageIndicator;
    this.phoneBill = phoneBill;
    this.phoneBillBillingPeriod = phoneBillBillingPeriod;
    this.phoneBillBillingPeriodLastDay = phoneBillBillingPeriodLastDay;
    this.phoneBillBillingPeriodLastDayTitle = phoneBillBillingPeriodLastDayTitle;
    this.phoneBillBillingPeriodTitle = phoneBillBillingPeriodTitle;
    this.phoneBillCurrentBill = phoneBillCurrentBill;
    this.phoneBillCurrentBillAdded = phoneBillCurrentBillAdded;
    this.phoneBillCurrentBillAddedTitle = phoneBillCurrentBillAddedTitle;
    this.phoneBillCurrentBillDueDate = phoneBillCurrentBillDueDate;
    this.phoneBillCurrentBillDueDateTitle = phoneBillCurrentBillDueDateTitle;
    this.phoneBillCurrentBillTitle = phoneBillCurrentBillTitle;
    this.phoneBillGraybar1 = phoneBillGraybar1;
    this.phoneBillGroup = phoneBillGroup;
    this.phoneBillMore = phoneBillMore;
    this.phoneBillMoreIconDown = phoneBillMoreIconDown;
    this.phoneBillMoreIconUp = phoneBillMoreIconUp;
    this.phoneBillMyNumber = phoneBillMyNumber;
    this.phoneBillMyNumberTitle = phoneBillMyNumberTitle;
    this.phoneBillPayNow = phoneBillPayNow;
    this.phoneBillPreviousBillAmount = phoneBillPreviousBillAmount;
    this.phoneBillPreviousBillAmountTitle = phoneBillPreviousBillAmountTitle;
    this.phoneBillPreviousBillPaid = phoneBillPreviousBillPaid;
    this.phoneBillPreviousBillPaidTitle = phoneBillPreviousBillPaidTitle;
    this.phoneBillTitle = phoneBillTitle;
    this.phoneBillViewDetails = phoneBillViewDetails;
    this.planSubsidyBill = planSubsidyBill;
    this.planSubsidyBillBillingPeriod = planSubsidyBillBillingPeriod;
    this.planSubsidyBillBillingPeriodLastDay = planSubsidyBillBillingPeriodLastDay;
    this.planSubsidyBillBillingPeriodLastDayTitle = planSubsidyBillBillingPeriodLastDayTitle;
    this.planSubsidyBillBillingPeriodTitle = planSubsidyBillBillingPeriodTitle;
    this.planSubsidyBillCurrentBill = planSubsidyBillCurrentBill;
    this.planSubsidyBillCurrentBillAdded = planSubsidyBillCurrentBillAdded;
    this.planSubsidyBillCurrentBillAddedTitle = planSubsidyBillCurrentBillAddedTitle;
    this.planSubsidyBillCurrentBillDueDate = planSubsidyBillCurrentBillDueDate;
    this.planSubsidyBillCurrentBillDueDateTitle = planSubsidyBillCurrentBillDueDateTitle;
    this.planSubsidyBillCurrentBillTitle = planSubsidyBillCurrentBillTitle;
    this.planSubsidyBillGraybar1 = planSubsidyBillGraybar1;
    this.planSubsidyBillGroup = planSubsidyBillGroup;
    this.planSubsidyBillMore = planSubsidyBillMore;
    this.planSubsidyBillMoreIconDown = planSubsidyBillMoreIconDown;
    this.planSubsidyBillMoreIconUp = planSubsidyBillMoreIconUp;
    this.planSubsidyBillMyNumber = planSubsidyBillMyNumber;
    this.planSubsidyBillMyNumberTitle = planSubsidyBillMyNumberTitle;
    this.planSubsidyBillPayNow = planSubsidyBillPayNow;
    this.planSubsidyBillPreviousBillAmount = planSubsidyBillPreviousBillAmount;
    this.planSubsidyBillPreviousBillAmountTitle = planSubsidyBillPreviousBillAmountTitle;
    this.planSubsidyBillPreviousBillPaid = planSubsidyBillPreviousBillPaid;
    this.planSubsidyBillPreviousBillPaidTitle = planSubsidyBillPreviousBillPaidTitle;
    this.planSubsidyBillTextbox = planSubsidyBillTextbox;
    this.planSubsidyBillTitle = planSubsidyBillTitle;
    this.planSubsidyBillViewDetails = planSubsidyBillViewDetails;
    this.rootLayout = rootLayout;
    this.smallAmountBill = smallAmountBill;
    this.smallAmountBillBillingPeriod = smallAmountBillBillingPeriod;
    this.smallAmountBillBillingPeriodLastDay = smallAmountBillBillingPeriodLastDay;
    this.smallAmountBillBillingPeriodLastDayTitle = smallAmountBillBillingPeriodLastDayTitle;
    this.smallAmountBillBillingPeriodTitle = smallAmountBillBillingPeriodTitle;
    this.smallAmountBillCurrentBill = smallAmountBillCurrentBill;
    this.smallAmountBillCurrentBillAdded = smallAmountBillCurrentBillAdded;
    this.smallAmountBillCurrentBillAddedTitle = smallAmountBillCurrentBillAddedTitle;
    this.smallAmountBillCurrentBillDueDate = smallAmountBillCurrentBillDueDate;
    this.smallAmountBillCurrentBillDueDateTitle = smallAmountBillCurrentBillDueDateTitle;
    this.smallAmountBillCurrentBillTitle = smallAmountBillCurrentBillTitle;
    this.smallAmountBillGraybar1 = smallAmountBillGraybar1;
    this.smallAmountBillGroup = smallAmountBillGroup;
    this.smallAmountBillMore = smallAmountBillMore;
    this.smallAmountBillMoreIconDown = smallAmountBillMoreIconDown;
    this.smallAmountBillMoreIconUp = smallAmountBillMoreIconUp;
    this.smallAmountBillMyNumber = smallAmountBillMyNumber;
    this.smallAmountBillMyNumberTitle = smallAmountBillMyNumberTitle;
    this.smallAmountBillPayNow = smallAmountBillPayNow;
    this.smallAmountBillPreviousBillAmount = smallAmountBillPreviousBillAmount;
    this.smallAmountBillPreviousBillAmountTitle = smallAmountBillPreviousBillAmountTitle;
    this.smallAmountBillPreviousBillPaid = smallAmountBillPreviousBillPaid;
    this.smallAmountBillPreviousBillPaidTitle = smallAmountBillPreviousBillPaidTitle;
    this.smallAmountBillTitle = smallAmountBillTitle;
    this.smallAmountBillViewDetails = smallAmountBillViewDetails;
    this.textAnnualPaymentApplyDate = textAnnualPaymentApplyDate;
    this.textAnnualPaymentApplyDateTitle = textAnnualPaymentApplyDateTitle;
    this.textAnnualPaymentBalance = textAnnualPaymentBalance;
    this.textAnnualPaymentBalanceTitle = textAnnualPaymentBalanceTitle;
    this.textAnnualPaymentStartDate = textAnnualPaymentStartDate;
    this.textAnnualPaymentStartDateTitle = textAnnualPaymentStartDateTitle;
    this.textAnnualPaymentTitle = textAnnualPaymentTitle;
    this.textTotalAmount = textTotalAmount;
    this.textTotalAmountTitle = textTotalAmountTitle;
    this.textTotalDeduction = textTotalDeduction;
    this.textTotalDeductionTitle = textTotalDeductionTitle;
    this.textTstCurrent = textTstCurrent;
    this.textTstDueDate = textTstDueDate;
    this.textTwmPayCurrent = textTwmPayCurrent;
    this.textTwmPayDueDate = textTwmPayDueDate;
    this.tstBillDueDateTitle = tstBillDueDateTitle;
    this.tstCurrentTitle = tstCurrentTitle;
    this.tstPhoneBillTitle = tstPhoneBillTitle;
    this.tstTips = tstTips;
    this.twmPayCurrentTitle = twmPayCurrentTitle;
    this.twmPayDueDateTitle = twmPayDueDateTitle;
    this.twmPayTitle = twmPayTitle;
    this.viewPager = viewPager;
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or parent.addView throws
   * NullPointerException. When attachToParent is false, parent can be null and the returned root
   * is left unattached.
   */
  public static BillingPeriodBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params suited to
    // parent without attaching the view. It also makes inflate return the layout's own root rather
    // than parent, which bind needs because it casts that root to ConstraintLayout.
    View root = inflater.inflate(R.layout.new_billingperiod, parent, false);
    // Attaching here instead of through the inflater keeps root pointing at the layout's root, as
    // explained above.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw after the view was already added to parent. A layout missing a required id
    // then leaves the inflated tree attached, and the exception propagates from inflate.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, for example one inflated elsewhere. A new binding is built
   * on every call and nothing is cached. The return value is an instance with all views present;
   * otherwise bind throws NullPointerException for a missing id, or ClassCastException for a view
   * of the wrong class.
   */
  public static BillingPeriodBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labelled block: each break jumps straight past it, to the resource-name lookup, with id
    // still holding the id just tried. Java keeps labels in a separate namespace from variables,
    // so the String named missingId after the block does not clash with this label.
    missingId: {
      id = R.id.billingperiod_scroV;;
      // findChildViewById searches rootView's descendants and returns null when no match exists.
      // Its generic return is cast on assignment, so a view of another class causes
      // ClassCastException, not the null path.
      ScrollView billingPeriodScroll = ViewBindings.findChildViewById(rootView, id);
      // The first null ends all remaining lookups, so later views are not even searched for.
      if (billingPeriodScroll == null) {
        break missingId;
      }

      id = R.id.bt_lowest_price;;
      Button lowestPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (lowestPriceButton == null) {
        break missingId;
      }

      id = R.id.bt_twm_pay_detail;;
      Button twmPayDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (twmPayDetailButton == null) {
        break missingId;
      }

      id = R.id.crm_image_layout;;
      LinearLayout crmImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (crmImageLayout == null) {
        break missingId;
      }

      id = R.id.image;;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_annual_payment;;
      ConstraintLayout layoutAnnualPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnnualPayment == null) {
        break missingId;
      }

      id = R.id.layout_tst;;
      ConstraintLayout layoutTst = ViewBindings.findChildViewById(rootView, id);
      if (layoutTst == null) {
        break missingId;
      }

      id = R.id.layout_twm_pay;;
      ConstraintLayout layoutTwmPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwmPay == null) {
        break missingId;
      }

      id = R.id.no_phone_bill;;
      ConstraintLayout noPhoneBill = ViewBindings.findChildViewById(rootView, id);
      if (noPhoneBill == null) {
        break missingId;
      }

      id = R.id.no_phone_bill_text;;
      TextView noPhoneBillText = ViewBindings.findChildViewById(rootView, id);
      if (noPhoneBillText == null) {
        break missingId;
      }

      id = R.id.no_phone_bill_title;;
      TextView noPhoneBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (noPhoneBillTitle == null) {
        break missingId;
      }

      id = R.id.page_indicator;;
      LinearLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // The phoneBill section's lookups follow field order. A tree lacking several section ids
      // reports the one that comes first alphabetically.
      id = R.id.phone_bill;;
      ConstraintLayout phoneBill = ViewBindings.findChildViewById(rootView, id);
      if (phoneBill == null) {
        break missingId;
      }

      id = R.id.phone_bill_billing_period;;
      TextView phoneBillBillingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillBillingPeriod == null) {
        break missingId;
      }

      id = R.id.phone_bill_billing_period_last_day;;
      TextView phoneBillBillingPeriodLastDay = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillBillingPeriodLastDay == null) {
        break missingId;
      }

      id = R.id.phone_bill_billing_period_last_day_title;;
      TextView phoneBillBillingPeriodLastDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillBillingPeriodLastDayTitle == null) {
        break missingId;
      }

      id = R.id.phone_bill_billing_period_title;;
      TextView phoneBillBillingPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillBillingPeriodTitle == null) {
        break missingId;
      }

      id = R.id.phone_bill_current_bill;;
      TextView phoneBillCurrentBill = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillCurrentBill == null) {
        break missingId;
      }

      id = R.id.phone_bill_current_bill_added;;
      TextView phoneBillCurrentBillAdded = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillCurrentBillAdded == null) {
        break missingId;
      }

      id = R.id.phone_bill_current_bill_added_title;;
      TextView phoneBillCurrentBillAddedTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillCurrentBillAddedTitle == null) {
        break missingId;
      }

      id = R.id.phone_bill_current_bill_due_date;;
      TextView phoneBillCurrentBillDueDate = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillCurrentBillDueDate == null) {
        break missingId;
      }

      id = R.id.phone_bill_current_bill_due_date_title;;
      TextView phoneBillCurrentBillDueDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillCurrentBillDueDateTitle == null) {
        break missingId;
      }

      id = R.id.phone_bill_current_bill_title;;
      TextView phoneBillCurrentBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillCurrentBillTitle == null) {
        break missingId;
      }

      id = R.id.phone_bill_graybar_1;;
      TextView phoneBillGraybar1 = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillGraybar1 == null) {
        break missingId;
      }

      // Lookups for Group views go through the same path as ordinary views, since a Group is a
      // View kept in the tree.
      id = R.id.phone_bill_group;;
      Group phoneBillGroup = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillGroup == null) {
        break missingId;
      }

      id = R.id.phone_bill_more;;
      TextView phoneBillMore = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillMore == null) {
        break missingId;
      }

      id = R.id.phone_bill_more_icon_down;;
      ImageView phoneBillMoreIconDown = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillMoreIconDown == null) {
        break missingId;
      }

      id = R.id.phone_bill_more_icon_up;;
      ImageView phoneBillMoreIconUp = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillMoreIconUp == null) {
        break missingId;
      }

      id = R.id.phone_bill_my_number;;
      TextView phoneBillMyNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillMyNumber == null) {
        break missingId;
      }

      id = R.id.phone_bill_my_number_title;;
      TextView phoneBillMyNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillMyNumberTitle == null) {
        break missingId;
      }

      id = R.id.phone_bill_pay_now;;
      Button phoneBillPayNow = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillPayNow == null) {
        break missingId;
      }

      id = R.id.phone_bill_previous_bill_amount;;
      TextView phoneBillPreviousBillAmount = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillPreviousBillAmount == null) {
        break missingId;
      }

      id = R.id.phone_bill_previous_bill_amount_title;;
      TextView phoneBillPreviousBillAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillPreviousBillAmountTitle == null) {
        break missingId;
      }

      id = R.id.phone_bill_previous_bill_paid;;
      TextView phoneBillPreviousBillPaid = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillPreviousBillPaid == null) {
        break missingId;
      }

      id = R.id.phone_bill_previous_bill_paid_title;;
      TextView phoneBillPreviousBillPaidTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillPreviousBillPaidTitle == null) {
        break missingId;
      }

      // Worked case: if the layout lacks phone_bill_title, every lookup before this line succeeds.
      // id is then set to R.id.phone_bill_title, the lookup returns null, and the break leaves the
      // block with that id for the exception message.
      id = R.id.phone_bill_title;;
      TextView phoneBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillTitle == null) {
        break missingId;
      }

      id = R.id.phone_bill_view_details;;
      Button phoneBillViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillViewDetails == null) {
        break missingId;
      }

      // Start of the planSubsidyBill lookups, in the same suffix order as the phoneBill ones
      // above.
      id = R.id.plan_subsidy_bill;;
      ConstraintLayout planSubsidyBill = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBill == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_billing_period;;
      TextView planSubsidyBillBillingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillBillingPeriod == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_billing_period_last_day;;
      TextView planSubsidyBillBillingPeriodLastDay = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillBillingPeriodLastDay == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_billing_period_last_day_title;;
      TextView planSubsidyBillBillingPeriodLastDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillBillingPeriodLastDayTitle == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_billing_period_title;;
      TextView planSubsidyBillBillingPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillBillingPeriodTitle == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_current_bill;;
      TextView planSubsidyBillCurrentBill = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillCurrentBill == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_current_bill_added;;
      TextView planSubsidyBillCurrentBillAdded = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillCurrentBillAdded == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_current_bill_added_title;;
      TextView planSubsidyBillCurrentBillAddedTitle = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillCurrentBillAddedTitle == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_current_bill_due_date;;
      TextView planSubsidyBillCurrentBillDueDate = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillCurrentBillDueDate == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_current_bill_due_date_title;;
      TextView planSubsidyBillCurrentBillDueDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillCurrentBillDueDateTitle == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_current_bill_title;;
      TextView planSubsidyBillCurrentBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillCurrentBillTitle == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_graybar_1;;
      TextView planSubsidyBillGraybar1 = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillGraybar1 == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_group;;
      Group planSubsidyBillGroup = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillGroup == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_more;;
      TextView planSubsidyBillMore = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillMore == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_more_icon_down;;
      ImageView planSubsidyBillMoreIconDown = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillMoreIconDown == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_more_icon_up;;
      ImageView planSubsidyBillMoreIconUp = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillMoreIconUp == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_my_number;;
      TextView planSubsidyBillMyNumber = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillMyNumber == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_my_number_title;;
      TextView planSubsidyBillMyNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillMyNumberTitle == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_pay_now;;
      Button planSubsidyBillPayNow = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillPayNow == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_previous_bill_amount;;
      TextView planSubsidyBillPreviousBillAmount = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillPreviousBillAmount == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_previous_bill_amount_title;;
      TextView planSubsidyBillPreviousBillAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillPreviousBillAmountTitle == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_previous_bill_paid;;
      TextView planSubsidyBillPreviousBillPaid = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillPreviousBillPaid == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_previous_bill_paid_title;;
      TextView planSubsidyBillPreviousBillPaidTitle = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillPreviousBillPaidTitle == null) {
        break missingId;
      }

      // Lookup for the one section view unique to planSubsidyBill. There is no matching check in
      // the other two sections.
      id = R.id.plan_subsidy_bill_textbox;;
      TextView planSubsidyBillTextbox = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillTextbox == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_title;;
      TextView planSubsidyBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillTitle == null) {
        break missingId;
      }

      id = R.id.plan_subsidy_bill_view_details;;
      Button planSubsidyBillViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (planSubsidyBillViewDetails == null) {
        break missingId;
      }

      // Not a lookup, so id is not updated. If rootView is not a ConstraintLayout this throws
      // ClassCastException, but only after every earlier lookup succeeded. Such a root that also
      // lacks, say, phone_bill is reported as a missing id instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Start of the smallAmountBill lookups, mirroring the phoneBill ones.
      id = R.id.small_amount_bill;;
      ConstraintLayout smallAmountBill = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBill == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_billing_period;;
      TextView smallAmountBillBillingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillBillingPeriod == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_billing_period_last_day;;
      TextView smallAmountBillBillingPeriodLastDay = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillBillingPeriodLastDay == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_billing_period_last_day_title;;
      TextView smallAmountBillBillingPeriodLastDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillBillingPeriodLastDayTitle == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_billing_period_title;;
      TextView smallAmountBillBillingPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillBillingPeriodTitle == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_current_bill;;
      TextView smallAmountBillCurrentBill = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillCurrentBill == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_current_bill_added;;
      TextView smallAmountBillCurrentBillAdded = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillCurrentBillAdded == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_current_bill_added_title;;
      TextView smallAmountBillCurrentBillAddedTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillCurrentBillAddedTitle == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_current_bill_due_date;;
      TextView smallAmountBillCurrentBillDueDate = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillCurrentBillDueDate == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_current_bill_due_date_title;;
      TextView smallAmountBillCurrentBillDueDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillCurrentBillDueDateTitle == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_current_bill_title;;
      TextView smallAmountBillCurrentBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillCurrentBillTitle == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_graybar_1;;
      TextView smallAmountBillGraybar1 = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillGraybar1 == null) {
        break missingId;
      }

      // Group lookup for the third section; the same failure path applies if its id is absent.
      id = R.id.small_amount_bill_group;;
      Group smallAmountBillGroup = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillGroup == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_more;;
      TextView smallAmountBillMore = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillMore == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_more_icon_down;;
      ImageView smallAmountBillMoreIconDown = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillMoreIconDown == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_more_icon_up;;
      ImageView smallAmountBillMoreIconUp = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillMoreIconUp == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_my_number;;
      TextView smallAmountBillMyNumber = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillMyNumber == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_my_number_title;;
      TextView smallAmountBillMyNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillMyNumberTitle == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_pay_now;;
      Button smallAmountBillPayNow = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillPayNow == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_previous_bill_amount;;
      TextView smallAmountBillPreviousBillAmount = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillPreviousBillAmount == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_previous_bill_amount_title;;
      TextView smallAmountBillPreviousBillAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillPreviousBillAmountTitle == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_previous_bill_paid;;
      TextView smallAmountBillPreviousBillPaid = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillPreviousBillPaid == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_previous_bill_paid_title;;
      TextView smallAmountBillPreviousBillPaidTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillPreviousBillPaidTitle == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_title;;
      TextView smallAmountBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillTitle == null) {
        break missingId;
      }

      id = R.id.small_amount_bill_view_details;;
      Button smallAmountBillViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (smallAmountBillViewDetails == null) {
        break missingId;
      }

      // Start of the annual-payment lookups, whose ids use the mixed snake and camel case noted at
      // the fields.
      id = R.id.text_annual_payment_applyDate;;
      TextView textAnnualPaymentApplyDate = ViewBindings.findChildViewById(rootView, id);
      if (textAnnualPaymentApplyDate == null) {
        break missingId;
      }

      id = R.id.text_annual_payment_applyDate_title;;
      TextView textAnnualPaymentApplyDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAnnualPaymentApplyDateTitle == null) {
        break missingId;
      }

      id = R.id.text_annualPayment_balance;;
      TextView textAnnualPaymentBalance = ViewBindings.findChildViewById(rootView, id);
      if (textAnnualPaymentBalance == null) {
        break missingId;
      }

      id = R.id.text_annualPayment_balance_title;;
      TextView textAnnualPaymentBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAnnualPaymentBalanceTitle == null) {
        break missingId;
      }

      id = R.id.text_annual_payment_startDate;;
      TextView textAnnualPaymentStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textAnnualPaymentStartDate == null) {
        break missingId;
      }

      id = R.id.text_annual_payment_startDate_title;;
      TextView textAnnualPaymentStartDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAnnualPaymentStartDateTitle == null) {
        break missingId;
      }

      id = R.id.text_annual_payment_title;;
      TextView textAnnualPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAnnualPaymentTitle == null) {
        break missingId;
      }

      // The total lookups come next; their ids use camel case after the text_ prefix.
      id = R.id.text_totalAmount;;
      TextView textTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (textTotalAmount == null) {
        break missingId;
      }

      id = R.id.text_totalAmount_title;;
      TextView textTotalAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTotalAmountTitle == null) {
        break missingId;
      }

      id = R.id.text_totalDeduction;;
      TextView textTotalDeduction = ViewBindings.findChildViewById(rootView, id);
      if (textTotalDeduction == null) {
        break missingId;
      }

      id = R.id.text_totalDeduction_title;;
      TextView textTotalDeductionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTotalDeductionTitle == null) {
        break missingId;
      }

      // tst lookups: the value ids start with text_tst_, while the label ids start with tst_.
      id = R.id.text_tst_current;;
      TextView textTstCurrent = ViewBindings.findChildViewById(rootView, id);
      if (textTstCurrent == null) {
        break missingId;
      }

      id = R.id.text_tst_due_date;;
      TextView textTstDueDate = ViewBindings.findChildViewById(rootView, id);
      if (textTstDueDate == null) {
        break missingId;
      }

      // twmPay value ids start with text_twm_pay_, while their labels use twm_pay_ ids.
      id = R.id.text_twm_pay_current;;
      TextView textTwmPayCurrent = ViewBindings.findChildViewById(rootView, id);
      if (textTwmPayCurrent == null) {
        break missingId;
      }

      id = R.id.text_twm_pay_due_date;;
      TextView textTwmPayDueDate = ViewBindings.findChildViewById(rootView, id);
      if (textTwmPayDueDate == null) {
        break missingId;
      }

      id = R.id.tst_bill_due_date_title;;
      TextView tstBillDueDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tstBillDueDateTitle == null) {
        break missingId;
      }

      id = R.id.tst_current_title;;
      TextView tstCurrentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tstCurrentTitle == null) {
        break missingId;
      }

      id = R.id.tst_phone_bill_title;;
      TextView tstPhoneBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (tstPhoneBillTitle == null) {
        break missingId;
      }

      id = R.id.tst_tips;;
      TextView tstTips = ViewBindings.findChildViewById(rootView, id);
      if (tstTips == null) {
        break missingId;
      }

      id = R.id.twm_pay_current_title;;
      TextView twmPayCurrentTitle = ViewBindings.findChildViewById(rootView, id);
      if (twmPayCurrentTitle == null) {
        break missingId;
      }

      id = R.id.twm_pay_due_date_title;;
      TextView twmPayDueDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (twmPayDueDateTitle == null) {
        break missingId;
      }

      id = R.id.twm_pay_title;;
      TextView twmPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (twmPayTitle == null) {
        break missingId;
      }

      // Final lookup. Reaching its null check means every earlier id was present.
      id = R.id.viewPager;;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null. The root is cast again
      // for the private field, giving the same instance already held in rootLayout.
      return new BillingPeriodBinding((ConstraintLayout) rootView, billingPeriodScroll,
          lowestPriceButton, twmPayDetailButton, crmImageLayout, image, layoutAnnualPayment,
          layoutTst, layoutTwmPay, noPhoneBill, noPhoneBillText, noPhoneBillTitle, pageIndicator,
          phoneBill, phoneBillBillingPeriod, phoneBillBillingPeriodLastDay,
          phoneBillBillingPeriodLastDayTitle, phoneBillBillingPeriodTitle, phoneBillCurrentBill,
          phoneBillCurrentBillAdded, phoneBillCurrentBillAddedTitle, phoneBillCurrentBillDueDate,
          phoneBillCurrentBillDueDateTitle, phoneBillCurrentBillTitle, phoneBillGraybar1,
          phoneBillGroup, phoneBillMore, phoneBillMoreIconDown, phoneBillMoreIconUp, phoneBillMyNumber,
          phoneBillMyNumberTitle, phoneBillPayNow, phoneBillPreviousBillAmount,
          phoneBillPreviousBillAmountTitle, phoneBillPreviousBillPaid,
          phoneBillPreviousBillPaidTitle, phoneBillTitle, phoneBillViewDetails, planSubsidyBill,
          planSubsidyBillBillingPeriod, planSubsidyBillBillingPeriodLastDay,
          planSubsidyBillBillingPeriodLastDayTitle, planSubsidyBillBillingPeriodTitle,
          planSubsidyBillCurrentBill, planSubsidyBillCurrentBillAdded,
          planSubsidyBillCurrentBillAddedTitle, planSubsidyBillCurrentBillDueDate,
          planSubsidyBillCurrentBillDueDateTitle, planSubsidyBillCurrentBillTitle,
          planSubsidyBillGraybar1, planSubsidyBillGroup, planSubsidyBillMore,
          planSubsidyBillMoreIconDown, planSubsidyBillMoreIconUp, planSubsidyBillMyNumber,
          planSubsidyBillMyNumberTitle, planSubsidyBillPayNow, planSubsidyBillPreviousBillAmount,
          planSubsidyBillPreviousBillAmountTitle, planSubsidyBillPreviousBillPaid,
          planSubsidyBillPreviousBillPaidTitle, planSubsidyBillTextbox, planSubsidyBillTitle,
          planSubsidyBillViewDetails, rootLayout, smallAmountBill, smallAmountBillBillingPeriod,
          smallAmountBillBillingPeriodLastDay, smallAmountBillBillingPeriodLastDayTitle,
          smallAmountBillBillingPeriodTitle, smallAmountBillCurrentBill,
          smallAmountBillCurrentBillAdded, smallAmountBillCurrentBillAddedTitle,
          smallAmountBillCurrentBillDueDate, smallAmountBillCurrentBillDueDateTitle,
          smallAmountBillCurrentBillTitle, smallAmountBillGraybar1, smallAmountBillGroup,
          smallAmountBillMore, smallAmountBillMoreIconDown, smallAmountBillMoreIconUp,
          smallAmountBillMyNumber, smallAmountBillMyNumberTitle, smallAmountBillPayNow,
          smallAmountBillPreviousBillAmount, smallAmountBillPreviousBillAmountTitle,
          smallAmountBillPreviousBillPaid, smallAmountBillPreviousBillPaidTitle, smallAmountBillTitle,
          smallAmountBillViewDetails, textAnnualPaymentApplyDate,
          textAnnualPaymentApplyDateTitle, textAnnualPaymentBalance,
          textAnnualPaymentBalanceTitle, textAnnualPaymentStartDate,
          textAnnualPaymentStartDateTitle, textAnnualPaymentTitle, textTotalAmount,
          textTotalAmountTitle, textTotalDeduction, textTotalDeductionTitle, textTstCurrent,
          textTstDueDate, textTwmPayCurrent, textTwmPayDueDate, tstBillDueDateTitle, tstCurrentTitle,
          tstPhoneBillTitle, tstTips, twmPayCurrentTitle, twmPayDueDateTitle, twmPayTitle, viewPager);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so the
    // phone_bill_title case gives com.ixvinix.pt.customerservice:id/phone_bill_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named. After that view is added to the layout, binding again
    // may reveal the next missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
