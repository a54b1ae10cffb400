/*
 * Supplies the pages of a ViewPager2 from a list that setupFragments fills. Until setupFragments
 * runs, the list is empty and the pager shows no pages. After one call it holds an auto-pay page
 * at position 0 that reports through the given DCBCallback, and a records page at position 1.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB.Auto;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixvinix.pt.customerservice.Fragment.DCB.DcbAutoPayFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.DcbRecordsFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DCBPagerAdapter extends FragmentStateAdapter {
    private final ArrayList fragments;


    public DCBPagerAdapter(AppCompatActivity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Starts empty. The capacity of 2 matches the two pages that setupFragments adds.
        this.fragments = new ArrayList(2);
    }


    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance for that position and does not create a new fragment.
        Object fragment = this.fragments.get(position);
        Intrinsics.checkNotNullExpressionValue(fragment, "get(...)");
        return (Fragment) fragment;
    }


    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    public final ArrayList getFragments() {
        return this.fragments;
    }

    /**
     * Each call appends both pages again, so calling it twice leaves four entries.
     */
    public final void setupFragments(DCBCallback dCBCallback) {
        Intrinsics.checkNotNullParameter(dCBCallback, "dCBCallback");
        DcbAutoPayFragment autoPayFrag = new DcbAutoPayFragment();
        DcbRecordsFragment recordsFrag = new DcbRecordsFragment();
        autoPayFrag.setCallback(dCBCallback);
        this.fragments.add(autoPayFrag);
        this.fragments.add(recordsFrag);
    }
}
