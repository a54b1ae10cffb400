package com.ixvinix.pt.customerservice.features.paystore;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** Issue 7, job 15: the push settings from the Settings tab's basic settings (CM0001 status, CM0002 on/off). */
@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private MainActivity openPushSettings(String msisdn) throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, msisdn);
        main.getBottomNavView().setSelectedItemId(R.id.navigation_setting);
        Screens.settle(1000);
        find(main, SettingTabFragment.class).setTabSelection(2);
        backend.await(() -> find(main, BasicSettingFragment.class) != null && find(main, BasicSettingFragment.class).isVisible(), 5000);
        String row = main.getString(R.string.content_title_push);
        backend.await(() -> tap(find(main, BasicSettingFragment.class).requireView(), row), 5000);
        backend.await(() -> now(main) instanceof PushNotifySettingFragment, 5000);
        Screens.settle(1000);
        return main;
    }

    /** The stored settings show; the all-day usage notice is turned off, stored, and shown off on the reload. */
    @Test
    public void aSettingIsTurnedOffStoredAndShown() throws InterruptedException {
        MainActivity main = openPushSettings("0912345001");
        View page = now(main).requireView();
        View allDay = page.findViewById(R.id.notify_usage_allday_toggle);
        assertTrue(backend.server().requests().toString(), page.findViewById(R.id.notify_contract_toggle).isSelected());
        assertTrue(allDay.isSelected());
        assertFalse(page.findViewById(R.id.notify_usage_day_toggle).isSelected());

        allDay.performClick();
        JsonObject pushes = backend.store().account("0912345001").getAsJsonObject("push_settings");
        backend.await(() -> "1".equals(pushes.get("0008").getAsString()), 5000);
        Screens.settle(1000);
        assertFalse(allDay.isSelected());
        assertTrue(allDay.hasOnClickListeners());
    }

    /** Without a contract the contract notice can't be turned on: the server refuses, the page says so, nothing is stored. */
    @Test
    public void theContractNoticeIsRefusedWithoutAContract() throws InterruptedException {
        MainActivity main = openPushSettings("0912345003");
        View contract = now(main).requireView().findViewById(R.id.notify_contract_toggle);
        assertFalse(contract.isSelected());
        contract.performClick();
        Screens.settle(1500);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.systemerror)));
        assertEquals("1", backend.store().account("0912345003").getAsJsonObject("push_settings").get("0003").getAsString());
    }
}
