package com.ixvinix.pt.customerservice.features.atom;

import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.Fragment.MainTabFragment;
import com.ixvinix.pt.customerservice.Fragment.SubMainContentFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

/** The function menu over the main screen (as FunctionMenuTest opens it), on one of its tabs. */
final class Menu {
    private Menu() {
    }

    /** Opens the menu on tab (0 services, 1 bill/payment, 2 offers, 3 contract/rates, 4 settings) and taps the row. */
    static boolean tapRow(MainActivity main, int tab, int title) {
        FragmentUtils.hideAndReplaceFragment(main.getSupportFragmentManager(), main.getNowFragment(),
                MainTabFragment.newInstance(1, tab), R.id.custom_Layout, null, true, true, false);
        Screens.settle(1000);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubMainContentFragment && f.getArguments() != null
                    && f.getArguments().getInt("bundle_tab_type") == tab && f.getView() != null) {
                return MainScreenSession.tap(f.requireView(), main.getString(title));
            }
        }
        StringBuilder seen = new StringBuilder();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            seen.append(f).append(' ').append(f.getArguments()).append(' ').append(f.getView() != null).append('\n');
        }
        throw new AssertionError("menu tab " + tab + " not found:\n" + seen);
    }
}
