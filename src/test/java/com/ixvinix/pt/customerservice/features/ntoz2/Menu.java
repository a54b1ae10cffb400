package com.ixvinix.pt.customerservice.features.ntoz2;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.Fragment.MainTabFragment;
import com.ixvinix.pt.customerservice.Fragment.SubMainContentFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

/** The function menu (MainTabFragment over the main screen, as FunctionMenuTest opens it): taps a row of a tab. */
final class Menu {
    private Menu() {
    }

    /** Opens the postpaid menu (type 1) at tab (0 service, 1 bill, 2 offers, 3 contract, 4 setting) and taps the row. */
    static void tapRow(MainActivity main, int tab, String row) {
        FragmentUtils.hideAndReplaceFragment(main.getSupportFragmentManager(), main.getNowFragment(),
                MainTabFragment.newInstance(1, tab), R.id.custom_Layout, null, true, true, false);
        Screens.settle(1000);
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof SubMainContentFragment && page.getView() != null && tap(page.requireView(), row)) {
                return;
            }
        }
        assertTrue("no menu row " + row, false);
    }

    /** Taps the item of a ListView (an AdapterView's item click) whose adapter item is the text. */
    static void tapListItem(android.widget.AdapterView<?> list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getAdapter().getItemId(i));
                Screens.settle(1000);
                return;
            }
        }
        assertTrue("no list item " + item, false);
    }
}
