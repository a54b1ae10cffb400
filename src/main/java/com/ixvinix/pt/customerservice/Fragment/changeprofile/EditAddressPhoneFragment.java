/*
 * Shows the customer's address and three phone numbers and leads to the screens that change them.
 * onCreate sets the toolbar title and shows a progress alert. onResume calls loadAddress, and the
 * answer arrives through the ApiCallback methods onComplete, onError or onFail, each of which
 * dismisses that alert. onViewCreated binds the text views and the two buttons. The address button
 * opens a bottom sheet listing address types; a pick there pushes ChangeAddressFragment with an
 * input type. The phone button pushes ChangePhoneFragment.
 */
package com.ixvinix.pt.customerservice.Fragment.changeprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AlertBottomSheet;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.api.AddressRequestBuilder;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;

/**
 * This class is a fragment for editing & changing customer's personal address & phone data
 */

public class EditAddressPhoneFragment extends BaseFragment
        implements ApiCallback {

    /**
     * These are bound in onViewCreated and filled in onComplete. onResume, which starts the
     * request, runs after the view exists, so they are set before a response is written to them.
     */
    private TextView addressText;
    private TextView repPhoneText;
    private TextView contactPhoneText;
    private TextView otherPhoneText;
    /**
     * Used as the log tag when onError and onFail write their debug messages.
     */
    private String tag = EditAddressPhoneFragment.class.getSimpleName();

    private AddressRequestBuilder addressApi = new AddressRequestBuilder();

    public EditAddressPhoneFragment() {}

    /**
     * A new sheet is built on each address-button click, and this field keeps the latest one so
     * onAddressTypeSelected can dismiss it.
     */
    private AlertBottomSheet pickerDialog;

    /**
     * Receives the index of the row tapped in the picker and hands it on to onAddressTypeSelected.
     */
    PaymentMethodAdapter.OnItemClickListener itemListener = (int position) -> onAddressTypeSelected(position);

    /**
     * Click listener of view
     */
    private @NotNull View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.editAddressButton) {
               // Each string in this resource array becomes one row of the picker, and the row's
               // index is what onAddressTypeSelected receives.
               final String[] addressChooseType = activity.getResources().getStringArray(R.array.sub_menu_res_custom_personal_data_address);

                pickerDialog = new AlertBottomSheet(activity);
                PaymentMethodAdapter adapter = new PaymentMethodAdapter(addressChooseType, itemListener);

                pickerDialog.setDialogTitle("請選擇類別");
                pickerDialog.setAdapter(adapter);
                pickerDialog.show();
            }

            else if (view.getId() == R.id.editPhoneButton) {
                // Unlike the address path, no Bundle is passed, so ChangePhoneFragment gets no
                // input type.
                FragmentUtils.hideAndReplaceFragment(
                        activity.getSupportFragmentManager(),
                        hideFragment,
                        new ChangePhoneFragment(),
                        R.id.custom_Layout,
                        null,
                        true,
                        false,
                        false
                );
            }
        }
    };

    private void onAddressTypeSelected(final int position) {
        pickerDialog.dismiss();

        Bundle bundle = new Bundle();
        // Row 0 opens ChangeAddressFragment with "Bundle_Input_Type" 1, and row 1 opens it with 3.
        // For any other index the picker is only closed and nothing is opened.
        switch (position) {
            case 0:
                bundle.putInt("Bundle_Input_Type", 1);
                FragmentUtils.hideAndReplaceFragment(
                        activity.getSupportFragmentManager(),
                        hideFragment,
                        new ChangeAddressFragment(),
                        R.id.custom_Layout,
                        bundle,
                        true,
                        false,
                        false
                );
                break;
            case 1:
                bundle.putInt("Bundle_Input_Type", 3);
                FragmentUtils.hideAndReplaceFragment(
                        activity.getSupportFragmentManager(),
                        hideFragment,
                        new ChangeAddressFragment(),
                        R.id.custom_Layout,
                        bundle,
                        true,
                        false,
                        false
                );
                break;
        }
    }

    /**
     * Runs from onResume, so the fields reload each time this screen comes back into view, for
     * example after returning from a change screen.
     */
    private void loadAddress() {
        addressApi.fetchAddress(activity, this);
    }

    /**
     * Api onComplete
     *
     * @param response {@link JSONObject}
     */
    @Override
    public void onComplete(@Nullable JSONObject response) {
        // On a null response the text views keep their earlier values, but the progress alert is
        // still dismissed.
        if (response != null) {
            // The parsed map is read by the keys "old_address", "rep_phone_nbr",
            // "contact_phone_nbr" and "oth_ph_nbr", one for each text view.
            HashMap<String, String> address = addressApi.parseAddress(response);

            addressText.setText(address.get("old_address"));
            repPhoneText.setText(address.get("rep_phone_nbr"));
            contactPhoneText.setText(address.get("contact_phone_nbr"));
            otherPhoneText.setText(address.get("oth_ph_nbr"));
        }
        ((MainActivity) activity).dismissProgressAlert();
    }

    /**
     * Init
     *
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Line breaks are stripped from the title resource so that it shows on one toolbar line.
        setNewToolBarTitle(
                getString(R.string.toolbar_title_edit_account_address_phone).replace("\n", ""),
                false,
                false,
                true
        );
        ((MainActivity) activity).showProgressAlert(false, "");

    }

    @Override
    public @NotNull View onCreateView(
            @NotNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // Resize mode makes the window shrink to make room for the soft keyboard rather than
        // covering the content.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return inflater.inflate(
                R.layout.fragment_edit_customer_personal_data_fragment,
                container,
                false
        );
    }

    @Override
    public void onDestroy() {
        // The progress alert is dismissed here too, in case a request is still pending when the
        // fragment goes away. The activity's mask controller is also cleared.
        super.onDestroy();

        ((MainActivity) activity).dismissProgressAlert();
        ((MainActivity) activity).setMaskController(null);
    }

    /**
     * Api onError
     *
     * @param error api error
     */
    @Override
    public void onError(@Nullable VolleyError error, String api, String apiVersion, String url) {
        // onError and onFail are handled the same way: the error is logged, an error alert is
        // shown, and the progress alert is closed.
        AppLog.logDebug(tag, "error = " + error);
        ((MainActivity) activity).errorAlert();
        ((MainActivity) activity).dismissProgressAlert();
    }

    /**
     * Api onFail
     *
     * @param error {@link CsVolleyError}
     */
    @Override
    public void onFail(@Nullable CsVolleyError error) {
        AppLog.logDebug(tag, "onFail = " + error);
        ((MainActivity) activity).errorAlert();
        ((MainActivity) activity).dismissProgressAlert();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAddress();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pads the root view by the status bar and action bar insets so that content is not drawn
        // beneath them.
        ViewUtilsKt.applyInsetsPadding(
                view.findViewById(R.id.root),
                StatusBarMode.StatusBarAndActionBar
        );

        ((Button) view.findViewById(R.id.editAddressButton)).setOnClickListener(clickListener);
        ((Button) view.findViewById(R.id.editPhoneButton)).setOnClickListener(clickListener);

        // These lookups must run before any onComplete call, since that method writes to these
        // fields without a null check.
        addressText    = view.findViewById(R.id.customerDataAddress);
        repPhoneText = view.findViewById(R.id.customerDataPhone);
        contactPhoneText = view.findViewById(R.id.customerHomeDataPhone);
        otherPhoneText = view.findViewById(R.id.customerDataOtherPhone);
    }
}
