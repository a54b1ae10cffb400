package com.ixvinix.pt.customerservice.mainscreen;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.back;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixvinix.pt.customerservice.Fragment.Donation.DonationTabFragment;
import com.ixvinix.pt.customerservice.Fragment.MainTabFragment;
import com.ixvinix.pt.customerservice.Fragment.MsisdnInquiryFragment;
import com.ixvinix.pt.customerservice.Fragment.SubMainContentFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 5, job 3: the function menu (MainTabFragment over the main screen) opens each row's screen. */
@RunWith(RobolectricTestRunner.class)
public class FunctionMenuTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void theServiceRowsOpenTheirScreens() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        FragmentUtils.hideAndReplaceFragment(main.getSupportFragmentManager(), main.getNowFragment(),
                MainTabFragment.newInstance(1, 0), R.id.custom_Layout, null, true, true, false);
        Screens.settle(1000);
        assertTrue(now(main) instanceof MainTabFragment);
        SubMainContentFragment menu = find(main, SubMainContentFragment.class);
        assertNotNull(menu);

        assertTrue(tap(menu.requireView(), main.getString(R.string.content_title_phone_number_inquire)));
        assertTrue(String.valueOf(now(main)), now(main) instanceof MsisdnInquiryFragment);
        back(main);

        assertTrue(tap(menu.requireView(), main.getString(R.string.content_title_danation)));
        assertTrue(String.valueOf(now(main)), now(main) instanceof DonationTabFragment);
        back(main);

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the start made by the next row is looked at
        }
        assertTrue(tap(menu.requireView(), main.getString(R.string.content_title_store)));
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(map);
        assertEquals(MapFragmentActivity.class.getName(), map.getComponent().getClassName());
    }
}
