/*
 * Builds the roaming application screen as one tab per continent. callAPI requests type RP0016 and
 * flattens the returned "continents" array into string maps. Every country goes into countries,
 * and the first record seen for each distinct continent_cde goes into continents; then setUI runs.
 * setUI walks the fixed continentNames order, gathers each continent's countries into a
 * RoamingApplicationStep1Fragment tab and picks a starting tab from msgId; if no tab is built, it
 * shows a dialog that leaves the screen. onCreate registers this fragment as a back-press listener
 * on MainActivity, and onDestroy removes it.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basetablayout.TabHostFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.databinding.FragmentOrangeBaseTabLayoutBinding;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.models.TabItem;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoamingContinentFragment extends TabHostFragment implements BackPressListener {

    private FragmentOrangeBaseTabLayoutBinding binding;
    private static final String TAG = "e";
    protected CustomerParam appConfig;

    /**
     * This field is static, so a msgId read by one instance stays set for later instances that
     * receive no msgId argument. setUI passes it to every tab and uses it to choose the first
     * selected tab.
     */
    public static String msgId;
    /**
     * Holds one map per distinct continent_cde, namely the first country record of that continent,
     * while countries holds every record; both lists share the same map objects.
     */
    private List continents = new ArrayList();
    private List countries = new ArrayList();
    /**
     * Tab order and icons follow this array. A continent's tab is built only when a continents
     * entry has exactly this continent_name, and continentIcons is indexed by the same position.
     */
    private String[] continentNames = {"亞洲", "歐洲", "美洲", "非洲", "大洋洲"};
    private int tabCount = 0;
    ArrayList tabItems = new ArrayList(1);
    private Integer[] continentIcons = {
            R.drawable.asia_select,
            R.drawable.europe_select,
            R.drawable.america_select,
            R.drawable.africa_select,
            R.drawable.oceania_select
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
        appConfig = new CustomerParam();
    }

    @Override
    public void onBackPressed() {
        FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back-press listener registered next is removed again in onDestroy. Both casts
        // require the host to be a MainActivity.
        setFragmentLayoutId(R.id.custom_fragment_Layout2);
        ((MainActivity) activity).addOnBackPressedListener(this);

        if (CustomerParam.isAbTestEnabled(activity) && !appConfig.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.roaming_application_title), false, false, true);
        } else {
            setToolBarTitle(getString(R.string.roaming_application_title));
        }
        if (getArguments() != null && getArguments().getString("msgId") != null) {
            msgId = getArguments().getString("msgId");
        }
        AppLogger.logInfo(TAG, "onCreate");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentOrangeBaseTabLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) activity).removeOnBackPressedListener(this);
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.INSTANCE.applyInsets(binding.containerLayout, StatusBarHelper.StatusBarMode.StatusBarAndActionBar);

        // The request runs every time the view is created, and setUI rebuilds the tabs from
        // scratch, so a repeat does not duplicate them.
        callAPI();
    }
    /**
     * Called when no continent produced a tab; the dialog's only button pops the activity's back
     * stack and leaves this screen.
     */
    private void showBackDialog() {
        ButtonAlertDialog alertDialog = new ButtonAlertDialog(activity);
        alertDialog.setDialogTitle("");
        alertDialog.setContent(activity.getResources().getString(R.string.pay_barcode_msg2));
        alertDialog.setButtonTexts(new String[] {getResources().getString(R.string.sure)});
        alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener(){
            @Override
            public void action(View view, int buttonIndex) {
                // back
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        alertDialog.show();
    }


    /**
     * Shows the progress alert and requests type RP0016, with version, token and os as query
     * parameters. Every outcome (success, JSON failure, error or fail) dismisses the progress
     * alert, and the three failure paths also show errorAlert.
     */
    private void callAPI() {
        ((CustomActivity) activity).showProgressAlert(false, null);

        Uri builtUri = Uri.parse(CustomerParam.apiUrl)
                .buildUpon()
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("type", "RP0016")
                .build();
        String url = builtUri.toString();
        AppLog.logDebug("899", "url" + url);
        ApiClient.getJsonWithTimeout(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject data) {
                try {
                    JSONArray continentArray = data.getJSONArray("continents");
                    // Clearing both lists first keeps a later response from appending to the data
                    // of an earlier one.
                    continents.clear();
                    countries.clear();
                    for (int i = 0; i < continentArray.length(); i++) {
                        Map<String, String> country = new HashMap<>();
                        JSONObject object = continentArray.getJSONObject(i);

                        // A missing field becomes an empty string, so the later equals calls on
                        // continent_cde and continent_name compare against "" rather than null.
                        country.put("country_name", object.has("country_name") ? object.getString("country_name") : "");
                        country.put("continent_name", object.has("continent_name") ? object.getString("continent_name") : "");
                        country.put("continent_cde", object.has("continent_cde") ? object.getString("continent_cde") : "");
                        country.put("country_cde", object.has("country_cde") ? object.getString("country_cde") : "");

                        // A record joins continents only when no earlier entry has the same
                        // continent_cde. Take records A1 and A2 in one continent and E1 in
                        // another. A1 is added through the else branch. A2 matches at j = 0 and
                        // breaks. E1 fails at j = 0, which is the last index, so it is added; the
                        // size grows to 2, the loop compares E1 with itself at j = 1 and breaks.
                        // Result: continents [A1, E1], countries [A1, A2, E1].
                        if (continents.size() > 0) {

                            // 找洲別是否存在
                            for (int j = 0; j < continents.size(); j++) {
                                String newContinentCde = object.has("continent_cde") ? object.getString("continent_cde") : "";
                                String oldContinentCde = (String) ((Map) continents.get(j)).get("continent_cde");
                                if (newContinentCde.equals(oldContinentCde)) {
                                    break;
                                }
                                // 找不到則加入洲別
                                else if (j == continents.size() - 1) {
                                    continents.add(country);
                                }
                            }

                        } else {
                            continents.add(country);
                        }
                        countries.add(country);
                    }

                    setUI();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((CustomActivity) activity).errorAlert();
                } finally {
                    ((CustomActivity) activity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError requestError) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }
        }, getClass().getSimpleName(), 50 * 1000);
    }

    private void setUI() {
        // The response can arrive after the fragment is detached, and returning here avoids
        // touching tabLayout and getResources, which needs an attached fragment.
        if (!isAdded()) return;

        tabLayout.removeAllTabs();
        tabItems.clear();
        tabCount = 0;

        // 依序找不同的洲別
        for (int continentIndex = 0; continentIndex < continentNames.length; continentIndex++) {
            ArrayList subCountry = new ArrayList();

            // 找洲別下所有國家
            for (int continentsIndex = 0; continentsIndex < continents.size(); continentsIndex++) {
                // Matching is first by name against continentNames, then by the matched entry's
                // continent_cde to collect countries, so a continent whose name is not in the
                // array gets no tab.
                if (continentNames[continentIndex].equals(((Map) continents.get(continentsIndex)).get("continent_name"))) {
                    for (int countriesIndex = 0; countriesIndex < countries.size(); countriesIndex++) {
                        if (((String) ((Map) countries.get(countriesIndex)).get("continent_cde")).equals(((Map) continents.get(continentsIndex)).get("continent_cde"))) {
                            subCountry.add(((Map) countries.get(countriesIndex)));
                        }
                    }
                }
            }

            String tabTitle;
            if (subCountry.size() > 0) {
                Bundle args = new Bundle();
                Fragment fragment = new RoamingApplicationStep1Fragment();
                if (!TextUtils.isEmpty(msgId)) {
                    args.putString("msgId", msgId);
                }
                args.putStringArrayList("data", subCountry);
                fragment.setArguments(args);
                // The tab title is taken from the data, using the first collected country's
                // continent_name, not from continentNames.
                tabTitle = (String) ((Map) subCountry.get(0)).get("continent_name");
                // tabCount is the next free index, so the tabs keep the continentNames order even
                // when some continents are skipped.
                tabItems.add(tabCount, new TabItem(
                        tabTitle,
                        ResourcesCompat.getDrawable(getResources(), continentIcons[continentIndex].intValue(), null),
                        fragment));
                ++tabCount;
            }
        }
        if (tabItems.size() > 0)  {
            setTabHostData(tabItems);
            if(!TextUtils.isEmpty(msgId)){
                // msgId "31", "32" or "33" opens the first tab, and "34" opens position 2, the
                // third tab built. Because empty continents are skipped, that position is the
                // third name in continentNames only when the first two both produced tabs. Any
                // other value keeps the default selection.
                if(msgId.equals("31") || msgId.equals("32") || msgId.equals("33")){
                    setTabSelection(0);
                }else if(msgId.equals("34")){
                    setTabSelection(2);
                }
            }
        } else {
            showBackDialog();
        }
    }
}
