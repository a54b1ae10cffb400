/*
 * Builds the home screen for a user who is not logged in. The bill, counter and personal info
 * buttons are disabled, while the expense, service, roaming, phone and 4G buttons are wired to the
 * inherited click listener. After the lookups, the tab area gets an empty placeholder child and
 * the news divider colour, and nothing else changes it.
 */
package com.ixvinix.pt.customerservice.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvinix.pt.customerservice.R;

public class HomeNonLoginUserFragment extends HomeCommonFragment {
    
    private View mTabDivider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_home_non_login_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabDivider = view.findViewById(R.id.tab_section_divider);
        
        View myBillingButton = view.findViewById(R.id.btn_my_bill);
        // Disabled with no listener. Only the buttons given setOnClickListener(this) below reach
        // the inherited handler.
        myBillingButton.setEnabled(false);
        
        View myECounter = view.findViewById(R.id.btn_my_counter);
        myECounter.setEnabled(false);
        
        View myExpense = view.findViewById(R.id.btn_my_expense);
        myExpense.setOnClickListener(this);
        
        View myService = view.findViewById(R.id.btn_my_service);
        myService.setOnClickListener(this);
        
        View roaming = view.findViewById(R.id.btn_roaming);
        roaming.setOnClickListener(this);
        
        View myPhone = view.findViewById(R.id.btn_phone);
        myPhone.setOnClickListener(this);
        
        View personalInfo = view.findViewById(R.id.btn_personal_info);
        personalInfo.setEnabled(false);
        
        View fourthGeneration = view.findViewById(R.id.btn_4g);
        fourthGeneration.setOnClickListener(this);
        
        // Called once per view creation, after mTabDivider is set. onResume does not reselect, so
        // the placeholder stays in place.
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
     * Replaces whatever child the tab container holds with a new HomeTabEmptyFragment.
     * commitAllowingStateLoss lets this run even after state is saved.
     */
    private void changeTabToNews() {
        mTabDivider.setBackgroundColor(mActivity.getResources().getColor(R.color.tab_divider_news));
        getChildFragmentManager().beginTransaction().replace(R.id.tab_container, new HomeTabEmptyFragment()).commitAllowingStateLoss();
    }
}
