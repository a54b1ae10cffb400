/*
 * Opens the main screen for 0912345001 through the stub backend and takes the 名下門號數查詢 row under
 * account settings. It then expects SettingInfoFragment to open and show a count of 2 門.
 */
package com.ixvinix.pt.customerservice.features.setting;

import com.ixvinix.pt.customerservice.Fragment.Setting.SettingInfoFragment;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings → 帳號設定 → 名下門號數查詢 (FP0011). */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own StubBackend
     * rule.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void theNumbersHeldUnderTheIdAreCounted() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.accountSetting(main, "名下門號數查詢");
        Route.expect(backend, main, SettingInfoFragment.class);
        // this number and the ID's other line (data/bills.json)
        Route.shows(backend, main, "2 門");
    }
}
