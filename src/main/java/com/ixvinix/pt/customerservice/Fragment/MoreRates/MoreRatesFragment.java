/*
 * Rates screen with two tabs built from one server response. When the view is created, it shows a
 * progress alert and requests JSON from CustomerParam.queryApiUrl. On success the response goes as
 * a string to two PackageRateFragment instances, told apart by "point" 0 and 1. Every callback
 * path dismisses the progress alert, and failures or exceptions while building the tabs show an
 * error alert. An "isV_D" argument switches the layout and the fragment layout id and is forwarded
 * to both tabs.
 */
package com.ixvinix.pt.customerservice.Fragment.MoreRates;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.Fragment.basetablayout.TabHostFragment;
import com.ixvinix.pt.customerservice.models.TabItem;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.ArrayList;

import org.json.JSONObject;

public class MoreRatesFragment extends TabHostFragment {
    protected CustomerParam settings;

    protected AppCompatActivity activity;

    /**
     * Static entry point used by the network callback; any exception it throws is caught there and
     * shown as an error.
     */
    static void handleResponse(MoreRatesFragment base, JSONObject response) {
        base.buildTabs(response);
    }

    private void buildTabs(JSONObject data) {
        ArrayList<TabItem> tabs = new ArrayList<>(1);

        Bundle phoneArgs = new Bundle();

        // isV_D is copied only when true; if it is absent or false the key is left out, which
        // reads back as false.
        if (getArguments() != null && getArguments().getBoolean("isV_D"))
            phoneArgs.putBoolean("isV_D", true);

        // point 0 marks the phone tab; the hotspot tab below gets point 1, and both carry the same
        // data string.
        phoneArgs.putInt("point", 0);
        phoneArgs.putString("data", data.toString());
        Bundle hotspotArgs = new Bundle();
        hotspotArgs.putInt("point", 1);

        if (getArguments() != null && getArguments().getBoolean("isV_D"))
            hotspotArgs.putBoolean("isV_D", true);

        hotspotArgs.putString("data", data.toString());

        Fragment phone = new PackageRateFragment();
        phone.setArguments(phoneArgs);
        Fragment hotspot = new PackageRateFragment();
        hotspot.setArguments(hotspotArgs);

        // Adding at index 0 and then index 1 keeps the tab order; the capacity of 1 above only
        // sizes the initial array, and the list grows for the second item.
        tabs.add(0, new TabItem(activity.getResources().getString(R.string.more_rates4G_phone), phone));
        tabs.add(1, new TabItem(activity.getResources().getString(R.string.more_rates4G_table), hotspot));

        setTabHostData(tabs);

    }

    /**
     * Requires the host to be a CustomActivity, since the progress and error alerts are called
     * through that type.
     */
    private void callAPI() {
        ((CustomActivity) activity).showProgressAlert(false, null);

        //Note: 取得更多資費資訊
        String url = CustomerParam.queryApiUrl + "?" + "token=" + CustomerParam.token + "&os=android" + "&ver=" + CustomerParam.appVersion + "&type=RP0022" + "&query_type=P4G";

        ApiClient.getJson(getActivity(), url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                // Any exception while building tabs turns into the error alert; finally dismisses
                // the progress alert in both outcomes.
                try {
                    handleResponse(MoreRatesFragment.this, response);
                } catch (Exception e) {
                    ((CustomActivity) activity).errorAlert();
                } finally {
                    ((CustomActivity) activity).dismissProgressAlert();
                }
            }

            // Both failure callbacks dismiss the progress alert before showing the error.
            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new CustomerParam();

        // The alternate title call is used only when the AB test is on and the user is not
        // prepaid.
        if (CustomerParam.isAbTestEnabled(activity) && !settings.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.more_rates4G_title), false, false, true);
        } else {
            setToolBarTitle(getString(R.string.more_rates4G_title));
        }

        // The isV_D check here and the one in onCreateView must agree, since both pick the layout3
        // variants.
        if (getArguments() != null && getArguments().getBoolean("isV_D"))
            setFragmentLayoutId(R.id.custom_fragment_Layout3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().getBoolean("isV_D"))
            return inflater.inflate(R.layout.fragment_orange_base_tab_layout3, container, false);
        else
            return inflater.inflate(R.layout.fragment_orange_base_tab_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request runs every time the view is created, so a recreated view fetches the data
        // again.
        callAPI();

    }
}
