/*
 * Supplies the pages of a two-tab charges pager. addFragments stores a voice-rates page and a data
 * page that share one argument Bundle, getItemCount reports how many are stored, and
 * createFragment returns a fresh page of the stored type at a position, with the same arguments.
 * Until addFragments runs, the pager has zero pages.
 */
package com.ixvinix.pt.customerservice.Fragment.My_Charges;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class ChargesPagerAdapter extends FragmentStateAdapter {

    /**
     * Holds the template pages in the order they were added: voice at index 0 and data at index 1
     * after one addFragments call. Each further call appends another pair.
     */
    private final ArrayList fragments;

    public ChargesPagerAdapter(AppCompatActivity activity) {
        super(activity);

        fragments = new ArrayList<>(2);
    }

    @Override
    public Fragment createFragment(int position) {
        // Builds a new instance of the stored page's type with its arguments, so the pager gets
        // a fresh Fragment object per call.
        Fragment stored = (Fragment) fragments.get(position);
        // Any stored page that is not a VoiceRatesFragment becomes a new data page.
        Fragment fragment = stored instanceof VoiceRatesFragment
                ? new VoiceRatesFragment() : new MyCharges3GDataFragment();
        fragment.setArguments(stored.getArguments());
        return fragment;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public final void addFragments(Bundle bundle) {
        Fragment voiceFragment = new VoiceRatesFragment();
        voiceFragment.setArguments(bundle);

        Fragment dataFragment = new MyCharges3GDataFragment();
        dataFragment.setArguments(bundle);

        fragments.add(voiceFragment);
        fragments.add(dataFragment);
    }
}
