/*
 * Supplies a ViewPager2 with three account pages, transfer, payment and transaction record, which
 * initFragments builds with one shared account argument and update callback. createFragment
 * returns each stored page once; when the pager asks for that position again, it builds a new page
 * of the same kind with the old arguments and the saved callback, and records it in both fragments
 * and handedOut. initFragments must run before the pager is attached, since getItemCount is just
 * the list size and is 0 until then.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixvinix.pt.customerservice.models.AccountBinding;

import java.util.ArrayList;
import java.util.HashSet;

public final class AccountPagerAdapter extends FragmentStateAdapter {

    /**
     * Page order is fixed by initFragments: transfer at 0, payment at 1, record at 2.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>(3);

    /**
     * Instances already returned; a second request for one of them makes add return false and
     * triggers a rebuild.
     */
    private final HashSet<Fragment> handedOut = new HashSet<>();

    /**
     * Saved for rebuilt pages; null until initFragments runs.
     */
    private AccountUpdateCallback callback;

    public AccountPagerAdapter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance the first time; a page asked for again gets a new instance
        // of its kind with its arguments and callback, which takes its place in fragments.
        // position must be below getItemCount().
        Fragment fragment = this.fragments.get(position);
        if (!handedOut.add(fragment)) {
            handedOut.remove(fragment);
            Bundle arguments = fragment.getArguments();
            if (fragment instanceof NumberTransferFragment4) {
                fragment = new NumberTransferFragment4();
                ((NumberTransferFragment4) fragment).setCallback(callback);
            } else if (fragment instanceof AccountPaymentFragment) {
                fragment = new AccountPaymentFragment();
                ((AccountPaymentFragment) fragment).setCallback(callback);
            } else {
                // Any other page kind is rebuilt as a transaction record page.
                fragment = new TransactionRecordFragment();
                ((TransactionRecordFragment) fragment).setCallback(callback);
            }
            fragment.setArguments(arguments);
            fragments.set(position, fragment);
            handedOut.add(fragment);
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    public final ArrayList<Fragment> getFragments() {
        return this.fragments;
    }

    /**
     * Each call appends three pages, so a second call makes six.
     */
    public final void initFragments(AccountBinding accountStatusModel, AccountUpdateCallback banlUserUpdateCallback) {
        NumberTransferFragment4 transferFragment = new NumberTransferFragment4();
        AccountPaymentFragment paymentFragment = new AccountPaymentFragment();
        TransactionRecordFragment recordFragment = new TransactionRecordFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(NumberTransferFragment2.Companion.accountKey(), accountStatusModel);
        transferFragment.setArguments(bundle);
        paymentFragment.setArguments(bundle);
        recordFragment.setArguments(bundle);

        transferFragment.setCallback(banlUserUpdateCallback);
        paymentFragment.setCallback(banlUserUpdateCallback);
        recordFragment.setCallback(banlUserUpdateCallback);
        callback = banlUserUpdateCallback;

        fragments.add(transferFragment);
        fragments.add(paymentFragment);
        fragments.add(recordFragment);
    }
}
