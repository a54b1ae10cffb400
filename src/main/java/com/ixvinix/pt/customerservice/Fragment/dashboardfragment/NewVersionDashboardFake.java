/*
 * Refreshes the dashboard card fragments each time this fragment is shown again after being
 * hidden. onAttach keeps the host as an AppCompatActivity, and onCreateView inflates a fixed
 * layout. onHiddenChanged does the work: it syncs MainActivity.isToolBarCanClick with
 * WebFragment.isUserChanged, notifies MainActivity, then uses index to choose between the postpaid
 * cards and the other card set. Cards are looked up by id in the activity's fragment manager, and
 * each refresh is skipped when its card is absent or when the user changed. The host must be a
 * MainActivity, because the casts are unchecked.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.WebFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.NewDashboardFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Common_Service;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Contract_Rates;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Free_Trial;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Google_Play;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_News;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Prepaid;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Recommended_Service;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_New_Dashboard_Recommend_Service;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_New_Dashboard_Transmission;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.dashboard.billing.presentation.ui.DashboardBillingFragment;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class NewVersionDashboardFake extends Fragment {

    /**
     * Full class name used as the log tag.
     */
    private static final String TAG = "com.ixvinix.pt.customerservice.Fragment.dashboardfragment.NewVersionDashboardFake";
    /**
     * Null until onAttach runs; every use in onHiddenChanged relies on the fragment already being
     * attached.
     */
    public AppCompatActivity activity;
    /**
     * Only NewDashboardFragment.defaultType selects the postpaid cards; every other value
     * takes the second branch.
     */
    public int index;

    /**
     * If this is never called, index keeps its default of 0, which is then compared against the
     * default type.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an AppCompatActivity; onHiddenChanged later
        // narrows the host further to MainActivity.
        activity=(AppCompatActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dashboard_fake,container,false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible triggers work; hide transactions and the first add do
        // not, so the initial display refreshes nothing here.
        if(!hidden){

            AppLog.logDebug(TAG,"onHiddenChanged");
            // Toolbar clicks are enabled exactly when the user changed and disabled otherwise.
            if(WebFragment.isUserChanged){
                MainActivity.isToolBarCanClick=true;
            }else{
                MainActivity.isToolBarCanClick=false;
            }
            ((MainActivity)activity).dashboardHiddenChanged();
            // postpaid dashboard: billing, contract rates and related cards
            if(NewDashboardFragment.Companion.getDefaultType()==index){
                // The bottom navigation is shown only when the back stack is empty (count 0),
                // otherwise it is left untouched; the other branch never changes it.
                int backCount=FragmentUtils.getBackStackCount(activity.getSupportFragmentManager());
                if(backCount==0){
                    ((MainActivity)activity).bottomNavView.setVisibility(View.VISIBLE);

                }

                ((MainActivity)activity).setlinevisibility(View.GONE);
                // With a changed user, only the navigation and line visibility are updated, and no
                // card is refreshed.
                if(WebFragment.isUserChanged){
                    return;
                }

                // The lookup is by id in the activity's manager, so a layout without this card
                // yields null and the refresh is skipped. The meaning of refreshApi's arguments is
                // defined in that class.
                DashboardBillingFragment fragment=(DashboardBillingFragment)activity.getSupportFragmentManager().findFragmentById(R.id.billing_fragment);
                if(fragment!=null){
                    fragment.refreshApi(true, false);
                }


                // Each card is checked for null on its own, so a missing card does not stop the
                // later ones from refreshing.
                New_Dashboard_Common_Service fragment1=(New_Dashboard_Common_Service)activity.getSupportFragmentManager().findFragmentById(R.id.common_service_fragment);
                if(fragment1!=null){
                    fragment1.updateApi(true);
                }

                New_New_Dashboard_Transmission fragment2=(New_New_Dashboard_Transmission)activity.getSupportFragmentManager().findFragmentById(R.id.transmission_fragment);
                if(fragment2!=null){
                    fragment2.updateApi(true);
                }

                New_Dashboard_Google_Play fragment3=(New_Dashboard_Google_Play) activity.getSupportFragmentManager().findFragmentById(R.id.google_play_fragment);
                if(fragment3!=null){
                    fragment3.updateApi(true);
                }



                New_Dashboard_Contract_Rates fragment4 =(New_Dashboard_Contract_Rates) activity.getSupportFragmentManager().findFragmentById(R.id.contract_rates_fragment);
                if(fragment4!=null){
                    fragment4.updateApi(true);
                }


                New_New_Dashboard_Recommend_Service fragment5 =(New_New_Dashboard_Recommend_Service) activity.getSupportFragmentManager().findFragmentById(R.id.recommend_service_fragment);
                if(fragment5!=null){
                    fragment5.refresh(true);
                }


                // This branch finds the news card under news_fragment, while the other branch uses
                // new_Dashboard_News for the same class.
                New_Dashboard_News fragment6=(New_Dashboard_News) activity.getSupportFragmentManager().findFragmentById(R.id.news_fragment);
                if(fragment6!=null){
                    fragment6.refresh(true);
                }


            }else{

                ((MainActivity)activity).setlinevisibility(View.GONE);


                // This is the same early exit as in the postpaid branch: a changed user skips
                // every refresh below.
                if(WebFragment.isUserChanged){
                    return;
                }

                // This branch refreshes four cards in order: this one, recommended services, free
                // trial, then news.
                New_Dashboard_Prepaid fragment=(New_Dashboard_Prepaid)activity.getSupportFragmentManager().findFragmentById(R.id.new_prepaid_fragment);
                if(fragment!=null){
                    fragment.updateData(true);
                }


                New_Dashboard_Recommended_Service fragment1=(New_Dashboard_Recommended_Service) activity.getSupportFragmentManager().findFragmentById(R.id.recommended_service_fragment);
                if(fragment1!=null){
                    fragment1.updateRecommendedServices(true);
                }



                New_Dashboard_Free_Trial fragment2=(New_Dashboard_Free_Trial)activity.getSupportFragmentManager().findFragmentById(R.id.free_trial_fragment);
                if(fragment2!=null){
                    fragment2.refreshData(true);
                }


                New_Dashboard_News fragment3=(New_Dashboard_News) activity.getSupportFragmentManager().findFragmentById(R.id.new_Dashboard_News);
                if(fragment3!=null){
                    fragment3.refresh(true);
                }

            }
        }
    }
}
