/*
 * Shows the prepaid numbers bound to the account and lets the user pick one to open in a web page.
 * On view creation, callAPI fetches the list with a progress dialog and hands the parsed rows to
 * updatePlansView, which either fills the empty-state text or builds the list adapter. Tapping a
 * row toggles a single selection; the change button and the list's bottom margin follow that
 * selection. Pressing the change button passes the selected row's "subscrid" and a link to a new
 * WebViewFragment, hiding this fragment.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.models.PhoneBindingInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PrepaidFeaturesFragment4 extends BaseFragment implements View.OnClickListener {
    /**
     * Built in onCreate; also used for its A/B test and prepaid-user checks.
     */
    protected CustomerParam prepaidHelper;

    private ListView listView;
    private TextView changeButton, emptyText;

    private MultiTypeListAdapter planAdapter;
    private AppCompatActivity parentActivity;
    /**
     * Screen density, used to turn the 56 dp bottom margin into pixels.
     */
    private float density;
    /**
     * Holds the rows from the last successful fetch; each row is read as a Map in onClick.
     */
    private List plans = new ArrayList<>();
    private int selectedIndex;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is assumed to be an AppCompatActivity, and later calls also cast it to
        // CustomActivity.
        parentActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepaidHelper = new CustomerParam();
        // parentActivity is already set here because onAttach runs before onCreate.
        DisplayMetrics displayMetrics = prepaidHelper.getDisplayMetrics(parentActivity);
        density = displayMetrics.density;
        if (CustomerParam.isAbTestEnabled(activity) && !prepaidHelper.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.prepaid_management_features3),
                    false, false, true);
        } else {
            setToolBarTitle(getString(R.string.prepaid_management_features3));
        }
        // onClick later hides this instance when it opens the web page.
        hideFragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prepaid_management_features3, container, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout root = view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
        listView = view.findViewById(R.id.listV);
        emptyText = view.findViewById(R.id.title);
        changeButton = view.findViewById(R.id.change_Bt);
        changeButton.setOnClickListener(this);
        // The fetch starts each time the view is created, so returning to this fragment with a new
        // view loads the list again.
        callAPI();
    }

    private void updatePlansView(String emptyMsg) {
        // With no rows, the server's unbound message is shown if present, otherwise a default
        // string, and no adapter is set.
        if (plans.size() == 0) {
            if (TextUtils.isEmpty(emptyMsg)) {
                emptyText.setText(parentActivity.getResources().getString(R.string.prepaid_management_featuresq1_nodatalist));
            } else {
                emptyText.setText(emptyMsg);
            }

        } else {
            planAdapter = new MultiTypeListAdapter(parentActivity, plans, 38);
            planAdapter.setItemClickListener(itemClickListener);
            planAdapter.setAdapterView(listView);
            listView.setDividerHeight(0);
            listView.setAdapter(planAdapter);
        }
    }

    private void callAPI() {
        ((CustomActivity) parentActivity).showProgressAlert(false, null);
        final PhoneBindingInfo info = new PhoneBindingInfo();
        ApiClient.getJson(parentActivity, info.buildPhoneInfoUrl(), new ApiCallback() {
            @Override
            public void onComplete(JSONObject json) {
                ((CustomActivity) parentActivity).dismissProgressAlert();
                // plans is replaced with the parsed phoneList, and info.unbound serves only as the
                // empty-state message.
                info.parseResponse(json);
                plans = info.phoneList;
                updatePlansView(info.unbound);
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) parentActivity).dismissProgressAlert();
                ((CustomActivity) parentActivity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {
                ((CustomActivity) parentActivity).dismissProgressAlert();
                ((CustomActivity) parentActivity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final CheckedTextView ctv = (CheckedTextView) v;
            // The row position comes from the tag on the tapped CheckedTextView.
            int position = (Integer) ctv.getTag();
            // The checked state is read before the change, so tapping the checked row clears the
            // selection (-1) and tapping any other row selects it.
            if (!ctv.isChecked()) {
                planAdapter.setSelectedPosition(position);
            } else {
                planAdapter.setSelectedPosition(-1);
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // With no selection the list fills the space below the title and the change button is
            // removed from the layout.
            if (planAdapter.getSelectedPosition() == -1) {
                lp.addRule(RelativeLayout.BELOW, R.id.title);
                listView.setLayoutParams(lp);
                changeButton.setVisibility(View.GONE);
            } else {
                lp.addRule(RelativeLayout.BELOW, R.id.title);
                // Reserves 56 dp below the list while the button is visible; for example, a
                // density of 2.0 gives a 112 px margin.
                lp.bottomMargin = (int) (56 * density);
                listView.setLayoutParams(lp);
                changeButton.setVisibility(View.VISIBLE);
            }

            // selectedIndex follows the adapter's selection, so this scroll runs when the last
            // row is selected. Posting waits for the new layout params to apply.
            selectedIndex = planAdapter.getSelectedPosition();
            if (selectedIndex == plans.size() - 1) {
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(planAdapter.getCount() - 1);
                    }
                });
            }
        }
    };

    /**
     * Handles the change button, which is visible only while a row is selected, so the selected
     * position is not -1 here.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // WebViewFragment reads this under "subid" and sends it, Base64-encoded, as a request
        // header.
        bundle.putString("subid", (String) ((Map)plans.get(planAdapter.getSelectedPosition())).get("subscrid"));
        // The stage environment uses its own link, and every other environment uses the prefix
        // with "1" appended.
        if(CustomerParam.environment.equals(CustomerParam.STAGE_ENV)){
            bundle.putString("link", CustomerParam.promoLinkStage);
        }else {
            bundle.putString("link",CustomerParam.promoLinkPrefix + "1");
        }

        // Hides this fragment and shows the web page in custom_Layout, with the bundle as its
        // arguments.
        FragmentUtils.hideAndReplaceFragment(parentActivity.getSupportFragmentManager(),
                hideFragment, new WebViewFragment(), R.id.custom_Layout, bundle, true, false,
                false);
    }
}
