package com.ixvinix.pt.customerservice.features.setting;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvinix.pt.customerservice.Fragment.Setting.SettingTabFragment;
import com.ixvinix.pt.customerservice.Fragment.changeprofile.ProfileWebFragment;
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

/** Issue 9, job 3 (basic settings): Settings tab → basic settings → profile management opens the server's profile page. */
@RunWith(RobolectricTestRunner.class)
public class BasicSettingsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void profileManagementOpensTheRedirectPage() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        main.getBottomNavView().setSelectedItemId(R.id.navigation_setting);
        Screens.settle(1000);
        find(main, SettingTabFragment.class).setTabSelection(2);
        backend.await(() -> find(main, BasicSettingFragment.class) != null && find(main, BasicSettingFragment.class).isVisible(), 5000);
        String row = main.getString(R.string.twm_user_data_management);
        backend.await(() -> tap(find(main, BasicSettingFragment.class).requireView(), row), 5000);
        backend.await(() -> now(main) instanceof ProfileWebFragment, 10000);
        String code = backend.store().account("0912345001").get("profile_code").getAsString();
        assertEquals(backend.server().baseUrl() + "/cs/web/profile.html?code=" + code,
                now(main).getArguments().getString("link"));
        assertTrue(now(main).isVisible());
    }
}
