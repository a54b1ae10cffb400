/*
 * Builds the home screen for a prepaid account. The balance inquiry, top-up, service, prepaid
 * roaming, phone, personal info and 4G buttons are sent to the inherited click listener, and
 * online service is disabled. Roaming uses its own prepaid button id. The tab area always shows
 * the news child fragment, loaded once when the view is created; there are no tab headers to
 * switch it.
 */
package com.ixvinix.pt.customerservice.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvinix.pt.customerservice.R;

public class HomePrepaidUserFragment extends HomeCommonFragment {
    
    private View mTabDivider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_home_prepaid_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabDivider = view.findViewById(R.id.tab_section_divider);
        
        View inQuiryBalance = view.findViewById(R.id.btn_balance_inquiry);
        inQuiryBalance.setOnClickListener(this);
        
        View prePayment = view.findViewById(R.id.btn_prepaid);
        prePayment.setOnClickListener(this);
        
        View onlineService = view.findViewById(R.id.btn_online_service);
        // This is the only disabled button on this screen, and it gets no listener.
        onlineService.setEnabled(false);
        
        View myService = view.findViewById(R.id.btn_my_service);
        myService.setOnClickListener(this);
        
        View roaming = view.findViewById(R.id.btn_roaming_prepaid);
        roaming.setOnClickListener(this);
        
        View myPhone = view.findViewById(R.id.btn_phone);
        myPhone.setOnClickListener(this);
        
        View personalInfo = view.findViewById(R.id.btn_personal_info);
        personalInfo.setOnClickListener(this);
        
        View fourthGeneration = view.findViewById(R.id.btn_4g);
        fourthGeneration.setOnClickListener(this);
        
        // Needs mTabDivider from above. This is the only place the news child is loaded, so a
        // resume keeps the existing one.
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
     * Recolours the divider and replaces the tab content with a new HomeTabNewsFragment, without
     * the click and analytics logging that the general screen does.
     */
    private void changeTabToNews() {
        mTabDivider.setBackgroundColor(mActivity.getResources().getColor(R.color.tab_divider_news));
        getChildFragmentManager().beginTransaction().replace(R.id.tab_container, new HomeTabNewsFragment()).commitAllowingStateLoss();
    }
}
