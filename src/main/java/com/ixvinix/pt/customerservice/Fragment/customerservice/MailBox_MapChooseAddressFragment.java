/*
 * A list screen that is used twice in a row, first to pick a city and then a district, with the
 * picks saved in preferences. In city mode, onViewCreated shows a progress alert and asks
 * LocationDataManager to load locations; the callback's onSuccess fills the list through setUI.
 * Tapping a city saves it, clears the saved district and pushes a new instance in district mode,
 * which lists the areas of the saved city. Tapping a district saves it and pops the back stack
 * down to the customer mail step-two entry. Load errors dismiss the progress alert and show a
 * dialog whose button goes back.
 */
package com.ixvinix.pt.customerservice.Fragment.customerservice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.api.AreaRequest;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.manager.LocationDataManager;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;

import org.json.JSONObject;

public class MailBox_MapChooseAddressFragment extends BaseFragment implements ApiCallback, BackPressListener {

    /**
     * Argument key for the selection mode. The value 1 selects city mode and 2 selects district
     * mode; any other value sets no title, builds no list and ignores taps.
     */
    public static final String Bundle_Choose_Type = "Bundle_Choose_Type";
    public static final int Bundle_Choose_Type_City = 1;
    public static final int Bundle_Choose_Type_Area = 2;

    private String TAG = MailBox_MapChooseAddressFragment.class.getSimpleName();
    private AppCompatActivity activity;

    private AreaRequest mAreaDataApi = new AreaRequest();
    private CustomerParam locationHelper;
    private ListView listView;

    private MultiTypeListAdapter customAdapter;

    /**
     * Selection mode read from the arguments in onCreate. It picks the toolbar title, whether
     * locations are loaded, which list setUI builds and what a tap does; a missing key gives 0,
     * which matches no case.
     */
    private int type;

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

            switch (type) {
                case Bundle_Choose_Type_City:

                    // The tapped row position indexes the array that getItems returns.
                    String[] cityArray = customAdapter.getItems();

                    //儲存使用者選擇的縣市
                    PreferenceHelper.getInstance(activity).putString(Preference_City, cityArray[position]);

                    //清除已儲存的行政區
                    PreferenceHelper.getInstance(activity).putString(Preference_Area, "");

                    // The district instance gets the same mapType, so its store check in setUI
                    // behaves as it did here. The city is saved before this replacement because
                    // the new instance reads it back from preferences in setUI.
                    Bundle areaBundle = new Bundle();
                    areaBundle.putInt(Bundle_Map_Type, mapType);
                    areaBundle.putInt(Bundle_Choose_Type, Bundle_Choose_Type_Area);

                    FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment, new MailBox_MapChooseAddressFragment(), R.id.custom_Layout, areaBundle, true, false, false);

                    break;
                case Bundle_Choose_Type_Area:

                    String[] areaArray = customAdapter.getItems();

                    // 儲存使用者選擇的行政區域
                    PreferenceHelper.getInstance(activity).putString(Preference_Area, areaArray[position]);

                    //選擇完鄉鎮區後返回客服步驟二
                    while (activity.getSupportFragmentManager().getBackStackEntryCount() != 0) {
                        try {
                            // Back stack entries are examined from the top. The loop ends at the
                            // first entry whose name contains "CustomerMailBox_Step2", or once the
                            // back stack is empty, or at a RuntimeException.
                            if (activity.getSupportFragmentManager().getBackStackEntryAt(activity.getSupportFragmentManager().getBackStackEntryCount() - 1).getName().contains("CustomerMailBox_Step2")) {
                                break;
                            }
                            // The immediate pop runs synchronously, so the next loop pass sees the
                            // updated count and new top entry; a deferred pop would leave the same
                            // entry on top and the loop would keep queuing pops.
                            activity.getSupportFragmentManager().popBackStackImmediate();
                        } catch (RuntimeException e) {
                            // An entry with a null name makes contains throw NullPointerException;
                            // this catch ends the loop instead of crashing.
                            break;
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Map type read from the arguments. In district mode only the store value 1 fills the list; it
     * is passed on unchanged to the district screen.
     */
    private int mapType;
    /**
     * The city key is written on a city tap and read by the district screen; the area key is
     * cleared on a city tap and written on a district tap.
     */
    public static final String Preference_City = "CustomerMail_Preference_City_Map";
    public static final String Preference_Area = "CustomerMail_Preference_Area_Map";

    public static final String Bundle_Map_Type = "Bundle_Map_Type";
    public static final int Bundle_Map_Type_Store = 1;

    /**
     * Every error path in this class passes an empty message, so the text falls back to the
     * system-error string, or to the network-error string when no network is available. The only
     * button calls onBackPressed. Nothing is shown without an activity, and exceptions while
     * building the dialog are printed rather than thrown.
     */
    public void errorAlert(String errorMessage) {
        if(activity == null ) {
            return;
        }
        try {
            if(TextUtils.isEmpty(errorMessage)){
                errorMessage = activity.getString(R.string.systemerror);
                if(!NetworkUtils.isNetworkAvailable(activity)) {
                    errorMessage = activity.getString(R.string.networkerror);
                }
            }
            ButtonAlertDialog alertDialog = new ButtonAlertDialog(activity);
            alertDialog.setContent(errorMessage);
            alertDialog.setButtonTexts(new String[]{activity.getString(R.string.sure)});
            alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int BtnNo) {
                    onBackPressed();
                }
            });
            alertDialog.show();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(JSONObject response) {
        // A null response leaves the list unchanged, but the progress alert is still dismissed
        // below.
        if (response != null) {
            String[] areaArray = mAreaDataApi.parseAreaIds(response);
            customAdapter = new MultiTypeListAdapter(activity, areaArray, 7);
            customAdapter.setAdapterView(listView);
            listView.setAdapter(customAdapter);
        }
        ((CustomActivity) activity).dismissProgressAlert();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is kept for the callbacks, which cast it to CustomActivity, so this
        // fragment must be hosted by a CustomActivity.
        activity = (AppCompatActivity) getActivity();
        Bundle bundle = getArguments();
        // getArguments must not be null, so the fragment has to be created with an arguments
        // bundle.
        type = bundle.getInt(MailBox_MapChooseAddressFragment.Bundle_Choose_Type);
        mapType = bundle.getInt(MailBox_MapChooseAddressFragment.Bundle_Map_Type);
        locationHelper = new CustomerParam();

        switch (type) {
            case MailBox_MapChooseAddressFragment.Bundle_Choose_Type_City:
                // The new-style toolbar is used only when the A/B test is enabled and the user is
                // not prepaid; both branches show the same title string.
                if (CustomerParam.isAbTestEnabled(activity) && !locationHelper.isPrepaidUser(activity)) {
                    setNewToolBarTitle(activity.getString(R.string.toolbar_title_choose_city), false, false, true);
                } else {
                    setToolBarTitle(activity.getString(R.string.toolbar_title_choose_city));
                }
                break;
            case MailBox_MapChooseAddressFragment.Bundle_Choose_Type_Area:
                if (CustomerParam.isAbTestEnabled(activity) && !locationHelper.isPrepaidUser(activity)) {
                    setNewToolBarTitle(activity.getString(R.string.toolbar_title_choose_area), false, false, true);
                } else {
                    setToolBarTitle(activity.getString(R.string.toolbar_title_choose_area));
                }
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_address, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((CustomActivity) activity).dismissProgressAlert();
    }

    /**
     * This callback is passed only in city mode. Success builds the city list; error and failure
     * both end in the error dialog.
     */
    private LocationDataManager.LocationCallback cityAreaDataCallback = new LocationDataManager.LocationCallback() {
        @Override
        public void onError(VolleyError error) {
            ((CustomActivity) activity).dismissProgressAlert();
            errorAlert("");
        }

        @Override
        public void onFail(CsVolleyError error) {
            ((CustomActivity) activity).dismissProgressAlert();
            errorAlert("");
        }

        @Override
        public void onSuccess() {
            ((CustomActivity) activity).dismissProgressAlert();
            setUI(type);
        }
    };


    /**
     * These ApiCallback paths handle errors the same way as the location callback.
     */
    @Override
    public void onError(VolleyError error, String tag, String request, String response) {
        ((CustomActivity) activity).dismissProgressAlert();
        errorAlert("");
    }

    @Override
    public void onFail(CsVolleyError error) {
        ((CustomActivity) activity).dismissProgressAlert();
        errorAlert("");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RelativeLayout) view.findViewById(R.id.root)).setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);

        listView = (ListView) view.findViewById(R.id.funcListView);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(mOnItemClickListener);

        // Only city mode loads data. District mode reads LocationDataManager directly and relies
        // on the data loaded by the city screen before it.
        if (Bundle_Choose_Type_City == type) {
            ((CustomActivity) activity).showProgressAlert(false, "");
            LocationDataManager.getInstance(activity).loadLocations(cityAreaDataCallback);
        } else {
            setUI(type);
        }
    }

    private void setUI(int type) {
        String[] cityList = null;
        String[] areaList = null;

        switch (type) {
            case MailBox_MapChooseAddressFragment.Bundle_Choose_Type_City:
                // The city list comes in the order that getCityOrder returns.
                cityList = LocationDataManager.getInstance(activity).getCityOrder();
                customAdapter = new MultiTypeListAdapter(activity, cityList, 7);
                customAdapter.setAdapterView(listView);
                listView.setAdapter(customAdapter);
                break;
            case MailBox_MapChooseAddressFragment.Bundle_Choose_Type_Area:
                // For any other map type no adapter is set, so the district list stays empty.
                if (mapType == MailBox_MapChooseAddressFragment.Bundle_Map_Type_Store) {
                    String currCity = PreferenceHelper.getInstance(activity).getString(Preference_City);
                    // The city is the one the city screen saved just before this instance was
                    // pushed.
                    areaList = LocationDataManager.getInstance(activity).getAreas(currCity);
                    customAdapter = new MultiTypeListAdapter(activity, areaList, 7);
                    customAdapter.setAdapterView(listView);
                    listView.setAdapter(customAdapter);
                }
                break;
        }

    }

}
