/*
 * Supplies three fixed pages to a ViewPager2: initFragments fills the list, and the pager then
 * calls createFragment for each position. The first request returns the stored instance. A repeat
 * request for that instance gets a new fragment of the same class, which replaces the list entry,
 * so getFragments keeps the live page.
 */
package com.ixvinix.pt.customerservice.Fragment.UUPON;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;

public final class UuponPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>(3);

    private final HashSet<Fragment> handedOut = new HashSet<Fragment>();

    public UuponPagerAdapter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = fragments.get(position);
        // HashSet.add returns false when the instance was already handed out; an unrecognised type
        // comes back from newFragmentLike unchanged.
        if (!handedOut.add(fragment)) {
            handedOut.remove(fragment);
            fragment = newFragmentLike(fragment);
            fragments.set(position, fragment);
            handedOut.add(fragment);
        }
        return fragment;
    }

    private static Fragment newFragmentLike(Fragment old) {
        if (old instanceof BannerListFragment) return new BannerListFragment();
        if (old instanceof UuponFragment3) return new UuponFragment3();
        if (old instanceof CouponListFragment) return new CouponListFragment();
        return old;
    }

    public final ArrayList<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Must run before the pager asks for pages, since getItemCount is the list size; each call
     * appends three more.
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
