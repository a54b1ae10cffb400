/*
 * Shows the confirmation after a prepaid application, built entirely from the arguments read in
 * onCreate. onViewCreated picks one of three layouts by store_style: empty, "S", or anything else.
 * It then fills the reminder list from a JSON array string. Both the complete menu item and back
 * set PrepaidManagementFragment.skipNextResume before popping the back stack. The features screen
 * checks that flag in onHiddenChanged to pop itself too.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class PrepaidManagementSuccessFragment extends ToolbarFragment {

    private TextView successTitleText;
    private TextView storeValueText;
    private LinearLayout productNameLayout;
    private TextView numberText;
    private TextView productNameText;
    private TextView productPriceText;
    private LinearLayout reminderLayout;
    private LinearLayout subReminderLayout;
    private String productName;
    private String phoneNumber;
    private String productPrice;
    /**
     * A JSON array of reminder strings, read from the "Reminder" argument and parsed only in
     * showReminders.
     */
    private String reminderJson;

    private LinearLayout reservationLayout;
    private TextView reservationDateText;
    private LinearLayout mailLayout;
    private TextView mailText;
    private String bookDate;
    private String email;
    private TextView cycleText;
    private String regularTitle;

    private String storeStyle;
    private TextView productTitleText;
    private TextView mmsText;
    private LinearLayout cycleLayout;

    private AppCompatActivity currentActivity;

    protected CustomerParam screenHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        currentActivity = (AppCompatActivity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenHelper = new CustomerParam();
        setToolBarTitle(getString(R.string.prepaid_management_features2));
        // Arguments must be set, or getArguments() returns null and these calls throw. A missing
        // key simply leaves its field null.
        productName = getArguments().getString("displayName");
        phoneNumber = getArguments().getString("number");
        productPrice = getArguments().getString("productPrice");
        reminderJson = getArguments().getString("Reminder");
        storeStyle = getArguments().getString("store_style");
        email = getArguments().getString("email");
        bookDate = getArguments().getString("bookdate");
        regularTitle = getArguments().getString("regular_title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
            R.layout.prepaid_management_features2_success, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtilsKt.applyInsetsPadding(
                (LinearLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);

        successTitleText = (TextView) view.findViewById(R.id.success_title);
        mmsText = (TextView) view.findViewById(R.id.prepaid_management_send_mms);
        storeValueText = (TextView) view
            .findViewById(R.id.prepaid_management_store_value);
        productNameLayout = (LinearLayout) view
            .findViewById(R.id.product_name_Linaer);
        numberText = (TextView) view.findViewById(R.id.number);
        productTitleText = (TextView) view.findViewById(R.id.prepaid_management_product_name_tilte);
        productNameText = (TextView) view.findViewById(R.id.product_name);
        productPriceText = (TextView) view.findViewById(R.id.product_price);

        cycleLayout = (LinearLayout) view.findViewById(R.id.prepaid_management_stored_cycle_Linear);
        cycleText = (TextView) view.findViewById(R.id.prepaid_management_stored_cycle);
        reservationLayout = (LinearLayout) view
            .findViewById(R.id.store_reservation_date_Linear);
        reservationDateText = (TextView) view
            .findViewById(R.id.store_reservation_date);
        mailLayout = (LinearLayout) view
            .findViewById(R.id.prepaid_management_mail_Linear);
        mailText = (TextView) view.findViewById(R.id.prepaid_management_mail);
        reminderLayout = (LinearLayout) view
            .findViewById(R.id.reminder_linear);
        subReminderLayout = (LinearLayout) view
            .findViewById(R.id.sub_reminder_linear);

        // The phone number arrives Base64-encoded
        byte[] display_phone_nbr_Bytes = phoneNumber == null ? new byte[0] : Base64.decode(phoneNumber,Base64.NO_WRAP);
        // A null number gives an empty byte array, so the field shows blank text. The decoded
        // bytes are turned into text with the platform's default charset.
        numberText.setText(new String(display_phone_nbr_Bytes));

        // An empty store_style means the non-store path: mail, reservation and cycle rows are all
        // hidden. "S" shows the reservation date and hides the cycle. Any other style, such as
        // "R", shows regularTitle as the cycle and hides the reservation. In both store styles the
        // mail row appears only when email is non-empty.
        if(TextUtils.isEmpty(storeStyle)) {
            mailLayout.setVisibility(View.GONE);
            reservationLayout.setVisibility(View.GONE);
            cycleLayout.setVisibility(View.GONE);
            productNameText.setText(productName);
            productPriceText.setText("$" + productPrice);
        } else if(storeStyle.equals("S")) {
            successTitleText.setText(currentActivity.getResources().getString(R.string.application_success));
            mmsText.setVisibility(View.GONE);
            storeValueText.setText(currentActivity.getResources().getString(R.string.apply_title));
            cycleLayout.setVisibility(View.GONE);
            if(TextUtils.isEmpty(email)) {
                mailLayout.setVisibility(View.GONE);
            } else {
                mailText.setText(email);
            }
            reservationDateText.setText(bookDate);
            productTitleText.setText(currentActivity.getResources().getString(R.string.prepaid_management_stored_products));
            productNameText.setText(productName);
            productPriceText.setText("$" + productPrice);
        } else {
            successTitleText.setText(currentActivity.getResources().getString(R.string.application_success));
            mmsText.setVisibility(View.GONE);
            storeValueText.setText(currentActivity.getResources().getString(R.string.apply_title));
            if(TextUtils.isEmpty(email)) {
                mailLayout.setVisibility(View.GONE);
            } else {
                mailText.setText(email);
            }
            reservationLayout.setVisibility(View.GONE);
            productTitleText.setText(currentActivity.getResources().getString(R.string.prepaid_management_stored_products));
            productNameText.setText(productName);
            cycleText.setText(regularTitle);
            productPriceText.setText("$" + productPrice);
        }
        showReminders();
    }

    /**
     * An empty string or an empty array hides the reminder block. Otherwise one inflated row per
     * entry is added, numbered from 1. For example, ["a","b"] gives rows "1." a and "2." b.
     * Malformed JSON is caught and logged, and the block's visibility is left as the layout
     * defines it.
     */
    private void showReminders() {
        if (TextUtils.isEmpty(reminderJson)) {
            reminderLayout.setVisibility(View.GONE);
        } else {
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(reminderJson);
                if (jsonArray.length() == 0) {
                    reminderLayout.setVisibility(View.GONE);
                } else {
                    reminderLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        View v = currentActivity.getLayoutInflater().inflate(
                            R.layout.update_4g_reminder_item, null, false);
                        TextView orderText = (TextView) v
                            .findViewById(R.id.order);
                        TextView reminderText = (TextView) v
                            .findViewById(R.id.purchase_reminder);
                        orderText.setText((i + 1) + ".");
                        reminderText.setText(jsonArray.getString(i));
                        // Rows are appended, not replaced, so they depend on this running once per
                        // view of subReminderLayout.
                        subReminderLayout.addView(v);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.string.menu_complete:
                // The flag is set before popping. When the features screen becomes visible again,
                // it then pops itself as well.
                PrepaidManagementFragment.skipNextResume = true;
                FragmentUtils.popBackStack(currentActivity.getSupportFragmentManager(),true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the complete item, so leaving this screen always skips the
        // features screen too.
        PrepaidManagementFragment.skipNextResume = true;
        FragmentUtils.popBackStack(currentActivity.getSupportFragmentManager(),true);
    }

}
