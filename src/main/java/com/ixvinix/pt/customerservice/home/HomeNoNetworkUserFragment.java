/*
 * Builds the home screen shown without a network connection. Most account buttons are disabled,
 * and only roaming and 4G keep a click handler through the inherited listener. There are no tab
 * headers: once the view exists, the tab container is filled with an empty placeholder fragment
 * and the divider gets the news colour.
 */
package com.ixvinix.pt.customerservice.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvinix.pt.customerservice.R;

public class HomeNoNetworkUserFragment extends HomeCommonFragment {
    
    private View mTabDivider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_home_no_network_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabDivider = view.findViewById(R.id.tab_section_divider);
        
        View myBillingButton = view.findViewById(R.id.btn_my_bill);
        // Disabled buttons get no listener, so they neither respond to taps nor reach the
        // inherited handler.
        myBillingButton.setEnabled(false);
        
        View myECounter = view.findViewById(R.id.btn_my_counter);
        myECounter.setEnabled(false);
        
        View myExpense = view.findViewById(R.id.btn_my_expense);
        myExpense.setEnabled(false);
        
        View myService = view.findViewById(R.id.btn_my_service);
        myService.setEnabled(false);
        
        View roaming = view.findViewById(R.id.btn_roaming);
        roaming.setOnClickListener(this);
        
        View myPhone = view.findViewById(R.id.btn_phone);
        myPhone.setEnabled(false);
        
        View personalInfo = view.findViewById(R.id.btn_personal_info);
        personalInfo.setEnabled(false);
        
        View fourthGeneration = view.findViewById(R.id.btn_4g);
        fourthGeneration.setOnClickListener(this);
        
        // Must follow the divider lookup above, since changeTabToNews uses mTabDivider.
        changeTabToNews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Unlike the general screen, this does no logging and no mode tracking; each call replaces the
     * container contents with a new HomeTabEmptyFragment.
     */
    private void changeTabToNews() {
        mTabDivider.setBackgroundColor(mActivity.getResources().getColor(R.color.tab_divider_news));
        getChildFragmentManager().beginTransaction().replace(R.id.tab_container, new HomeTabEmptyFragment()).commitAllowingStateLoss();
    }
}
