/*
 * Hosts the main bottom-tab screen: it picks a layout by user kind, fills a ViewPager2 from
 * TabPagerAdapter, and keeps a row of tab buttons in step with the pager in both directions. The
 * type argument chooses a three-tab set (service, favor, setting) when zero and a five-tab set
 * otherwise; every branch that finds, highlights or navigates tabs tests type the same way, so the
 * buttons it touches match the ones it found. A button click calls setCurrentItem, the page-change
 * callback then highlights the button and sends analytics, and the close menu item or a back press
 * slides the view down and pops back to the home fragment through MainActivity.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.adapter.TabPagerAdapter;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.listener.BackPressListener;

public class MainTabFragment extends Fragment implements BackPressListener {
    private final String tag = MainTabFragment.class.getSimpleName();
    /**
     * Zero selects the three-tab prepaid set; any other value selects the five-tab set. It is read
     * from the arguments in onCreate, so it stays zero if no arguments were given.
     */
    private int type;
    private TabPagerAdapter pagerAdapter = null;
    private AppCompatActivity activity;
    private CustomerParam utils;
    /**
     * Shared by every instance in the process. The billing, promo, contract and setup URL tracks
     * fire only while it is zero, and the first of them stores the current time, so later
     * selections skip those tracks until it is set back to zero. The service tab ignores it.
     */
    public static long lastOpenTime;

    private ViewPager2 viewPager = null;
    private Button serviceButton, billButton, favorButton, contractButton, settingButton;
    /**
     * Index of the page to open first, used for the initial setCurrentItem and the initial
     * highlight; a position outside the chosen tab set matches no highlight case, so no button
     * shows selected.
     */
    private int tabType;
    private View rootView;
    private View bottomTabBar;

    /**
     * Fires when the pager settles on a new page, whether by swipe or by a tab click, so
     * highlighting and analytics are done here rather than in the click handler.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            if (type == 0) {
                highlightPrepaidTab(position);
            } else {
                highlightFullTab(position);
            }
            AppLog.logDebug(tag, "position=" + position);
        }
    };

    /**
     * Shared by every tab button; it only moves the pager, and the resulting onPageSelected does
     * the highlighting.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (type == 0) {
                navigatePrepaidTab(v);
            } else {
                navigateFullTab(v);
            }
        }
    };

    public MainTabFragment() {
    }

    /**
     * The values go into the argument Bundle rather than fields so they survive the framework
     * recreating the fragment; onCreate reads them back under the same keys.
     */
    public static MainTabFragment newInstance(int type, int tabType) {
        MainTabFragment fragment = new MainTabFragment();
        Bundle args = new Bundle();
        args.putInt("bundle_type", type);
        args.putInt("bundle_tab_type", tabType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Cast without a check, so the host must be an AppCompatActivity; later methods cast it
        // further to MainActivity.
        activity = (AppCompatActivity) context;
        utils = new CustomerParam();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses are registered here and unregistered in onDestroy, so the pair spans the
        // fragment's whole life rather than its view's.
        AppLog.logDebug(tag, "onCreate");
        ((MainActivity) activity).addOnBackPressedListener(this);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            type = bundle.getInt("bundle_type");
            tabType = bundle.getInt("bundle_tab_type");
        }

        // Without this onCreateOptionsMenu is not called and the close item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // VIP users get a VIP layout whatever type is; type only chooses among the non-VIP
        // layouts. The tab wiring in onViewCreated still goes by type, so each layout must hold
        // the button ids that type looks up.
        if (utils.isVipUser(activity)) {
            if (utils.isContractUser(activity)) {
                view = inflater.inflate(R.layout.fragment_main_content_vip_contract, container, false);
            } else {
                view = inflater.inflate(R.layout.fragment_main_content_vip, container, false);
            }
        } else {
            if (type == 0) {
                view = inflater.inflate(R.layout.fragment_main_content_prepaid, container, false);
            } else if (utils.isContractUser(activity)) {
                view = inflater.inflate(R.layout.fragment_main_content_contract, container, false);
            } else {
                view = inflater.inflate(R.layout.fragment_main_content, container, false);
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppLog.logDebug(tag, "onDestroy");
        ((MainActivity) activity).removeOnBackPressedListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        AppLog.logDebug(tag, "onOptionsItemSelected");

        // The close item is the only one handled here; any other id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.main_func_action_close:

                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppLog.logDebug(tag, "onCreateOptionsMenu");
        // Clearing first drops any items already in the menu so only this menu's items remain.
        if (menu != null) {
            menu.clear();
        }

        inflater.inflate(R.menu.toolbar_main_function_menu, menu);

        final MenuItem closeItem = menu.findItem(R.id.main_func_action_close);
        // A menu item with an action view does not route taps to onOptionsItemSelected by itself,
        // so the view gets a listener that forwards the tap there.
        View v = closeItem.getActionView();
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(closeItem);
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        AppLog.logDebug(tag, "onPrepareOptionsMenu");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLog.logDebug(tag, "onViewCreated");
        // update the title
        ((MainActivity) activity).showToolbar();
        ((MainActivity) activity).setCustomActionBar(activity, R.layout.actionbar_title_left, getString(R.string.toolbar_title_main_content), 3, 0, 0, 0);

        // rootView and bottomTabBar are kept for the slide-down animation in onBackPressed.
        rootView = view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(rootView, StatusBarMode.StatusBarAndActionBar);
        bottomTabBar = view.findViewById(R.id.bottom_tabbar);

        // Pages are hosted through the activity's fragment manager with this fragment's lifecycle,
        // and the adapter receives the same type value that picks the tab buttons.
        pagerAdapter = new TabPagerAdapter(type, activity.getSupportFragmentManager(), getLifecycle());
        viewPager = (ViewPager2) view.findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        if (type == 0) {
            findPrepaidTabs(view);
        } else {
            findFullTabs(view);
        }

        // Jumps to the starting tab without animation before the callback is registered, then
        // highlights that tab directly so its button shows selected and its analytics are sent.
        viewPager.setCurrentItem(tabType, false);
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        if (type == 0) {
            highlightPrepaidTab(tabType);
        } else {
            highlightFullTab(tabType);
        }

        ((MainActivity) activity).setNetTextVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        AppLog.logDebug(tag, "onBackPressed");

        // Slides the root down by its height minus the tab bar's, leaving a strip as tall as the
        // tab bar in view; e.g. a 1800 px root and a 150 px bar give a 1650 px drop over 300 ms.
        // The pop below runs right after the animation starts, without waiting for it.
        rootView.animate()
                .translationY(rootView.getHeight() - bottomTabBar.getHeight())
                .setInterpolator(new LinearInterpolator())
                .setDuration(300);

        ((MainActivity) activity).popBackToHomeFragment(activity.getSupportFragmentManager());
    }

    /**
     * Clears all five buttons first, so exactly one is selected afterwards for positions 0 to 4
     * and none for any other position. Each case logs a Firebase event; the service case always
     * sends its URL track, the others only while lastOpenTime is zero.
     */
    private void highlightFullTab(int position) {
        serviceButton.setSelected(false);
        billButton.setSelected(false);
        favorButton.setSelected(false);
        contractButton.setSelected(false);
        settingButton.setSelected(false);
        switch (position) {
            case 0:
                serviceButton.setSelected(true);
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "", "服務");
                utils.trackClick(activity, "url", "http://cs.example/UIUXService");
                break;
            case 1:
                billButton.setSelected(true);
                AnalyticsLogger.logFirebaseEvent(activity, "帳單", "", "UIUX_帳單");
                if (lastOpenTime == 0) {
                    lastOpenTime = System.currentTimeMillis();
                    utils.trackClick(activity, "url", "http://cs.example/UIUXBilling");
                }
                break;
            case 2:
                favorButton.setSelected(true);
                AnalyticsLogger.logFirebaseEvent(activity, "優惠", "", "優惠");
                if (lastOpenTime == 0) {
                    lastOpenTime = System.currentTimeMillis();
                    utils.trackClick(activity, "url", "http://cs.example/UIUXPromo");
                }
                break;
            case 3:
                contractButton.setSelected(true);
                AnalyticsLogger.logFirebaseEvent(activity, "合約", "", "UIUX_合約");
                if (lastOpenTime == 0) {
                    lastOpenTime = System.currentTimeMillis();
                    utils.trackClick(activity, "url", "http://cs.example/UIUXContract");
                }
                break;
            case 4:
                settingButton.setSelected(true);
                AnalyticsLogger.logFirebaseEvent(activity, "設定", "", "設定");
                if (lastOpenTime == 0) {
                    lastOpenTime = System.currentTimeMillis();
                    utils.trackClick(activity, "url", "http://cs.example/UIUXSetup");
                }
                break;
        }
    }

    /**
     * Maps button ids to page indexes in the same order as the cases of highlightFullTab; if the
     * page changes, onPageSelected then does the highlighting.
     */
    private void navigateFullTab(View view) {
        switch (view.getId()) {
            case R.id.service:
                viewPager.setCurrentItem(0);
                break;
            case R.id.bill:
                viewPager.setCurrentItem(1);
                break;
            case R.id.favor:
                viewPager.setCurrentItem(2);
                break;
            case R.id.contract:
                viewPager.setCurrentItem(3);
                break;
            case R.id.setting:
                viewPager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Has to run before any highlight call, since the highlight methods dereference these buttons,
     * and all five ids must exist in the inflated layout.
     */
    private void findFullTabs(View view) {
        serviceButton = (Button) view.findViewById(R.id.service);
        serviceButton.setOnClickListener(tabClickListener);

        billButton = (Button) view.findViewById(R.id.bill);
        billButton.setOnClickListener(tabClickListener);

        favorButton = (Button) view.findViewById(R.id.favor);
        favorButton.setOnClickListener(tabClickListener);

        contractButton = (Button) view.findViewById(R.id.contract);
        contractButton.setOnClickListener(tabClickListener);

        settingButton = (Button) view.findViewById(R.id.setting);
        settingButton.setOnClickListener(tabClickListener);
    }

    /**
     * Three-tab version: only service, favor and setting exist, so billButton and contractButton,
     * which stay null for type 0, are never read here. Positions 0, 1 and 2 map to those three
     * buttons.
     */
    private void highlightPrepaidTab(int position) {
        serviceButton.setSelected(false);
        favorButton.setSelected(false);
        settingButton.setSelected(false);
        switch (position) {
            case 0:
                serviceButton.setSelected(true);
                AnalyticsLogger.logFirebaseEvent(activity, "服務", "", "服務");
                utils.trackClick(activity, "url", "http://cs.example/UIUXService");
                break;
            case 1:
                favorButton.setSelected(true);
                AnalyticsLogger.logFirebaseEvent(activity, "優惠", "", "優惠");
                if (lastOpenTime == 0) {
                    lastOpenTime = System.currentTimeMillis();
                    utils.trackClick(activity, "url", "http://cs.example/UIUXPromo");
                }
                break;
            case 2:
                settingButton.setSelected(true);
                AnalyticsLogger.logFirebaseEvent(activity, "設定", "", "設定");
                if (lastOpenTime == 0) {
                    lastOpenTime = System.currentTimeMillis();
                    utils.trackClick(activity, "url", "http://cs.example/UIUXSetup");
                }
                break;
        }
    }

    /**
     * Page indexes follow the prepaid order used by highlightPrepaidTab, not the five-tab order.
     */
    private void navigatePrepaidTab(View view) {
        switch (view.getId()) {
            case R.id.service:
                viewPager.setCurrentItem(0);
                break;
            case R.id.favor:
                viewPager.setCurrentItem(1);
                break;
            case R.id.setting:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Looks up only the three prepaid buttons; the two five-tab-only fields are left unset.
     */
    private void findPrepaidTabs(View view) {
        serviceButton = (Button) view.findViewById(R.id.service);
        serviceButton.setOnClickListener(tabClickListener);

        favorButton = (Button) view.findViewById(R.id.favor);
        favorButton.setOnClickListener(tabClickListener);

        settingButton = (Button) view.findViewById(R.id.setting);
        settingButton.setOnClickListener(tabClickListener);
    }
}
