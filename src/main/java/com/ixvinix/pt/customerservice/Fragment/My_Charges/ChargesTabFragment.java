/*
 * Hosts the rates screen. It sets the toolbar title, inflates a layout holding a tab strip and a
 * pager, and fills the pager with the voice and data pages, all built from this fragment's own
 * arguments. The activity captured in onAttach is used by onCreate and onViewCreated, so those
 * steps rely on attach coming first. Swiping is turned off, so the pages change only through the
 * tabs.
 */
package com.ixvinix.pt.customerservice.Fragment.My_Charges;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.FragmentChargesVdBinding;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public final class ChargesTabFragment extends BaseFragment {

    private AppCompatActivity activity;
    private FragmentChargesVdBinding binding;
    private ChargesPagerAdapter adapter;
    private CustomerParam config;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        config = new CustomerParam();
        // The alternate toolbar call is used only when the A/B flag is on and the user is not
        // prepaid. Every other combination gets the plain title.
        if (CustomerParam.isAbTestEnabled(activity) && !config.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.my_rates_title), Boolean.FALSE, Boolean.FALSE, Boolean.TRUE);
        } else {
            setToolBarTitle(getString(R.string.my_rates_title));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChargesVdBinding.inflate(inflater, container, false);

        LinearLayout root = binding.contentLayout;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The top padding is the action bar height plus the status bar height, so the content
        // starts below both bars. For example, bars of 56 and 24 give a top padding of 80.
        binding.contentLayout.setPadding(0,
                DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);
        binding.viewPager.setUserInputEnabled(false);

        // The titles are indexed by page position and match the voice-then-data order that
        // addFragments uses.
        String[] titles = {activity.getResources().getString(R.string.voicerate),
                activity.getResources().getString(R.string.datarate)};

        AppCompatActivity activity = this.activity;
        adapter = new ChargesPagerAdapter(activity);

        // With no arguments the adapter stays empty, so the pager has no pages and the mediator
        // creates no tabs.
        Bundle arguments = getArguments();
        if (arguments != null) {
            adapter.addFragments(arguments);
        }

        binding.viewPager.setAdapter(adapter);

        // The two false flags turn off tab refresh on adapter changes and smooth scrolling when a
        // tab is picked.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, false, false,
                (tab, position) -> configureTab(titles, tab, position)).attach();
    }

    /**
     * The position must be below two, the length of titles. A pager with more pages would index
     * past the array here.
     */
    private static final void configureTab(String[] titles, TabLayout.Tab tab, int position) {
        tab.setText(titles[position]);
    }
}
