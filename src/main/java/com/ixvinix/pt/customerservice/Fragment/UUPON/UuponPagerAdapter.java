package com.ixvinix.pt.customerservice.Fragment.UUPON;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class UuponPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    /**
     * Page order follows list order: banner list, then UuponFragment3, then coupon list.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>(3);

    public UuponPagerAdapter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        // Throws when position is outside the list, which includes any call made before
        // initFragments.
        Fragment fragment = fragments.get(position);
        return (Fragment) fragment;
    }

    public final ArrayList<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Must run once before paging. A second call appends three more fragments and doubles the page
     * count.
     */
    public final void initFragments() {
        fragments.add(new BannerListFragment());
        fragments.add(new UuponFragment3());
        fragments.add(new CouponListFragment());
        return;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
