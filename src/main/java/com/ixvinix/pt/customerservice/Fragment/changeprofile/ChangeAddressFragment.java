/*
 * Lets a customer change the mailing address stored in their profile, either as a city, district
 * and street address or as a post box number, and submits the change as a GET request. onCreate
 * shows a progress alert and asks LocationDataManager for the location data; the LocationCallback
 * methods at the end dismiss it. The type, city and area rows open AlertBottomSheet pickers that
 * fill the city, district and zip state. updateSubmitButton is re-run after every edit or pick and
 * attaches the confirm handler only once the current mode's fields are filled. Confirming opens a
 * second sheet whose button builds the URL and sends it through sendRequest, which opens
 * AddressResultFragment when ret_code is "0".
 */
package com.ixvinix.pt.customerservice.Fragment.changeprofile;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixvinix.pt.customerservice.AlertBottomSheet;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.manager.LocationDataManager;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.PhoneFormatter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAddressFragment extends BaseFragment implements LocationDataManager.LocationCallback{

    private final String tag = ChangeAddressFragment.class.getSimpleName();

    /**
     * Mode switch read by every branch below: 1 is the street-address form and 3 is the post-box
     * form. Other values match no case, so the confirm button is never enabled and confirming does
     * nothing.
     */
    private int inputType;
    /**
     * Rebuilt from the street and remark fields on each confirm tap and read back when the confirm
     * dialog's button builds the URL.
     */
    private String address = "";
    /**
     * city and district are set only by the picker dialogs and emptied when the type picker
     * switches back to mode 1; updateSubmitButton requires both in mode 1.
     */
    private String city = "";
    private String district = "";
    private String postBoxNumber = "";

    /**
     * Sent as the "type" query parameter by both URL builders.
     */
    private final String typeCode = "CI0046";
    private final String districtKey = "district";
    private final String address1Key = "address1";
    private final String zipKey = "zip_cde";

    /**
     * Holds the most recent confirm sheet so onDestroy can dismiss it.
     */
    private AlertBottomSheet dialog;
    private LinearLayout addressLayout, postBoxLayout;
    private EditText addressEditText, remarkEditText, postBoxEditText;

    private TextView typeText, cityText, areaText;
    private Button confirmButton;

    /**
     * Filled by the city picker; the area picker reads areaNames, so it depends on a city having
     * been chosen first.
     */
    private String[] cityNames,areaNames;
    /**
     * Maps a city name concatenated with an area name to its zip code string.
     */
    private HashMap zipCodes;
    private AlertBottomSheet typeDialog, cityDialog, areaDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if(arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, which falls into the default mode
            // branch.
            inputType = arguments.getInt("Bundle_Input_Type");

        }

        setNewToolBarTitle(getString(R.string.toolbar_title_edit_account_address_phone).replace("\n",""),
                false, false, true);

        // Pans the window instead of resizing it while the soft keyboard is open.
        activity.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ((CustomActivity)activity).showProgressAlert(false,"");
        LocationDataManager.getInstance(activity).loadLocations(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_input_customer_personal_data_address, container, false);
    }

    @Override
    public void onDestroy() {
        // Dismisses the progress alert and any open confirm sheet, then clears the shared
        // LocationDataManager data before the fragment goes away.
        super.onDestroy();
        ((CustomActivity)activity).dismissProgressAlert();
        if (dialog != null) {
            dialog.dismiss();
        }
        LocationDataManager.getInstance(activity).clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pads the root view for the status bar and action bar.
        ViewUtilsKt.applyInsetsPadding(view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);
        // Moves the bottom layout clear of the system bars through its left, right and bottom
        // margins; the top margin is left as it is.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.bottomLayout), (v, insets) -> {
            Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.leftMargin = inset.left;
            mlp.bottomMargin = inset.bottom;
            mlp.rightMargin = inset.right;

            v.setLayoutParams(mlp);
            // Returning CONSUMED stops these insets from being passed on to the bottom layout's
            // children.
            return WindowInsetsCompat.CONSUMED;
        });

        addressLayout = view.findViewById(R.id.addressLayout);
        postBoxLayout = view.findViewById(R.id.postBoxLayout);

        LinearLayout typeLayout = view.findViewById(R.id.typeLayout);
        // The three picker rows share clickListener, which tells them apart by view id.
        typeLayout.setOnClickListener(clickListener);
        typeText = view.findViewById(R.id.text_type);

        LinearLayout cityLayout = view.findViewById(R.id.cityLayout);
        cityLayout.setOnClickListener(clickListener);
        cityText = view.findViewById(R.id.text_city);

        LinearLayout areaLayout = view.findViewById(R.id.areaLayout);
        areaLayout.setOnClickListener(clickListener);
        areaText = view.findViewById(R.id.text_area);

        addressEditText = view.findViewById(R.id.address);
        remarkEditText = view.findViewById(R.id.remark);

        postBoxEditText = view.findViewById(R.id.postBoxEditText);

        confirmButton = view.findViewById(R.id.comfirmButton);

        // Both watchers re-check the button after each edit, so it turns on or off as the user
        // types.
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                updateSubmitButton();
            }
        });

        postBoxEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                updateSubmitButton();
            }
        });


        // Sets the type label and shows only the layout for the mode given in the arguments.
        switch (inputType){
            case 1:
                typeText.setText(activity.getResources().getString(R.string.check_box_customer_data_address));
                addressLayout.setVisibility(View.VISIBLE);
                postBoxLayout.setVisibility(View.GONE);
                break;

            case 3:
                typeText.setText(activity.getResources().getString(R.string.check_box_customer_data_post));
                addressLayout.setVisibility(View.GONE);
                postBoxLayout.setVisibility(View.VISIBLE);

                break;

            default:
                // Any other mode leaves both layouts as the XML inflated them.
                AppLog.logDebug(tag, " type = " + inputType);
        }
    }

    /**
     * Shared by the picker rows and, once updateSubmitButton attaches it, by the confirm button.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View currentView) {
            // Prefix for the confirm sheet's message.
            String confirmText = activity.getString(R.string.dialog_comfirm);
            if(currentView.getId() == R.id.comfirmButton){
                switch (inputType){
                    case 1:
                        // Cleared first so that tapping confirm again does not append the street
                        // text a second time.
                        address = "";
                        String address1 = addressEditText.getText().toString();

                        // The button state is rechecked here, and an alert is shown instead of the
                        // dialog if any part is missing.
                        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(district) || TextUtils.isEmpty(address1)) {
                            ((CustomActivity)activity).msgAlert(activity.getResources().getString(R.string.check_error),false);
                            return;
                        }

                        // The remark is joined with no separator: street "No. 5" and remark "Rm 2"
                        // give address "No. 5Rm 2", shown with city "A" and district "B" as
                        // confirmText「ABNo. 5Rm 2」?.
                        address += address1;

                        String remark = remarkEditText.getText().toString();

                        if (!TextUtils.isEmpty(remark)) {
                            address += remark;
                        }
                        showConfirmDialog(activity.getString(R.string.toolbar_title_edit_account_address),confirmText + "「" + city + district + address +
                                "」?");
                        break;

                    case 3:
                        postBoxNumber = postBoxEditText.getText().toString();
                        if (TextUtils.isEmpty(postBoxNumber)) {
                            ((CustomActivity)activity).msgAlert(activity.getResources().getString(R.string.check_error),false);
                            return;
                        }
                        // Refuses the post box number when PhoneFormatter.matchesRegex reports a
                        // match against this symbol character class.
                        if (PhoneFormatter.matchesRegex(postBoxNumber,
                                "[`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]")) {
                            ((CustomActivity)activity).msgAlert(activity.getResources().getString(R.string.address_error),false);
                            return;
                        }
                        showConfirmDialog(activity.getString(R.string.toolbar_title_edit_account_address),confirmText + "「" + postBoxNumber + "」?");
                        break;
                }
            }else if( currentView.getId() == R.id.typeLayout){
                String[] types = activity.getResources().getStringArray(R.array.sub_menu_res_custom_personal_data_address);
                typeDialog = new AlertBottomSheet(activity);
                // Each item tap goes to typeSelectListener, which also dismisses this sheet.
                PaymentMethodAdapter adapter = new PaymentMethodAdapter(types, typeSelectListener);
                typeDialog.setDialogTitle("請選擇類別");
                typeDialog.setAdapter(adapter);
                typeDialog.show();
            }else if( currentView.getId() == R.id.cityLayout){
                cityDialog = new AlertBottomSheet(activity);
                cityDialog.setDialogTitle("請選擇縣市");
                cityDialog.setButtonTexts(new String[]{"選取"});
                // The city order is fetched when the sheet opens, so it reflects whatever
                // LocationDataManager has loaded by then.
                cityNames = LocationDataManager.getInstance(activity).getCityOrder();
                cityDialog.setNumberPickerValues(cityNames);
                // On selection the area falls back to the city's first area, and that area's zip
                // is stored, so a pick made here alone is already complete for confirm.
                cityDialog.setButtonClickListener((v, position) -> {
                    int selectedIndex = cityDialog.getSelectedNumber();
                    cityText.setText(cityNames[selectedIndex]);
                    areaNames = LocationDataManager.getInstance(activity).getAreas(cityNames[selectedIndex]);
                    zipCodes = LocationDataManager.getInstance(activity).getZipMap();
                    // Default to the first area of the chosen city
                    String zipCode = (String) zipCodes.get(cityNames[selectedIndex] + areaNames[0]);
                    // The zip is kept in preferences under "Preference_Zip" rather than in a
                    // field; the confirm dialog reads it back from there.
                    PreferenceHelper.getInstance(activity).putString("Preference_Zip", zipCode);
                    areaText.setText(areaNames[0]);
                    // city and district are read back from the labels just set, so they equal the
                    // chosen names.
                    city = cityText.getText().toString();
                    district = areaText.getText().toString();
                    updateSubmitButton();
                });
                cityDialog.show();
            }else if( currentView.getId() == R.id.areaLayout){
                // Compares with the placeholder label that typeSelectListener writes into
                // cityText; while it is shown, no city has been picked and areaNames may be unset.
                if(cityText.getText().toString().equals("選擇縣市")){
                    ((CustomActivity)activity).msgAlert(activity.getResources().getString(R.string.check_city_error),false);
                    return;
                }
                areaDialog = new AlertBottomSheet(activity);
                areaDialog.setDialogTitle("請選擇地區");
                areaDialog.setButtonTexts(new String[]{"選取"});
                // Lists the areas of the city chosen last in the city picker.
                areaDialog.setNumberPickerValues(areaNames);
                areaDialog.setButtonClickListener((v, position) -> {
                    int selectedIndex = areaDialog.getSelectedNumber();
                    areaText.setText(areaNames[selectedIndex]);
                    // The lookup key is the city label followed by the area name, matching the key
                    // built in the city picker.
                    String zipCode = (String) zipCodes.get(cityText.getText().toString() + areaNames[selectedIndex]);
                    PreferenceHelper.getInstance(activity).putString("Preference_Zip", zipCode);
                    district = areaText.getText().toString();
                    updateSubmitButton();
                });
                areaDialog.show();



            }
        }
    };

    /**
     * Builds the mode 1 request on CustomerParam.baseUrl with the session token, platform, app
     * version, type code and the address parts; Uri.Builder encodes each value.
     */
    private String buildFullUrl(String city, String district, String address, String zipCode) {
        String url;
        Uri.Builder builder = Uri.parse(CustomerParam.baseUrl).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", typeCode)
                .appendQueryParameter("city", city)
                .appendQueryParameter("district", district)
                .appendQueryParameter("address1", address)
                .appendQueryParameter("zip_cde", zipCode);
        url = builder.build().toString();
        // The query carries the token, so only the path is logged
        AppLog.logDebug(tag, " url=" + Uri.parse(url).buildUpon().clearQuery().build());
        return url;
    }

    /**
     * Builds the mode 3 request, where the post box number is sent as address1.
     */
    private String buildAddressOnlyUrl(String address) {
        String url;
        AppLog.logDebug(tag, " url=" + address);
        Uri.Builder builder = Uri.parse(CustomerParam.baseUrl).buildUpon();
        builder.appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", typeCode)
                .appendQueryParameter("city", "")
                .appendQueryParameter("district", "")
                .appendQueryParameter("address1", address)
                .appendQueryParameter("zip_cde", "00000");
        url = builder.build().toString();
        // The query carries the token, so only the path is logged
        AppLog.logDebug(tag, " url=" + Uri.parse(url).buildUpon().clearQuery().build());

        return url;
    }
    /**
     * Displays a confirmation dialog to the user.
     *
     * @param title   Dialog title
     * @param content Dialog message
     */
    private void showConfirmDialog(String title, String content) {
        if (!isAdded()) return; //Safety check if the Fragment is not attached

        try {
            // Any exception while building or showing the sheet is caught and printed, and no
            // sheet appears.
            AlertBottomSheet confirmDialog = new AlertBottomSheet(activity);

            confirmDialog.setDialogTitle(title);
            confirmDialog.setContent(content);
            confirmDialog.setButtonTexts(new String[]{getResources().getString(R.string.confirm_to_send)});
            confirmDialog.setButtonClickListener((v, position) -> {
                // Only the first and only button (index 0) submits.
                if (position == 0) {
                    ((CustomActivity)activity).showProgressAlert(false,"");
                    String url;
                    switch (inputType){
                        case 1:
                            // The zip stored by the most recent city or area pick.
                            String zipCode = PreferenceHelper.getInstance(activity).getString("Preference_Zip");
                            url = buildFullUrl(city, district, address, zipCode);
                            sendRequest(url);
                            break;

                        case 3:
                            url = buildAddressOnlyUrl(postBoxNumber);
                            sendRequest(url);
                            break;
                    }
                }

            });
            // Stored before show so onDestroy can dismiss it.
            dialog = confirmDialog;
            confirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendRequest(String url) {

        // A new queue is created for each request and stopped in both listeners, which ends its
        // worker threads once the single reply arrives.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        requestQueue.stop();
                        AppLog.logDebug("aaa",jsonObject.toString());
                        try {
                            ((CustomActivity)activity).dismissProgressAlert();
                            // A missing "cs_app" object or "ret_code" throws JSONException,
                            // handled by the catch below.
                            JSONObject jsonObject3 = jsonObject.getJSONObject("cs_app");
                            String errorCode = jsonObject3.getString("ret_code");
                            // Success is the string "0"; every other code goes to the error
                            // branch.
                            if (errorCode.equals("0")) {
                                    Bundle bundle = new Bundle();
                                    // The two modes differ only in features_type, which names the
                                    // address or post-box option on the result screen.
                                    switch (inputType){
                                        case 1:
                                            bundle.putString("title",activity.getString(R.string.toolbar_title_edit_account_address));
                                            bundle.putString("function_type",activity.getString(R.string.customer_data_edit_address_title));
                                            bundle.putString("features_type",activity.getString(R.string.check_box_customer_data_address));
                                            break;

                                        case 3:
                                            bundle.putString("title",activity.getString(R.string.toolbar_title_edit_account_address));
                                            bundle.putString("function_type",activity.getString(R.string.customer_data_edit_address_title));
                                            bundle.putString("features_type",activity.getString(R.string.check_box_customer_data_post));
                                            break;
                                    }

                                    // Hides this fragment and shows AddressResultFragment in
                                    // R.id.custom_Layout with the bundle built above.
                                    FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager() ,
                                            hideFragment,
                                            new AddressResultFragment(),
                                            R.id.custom_Layout,
                                            bundle, true,false,false);

                            } else {
                                // optString gives "" when errMsgDesc is absent, so the generic
                                // error alert is used in that case.
                                String msg = jsonObject3.optString("errMsgDesc");
                                if (TextUtils.isEmpty(msg)) {
                                    ((CustomActivity)activity).errorAlert();
                                } else {
                                    ((CustomActivity)activity).msgAlert(msg,false);
                                }
                            }
                        } catch (JSONException jSONException) {
                            // A malformed reply dismisses the progress alert and shows the generic
                            // error.
                            jSONException.printStackTrace();
                            ((CustomActivity)activity).dismissProgressAlert();
                            ((CustomActivity)activity).errorAlert();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestQueue.stop();
                // Logs the failure with the URL, then dismisses the progress alert and shows the
                // generic error.
                ApiClient.logError(volleyError, activity, url, "", tag);
                ((CustomActivity)activity).dismissProgressAlert();
                ((CustomActivity)activity).errorAlert();
            }
        });
        // 10000 ms timeout with one retry; with a backoff multiplier of 1.0, Volley doubles the
        // timeout, so the retry waits up to 20000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        // Caching is turned off, so each submit goes to the server.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Enables confirm and attaches clickListener only when the current mode's inputs are complete;
     * this is the only place the confirm button gets its listener, so it does nothing until this
     * runs and passes.
     */
    public void updateSubmitButton() {
        String editText = "";
        switch (inputType){
            case 1:
                editText = addressEditText.getText().toString();
                break;

            case 3:
                editText = postBoxEditText.getText().toString();

                break;
        }

        // Mode 1 needs street text, city and district, so "No. 5" with no district picked stays
        // disabled. Mode 3 needs only a non-empty post box field; its symbol check runs at
        // confirm.
        if ((inputType == 1 && !TextUtils.isEmpty(editText) && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(district)) || (
                inputType == 3 && !TextUtils.isEmpty(editText))) {
                confirmButton.setEnabled(true);
                confirmButton.setOnClickListener(clickListener);
                confirmButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
                confirmButton.setBackgroundResource(R.drawable.bg_orange_border_orange_button);
        } else {
            // Removing the listener as well as disabling ensures no tap reaches the confirm branch
            // while inputs are incomplete.
            confirmButton.setOnClickListener(null);
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(ContextCompat.getColor(activity,R.color.button_bord));
            confirmButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_button);
        }
    }

    /**
     * Position 0 selects the street address form and position 1 the post box form; other positions
     * change nothing but still close the sheet.
     */
    PaymentMethodAdapter.OnItemClickListener typeSelectListener = position -> {
        typeDialog.dismiss();
        switch (position){
            case 0:
                typeText.setText(activity.getResources().getString(R.string.check_box_customer_data_address));
                // Switching to mode 1 clears city, district and both text fields and restores the
                // placeholder labels, so no earlier pick carries over.
                inputType = 1;
                city = "";
                district = "";
                addressEditText.setText("");
                remarkEditText.setText("");
                // This placeholder is the exact text the area row checks for before opening its
                // picker.
                cityText.setText("選擇縣市");
                areaText.setText("選擇地區");
                addressLayout.setVisibility(View.VISIBLE);
                postBoxLayout.setVisibility(View.GONE);
                break;

            case 1:
                typeText.setText(activity.getResources().getString(R.string.check_box_customer_data_post));
                // Only the post box field is cleared; city and district keep earlier values but
                // are not used in mode 3.
                inputType = 3;
                postBoxEditText.setText("");
                postBoxLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.GONE);
                break;
        }
    };

    /**
     * The location data is loaded, so the progress alert raised in onCreate is removed.
     */
    @Override
    public void onSuccess() {
        ((CustomActivity)activity).dismissProgressAlert();
    }

    /**
     * onError and onFail handle their failures the same way, dismissing the progress alert and
     * calling errorAlert(true).
     */
    @Override
    public void onError(VolleyError error) {
        ((CustomActivity)activity).dismissProgressAlert();
        ((CustomActivity)activity).errorAlert(true);
    }

    @Override
    public void onFail(CsVolleyError error) {
        ((CustomActivity)activity).dismissProgressAlert();
        ((CustomActivity)activity).errorAlert(true);
    }
}
