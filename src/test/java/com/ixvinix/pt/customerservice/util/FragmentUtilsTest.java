/*
 * Tests util.FragmentUtils' back-stack handling inside a logged-in main screen's container
 * R.id.custom_Layout. Each test opens the session against the stub backend and calls FragmentUtils
 * directly on the activity's support FragmentManager. Screens.settle lets the transactions and the
 * main looper run before each check. The checks read the fragment now(main) reports, whether
 * fragments are added, hidden or visible, and FragmentUtils.getBackStackCount. Then they press
 * back through MainScreenSession and follow the way back to the dashboard.
 */
package com.ixvinix.pt.customerservice.util;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixvinix.pt.customerservice.Fragment.RepairStatusFragment;
import com.ixvinix.pt.customerservice.Fragment.changeprofile.ProfileWebFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.NewDashboardFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** util.FragmentUtils' back stack in the main screen: screens opened over a tab, closed with back, opened twice. */
@RunWith(RobolectricTestRunner.class)
public class FragmentUtilsTest {
    /**
     * A fresh backend per test, because the main screen loads its dashboard from it during login.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    private static Bundle page(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("link", "https://127.0.0.1/cs/web/profile.html");
        bundle.putString("url", "https://127.0.0.1/cs/web/repair.html");
        return bundle;
    }

    @Test
    public void screensOpenedOverTheDashboardCloseWithBackInOrder() {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment dashboard = now(main);
        assertTrue(dashboard instanceof NewDashboardFragment);

        // hideAndReplaceFragment keeps the dashboard, hidden, under the new screen
        FragmentUtils.hideAndReplaceFragment(fm, dashboard, new ProfileWebFragment(), R.id.custom_Layout, page("個人資料"), true, true, false);
        Screens.settle(500);
        Fragment profile = now(main);
        assertTrue(profile instanceof ProfileWebFragment);
        // The dashboard stays added but hidden, so the same instance can come back later without
        // being recreated.
        assertTrue(dashboard.isAdded() && dashboard.isHidden());
        // The profile screen adds one back-stack entry.
        assertEquals(1, FragmentUtils.getBackStackCount(fm));

        // addFragment puts the next screen in place of what the container holds
        FragmentUtils.addFragment(fm, new RepairStatusFragment(), R.id.custom_Layout, page("維修進度"), true, true, false);
        Screens.settle(500);
        assertTrue(now(main) instanceof RepairStatusFragment);
        // The profile fragment is removed rather than hidden, yet back restores it, because the
        // back stack holds the transaction that removed it.
        assertFalse(profile.isAdded());
        assertEquals(2, FragmentUtils.getBackStackCount(fm));

        // Back pops in reverse order: the repair screen first, then the profile screen.
        MainScreenSession.back(main);
        assertTrue(now(main) instanceof ProfileWebFragment);
        assertTrue(now(main).isVisible());
        MainScreenSession.back(main);
        assertEquals(0, FragmentUtils.getBackStackCount(fm));
        // assertSame shows the original dashboard instance returns and no new one is made; the
        // bottom navigation shows again once the stack is empty.
        assertSame(dashboard, now(main));
        assertTrue(dashboard.isVisible());
        assertEquals(View.VISIBLE, main.getBottomNavView().getVisibility());
    }

    @Test
    public void openingAScreenThatIsAlreadyOpenLeavesOneOfIt() {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        FragmentManager fm = main.getSupportFragmentManager();
        // Profile, then repair, then profile again are each opened over whatever is in front.
        FragmentUtils.hideAndReplaceFragment(fm, now(main), new ProfileWebFragment(), R.id.custom_Layout, page("個人資料"), true, true, false);
        Screens.settle(500);
        FragmentUtils.hideAndReplaceFragment(fm, now(main), new RepairStatusFragment(), R.id.custom_Layout, page("維修進度"), true, true, false);
        Screens.settle(500);
        FragmentUtils.hideAndReplaceFragment(fm, now(main), new ProfileWebFragment(), R.id.custom_Layout, page("個人資料"), true, true, false);
        Screens.settle(500);

        // After three openings only one ProfileWebFragment exists and the stack holds a single
        // entry, so the second opening of the profile screen did not pile up over the first.
        assertTrue(now(main) instanceof ProfileWebFragment);
        int profiles = 0;
        for (Fragment f : fm.getFragments()) {
            profiles += f instanceof ProfileWebFragment ? 1 : 0;
        }
        assertEquals(1, profiles);
        assertEquals(1, FragmentUtils.getBackStackCount(fm));
        MainScreenSession.back(main);
        // With one entry, a single back returns straight to the dashboard, skipping the repair
        // screen.
        assertTrue(now(main) instanceof NewDashboardFragment);
    }

    @Test
    public void replacingAnOpenScreenKeepsTheScreensUnderIt() {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        FragmentManager fm = main.getSupportFragmentManager();
        FragmentUtils.hideAndReplaceFragment(fm, now(main), new ProfileWebFragment(), R.id.custom_Layout, page("個人資料"), true, true, false);
        Screens.settle(500);
        FragmentUtils.hideAndReplaceFragment(fm, now(main), new RepairStatusFragment(), R.id.custom_Layout, page("維修進度"), true, true, false);
        Screens.settle(500);
        // replaceFragment puts a new repair screen over the open one.
        FragmentUtils.replaceFragment(fm, new RepairStatusFragment(), R.id.custom_Layout, page("維修進度"), true, true, false);
        Screens.settle(500);

        assertTrue(now(main) instanceof RepairStatusFragment);
        // Replacing left the count at 2, and back still reaches the profile screen beneath.
        assertEquals(2, FragmentUtils.getBackStackCount(fm));
        MainScreenSession.back(main);
        assertTrue(now(main) instanceof ProfileWebFragment);
    }
}
