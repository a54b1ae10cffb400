/*
 * Fetches an ATM account number from the server and shows it in a text view. onAttach keeps the
 * host as the activity, onCreate sets the toolbar title, and onViewCreated pads the layout, finds
 * the text view and then calls callAPI. callAPI shows a progress alert and requests JSON from
 * ApiClient with token, OS and app version as query parameters. On success the "atm" value is
 * stored and displayed; on a parse error, onError or onFail the progress alert is dismissed and an
 * error alert is shown.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AtmAccountFragment extends BaseFragment {

    /**
     * Assigned in onAttach, which runs before onCreate and callAPI read it. callAPI casts it to
     * CustomActivity for its alerts, so the host must be one.
     */
    protected AppCompatActivity activity;
    private TextView atmNumberView;
    private String atmNumber;

    protected CustomerParam helper;

    private void callAPI() {
        ((CustomActivity) activity).showProgressAlert(false, null);
        // With token T and version V the URL is the ATM base URL followed by
        // "?token=T&os=android&ver=V".
        String atmAccount = CustomerParam.ATM_API_URL + "?token=" + CustomerParam.token +
                "&os=android" + "&ver=" + CustomerParam.appVersion;
        ApiClient.getJson(activity, atmAccount, new ApiCallback() {
            @Override
            public void onComplete(JSONObject json) {
                try {
                    // A response without an "atm" key makes getString throw, which leads to the
                    // error alert. The finally block dismisses the progress alert whether parsing
                    // succeeds or not.
                    atmNumber = json.getString("atm");
                    setUI();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((CustomActivity) activity).errorAlert();
                } finally {
                    ((CustomActivity) activity).dismissProgressAlert();
                }
            }

            // onError and onFail both dismiss the progress alert and show the same error alert.
            // Neither retries the request.
            @Override
            public void onError(VolleyError error, String s1, String s2, String s3) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }

            @Override
            public void onFail(@NonNull CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    private void setUI() {
        // atmNumberView is found in onViewCreated before callAPI runs, so it is already set when a
        // response arrives.
        atmNumberView.setText(atmNumber);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new CustomerParam();
        setToolBarTitle(activity.getString(R.string.patment_title));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.payment_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout rootView = view.findViewById(R.id.root);
        // The top padding is the status bar height plus the action bar height. Heights of 24 and
        // 56 give 80, so the content starts below both bars.
        int paddingTop = DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity);
        rootView.setPadding(0, paddingTop, 0, 0); // padding underneath status bar

        atmNumberView = view.findViewById(R.id.atm_number);

        // A new request starts each time the view is created, for example after the fragment
        // returns from the back stack.
        callAPI();

    }

}
