/*
 * Tests the notice toggles on PushNotifySettingFragment. openPushSettings reaches that screen by
 * selecting the Settings tab, switching SettingTabFragment to tab 2 and tapping the push row in
 * BasicSettingFragment, waiting for each fragment in turn. toggleBeside finds a notice's switch as
 * the sibling right after its label and checks that it shows a picture to the label's right. The
 * tests compare each toggle's selected state with the backend store's push_settings entry, where
 * "0" means on and "1" off, both before and after a tap.
 */
package com.ixvinix.pt.customerservice.features.paystore;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.PushNotifySettingFragment;
import com.ixvinix.pt.customerservice.Fragment.Setting.SettingTabFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.setting.basic.presentation.ui.BasicSettingFragment;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push settings from the Settings tab's basic settings (CM0001 status, CM0002 on/off). */
@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private MainActivity openPushSettings(String msisdn) throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, msisdn);
        // Selecting the bottom navigation item switches to the Settings tab; the settle lets that
        // switch finish before SettingTabFragment is looked up.
        main.getBottomNavView().setSelectedItemId(R.id.navigation_setting);
        Screens.settle(1000);
        // Index 2 selects the tab that holds BasicSettingFragment, which is then awaited until
        // visible.
        find(main, SettingTabFragment.class).setTabSelection(2);
        backend.await(() -> find(main, BasicSettingFragment.class) != null && find(main, BasicSettingFragment.class).isVisible(), 5000);
        String row = main.getString(R.string.content_title_push);
        // tap is retried until it returns true, which covers a row that is not laid out yet.
        backend.await(() -> tap(find(main, BasicSettingFragment.class).requireView(), row), 5000);
        backend.await(() -> now(main) instanceof PushNotifySettingFragment, 5000);
        Screens.settle(1000);
        return main;
    }

    /** The toggle beside the notice's word, in its row: it shows a picture, whole on the screen. */
    private static View toggleBeside(MainActivity main, int word) {
        // The label must be a direct child of its row, since its parent is cast to ViewGroup.
        View label = Screens.withText(now(main).requireView(), main.getString(word));
        ViewGroup row = (ViewGroup) label.getParent();
        // The toggle must be the very next child after the label in the same row.
        View toggle = row.getChildAt(row.indexOfChild(label) + 1);
        Screens.reach(toggle);
        // The cast fails if that child is not an ImageView; both positions are in the same parent,
        // so right and left compare directly.
        assertTrue(((ImageView) toggle).getDrawable() != null && label.getRight() <= toggle.getLeft());
        return toggle;
    }

    /** Each notice's toggle, tapped beside its word where it lies, turns that notice over in the store and shows it. */
    @Test
    public void eachNoticeIsTurnedOverStoredAndShown() throws InterruptedException {
        MainActivity main = openPushSettings("0912345001");
        JsonObject pushes = backend.store().account("0912345001").getAsJsonObject("push_settings");
        // Each pair maps a notice's label string to its key in push_settings.
        Object[][] notices = {{R.string.homepolish_notify_contract, "0003"}, {R.string.homepolish_notify_usage_allday, "0008"},
                {R.string.homepolish_notify_usage_day, "0006"}, {R.string.homepolish_notify_usage_night, "0007"},
                {R.string.homepolish_notify_preferential, "0009"}, {R.string.homepolish_notify_contract_expire, "0010"},
                {R.string.layoutb_notify_bill_expire, "0011"}};
        for (Object[] notice : notices) {
            String code = (String) notice[1];
            // The start state is read from the store, so the test holds for whatever values the
            // account begins with.
            boolean on = "0".equals(pushes.get(code).getAsString());
            View toggle = toggleBeside(main, (Integer) notice[0]);
            // The key is the assertion message, so a failure names the notice.
            assertEquals(code, on, toggle.isSelected());
            Screens.touchOnScreen(toggle);
            // For example, a notice stored as "0" (on) must become "1"; the wait also requires a
            // click listener on the toggle before the next notice is tapped.
            backend.await(() -> on == "1".equals(pushes.get(code).getAsString()) && toggle.hasOnClickListeners(), 5000);
            Screens.settle(500);
            assertEquals(code, !on, toggle.isSelected());
        }
    }

    /** Without a contract the contract notice can't be turned on: the server refuses, the page says so, nothing is stored. */
    @Test
    public void theContractNoticeIsRefusedWithoutAContract() throws InterruptedException {
        // Account 0912345003 is used because it has no contract.
        MainActivity main = openPushSettings("0912345003");
        View contract = toggleBeside(main, R.string.homepolish_notify_contract);
        assertFalse(contract.isSelected());
        Screens.touchOnScreen(contract);
        // There is no condition to wait on here, so a fixed 1500 ms lets the refusal dialog
        // appear.
        Screens.settle(1500);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.systemerror)));
        // "0003" must still be "1", that is, off.
        assertEquals("1", backend.store().account("0912345003").getAsJsonObject("push_settings").get("0003").getAsString());
    }
}
