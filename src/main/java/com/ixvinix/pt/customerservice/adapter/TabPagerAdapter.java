package com.ixvinix.pt.customerservice.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixvinix.pt.customerservice.Fragment.SubMainContentFragment;

/**
 * Pages of the function menu (MainTabFragment): one SubMainContentFragment per bottom tab. Type 0
 * (prepaid) has the tabs service, offers and settings; every other type has service, bill,
 * offers, contract and settings. The page position is the menu's tabType.
 */
public final class TabPagerAdapter extends FragmentStateAdapter {

    private final int type;

    public TabPagerAdapter(int type, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.type = type;
    }

    @Override
    public Fragment createFragment(int position) {
        return SubMainContentFragment.newInstance(type, position);
    }

    @Override
    public int getItemCount() {
        return type == 0 ? 3 : 5;
    }
}
