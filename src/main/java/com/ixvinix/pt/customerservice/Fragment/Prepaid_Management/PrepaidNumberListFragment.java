/*
 * Lists the phone numbers bound to the account and lets the user pick one to see its prepaid
 * history. callAPI loads the bindings through PhoneBindingInfo, replaces items and calls
 * refreshView to build the list. rowClickListener toggles the single selected row in the adapter
 * and shows or hides the change button. The change button calls onClick, which passes the selected
 * row's uid to loginAndOpenHistory. That method gets a token through CsAppToken and swaps this
 * fragment for PrepaidHistoryFragment. items and the adapter's selected position are the state
 * shared along this path.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.models.CsAppToken;
import com.ixvinix.pt.customerservice.models.PhoneBindingInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is itself the click listener for the change button; row checkboxes use
 * rowClickListener instead.
 */
public class PrepaidNumberListFragment extends BaseFragment implements View.OnClickListener {


    private AppCompatActivity hostActivity;
    protected CustomerParam screenHelper;
    private TextView emptyText;
    private TextView changeButton;
    private ListView listView;
    private MultiTypeListAdapter adapter;
    /**
     * Replaced as a whole by the parsed phoneList in callAPI; each entry is a Map read with the
     * keys "uid" and PhoneBindingInfo.phoneEncoderKey, and the adapter's selected position is used
     * as an index into it.
     */
    private List items = new ArrayList();
    private float density;

    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = (AppCompatActivity) context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.screenHelper = new CustomerParam();
        density = this.screenHelper.getDisplayMetrics(this.hostActivity).density;
        // Same toolbar choice as the history screen: the classic title when the A/B test is off or
        // the user is prepaid, otherwise the new toolbar variant.
        if (!CustomerParam.isAbTestEnabled(this.activity) || this.screenHelper.isPrepaidUser(this.activity)) {
            this.setToolBarTitle(this.getString(R.string.prepaid_management_features4));
        } else {
            this.setNewToolBarTitle(this.getString(R.string.prepaid_management_features4), false, false, true);
        }
        this.hideFragment = this;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.prepaid_management_features1, container, false);
        return rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        ViewUtilsKt.applyInsetsPadding((RelativeLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);

        this.listView = (ListView) view.findViewById(R.id.listV);
        this.emptyText = (TextView) view.findViewById(R.id.title);
        this.changeButton = (TextView) view.findViewById(R.id.change_Bt);
        // The change button is wired before callAPI, but it can act only once the adapter exists
        // and a row is selected.
        this.changeButton.setOnClickListener(this);
        this.callAPI();

    }

    /**
     * Requests a token for the given uid; on success it opens the history screen for the selected
     * number.
     */
    private void loginAndOpenHistory(final String uid) {

        ((CustomActivity) this.hostActivity).showProgressAlert(false, null);
        // A new CsAppToken is made for each call; parseResponse fills its token and retCode
        // fields, which the callback reads.
        final CsAppToken appToken = new CsAppToken();
        String url = appToken.buildUrl(uid);

        ApiClient.getJsonLogged(this.activity, url, new ApiCallback() {
            public void onComplete(JSONObject json) {
                ((CustomActivity) PrepaidNumberListFragment.this.hostActivity).dismissProgressAlert();
                appToken.parseResponse(json);
                // A non-empty token means success; retCode "9" shows the no-prepaid-data message;
                // any other result shows the generic error.
                if (!TextUtils.isEmpty(appToken.token)) {

                    Bundle bundle = new Bundle();
                    bundle.putString("token", appToken.token);
                    // The number is read from the row selected when the response arrives, using
                    // the encoded-number key; no title is put in the bundle, so
                    // PrepaidHistoryFragment uses its default title and Base64-decodes this value.
                    bundle.putString("number", (String) ((Map) items.get(adapter.getSelectedPosition())).get(PhoneBindingInfo.phoneEncoderKey));
                    // This fragment is hidden through hideFragment and the new history fragment is
                    // placed in custom_Layout with the token and number bundle.
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), PrepaidNumberListFragment.this.hideFragment, new PrepaidHistoryFragment(), R.id.custom_Layout, bundle, true, false, false);
                } else if (appToken.retCode.equals("9")) {
                    ((CustomActivity) PrepaidNumberListFragment.this.hostActivity).msgAlert(PrepaidNumberListFragment.this.activity.getResources().getString(R.string.no_prepaid_data), false);
                } else {
                    ((CustomActivity) PrepaidNumberListFragment.this.hostActivity).errorAlert();
                }

            }

            // An error or a failure of the token request dismisses the progress alert and shows
            // the generic error; no navigation happens.
            public void onError(VolleyError volleyError, String errorCode, String title, String errorMessage) {
                ((CustomActivity) PrepaidNumberListFragment.this.activity).dismissProgressAlert();
                ((CustomActivity) PrepaidNumberListFragment.this.activity).errorAlert();
            }

            public void onFail(CsVolleyError e) {
                ((CustomActivity) PrepaidNumberListFragment.this.activity).dismissProgressAlert();
                ((CustomActivity) PrepaidNumberListFragment.this.activity).errorAlert();
            }
        }, this.getClass().getSimpleName());
    }

    public void onClick(View view) {
        // changeButton is made visible only by rowClickListener while a row is selected, so the
        // selected position indexes a valid entry of items.
        this.loginAndOpenHistory((String) ((Map) items.get(adapter.getSelectedPosition())).get("uid"));
    }

    /**
     * 處理當 row 的 CheckedTextView 被點擊時的邏輯
     * 1. 如果為已選取狀態就取消選擇該行, 讓 listView 下方的 layout 恢復原狀
     * 2. 若為未選狀態, 就選取該行, 並修改 listView 下方 layout, 顯示 changeButton
     * 3. 如果選取的是 listView 最後一行 ==> 捲動到最底部
     */
    private View.OnClickListener rowClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            CheckedTextView rowCheckBox = (CheckedTextView) v;
            // The row position comes from the checkbox's tag, which must hold an Integer for the
            // unboxing cast to work.
            int position = (int) rowCheckBox.getTag();
            // The checked state is read before it changes: an unchecked row becomes the single
            // selection, and tapping a checked row sets -1, which clears the selection.
            if (!rowCheckBox.isChecked()) {
                adapter.setSelectedPosition(position);
            } else {
                adapter.setSelectedPosition(-1);
            }

            // New layout params are built on every click, so the bottom margin from an earlier
            // selection is dropped when the selection is cleared.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (adapter.getSelectedPosition() == -1) {

                params.addRule(RelativeLayout.BELOW, R.id.title);
                listView.setLayoutParams(params);
                changeButton.setVisibility(View.GONE);
            } else {
                params.addRule(RelativeLayout.BELOW, R.id.title);
                // Leaves 56dp under the list for the change button; for example, at density 3.0
                // the margin is 168px.
                params.bottomMargin = (int) (56 * density);
                listView.setLayoutParams(params);
                changeButton.setVisibility(View.VISIBLE);
            }

            // When the last row is selected (position 4 of 5 items), the scroll is posted so it
            // runs after the new layout params take effect, keeping that row above the button.
            if (adapter.getSelectedPosition() == items.size() - 1) {
                listView.post(new Runnable() {

                    @Override
                    public void run() {
                        listView.setSelection(adapter.getCount() - 1);
                    }
                });
            }

        }
    };

    /**
     * 處理完 callAPI()做的事
     */
    private void refreshView(String field) {

        // field is the unbound text from the API; it is shown only when the list is empty, and the
        // default no-data string is used when field is empty.
        if (this.items.size() == 0) {
            if (TextUtils.isEmpty(field)) {
                this.emptyText.setText(this.hostActivity.getResources().getString(R.string.prepaid_management_featuresq1_nodatalist));
            } else {
                this.emptyText.setText(field);
            }

        } else {

            // The adapter uses view type 38; the row click listener is set before the adapter is
            // attached, and dividers are turned off by setting their height to 0.
            this.adapter = new MultiTypeListAdapter(this.hostActivity, this.items, 38);
            this.adapter.setItemClickListener(this.rowClickListener);
            this.adapter.setAdapterView(listView);
            this.listView.setDividerHeight(0);
            this.listView.setAdapter(adapter);

        }
    }

    private void callAPI() {
        ((CustomActivity) this.hostActivity).showProgressAlert(false, null);
        // Loads the bound-number list; success replaces items and rebuilds the view, while an
        // error or failure only shows the generic error.
        final PhoneBindingInfo bindingInfo = new PhoneBindingInfo();
        String url = bindingInfo.buildPhoneInfoUrl();
        ApiClient.getJson(this.hostActivity, url, new ApiCallback() {
            public void onComplete(JSONObject json) {
                ((CustomActivity) PrepaidNumberListFragment.this.hostActivity).dismissProgressAlert();
                bindingInfo.parseResponse(json);
                // items is swapped for the parsed list before refreshView runs, so the adapter
                // built there wraps the new list.
                items = bindingInfo.phoneList;
                PrepaidNumberListFragment.this.refreshView(bindingInfo.unbound);
            }

            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) PrepaidNumberListFragment.this.hostActivity).dismissProgressAlert();
                ((CustomActivity) PrepaidNumberListFragment.this.hostActivity).errorAlert();
            }

            public void onFail(CsVolleyError e) {
                ((CustomActivity) PrepaidNumberListFragment.this.hostActivity).dismissProgressAlert();
                ((CustomActivity) PrepaidNumberListFragment.this.hostActivity).errorAlert();
            }
        }, this.getClass().getSimpleName());
    }

}
