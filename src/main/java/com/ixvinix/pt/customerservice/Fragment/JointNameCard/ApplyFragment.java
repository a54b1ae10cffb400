/*
 * Shows the joint-name card progress screen as a tab strip over a ViewPager2 whose pages come from
 * JointNameCardPagerAdapter, with tab titles taken from a string array. onCreate sets the toolbar
 * title, creates the CustomerParam used for click tracking and reads the requested tab index from
 * the arguments. onCreateView inflates and stores the binding, then onViewCreated wires adapter,
 * tabs and page callback and finally selects the requested tab. Each page change logs an analytics
 * event and a tracked URL, with one pair for page 0 and another for every other page. Back press
 * sets a pending-refresh flag on JointNameCardFragment3 before popping the back stack.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.adapter.JointNameCardPagerAdapter;
import com.ixvinix.pt.customerservice.databinding.CardProgressTabBinding;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ApplyFragment extends BaseFragment {
    /**
     * Companion instance whose getIndexKey gives callers the same argument key that onCreate
     * reads.
     */
    public static final Companion Companion = new Companion(null);
    public static final int maxTabs = 8;
    /**
     * Bundle key under which a caller passes the index of the tab to open.
     */
    private static String argIndexKey = "index";
    private CardProgressTabBinding binding;
    private CustomerParam customerParam;
    private final String tag = ApplyFragment.class.getSimpleName();
    /**
     * Tab to select once the view exists: null when the fragment has no arguments bundle, 0 when
     * the bundle lacks the index key.
     */
    private Integer selectedTab = 0;

    /**
     * Uses customerParam, which onCreate sets; the callback is registered only in onViewCreated,
     * so that field is ready before any page event arrives. Position 0 gets one event label and
     * tracked URL, and every other position shares the second pair.
     */
    private ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                AnalyticsLogger.logFirebaseEvent(activity,
                        "優惠",
                        "範例電信用戶獨享",
                        "UIUX_EXAMPLE聯名卡_辦卡進度");
                customerParam.trackClick(activity, "url", "http://csapp.example/UIUXExampleCreditCardApplyQuery");
            } else {
                AnalyticsLogger.logFirebaseEvent(activity,
                        "優惠",
                        "範例電信用戶獨享",
                        "UIUX_EXAMPLE聯名卡_辦卡進度_數位帳戶");
                customerParam.trackClick(activity, "url", "http://csapp.example/UIUXExampleCreditCardDigiQuery");
            }
        }
    };

    public ApplyFragment() {
    }

    public static final String getArgIndexKey() {
        return argIndexKey;
    }

    /**
     * Called by the mediator once per page; the titles array needs at least as many entries as the
     * adapter has pages, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private static final void setTabTitle(String[] titles, TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(titles, "$titles");
        Intrinsics.checkNotNullParameter(tab, "tab");
        tab.setText(titles[position]);
    }

    @Override
    public void onBackPressed() {
        AppLog.logDebug(tag,"onBackPressed");
        // The flag is set before the pop, so it is already in place when the previous screen comes
        // back.
        JointNameCardFragment3.Companion.updatePendingRefresh(true);
        FragmentUtils.popBackStack(activity.getSupportFragmentManager(), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerParam =new CustomerParam();
        setNewToolBarTitle(this.activity.getString(R.string.cardProgress_title), false, false, true);
        Bundle arg = getArguments();
        // Example: arguments holding index 1 give 1; arguments without the key give 0; no
        // arguments give null, so onViewCreated skips tab selection.
        selectedTab = arg!=null? arg.getInt(getArgIndexKey(), 0):null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        CardProgressTabBinding inflate = CardProgressTabBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        ConstraintLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Every later read of the binding goes through this same check, which throws if
        // onCreateView has not stored it.
        CardProgressTabBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // Pads the content below both bars; e.g. a 63 px status bar plus a 147 px action bar gives
        // 210 px of top padding.
        binding.getRoot().setPadding(0, DisplayUtils.getStatusBarHeight(this.activity) + DisplayUtils.getActionBarHeight(this.activity), 0, 0);
        CardProgressTabBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        // Swiping is off, so pages change only through tab taps or programmatic selection.
        binding2.viewPager.setUserInputEnabled(false);
        String[] tabTitles = this.activity.getResources().getStringArray(R.array.cardProgress_tab_titles);
        Intrinsics.checkNotNullExpressionValue(tabTitles, "getStringArray(...)");
        JointNameCardPagerAdapter adapter = new JointNameCardPagerAdapter(this.activity);
        // Filled before it is set on the pager, because the mediator reads the page count at
        // attach time.
        adapter.populateFragments();



        CardProgressTabBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        binding3.viewPager.setAdapter(adapter);

        CardProgressTabBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        TabLayout tabLayout = binding4.tabLayout;
        CardProgressTabBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        // With autoRefresh false, the tabs are built once from the adapter's count when attach
        // runs and are not rebuilt on later adapter changes; smoothScroll false makes tab taps
        // jump straight to the page.
        new TabLayoutMediator(tabLayout, binding5.viewPager, false, false, (tab, position) -> setTabTitle(tabTitles, tab, position)).attach();

        CardProgressTabBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding6 = null;
        }
        binding6.viewPager.registerOnPageChangeCallback(pageChangeListener);

        // Selecting a tab makes the mediator move the pager, which in turn fires the page
        // callback. An index past the last tab makes getTabAt return null, so the pager stays on
        // its first page.
        if(selectedTab!=null){

            int currentTab = selectedTab.intValue();
            CardProgressTabBinding binding7 = this.binding;
            if (binding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding7 = null;
            }
            TabLayout.Tab tab = binding7.tabLayout.getTabAt(currentTab);
            if(tab!=null){
                tab.select();;
            }

        }

    }

    // kotlin companion
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final String getIndexKey() {
            return ApplyFragment.getArgIndexKey();
        }
    }
}
