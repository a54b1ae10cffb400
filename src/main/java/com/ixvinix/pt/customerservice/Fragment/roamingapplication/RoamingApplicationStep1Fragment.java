/*
 * Shows a single-choice list of countries from the "data" argument and passes the chosen country's
 * name and code to the next step. onAttach takes the screen density from the host activity, the
 * arguments supply msgId and the list, and onViewCreated builds the adapter around the shared
 * checked array. Item clicks keep at most one entry checked and show or hide the next button. The
 * button's onClick reads selectedIndex to fill the bundle for RoamingApplicationFragment2. When
 * both msgId and RoamingContinentFragment.msgId are set, the matching country is checked and the
 * next step opens without a tap.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoamingApplicationStep1Fragment extends Fragment implements View.OnClickListener {
    private final static String TAG = "j";
    private List items = new ArrayList<>();
    public MultiTypeListAdapter adapter;
    private boolean[] checked;
    private int checkedCount = 0;
    /**
     * Position of the last item checked, or -1 before any pick; onClick uses it to pick the item
     * to forward.
     */
    private int selectedIndex = -1;
    private ListView listView;
    protected AppCompatActivity activity;
    protected CustomerParam screenHelper;
    private float density;
    private TextView nextButton;
    private String msgId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast throws.
        activity = (AppCompatActivity) context;
        screenHelper = new CustomerParam();
        DisplayMetrics displayMetrics = screenHelper.getDisplayMetrics(activity);
        // Cached so 56 dp margins can be turned into pixels later.
        density = displayMetrics.density;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; msgId may be absent, which leaves it null and skips
        // preselection.
        msgId = getArguments().getString("msgId");
        AppLogger.logInfo(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.roaming_application_step1, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each element is read later as a Map with "country_cde" and "country_name" keys.
        items = getArguments().getParcelableArrayList("data");

        listView = (ListView) view.findViewById(R.id.listV);
        nextButton = (TextView) view.findViewById(R.id.next);

        listView.setDividerHeight(0);

        adapter = new MultiTypeListAdapter(activity, items, 9);
        adapter.setAdapterView(listView);
        adapter.setCheckedStates(new boolean[items.size()]);
        adapter.setItemClickListener(itemClickListener);
        // This same array is shared with the adapter and changed in place by the click listener.
        checked = new boolean[items.size()];

        adapter.setCheckedStates(checked);
        listView.setAdapter(adapter);
        nextButton.setOnClickListener(this);



        // Preselect the country given by msgId and move on to the next step
        if (msgId != null & RoamingContinentFragment.msgId != null) {

            int index;
            String countryCode = CountryCodeMapper.toCountryCode(msgId);

            // Linear search for the first item whose code matches; selectedIndex stays -1 if none
            // does.
            for (index = 0; index < items.size(); ++index) {
                if (countryCode.equals(((Map) items.get(index)).get("country_cde"))) {
                    selectedIndex = index;
                    break;
                }
            }


            if (selectedIndex != -1) {
                checked[selectedIndex] = true;
                adapter.setCheckedStates(checked);
                adapter.notifyDataSetChanged();

                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Reserves 56 dp at the bottom while the next button shows, e.g. 112 px at density
                // 2.0.
                layoutParams1.bottomMargin = (int) (56 * density);
                listView.setLayoutParams(layoutParams1);
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText(getString(R.string.next));
                // Calls the button handler directly to open the next step; the view argument is
                // not used.
                onClick(null);

                // Clearing the shared static means a later onViewCreated will not auto-advance
                // again.
                RoamingContinentFragment.msgId = null;
            }
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view must be a CheckedTextView whose tag is its item position as an
            // Integer.
            CheckedTextView viewName = (CheckedTextView) v;
            Object tagId = viewName.getTag();
            int id = (Integer) tagId;

            if (!viewName.isChecked()) {
                selectedIndex = id;
                checked[id] = true;
            } else {
                checked[id] = false;
            }

            checkedCount = 0;

            // Only one item can stay checked; count the unchecked ones
            for (int i = 0; i < items.size(); i++) {
                if (i != id) {
                    ++checkedCount;
                    checked[i] = false;
                } else if (!checked[i]) {
                    ++checkedCount;
                }
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            if (checkedCount == items.size()) {
                listView.setLayoutParams(layoutParams);
                nextButton.setVisibility(View.GONE);
            } else {
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams1.bottomMargin = (int) (56 * density);
                listView.setLayoutParams(layoutParams1);
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText(getString(R.string.next));
            }

            adapter.setCheckedStates(checked);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();

        // selectedIndex must point at a real item here, so this runs only after a pick or a
        // preselection.
        bundle.putString("country_name", (String) ((Map) items.get(selectedIndex)).get("country_name"));
        bundle.putString("country_cde", (String) ((Map) items.get(selectedIndex)).get("country_cde"));

        FragmentUtils.hideAndReplaceFragment(fragmentManager, this, new RoamingApplicationFragment2(), R.id.custom_Layout, bundle, true, false, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sets the title again each time this fragment is shown after being hidden.
        if (false == hidden) {
            setToolbarTitle();
        }

    }

    /**
     * The host must be a CustomActivity for this cast and its toolbarTitle field.
     */
    public void setToolbarTitle() {
        ((CustomActivity) activity).toolbarTitle.setText(activity.getString(R.string.roaming_application_title));
    }
}
