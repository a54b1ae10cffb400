/*
 * Serves pages to a ViewPager2 from a list of fragments supplied by the caller. The page count is
 * the list size, and each page is the list entry at that index, cast to Fragment.
 */
package com.ixvinix.pt.customerservice.Fragment.newMessageCenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class MessageFragmentAdapter extends FragmentStateAdapter {
    /**
     * The caller's list is stored by reference, not copied, so adding to or removing from it later
     * changes what getItemCount reports.
     */
    private final ArrayList fragments;

    public MessageFragmentAdapter(ArrayList fragments, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        // Each check throws if its argument is null, so a null argument fails construction only
        // after super() has already run.
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // position must be between 0 and size - 1, and the entry at that index must be a
        // Fragment.
        Object fragment = this.fragments.get(position);
        Intrinsics.checkNotNullExpressionValue(fragment, "get(...)");
        return (Fragment)fragment;
    }

    @Override
    public int getItemCount() {
        // With an empty list this returns 0 and createFragment is never asked for a page.
        return this.fragments.size();
    }
}
