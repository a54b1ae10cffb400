/*
 * A BaseFragment hosting a TabLayout where each tab stands for one TabItem; selecting a tab adds
 * that item's fragment into the container named by frameLayoutId through the parent fragment
 * manager. tabLayout is only assigned in onViewCreated, so the methods that fill, select, hide or
 * re-icon tabs must be called after the view exists. The item list and the tabs are rebuilt
 * together, so a tab's position indexes the list. On destroy, each item fragment is unregistered
 * from the activity's back-press listeners before the list is emptied.
 */
package com.ixvinix.pt.customerservice.Fragment.basetablayout;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.Fragment.basefragment.LogFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.TabItem;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;

public class TabHostFragment extends BaseFragment {

    /**
     * Default container; the second constructor or setFragmentLayoutId replaces it, and a change
     * only affects tabs selected afterwards.
     */
    public int frameLayoutId = R.id.custom_fragment_Layout;

    public TabHostFragment() {
    }

    public TabHostFragment(int frameLayoutId) {
        this.frameLayoutId = frameLayoutId;
    }

    /**
     * Kept in the same order as the tabs; onTabSelected reads it by tab position.
     */
    public ArrayList<TabItem> baseTabLayoutItemList = new ArrayList<>(1);
    public TabLayout tabLayout;

    public TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            final int position = tab.getPosition();
            // Selection events while the fragment is not added are ignored, because
            // getParentFragmentManager throws in that state.
            if (isAdded()) {

                FragmentUtils.addFragment(getParentFragmentManager(), baseTabLayoutItemList.get(position).fragment, frameLayoutId, null, false, false, false);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    public void clearTabHostData() {
        if (baseTabLayoutItemList != null) {
            for (int i = 0; i < baseTabLayoutItemList.size(); i++) {
                // LogFragment items use their own null-checked removal; other BaseFragment items
                // are removed only when activity is set, and items of any other type are skipped.
                if (baseTabLayoutItemList.get(i).fragment instanceof LogFragment)
                    ((LogFragment) baseTabLayoutItemList.get(i).fragment).removeBackPressedListener();
                else if (baseTabLayoutItemList.get(i).fragment instanceof BaseFragment && activity != null)
                    ((com.ixvinix.pt.customerservice.activity.MainActivity) activity).removeOnBackPressedListener((BaseFragment) baseTabLayoutItemList.get(i).fragment);
            }
            // Only the list is emptied; tabs already in tabLayout remain.
            baseTabLayoutItemList.clear();
        }
    }

    public void hideAllTabs() {
        tabLayout.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_tab_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        clearTabHostData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayout root = view.findViewById(R.id.root);
        // Pushes content below the action bar and status bar, e.g. 168 px plus 72 px gives 240 px
        // of top padding.
        root.setPadding(
                0,
                DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity),
                0,
                0);

        tabLayout = view.findViewById(R.id.tabLayout);
        // Registered before any tabs exist, so the first tab, which TabLayout selects
        // automatically when added to an empty layout, adds its fragment.
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    public void setFragmentLayoutId(int frameLayoutId) {
        this.frameLayoutId = frameLayoutId;
    }

    public void setTabDrawable(int index, Drawable drawable) {
        final TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null)
            tab.setIcon(drawable);
    }

    public void setTabHostData(ArrayList<TabItem> tabLayoutItems) {
        // A null or empty list leaves the current items and tabs untouched.
        if (tabLayoutItems != null && tabLayoutItems.size() > 0) {
            baseTabLayoutItemList.clear();
            baseTabLayoutItemList.addAll(tabLayoutItems);
            // Removing old tabs first keeps tab positions aligned with the refilled list.
            tabLayout.removeAllTabs();

            for (int i = 0; i < tabLayoutItems.size(); i++) {
                final TabItem tabItem = tabLayoutItems.get(i);

                final TabLayout.Tab tab = tabLayout.newTab();
                // The tag equals the tab's position and list index.
                tab.setTag(i);
                tab.setText(tabItem.title);
                //若icon 為null ,就不做任何的動作
                if (tabItem.icon != null) {
                    tab.setIcon(tabItem.icon);
                    // Only tabs with an icon get the custom view; tabs without one keep the
                    // default tab view with its text.
                    final View v = activity.getLayoutInflater().inflate(R.layout.custom_tab_layout, null);
                    tab.setCustomView(v);
                }
                tabLayout.addTab(tab);
            }
        }
    }
    public void setTabHostDataLeftDrawable(ArrayList<TabItem> tabLayoutItems) {
        if (tabLayoutItems != null && tabLayoutItems.size() > 0) {
            baseTabLayoutItemList.clear();
            baseTabLayoutItemList.addAll(tabLayoutItems);
            tabLayout.removeAllTabs();

            for (int i = 0; i < tabLayoutItems.size(); i++) {
                final TabItem tabItem = tabLayoutItems.get(i);

                final TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(i);

                // Every tab gets this custom view, and the title is written into its textView
                // rather than through tab.setText.
                final View v = activity.getLayoutInflater().inflate(R.layout.custom_tab_leftdrawable_layout, null);
                TextView title = v.findViewById(R.id.textView);
                title.setText(tabItem.title);

                //若icon 為null ,就不設定圖示
                if (tabItem.icon != null) {
                    tab.setIcon(tabItem.icon);
                }
                tab.setCustomView(v);
                tabLayout.addTab(tab);
            }
        }
    }

    /**
     * An out-of-range index yields null and is ignored; selecting the already selected tab reaches
     * onTabReselected, which does nothing, so no fragment is added again.
     */
    public void setTabSelection(int index) {
        final TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null)
            tab.select();
    }
}
