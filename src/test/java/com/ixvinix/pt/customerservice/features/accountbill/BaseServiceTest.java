/*
 * Reaches the older roaming switch through the Setting tab, then checks turning roaming abroad on
 * and the cancel path of turning it off. openRoamingSwitch selects the tab and its second sub-tab,
 * taps the row text, waits for the ModifyBaseService page and its ok_tiny button, and returns that
 * page's view. Each test then works through the dialogs Route waits on and checks the
 * roaming_abroad flag on the stub store's account.
 */
package com.ixvinix.pt.customerservice.features.accountbill;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.Fragment.ModifyBaseService.ServiceSettingFragment;
import com.ixvinix.pt.customerservice.Fragment.ModifyBaseService.ServiceSuccessFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older basic-service switch (ModifyBaseService) where the number settings route to it: its last
 * row, roaming abroad on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void roamingAbroadIsTurnedOn() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        View page = openRoamingSwitch(main);
        // the roaming panel's note, then its 申請
        assertTrue(Screens.wholeOnScreen(page.findViewById(R.id.status3)));
        Screens.touchWord(page, main.getString(R.string.applied_button));
        // no roaming plan on the number (the roaming list is empty): the app asks first
        Route.dialogShows(backend, main.getString(R.string.roamingLeave_notifi));
        Route.tapDialog(main.getString(R.string.sure));
        Route.expect(backend, main, ServiceSuccessFragment.class);
        // The flag is read after the success page shows, so it reflects the call the confirmation
        // sent.
        assertEquals("Y", backend.store().account("0912345001").get("roaming_abroad").getAsString());
    }

    @Test
    public void turningItOffAsksFirstAndCancelKeepsItOn() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345002");
        // Here close_button starts the turn-off; after cancel and a short settle, the account must
        // still hold Y.
        Screens.touchWord(openRoamingSwitch(main), main.getString(R.string.close_button));
        Route.dialogShows(backend, "停用後於國外將無法使用語音及上網服務");
        Route.tapDialog(main.getString(R.string.cancel));
        Screens.settle(300);
        assertEquals("Y", backend.store().account("0912345002").get("roaming_abroad").getAsString());
    }

    private View openRoamingSwitch(MainActivity main) throws InterruptedException {
        main.getBottomNavView().setSelectedItemId(R.id.navigation_setting);
        Screens.settle(1000);
        // Index 1 selects the second sub-tab; the ServiceSettingFragment looked up next is the
        // Setting package's class, not the imported ModifyBaseService class of the same name.
        find(main, com.ixvinix.pt.customerservice.Fragment.Setting.SettingTabFragment.class).setTabSelection(1);
        Screens.settle(1000);
        com.ixvinix.pt.customerservice.Fragment.Setting.ServiceSettingFragment settings =
                find(main, com.ixvinix.pt.customerservice.Fragment.Setting.ServiceSettingFragment.class);
        assertTrue(tap(settings.requireView(), main.getString(R.string.addtext1_8)));
        // Route.expect waits for the ModifyBaseService fragment that the tapped row opens.
        ServiceSettingFragment roaming = Route.expect(backend, main, ServiceSettingFragment.class);
        Button action = roaming.requireView().findViewById(R.id.ok_tiny);
        // The page's view is returned only after ok_tiny turns visible, within 5000.
        backend.await(() -> action.getVisibility() == View.VISIBLE, 5000);
        return roaming.requireView();
    }
}
