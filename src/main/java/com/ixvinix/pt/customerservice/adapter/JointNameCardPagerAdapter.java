/*
 * Supplies a ViewPager2 with two fixed pages, JointNameCardFragment2 followed by
 * JointNameCardFragment6, kept in a list that createFragment reads by position.
 */
package com.ixvinix.pt.customerservice.adapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixvinix.pt.customerservice.Fragment.JointNameCard.JointNameCardFragment2;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.JointNameCardFragment6;

import java.util.ArrayList;

public final class JointNameCardPagerAdapter extends FragmentStateAdapter {

    private final ArrayList fragments = new ArrayList(2);

    public JointNameCardPagerAdapter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    /**
     * Must run before the pager queries the adapter, since getItemCount stays 0 until then. Each
     * call appends both pages again.
     */
    public final void populateFragments() {
        JointNameCardFragment2 firstPage = new JointNameCardFragment2();
        JointNameCardFragment6 secondPage = new JointNameCardFragment6();
        fragments.add(firstPage);
        fragments.add(secondPage);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
