/*
 * Hosts a two-tab donation screen. The first tab is a web page of donation groups opened at a URL
 * built from the session token and app version, and the second tab is the donation record list.
 * onViewCreated builds the tab items and passes them to setTabHostData, which fills the TabLayout.
 * Adding the first tab selects it, so tabListener swaps that tab's fragment into fragment_layout.
 * Back presses either navigate inside the web fragment or pop the back stack, depending on the
 * selected tab and the web fragment's flags.
 */
package com.ixvinix.pt.customerservice.Fragment.Donation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.models.TabItem;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;

public class DonationTabFragment extends BaseFragment implements BackPressListener {
    private TabLayout tabLayout;
    private final ArrayList tabItems = new ArrayList();
    private CustomerParam appSettings;
    private DonationFragment webFragment;
    private String url;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host in the inherited activity field that every other method here reads.
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onBackPressed() {
        // Position 1 is the record tab, following the order used in onViewCreated.
        int selectedIndex = tabLayout.getSelectedTabPosition();
        if (selectedIndex == 1) {
            FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false);
        } else {
            // On the web tab, if urlLoaded is true the web view steps back one page. If it is
            // false, otherPage decides whether to reload the starting URL or leave the screen.
            // Both web-view branches cast the host to MainActivity to hide its bottom navigation.
            if (!webFragment.urlLoaded) {
                if (webFragment.otherPage) {
                    webFragment.webView.loadUrl(url);
                    ((MainActivity) activity).bottomNavView.setVisibility(View.GONE);
                } else {
                    FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false);
                }
            } else {
                webFragment.webView.goBack();
                ((MainActivity) activity).bottomNavView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = new CustomerParam();
        if (CustomerParam.isAbTestEnabled(activity) && !appSettings.isPrepaidUser(activity)) {
            setNewToolBarTitle(activity.getResources().getString(R.string.donation_title), false, false, true);
        } else {
            setToolBarTitle(getString(R.string.donation_title));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_donation, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout root = view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
        tabLayout = view.findViewById(R.id.tabLayout);
        // The listener is attached before any tab is added, so the automatic selection of the
        // first added tab already loads its fragment.
        tabLayout.addOnTabSelectedListener(tabListener);

        // This local list hides the field of the same name, and setTabHostData copies it into the
        // field.
        ArrayList tabItems = new ArrayList();
        Fragment tab1Fragment = webFragment = new DonationFragment();
        Bundle donationU2 = new Bundle();
        // The same URL is kept in the url field so onBackPressed can reload the starting page.
        url = CustomerParam.donationPageUrl + "?"
                + "token=" + CustomerParam.token
                + "&os=android"
                + "&ver=" + CustomerParam.appVersion
                + "&promotion=Y";
        donationU2.putString("link", url);
        tab1Fragment.setArguments(donationU2);
        Fragment tab2Fragment = new DonationRecordFragment();
        tabItems.add(0, new TabItem(activity.getResources().getString(R.string.donation_group1), tab1Fragment));
        tabItems.add(1, new TabItem(activity.getResources().getString(R.string.donation_record), tab2Fragment));
        setTabHostData(tabItems);
    }

    public TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int selectedPosition = tab.getPosition();
            // Skips the swap when the fragment is not attached, since getParentFragmentManager
            // needs an attached fragment.
            if (isAdded()) {
                // The tab position indexes straight into tabItems, so the tab order and the list
                // order must match. The same fragment instances are reused on every switch.
                FragmentUtils.replaceFragment(getParentFragmentManager(), ((TabItem) tabItems.get(selectedPosition)).fragment,
                        R.id.fragment_layout, null, false, false, false);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    };

    public void setTabHostData(ArrayList itemsList) {
        // A null or empty list returns early and leaves the current tabs and items unchanged.
        if (itemsList == null || itemsList.isEmpty()) {
            return;
        }

        // The field is filled before any addTab call, because adding the first tab triggers
        // onTabSelected, which reads it.
        tabItems.clear();
        tabItems.addAll(itemsList);

        for (int index = 0; index < itemsList.size(); index++) {
            TabItem tabItem = (TabItem) itemsList.get(index);
            TabLayout.Tab tabSlot = tabLayout.newTab();

            tabSlot.setTag(index);
            tabSlot.setText(tabItem.title);

            Drawable iconDrawable = tabItem.icon;
            // A custom tab view is inflated only when the item has an icon. Items without an icon
            // keep the default tab view.
            if (iconDrawable != null) {
                tabSlot.setIcon(iconDrawable);
                View tabCustomView = activity.getLayoutInflater().inflate(R.layout.custom_tab_layout, null);
                tabSlot.setCustomView(tabCustomView);
            }

            tabLayout.addTab(tabSlot);
        }
    }
}
