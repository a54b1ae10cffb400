/*
 * Gives typed references to the required children of the dashboard_billing_fragment layout, whose
 * root must be a LinearLayout. inflate turns the layout into a view tree and passes it to bind.
 * bind checks each id in a fixed order and stops at the first one with no matching child;
 * otherwise it passes every found view, in declaration order, to the private constructor. A
 * missing child ends in a NullPointerException naming that id, and a root of another type ends in
 * a ClassCastException, so a binding object never exists with a null field.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.view.RoundImageView;

public final class DashboardBillingFragmentBinding {
    /**
     * Kept private so callers reach the root only through getRoot; it is the same object bind
     * received, not a looked-up child.
     */
    private final LinearLayout rootView;

    /**
     * Each public field below is final and set once by the constructor, so a binding keeps
     * pointing at the views of the tree it was bound to; a freshly inflated tree needs a new
     * binding.
     */
    public final TextView billingDateTxt;

    public final Button billingDetailBt;

    public final TextView billingMoneyTxt;

    public final TextView billingTitle;

    public final Button btPayBill;

    public final Button goToPayBill;

    public final Button goToPayHistory;

    public final Button goToPayRecord;

    public final RoundImageView imgEcommerceBanner;

    public final ImageView imgMarketing;

    public final ImageView imgTwmcreditcard;

    public final LinearLayout layoutBillAmount;

    public final RelativeLayout layoutBillAmountDetail;

    public final ConstraintLayout layoutBilling;

    public final LinearLayout layoutJointNameCard;

    public final RelativeLayout layoutMarketing;

    public final ConstraintLayout layoutMoney;

    public final RelativeLayout layoutTelecomBill;

    public final RelativeLayout layoutTstBill;

    public final RelativeLayout layoutTwmPayBill;

    public final TextView textBillCount;

    public final TextView textBillOverdue;

    public final TextView textBillingTitle;

    public final TextView textJointNameCard;

    public final TextView textMarketing;

    public final TextView textMoney;

    public final TextView textMoneyTitle;

    public final TextView textNoPayment;

    public final TextView textTelecomBillMoney;

    public final TextView textTelecomBillTitle;

    public final TextView textTstBillMoney;

    public final TextView textTstBillTitle;

    public final TextView textTwmPayBillMoney;

    public final TextView textTwmPayBillTitle;

    public final TextView textViewBilling;

    /**
     * Private, so the only way to build a binding is through bind, which passes arguments in field
     * declaration order; adding a view means adding a parameter here, an assignment below and a
     * lookup in bind, all in matching positions.
     */
    private DashboardBillingFragmentBinding(LinearLayout rootView, TextView billingDateTxt,
            Button billingDetailBt, TextView billingMoneyTxt, TextView billingTitle,
            Button btPayBill, Button goToPayBill, Button goToPayHistory,
            Button goToPayRecord, RoundImageView imgEcommerceBanner,
            ImageView imgMarketing, ImageView imgTwmcreditcard,
            LinearLayout layoutBillAmount, RelativeLayout layoutBillAmountDetail,
            ConstraintLayout layoutBilling, LinearLayout layoutJointNameCard,
            RelativeLayout layoutMarketing, ConstraintLayout layoutMoney,
            RelativeLayout layoutTelecomBill, RelativeLayout layoutTstBill,
            RelativeLayout layoutTwmPayBill, TextView textBillCount,
            TextView textBillOverdue, TextView textBillingTitle,
            TextView textJointNameCard, TextView textMarketing, TextView textMoney,
            TextView textMoneyTitle, TextView textNoPayment,
            TextView textTelecomBillMoney, TextView textTelecomBillTitle,
            TextView textTstBillMoney, TextView textTstBillTitle,
            TextView textTwmPayBillMoney, TextView textTwmPayBillTitle,
            TextView textViewBilling) {
        this.rootView = rootView;
        this.billingDateTxt = billingDateTxt;
        this.billingDetailBt = billingDetailBt;
        this.billingMoneyTxt = billingMoneyTxt;
        this.billingTitle = billingTitle;
        this.btPayBill = btPayBill;
        this.goToPayBill = goToPayBill;
        this.goToPayHistory = goToPayHistory;
        this.goToPayRecord = goToPayRecord;
        this.imgEcommerceBanner = imgEcommerceBanner;
        this.imgMarketing = imgMarketing;
        this.imgTwmcreditcard = imgTwmcreditcard;
        this.layoutBillAmount = layoutBillAmount;
        this.layoutBillAmountDetail = layoutBillAmountDetail;
        this.layoutBilling = layoutBilling;
        this.layoutJointNameCard = layoutJointNameCard;
        this.layoutMarketing = layoutMarketing;
        this.layoutMoney = layoutMoney;
        this.layoutTelecomBill = layoutTelecomBill;
        this.layoutTstBill = layoutTstBill;
        this.layoutTwmPayBill = layoutTwmPayBill;
        this.textBillCount = textBillCount;
        this.textBillOverdue = textBillOverdue;
        this.textBillingTitle = textBillingTitle;
        this.textJointNameCard = textJointNameCard;
        this.textMarketing = textMarketing;
        this.textMoney = textMoney;
        this.textMoneyTitle = textMoneyTitle;
        this.textNoPayment = textNoPayment;
        this.textTelecomBillMoney = textTelecomBillMoney;
        this.textTelecomBillTitle = textTelecomBillTitle;
        this.textTstBillMoney = textTstBillMoney;
        this.textTstBillTitle = textTstBillTitle;
        this.textTwmPayBillMoney = textTwmPayBillMoney;
        this.textTwmPayBillTitle = textTwmPayBillTitle;
        this.textViewBilling = textViewBilling;
    }

    /**
     * Returns the LinearLayout that bind cast from its argument; after inflate with attachToParent
     * true it is already a child of parent.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * ViewBindings.findChildViewById searches only the root's descendants, not the root itself.
     * The order of the checks decides which id is reported when several are missing.
     */
    public static DashboardBillingFragmentBinding bind(View rootView) {
        // Declared outside the labeled block so the error path after it can read the last id
        // tried.
        int id;
        // Breaking out of this block skips the return and lands on the error path; control never
        // falls off its end because the block finishes with a return.
        missingId: {
            // The id is stored in the shared variable before each lookup. If billing_date_Txt and
            // img_marketing are both absent, the break happens here with id still holding
            // billing_date_Txt, so only that one is named and img_marketing is never checked.
            id = R.id.billing_date_Txt;
            // findChildViewById is generic, so its result is cast to the variable's type at this
            // assignment; a view of another class under this id throws ClassCastException rather
            // than the missing-view error.
            TextView billingDateTxt = ViewBindings.findChildViewById(rootView, id);
            if (billingDateTxt == null) {
                break missingId;
            }

            id = R.id.billing_detail_bt;
            Button billingDetailBt = ViewBindings.findChildViewById(rootView, id);
            if (billingDetailBt == null) {
                break missingId;
            }

            id = R.id.billing_Money_Txt;
            TextView billingMoneyTxt = ViewBindings.findChildViewById(rootView, id);
            if (billingMoneyTxt == null) {
                break missingId;
            }

            id = R.id.billing_title;
            TextView billingTitle = ViewBindings.findChildViewById(rootView, id);
            if (billingTitle == null) {
                break missingId;
            }

            id = R.id.bt_pay_bill;
            Button btPayBill = ViewBindings.findChildViewById(rootView, id);
            if (btPayBill == null) {
                break missingId;
            }

            id = R.id.go_to_pay_bill;
            Button goToPayBill = ViewBindings.findChildViewById(rootView, id);
            if (goToPayBill == null) {
                break missingId;
            }

            id = R.id.go_to_pay_history;
            Button goToPayHistory = ViewBindings.findChildViewById(rootView, id);
            if (goToPayHistory == null) {
                break missingId;
            }

            id = R.id.go_to_pay_record;
            Button goToPayRecord = ViewBindings.findChildViewById(rootView, id);
            if (goToPayRecord == null) {
                break missingId;
            }

            // The same cast applies to RoundImageView, so a plain ImageView under
            // img_ecommerce_banner fails at this assignment with ClassCastException.
            id = R.id.img_ecommerce_banner;
            RoundImageView imgEcommerceBanner = ViewBindings.findChildViewById(rootView, id);
            if (imgEcommerceBanner == null) {
                break missingId;
            }

            id = R.id.img_marketing;
            ImageView imgMarketing = ViewBindings.findChildViewById(rootView, id);
            if (imgMarketing == null) {
                break missingId;
            }

            id = R.id.img_twmcreditcard;
            ImageView imgTwmcreditcard = ViewBindings.findChildViewById(rootView, id);
            if (imgTwmcreditcard == null) {
                break missingId;
            }

            id = R.id.layout_bill_amount;
            LinearLayout layoutBillAmount = ViewBindings.findChildViewById(rootView, id);
            if (layoutBillAmount == null) {
                break missingId;
            }

            id = R.id.layout_bill_amount_detail;
            RelativeLayout layoutBillAmountDetail = ViewBindings.findChildViewById(rootView, id);
            if (layoutBillAmountDetail == null) {
                break missingId;
            }

            // layout_billing and layout_money are looked up as ConstraintLayout, while the other
            // containers are LinearLayout or RelativeLayout. Changing a container's class in the
            // layout means changing its type here, in the field and in the constructor.
            id = R.id.layout_billing;
            ConstraintLayout layoutBilling = ViewBindings.findChildViewById(rootView, id);
            if (layoutBilling == null) {
                break missingId;
            }

            // Id spellings here and below mix cases (layout_jointNameCard, layout_twmPay_bill,
            // text_TwmPay_bill_money), so search the layout for the id as written here, not for
            // the field name.
            id = R.id.layout_jointNameCard;
            LinearLayout layoutJointNameCard = ViewBindings.findChildViewById(rootView, id);
            if (layoutJointNameCard == null) {
                break missingId;
            }

            id = R.id.layout_marketing;
            RelativeLayout layoutMarketing = ViewBindings.findChildViewById(rootView, id);
            if (layoutMarketing == null) {
                break missingId;
            }

            id = R.id.layout_money;
            ConstraintLayout layoutMoney = ViewBindings.findChildViewById(rootView, id);
            if (layoutMoney == null) {
                break missingId;
            }

            id = R.id.layout_telecom_bill;
            RelativeLayout layoutTelecomBill = ViewBindings.findChildViewById(rootView, id);
            if (layoutTelecomBill == null) {
                break missingId;
            }

            id = R.id.layout_tst_bill;
            RelativeLayout layoutTstBill = ViewBindings.findChildViewById(rootView, id);
            if (layoutTstBill == null) {
                break missingId;
            }

            id = R.id.layout_twmPay_bill;
            RelativeLayout layoutTwmPayBill = ViewBindings.findChildViewById(rootView, id);
            if (layoutTwmPayBill == null) {
                break missingId;
            }

            id = R.id.text_bill_count;
            TextView textBillCount = ViewBindings.findChildViewById(rootView, id);
            if (textBillCount == null) {
                break missingId;
            }

            id = R.id.text_bill_overdue;
            TextView textBillOverdue = ViewBindings.findChildViewById(rootView, id);
            if (textBillOverdue == null) {
                break missingId;
            }

            id = R.id.text_billing_title;
            TextView textBillingTitle = ViewBindings.findChildViewById(rootView, id);
            if (textBillingTitle == null) {
                break missingId;
            }

            id = R.id.text_jointNameCard;
            TextView textJointNameCard = ViewBindings.findChildViewById(rootView, id);
            if (textJointNameCard == null) {
                break missingId;
            }

            // The id has a double underscore, text__marketing, yet maps to the field
            // textMarketing; renaming it in the layout to a single underscore stops this line
            // compiling until it is changed too.
            id = R.id.text__marketing;
            TextView textMarketing = ViewBindings.findChildViewById(rootView, id);
            if (textMarketing == null) {
                break missingId;
            }

            id = R.id.text_money;
            TextView textMoney = ViewBindings.findChildViewById(rootView, id);
            if (textMoney == null) {
                break missingId;
            }

            id = R.id.text_money_title;
            TextView textMoneyTitle = ViewBindings.findChildViewById(rootView, id);
            if (textMoneyTitle == null) {
                break missingId;
            }

            id = R.id.text_no_payment;
            TextView textNoPayment = ViewBindings.findChildViewById(rootView, id);
            if (textNoPayment == null) {
                break missingId;
            }

            id = R.id.text_telecom_bill_money;
            TextView textTelecomBillMoney = ViewBindings.findChildViewById(rootView, id);
            if (textTelecomBillMoney == null) {
                break missingId;
            }

            id = R.id.text_telecom_bill_title;
            TextView textTelecomBillTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTelecomBillTitle == null) {
                break missingId;
            }

            id = R.id.text_tst_bill_money;
            TextView textTstBillMoney = ViewBindings.findChildViewById(rootView, id);
            if (textTstBillMoney == null) {
                break missingId;
            }

            id = R.id.text_tst_bill_title;
            TextView textTstBillTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTstBillTitle == null) {
                break missingId;
            }

            id = R.id.text_TwmPay_bill_money;
            TextView textTwmPayBillMoney = ViewBindings.findChildViewById(rootView, id);
            if (textTwmPayBillMoney == null) {
                break missingId;
            }

            id = R.id.text_TwmPay_bill_title;
            TextView textTwmPayBillTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTwmPayBillTitle == null) {
                break missingId;
            }

            // This is the last check. Reaching the return below means every lookup succeeded, so
            // every constructor argument is non-null.
            id = R.id.text_view_billing;
            TextView textViewBilling = ViewBindings.findChildViewById(rootView, id);
            if (textViewBilling == null) {
                break missingId;
            }

            // The root is cast only here, after every child was found, so a wrong root type
            // surfaces as ClassCastException only once all ids are present.
            return new DashboardBillingFragmentBinding((LinearLayout) rootView, billingDateTxt, billingDetailBt,
                    billingMoneyTxt, billingTitle, btPayBill, goToPayBill, goToPayHistory, goToPayRecord,
                    imgEcommerceBanner, imgMarketing, imgTwmcreditcard, layoutBillAmount, layoutBillAmountDetail,
                    layoutBilling, layoutJointNameCard, layoutMarketing, layoutMoney, layoutTelecomBill, layoutTstBill,
                    layoutTwmPayBill, textBillCount, textBillOverdue, textBillingTitle, textJointNameCard,
                    textMarketing, textMoney, textMoneyTitle, textNoPayment, textTelecomBillMoney, textTelecomBillTitle,
                    textTstBillMoney, textTstBillTitle, textTwmPayBillMoney, textTwmPayBillTitle, textViewBilling);
        }
        // getResourceName turns the numeric id into its package:type/entry form, such as
        // package:id/billing_title, so the message names the view in the layout rather than an
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a half-bound object and
        // need no null check on the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates dashboard_billing_fragment and binds it in one call; parent may be null only when
     * attachToParent is false, since addView is called on it otherwise.
     */
    public static DashboardBillingFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate still uses parent, when given, to build layout
        // parameters for the root, but it returns the root itself rather than parent, which is the
        // view bind needs.
        View root = inflater.inflate(R.layout.dashboard_billing_fragment, parent, false);
        // Attaching by hand after inflation gives the same tree as attachToRoot true, while the
        // returned view stays the layout's own root.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a child is missing the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }
}
