/*
 * Builds the home screen for a general account: a grid of feature buttons whose clicks go to the
 * inherited OnClickListener, plus a three-tab strip (news, current bill, data usage) whose content
 * is a child fragment swapped into the tab container. The fragment arguments decide VIP mode,
 * which shows the VIP button and hides the preferential one. Each tab switch logs a click and an
 * analytics event, records the new mode, recolours the divider and container border, then replaces
 * the child fragment. onViewCreated must run before any tab switch because the switch methods use
 * the views it looks up, and onResume reselects news.
 */
package com.ixvinix.pt.customerservice.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvinix.pt.GATracker;
import com.ixvinix.pt.customerservice.R;

public class HomeGeneralUserFragment extends HomeCommonFragment {
    
    /**
     * True only when the arguments carry is_vip set to true; missing arguments or a missing key
     * give false.
     */
    protected boolean mIsVip;
    /**
     * Tab currently shown, one of the TAB_ constants. It starts at 0, which matches none of them,
     * so the first onResume always loads the news tab.
     */
    protected int mTabMode;
    protected static final int TAB_NEWS = 1;
    protected static final int TAB_BILLING_INFO = 2;
    protected static final int TAB_TRANSMISSION_USAGE = 3;
    private View mTabNews;
    private View mTabBillingInfo;
    private View mTabTrasmissionUsage;
    private View mTabDivider;
    private View mTabContainer;
    /**
     * Shared by the three tab headers. A tap on the tab already shown is ignored, so the child
     * fragment is not rebuilt and the event is not logged a second time.
     */
    private View.OnClickListener mTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mTabNews && mTabMode != TAB_NEWS) {
                changeTabToNews();
            } else if (v == mTabBillingInfo && mTabMode != TAB_BILLING_INFO) {
                changeTabToBillingInfo();
            } else if (v == mTabTrasmissionUsage && mTabMode != TAB_TRANSMISSION_USAGE) {
                changeTabToTransmissionUsage();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_home_general_user_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = this.getArguments();
        mIsVip = data != null ? data.getBoolean("is_vip", false) : false;
        
        mTabNews = view.findViewById(R.id.tab_news);
        mTabNews.setOnClickListener(mTabClickListener);
        mTabBillingInfo = view.findViewById(R.id.tab_billing_info);
        mTabBillingInfo.setOnClickListener(mTabClickListener);
        mTabTrasmissionUsage = view.findViewById(R.id.tab_transmission_usage);
        mTabTrasmissionUsage.setOnClickListener(mTabClickListener);
        mTabDivider = view.findViewById(R.id.tab_section_divider);
        mTabContainer = view.findViewById(R.id.tab_container);
        
        // Every button from here down is routed to this fragment's inherited OnClickListener
        // implementation.
        View myBillingButton = view.findViewById(R.id.btn_my_bill);
        myBillingButton.setOnClickListener(this);
        
        View myECounter = view.findViewById(R.id.btn_my_counter);
        myECounter.setOnClickListener(this);
        
        View myExpense = view.findViewById(R.id.btn_my_expense);
        myExpense.setOnClickListener(this);
        
        View myService = view.findViewById(R.id.btn_my_service);
        myService.setOnClickListener(this);
        
        View roaming = view.findViewById(R.id.btn_roaming);
        roaming.setOnClickListener(this);
        
        View myPhone = view.findViewById(R.id.btn_phone);
        myPhone.setOnClickListener(this);
        
        View myPreferential = view.findViewById(R.id.btn_preferential);
        myPreferential.setOnClickListener(this);
        // The preferential and VIP buttons are mutually exclusive: a VIP user sees only the VIP
        // button, and any other user sees only the preferential one.
        myPreferential.setVisibility(mIsVip ? View.GONE : View.VISIBLE);
        
        View vip = view.findViewById(R.id.btn_vip);
        vip.setOnClickListener(this);
        vip.setVisibility(mIsVip ? View.VISIBLE : View.GONE);
        
        View lte4G = view.findViewById(R.id.btn_4g);
        lte4G.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen after picking another tab snaps back
        // to news. On the first resume mTabMode is 0, so news is loaded then as well.
        if (mTabMode != TAB_NEWS) {
            changeTabToNews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Logs first, then sets mTabMode before replacing the child, so the tab listener ignores
     * further taps on news. commitAllowingStateLoss does not throw if it is called after state is
     * saved, but the change can then be lost on restore.
     */
    private void changeTabToNews() {
        mActivity.doClickLog("url", "http://app.example/NewsLite");
        GATracker.homePageEventTracker(mActivity, "NewsLite", "NEWS");
        mTabMode = TAB_NEWS;
        mTabDivider.setBackgroundColor(mActivity.getResources().getColor(R.color.tab_divider_news));
        mTabContainer.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tab_content_news_border));
        getChildFragmentManager().beginTransaction().replace(R.id.tab_container, new HomeTabNewsFragment()).commitAllowingStateLoss();
    }

    /**
     * Same steps as the news switch, using the bill colours and HomeTabBillInfoFragment, which
     * starts its own bill request when its view is created.
     */
    private void changeTabToBillingInfo() {
        mActivity.doClickLog("url", "http://app.example/CurrentBillingLite");
        GATracker.homePageEventTracker(mActivity, "CurrentBillingLite", "本期帳單");
        mTabMode = TAB_BILLING_INFO;
        mTabDivider.setBackgroundColor(mActivity.getResources().getColor(R.color.tab_divider_bill));
        mTabContainer.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tab_content_bill_border));
        getChildFragmentManager().beginTransaction().replace(R.id.tab_container, new HomeTabBillInfoFragment()).commitAllowingStateLoss();
    }
    
    /**
     * Same steps as the news switch, using the data usage colours and
     * HomeTabTransmissionUsageFragment.
     */
    private void changeTabToTransmissionUsage() {
        mActivity.doClickLog("url", "http://app.example/QueryDataUsageLite");
        GATracker.homePageEventTracker(mActivity, "QueryDataUsageLite", "查傳輸量");
        mTabMode = TAB_TRANSMISSION_USAGE;
        mTabDivider.setBackgroundColor(mActivity.getResources().getColor(R.color.tab_divider_trasmission));
        mTabContainer.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tab_content_transmission_border));
        getChildFragmentManager().beginTransaction().replace(R.id.tab_container, new HomeTabTransmissionUsageFragment()).commitAllowingStateLoss();
    }
}
