/*
 * Loads a prepaid account's status, credit amounts and bound phone list through a chain of
 * requests, then lets the user pick one phone row and one of three store types before asking for a
 * token and moving to the next screen. The chain runs loadPrepaidStatus, then loadSummary, then
 * fetchUsage, then updateViews. Each step starts only when the previous one succeeded and did not
 * answer apply "N". One progress alert is shown at the start and dismissed wherever the chain
 * stops. Two flags, one for the list row and one for the store checkboxes, together show or hide
 * the change button. Its click runs requestChange, then proceedToNext, which either opens the next
 * fragment at once or goes through openStoreFlow first.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.models.ApplyOptions;
import com.ixvinix.pt.customerservice.models.ApplyResult;
import com.ixvinix.pt.customerservice.models.CreditLimitInfo;
import com.ixvinix.pt.customerservice.models.MyListView;
import com.ixvinix.pt.customerservice.models.CsAppToken;
import com.ixvinix.pt.customerservice.models.PhoneBindingInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PrepaidManagementFeaturesFragment extends BaseFragment implements
    View.OnClickListener {

    private TextView nowMoneyText;
    private TextView limitMoneyText;
    private TextView titleText;
    private TextView changeButton;
    private MyListView listView;
    private MultiTypeListAdapter adapter;
    private RelativeLayout allLayout;
    /**
     * Raw list of Map rows, one per phone. It is replaced as a whole in fetchUsage and handed to
     * the adapter. Later code indexes it with the adapter's selected position, so that position
     * must stay valid for this list.
     */
    private List dataList = new ArrayList();
    /**
     * True while exactly one of the three store checkboxes is checked. Only onClick changes it.
     */
    private boolean hasStoreSelection = false;
    /**
     * Mirrors whether the adapter has a selected row, so it is false when the selection is -1. The
     * change button needs both this and hasStoreSelection.
     */
    private boolean hasSelection = false;
    private CheckedTextView storeTypeBox1;
    private CheckedTextView storeTypeBox2;
    private CheckedTextView storeTypeBox3;
    private ScrollView scrollView;

    private AppCompatActivity currentActivity;

    protected CustomerParam screenHelper;

    /**
     * Toggles the selection of one list row. The clicked view's tag is read as its Integer
     * position. Clicking an unchecked row selects it and clears any other selection in the
     * adapter. Clicking the checked row resets the selection to -1.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            CheckedTextView checkTextView = (CheckedTextView) v;
            int position = (Integer)checkTextView.getTag();
            if (!checkTextView.isChecked()) {
                adapter.setSelectedPosition(position);
            } else {
                adapter.setSelectedPosition(-1);
            }
            if(adapter.getSelectedPosition() == -1) {
                hasSelection = false;
            } else {
                hasSelection = true;
            }
            updateChangeButton();

            // Only selecting the bottom row scrolls. For example, with 3 rows, selecting position
            // 2 posts the scroll. The post runs the setSelection after the current click handling.
            if (adapter.getSelectedPosition() == dataList.size() - 1) {
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Select the last row so it will scroll into view...
                        listView.setSelection(adapter.getCount() - 1);
                    }
                });
            }
        }

    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity. Later calls also cast it to CustomActivity, so a
        // different host fails at the first alert.
        currentActivity = (AppCompatActivity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenHelper = new CustomerParam();
        // The alternate toolbar is used only when the A/B test is on and the user is not a prepaid
        // user. Every other case gets the plain title.
        if (CustomerParam.isAbTestEnabled(activity)
                && !screenHelper.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.prepaid_management_features2), false, false, true);
        } else {
            setToolBarTitle(getString(R.string.prepaid_management_features2));
        }
        // hideFragment is the fragment hidden when proceedToNext or openStoreFlow puts a new
        // fragment in R.id.custom_Layout.
        hideFragment = this;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.prepaid_management_features2,
            container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtilsKt.applyInsetsPadding(
                (RelativeLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);

        allLayout = (RelativeLayout) view.findViewById(R.id.all_Linear);
        limitMoneyText = (TextView) view.findViewById(R.id.limit_money);
        nowMoneyText = (TextView) view.findViewById(R.id.now_money);
        titleText = (TextView) view.findViewById(R.id.top_title);
        listView = (MyListView) view.findViewById(R.id.listV);
        changeButton = (TextView) view.findViewById(R.id.change_Bt);
        scrollView = (ScrollView) view.findViewById(R.id.scroV);
        storeTypeBox1 = (CheckedTextView) view
            .findViewById(R.id.prepaid_management_store_type_checkbox1);
        storeTypeBox2 = (CheckedTextView) view
            .findViewById(R.id.prepaid_management_store_type_checkbox2);
        storeTypeBox3 = (CheckedTextView) view
            .findViewById(R.id.prepaid_management_store_type_checkbox3);

        storeTypeBox1.setOnClickListener(this);
        storeTypeBox2.setOnClickListener(this);
        storeTypeBox3.setOnClickListener(this);
        changeButton.setOnClickListener(this);

        // Starts the request chain only after every view field is assigned, because the callbacks
        // write straight into those views.
        loadPrepaidStatus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A later screen sets skipNextResume before popping back. When this fragment is shown
        // again with the flag set, it pops itself as well instead of showing stale data.
        if(!hidden && PrepaidManagementFragment.skipNextResume){
            FragmentUtils.popBackStack(currentActivity.getSupportFragmentManager(),false);
        }
    }

    /**
     * First link of the chain, sent as a logged request. It shows the progress alert that stays up
     * until loadSummary or fetchUsage ends the chain. The checks run in this order. A non-empty
     * errMsgDesc wins first. Next, a retCode of "0" either stops with content when apply is "N" or
     * continues. Any other retCode shows errMsg, or a generic error when errMsg is empty.
     */
    private void loadPrepaidStatus(){
        ((CustomActivity)currentActivity).showProgressAlert(false, null);
        final ApplyResult result = new ApplyResult();
        ApiClient.getJsonLogged(currentActivity, result.buildRequestUrl(), new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                result.parseResponse(response);
                if(TextUtils.isEmpty(result.errMsgDesc)) {
                    if ("0".equals(result.retCode)) {
                        if (result.apply.equals("N")) {
                            ((CustomActivity)currentActivity).dismissProgressAlert();
                            ((CustomActivity)currentActivity).msgAlert(result.content, true);
                        } else {
                            // The progress alert is deliberately not dismissed here. loadSummary
                            // shows none of its own, so it relies on this one.
                            loadSummary();
                        }
                    } else {
                        if(TextUtils.isEmpty(result.errMsg)) {
                            ((CustomActivity)currentActivity).errorAlert();
                        } else {
                            ((CustomActivity)currentActivity).msgAlert(result.errMsg, true);
                        }
                        ((CustomActivity)currentActivity).dismissProgressAlert();
                    }
                } else {
                    ((CustomActivity)currentActivity).msgAlert(result.errMsgDesc, true);
                    ((CustomActivity)currentActivity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity)currentActivity).errorAlert();
                ((CustomActivity)currentActivity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity)currentActivity).errorAlert();
                ((CustomActivity)currentActivity).dismissProgressAlert();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Second request after the token, used for the store types "R" and "S". The bundle already
     * holds token, sub_id and number from proceedToNext. On success it gains store_style and the
     * parsed options under "CI0086". An apply of "N" shows errMsgDesc and stays on this screen.
     */
    private void openStoreFlow(String store_style, String phone_nbr, Bundle bundle){
        ((CustomActivity)currentActivity).showProgressAlert(false, null);
        ApplyOptions options = new ApplyOptions();
        ApiClient.getJson(currentActivity, options.buildUrl(store_style, phone_nbr), new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                ((CustomActivity)currentActivity).dismissProgressAlert();
                options.parse(response);
                if(options.apply.equals("N")) {
                    ((CustomActivity)currentActivity).msgAlert(options.errMsgDesc, false);
                } else {
                    bundle.putString("store_style", store_style);
                    bundle.putSerializable("CI0086", options);
                    // "S" adds the options' format and opens PrepaidBookDateFragment. Any other
                    // style, which is only ever "R" from this class, opens PrepaidRegularFragment.
                    if(store_style.equals("S")) {
                        bundle.putString("format", options.format);
                        FragmentUtils.hideAndReplaceFragment(currentActivity.getSupportFragmentManager(), hideFragment,
                                new PrepaidBookDateFragment(), R.id.custom_Layout, bundle, true,
                                false, false);
                    } else {
                        FragmentUtils.hideAndReplaceFragment(currentActivity.getSupportFragmentManager(), hideFragment,
                                new PrepaidRegularFragment(), R.id.custom_Layout, bundle, true,
                                false, false);
                    }
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity)currentActivity).dismissProgressAlert();
                ((CustomActivity)currentActivity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity)currentActivity).dismissProgressAlert();
                ((CustomActivity)currentActivity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Fetches the current and limit amounts, and makes the main layout visible whatever the
     * answer. When apply is "N" it fills the title and both amounts, then ends the chain.
     * Otherwise it passes amt and limitAmt on to fetchUsage with the progress alert still up.
     */
    private void loadSummary() {
        final CreditLimitInfo creditInfo = new CreditLimitInfo();

        ApiClient.getJson(currentActivity, creditInfo.getCreditUrl(), new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                creditInfo.parseResponse(response);
                allLayout.setVisibility(View.VISIBLE);
                if (creditInfo.apply.equals("N")) {
                    titleText.setText(creditInfo.content);
                    // Each amount line is built as label string, then amount, then the currency
                    // unit string. For example, an amt of "100" gives the now-money label followed
                    // by "100" and the unit.
                    nowMoneyText.setText(currentActivity.getResources().getString(R.string.prepaid_management_featuresq_now_money) + creditInfo.amt + currentActivity.getResources().getString(R.string.yuan));
                    limitMoneyText.setText(currentActivity.getResources().getString(R.string.prepaid_management_featuresq_limit_money)
                            + creditInfo.limitAmt + currentActivity.getResources().getString(R.string.yuan));
                    ((CustomActivity)currentActivity).dismissProgressAlert();
                } else {
                    fetchUsage(creditInfo.amt, creditInfo.limitAmt);
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                // title carries a server message when there is one. Otherwise the generic error is
                // shown.
                if(TextUtils.isEmpty(title)) {
                    ((CustomActivity)activity).errorAlert(false);
                } else {
                    ((CustomActivity)activity).msgAlert(title, false);
                }
                ((CustomActivity)currentActivity).dismissProgressAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity)currentActivity).dismissProgressAlert();
                ((CustomActivity)currentActivity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Last step of the chain, and the only place dataList is filled. Each row is a Map that is
     * read later by "uid", "subscrid", "phone_nbr" and PhoneBindingInfo.phoneEncoderKey.
     */
    private void fetchUsage(final String nowMoney, final String limitMoney) {
        final PhoneBindingInfo phoneInfo = new PhoneBindingInfo();

        String url = phoneInfo.buildPhoneInfoUrl();
        ApiClient.getJson(currentActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                ((CustomActivity)currentActivity).dismissProgressAlert();
                phoneInfo.parseResponse(response);
                // From here the list and the adapter built in updateViews share this same list
                // object.
                dataList = phoneInfo.phoneList;
                updateViews(nowMoney, limitMoney, phoneInfo.unbound);
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity)currentActivity).dismissProgressAlert();
                ((CustomActivity)currentActivity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity)currentActivity).dismissProgressAlert();
                ((CustomActivity)currentActivity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Asks for a token for the selected row's uid. On success it reads subscrid and phone_nbr from
     * the row that is selected when the response arrives, so the selection must not change
     * meanwhile. A retCode of "9" gets the no-prepaid-data message. Any other failure gets the
     * generic error.
     */
    private void requestChange(String uid) {
        final CsAppToken appToken = new CsAppToken();

        ((CustomActivity)currentActivity).showProgressAlert(false, null);
        String url = appToken.buildUrl(uid);
        ApiClient.getJsonLogged(currentActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                ((CustomActivity)currentActivity).dismissProgressAlert();
                appToken.parseResponse(response);
                if(!TextUtils.isEmpty(appToken.token)) {
                    proceedToNext(appToken.token,
                            (String) ((Map) dataList.get(adapter.getSelectedPosition())).get("subscrid"),
                            (String) ((Map) dataList.get(adapter.getSelectedPosition())).get("phone_nbr"));
                } else if(appToken.retCode.equals("9")) {
                    ((CustomActivity)currentActivity).msgAlert(activity.getResources().getString(R.string.no_prepaid_data), false);
                } else {
                    ((CustomActivity)currentActivity).errorAlert();
                }

            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                // Both failure callbacks post their alert work through runOnUiThread, while
                // onComplete touches the UI directly.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((CustomActivity)currentActivity).dismissProgressAlert();
                        ((CustomActivity)currentActivity).errorAlert();
                    }
                });

            }

            @Override
            public void onFail(CsVolleyError error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((CustomActivity)currentActivity).dismissProgressAlert();
                        ((CustomActivity)currentActivity).errorAlert();
                    }
                });
            }
        }, getClass().getSimpleName());
    }

    /**
     * Chooses the next step from the checked store box. Box 1 opens PrepaidFeaturesFragment2 at
     * once. Box 2 goes through openStoreFlow with "R", and box 3 with "S". Each path puts the
     * row's value under PhoneBindingInfo.phoneEncoderKey into the bundle as "number". When no box
     * is checked nothing happens, but the change button is hidden in that state.
     */
    private void proceedToNext(String token, String sub_id, String number) {
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("sub_id", sub_id);

        if(storeTypeBox1.isChecked()) {
            String phone_nbr = (String) ((Map) dataList.get(adapter.getSelectedPosition())).get(PhoneBindingInfo.phoneEncoderKey);
            bundle.putString("number", phone_nbr);
            FragmentUtils.hideAndReplaceFragment(currentActivity.getSupportFragmentManager(), hideFragment, new PrepaidFeaturesFragment2(), R.id.custom_Layout, bundle, true, false, false);
        } else if(storeTypeBox2.isChecked()) {
            String phone_nbr = (String) ((Map) dataList.get(adapter.getSelectedPosition())).get(PhoneBindingInfo.phoneEncoderKey);
            bundle.putString("number", phone_nbr);
            openStoreFlow("R", phone_nbr, bundle);
        } else if(storeTypeBox3.isChecked()) {
            String phone_nbr = (String) ((Map) dataList.get(adapter.getSelectedPosition())).get(PhoneBindingInfo.phoneEncoderKey);
            bundle.putString("number", phone_nbr);
            openStoreFlow("S", phone_nbr, bundle);
        }
    }

    /**
     * Always writes both amount lines. With an empty list no adapter is created, and the title
     * shows unbound or, when that is empty, the no-data string. In that case nothing on screen can
     * set hasSelection, so the change button stays hidden.
     */
    private void updateViews(String nowMoney, String limitMoney, String unbound) {
        nowMoneyText.setText(currentActivity.getResources().getString(R.string.prepaid_management_featuresq_now_money) + nowMoney + currentActivity.getResources().getString(R.string.yuan));
        limitMoneyText.setText(currentActivity.getResources().getString(R.string.prepaid_management_featuresq_limit_money)
                + limitMoney + currentActivity.getResources().getString(R.string.yuan));
        if (dataList.size() == 0) {
            if (TextUtils.isEmpty(unbound)) {
                titleText.setText(currentActivity.getResources().getString(R.string.prepaid_management_featuresq1_nodatalist));
            } else {
                titleText.setText(unbound);
            }
        } else {
            // 38 selects the adapter's list type for this screen
            adapter = new MultiTypeListAdapter(currentActivity, dataList, 38);
            // The click listener must be attached here, because the adapter exists only when the
            // list has rows.
            adapter.setItemClickListener(itemClickListener);
            adapter.setAdapterView(listView);
            listView.setDividerHeight(0);
            listView.setAdapter(adapter);
        }
    }

    private void updateChangeButton() {
        // The single & on two booleans gives the same result as &&. The button is visible only
        // when a row and a store type are both chosen.
        if(hasSelection & hasStoreSelection){
            changeButton.setVisibility(View.VISIBLE);
        }else{
            changeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Each store box acts as a toggle within a group. Checking one unchecks the other two, so at
     * most one is checked at a time. For example, with box 2 checked, tapping box 3 checks box 3,
     * clears box 2 and leaves hasStoreSelection true. Tapping the checked box clears it and sets
     * the flag to false.
     */
    @Override
    public void onClick(View v) {
        if (v == storeTypeBox1) {
            if (storeTypeBox1.isChecked()) {
                hasStoreSelection = false;
                storeTypeBox1.setChecked(false);
            } else {
                hasStoreSelection = true;
                storeTypeBox1.setChecked(true);
                storeTypeBox2.setChecked(false);
                storeTypeBox3.setChecked(false);
            }
            updateChangeButton();
        } else if (v == storeTypeBox2) {
            if (storeTypeBox2.isChecked()) {
                hasStoreSelection = false;
                storeTypeBox2.setChecked(false);
            } else {
                hasStoreSelection = true;
                storeTypeBox2.setChecked(true);
                storeTypeBox1.setChecked(false);
                storeTypeBox3.setChecked(false);
            }
            updateChangeButton();
        } else if (v == storeTypeBox3) {
            if (storeTypeBox3.isChecked()) {
                hasStoreSelection = false;
                storeTypeBox3.setChecked(false);
            } else {
                hasStoreSelection = true;
                storeTypeBox3.setChecked(true);
                storeTypeBox1.setChecked(false);
                storeTypeBox2.setChecked(false);
            }
            updateChangeButton();
        } else {
            // The only other view with this listener is changeButton. It is visible only while a
            // row is selected, so the adapter's selected position is not -1 here.
            requestChange((String) ((Map) dataList.get(adapter.getSelectedPosition())).get("uid"));
        }
    }

}
