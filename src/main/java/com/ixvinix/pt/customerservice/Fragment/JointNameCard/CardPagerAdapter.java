/*
 * Supplies the pages of a ViewPager2 from a list of fragments that setData builds out of a
 * JointNameCardInfo. createFragment and getItemCount only read that list, so the pages reflect the
 * last setData call. setData does not notify the adapter itself.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.models.JointNameCardInfo;

import java.util.ArrayList;

public final class CardPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    private int selectedType;
    private boolean initialLoad = true;
    /**
     * Holds the page fragments in page order. The capacity of 3 matches the three pages each
     * setData branch adds.
     */
    private final ArrayList fragments;

    public CardPagerAdapter(AppCompatActivity activity) {
        super(activity);
        this.fragments = new ArrayList<>(3);
    }

    @Override
    public Fragment createFragment(int position) {
        Object fragment = this.fragments.get(position);
        return (Fragment)fragment;
    }

    public final ArrayList getFragments() {
        return this.fragments;
    }
    public final int getSelectedType() {
        return this.selectedType;
    }

    public final void setData(JointNameCardInfo data, JointNameCardCallback updateCallback) {
        // Clearing first stops a repeated call from appending a second set of pages.
        this.fragments.clear();
        // The card status decides the first page and is kept for getSelectedType.
        this.selectedType = data.getHasCard();
        int hasCard = this.selectedType;

        Bundle bundle;

        CreditCardPagerFragment.Companion companion = CreditCardPagerFragment.Companion;

        // Member status puts JointNameCardFragment5 first. Any other value puts
        // JointNameCardFragment3 first, and that fragment also receives the update callback.
        if (hasCard == companion.getTypeMember()) {
            Fragment jointNameCardFragment = new JointNameCardFragment();
            Fragment myMoneyBannerFragment = new MyMoneyBannerFragment();
            Fragment jointNameCardFragment5 = new JointNameCardFragment5();

            // compose bundle
            bundle = new Bundle();
            // A single Bundle carries the whole info object under the shared data key and is
            // attached to all three fragments.
            bundle.putSerializable(companion.getDataKey(), data);
            myMoneyBannerFragment.setArguments(bundle);
            jointNameCardFragment.setArguments(bundle);
            jointNameCardFragment5.setArguments(bundle);

            // Page order is 0 for the status-specific fragment, 1 for JointNameCardFragment and 2
            // for MyMoneyBannerFragment.
            this.fragments.add(jointNameCardFragment5);
            this.fragments.add(jointNameCardFragment);
            this.fragments.add(myMoneyBannerFragment);
        } else {
            JointNameCardFragment3 jointNameCardFragment3 = new JointNameCardFragment3();
            Fragment jointNameCardFragment = new JointNameCardFragment();
            Fragment myMoneyBannerFragment = new MyMoneyBannerFragment();

            jointNameCardFragment3.bindCallback(updateCallback);

            // compose bundle
            bundle = new Bundle();
            bundle.putSerializable(companion.getDataKey(), data);
            jointNameCardFragment3.setArguments(bundle);
            jointNameCardFragment.setArguments(bundle);
            myMoneyBannerFragment.setArguments(bundle);

            this.fragments.add(jointNameCardFragment3);
            this.fragments.add(jointNameCardFragment);
            this.fragments.add(myMoneyBannerFragment);
        }
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }
}
