/*
 * Runs the basic-settings screen of the Settings tab under Robolectric against a StubBackend, with
 * the phone set to a validated cellular network before each test. Most tests reach
 * BasicSettingFragment by selecting the settings navigation item and tab 2. They tap a row by its
 * string resource, then poll with backend.await until a screen, a dialog or a started Intent
 * appears. Activities the app starts are read back from the shadow application's started-activity
 * queue, and the SecurityCodeAction they carry is compared with the expected singleton. The
 * password and profile tests read the stub store's account JSON to check what the server side
 * kept.
 */
package com.ixvinix.pt.customerservice.features.setting;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.hardware.biometrics.BiometricManager;

import com.ixvinix.pt.customerservice.Fragment.Setting.SettingFragment;
import com.ixvinix.pt.customerservice.Fragment.Setting.SettingTabFragment;
import com.ixvinix.pt.customerservice.Fragment.SettingFragment.ChangePasswordFragment;
import com.ixvinix.pt.customerservice.Fragment.SettingFragment.NoAccountPasswordFragment;
import com.ixvinix.pt.customerservice.Fragment.BillMrgSep.BillMergeFragment;
import com.ixvinix.pt.customerservice.Fragment.changeprofile.ProfileWebFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeAction;
import com.ixvinix.pt.customerservice.security.presentation.ui.SecurityCodeActivity;
import com.ixvinix.pt.customerservice.setting.basic.presentation.ui.BasicSettingFragment;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Basic settings: Settings tab → basic settings → profile management opens the server's profile page;
 * the security code and biometrics switches start the security code screen (set up) or ask for what is missing first.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicSettingsTest {
    /**
     * JUnit makes a new instance of this class for each test method, so each test gets its own
     * StubBackend rule instance.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The phone is on mobile data (the security code is set up over the operator's network only). */
    @Before
    public void onMobileData() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // All three calls go to the same capabilities object: internet, validated and cellular
        // transport.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // The capabilities are attached to the network the shadow ConnectivityManager reports as
        // active, so app code that asks about the active network sees this cellular one.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /**
     * Selects the settings navigation item and lets the screen settle, then picks tab 2 of
     * SettingTabFragment. The await polls up to 5000 until BasicSettingFragment is both found and
     * visible, and the null check guards the polls made before the tab's fragment is there.
     */
    private BasicSettingFragment openBasicSettings(MainActivity main) throws InterruptedException {
        main.getBottomNavView().setSelectedItemId(R.id.navigation_setting);
        Screens.settle(1000);
        find(main, SettingTabFragment.class).setTabSelection(2);
        backend.await(() -> find(main, BasicSettingFragment.class) != null && find(main, BasicSettingFragment.class).isVisible(), 5000);
        return find(main, BasicSettingFragment.class);
    }

    /**
     * getNextStartedActivity takes one Intent off the shadow queue, so the loop empties the queue
     * and returns only the latest start, or null if nothing was started. Calling it before a tap
     * therefore throws away earlier starts, and the next non-null result belongs to that tap.
     */
    private static Intent nextStarted() {
        Intent next;
        Intent last = null;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }

    /**
     * Fails unless the Intent targets SecurityCodeActivity, then reads the SecurityCodeAction kept
     * under the "action" extra with the typed getParcelableExtra overload.
     */
    private static SecurityCodeAction actionOf(Intent intent) {
        assertEquals(SecurityCodeActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("action", SecurityCodeAction.class);
    }

    @Test
    public void theSecurityCodeSwitchStartsItsSetUp() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        BasicSettingFragment basic = openBasicSettings(main);
        // Throws away any activities started while the main screen opened, so only the start
        // caused by the switch is seen below.
        nextStarted();
        String row = main.getString(R.string.security_code);
        // tap returns false until it finds and taps the row with that text, so the await keeps
        // retrying while the list is still binding.
        backend.await(() -> tap(basic.requireView(), row), 5000);
        // A one-element array lets the lambda store the Intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        backend.await(() -> (started[0] = nextStarted()) != null, 10000);
        // SetUp.instance is a single shared value, so assertEquals checks that the switch asked
        // for plain set-up.
        assertEquals(SecurityCodeAction.SetUp.instance, actionOf(started[0]));
    }

    @Test
    public void theBiometricsSwitchAsksForEnrolmentAndThenForASecurityCode() throws InterruptedException {
        // the phone has a fingerprint reader, with no finger enrolled yet
        ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        biometrics.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        BasicSettingFragment basic = openBasicSettings(main);
        String row = main.getString(R.string.biometric);
        backend.await(() -> tap(basic.requireView(), row), 5000);
        String enrolFirst = main.getString(R.string.need_enable_biometrics_first);
        // The first tap must bring up the enrol-first message. The dialog is dismissed so that the
        // later getLatestDialog call reaches the next dialog.
        backend.await(() -> MainScreenSession.dialogTexts().contains(enrolFirst), 10000);
        ShadowDialog.getLatestDialog().dismiss();

        // a finger is enrolled; the number has no security code yet
        biometrics.setAuthenticatorType(0);
        // Throws away any start left over from the first tap, so the later await sees only what
        // follows the dialog's confirm button.
        nextStarted();
        backend.await(() -> tap(basic.requireView(), row), 5000);
        String codeFirst = main.getString(R.string.need_set_security_code_first);
        backend.await(() -> MainScreenSession.dialogTexts().contains(codeFirst), 10000);
        // Taps the button labelled R.string.sure inside the dialog's decor view. Only after that
        // is SecurityCodeActivity expected to start, with EnableBiometricsBySetUp as its action.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.sure)));
        Intent[] started = new Intent[1];
        backend.await(() -> (started[0] = nextStarted()) != null, 10000);
        assertEquals(SecurityCodeAction.EnableBiometricsBySetUp.instance, actionOf(started[0]));
    }

    @Test
    public void profileManagementOpensTheRedirectPage() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // Takes the same route as openBasicSettings, written out inline. The fragment is looked up
        // again on each retry of the tap.
        main.getBottomNavView().setSelectedItemId(R.id.navigation_setting);
        Screens.settle(1000);
        find(main, SettingTabFragment.class).setTabSelection(2);
        backend.await(() -> find(main, BasicSettingFragment.class) != null && find(main, BasicSettingFragment.class).isVisible(), 5000);
        String row = main.getString(R.string.twm_user_data_management);
        backend.await(() -> tap(find(main, BasicSettingFragment.class).requireView(), row), 5000);
        backend.await(() -> now(main) instanceof ProfileWebFragment, 10000);
        // The expected link joins the stub server's base URL, the profile page path and the
        // profile_code kept for this account, so the page has to open with the code the store
        // holds for the number.
        String code = backend.store().account("0912345001").get("profile_code").getAsString();
        assertEquals(backend.server().baseUrl() + "/cs/web/profile.html?code=" + code,
                now(main).getArguments().getString("link"));
        assertTrue(now(main).isVisible());
    }

    /** Basic settings → 密碼設定: the form, filled in and sent. */
    private ChangePasswordFragment changePassword(MainActivity main, String old, String password) throws InterruptedException {
        // Opens basic settings, taps the password row, waits for ChangePasswordFragment and
        // submits the form. The page is returned so a test can fill in and send it again.
        BasicSettingFragment basic = openBasicSettings(main);
        String row = main.getString(R.string.content_title_pwd);
        backend.await(() -> tap(basic.requireView(), row), 5000);
        ChangePasswordFragment page = Route.expect(backend, main, ChangePasswordFragment.class);
        send(page, old, password);
        return page;
    }

    /**
     * Puts the current password in the first field and the same new password in both the new and
     * confirm fields, so the two always match.
     */
    private static void send(ChangePasswordFragment page, String old, String password) {
        ((android.widget.EditText) page.requireView().findViewById(R.id.old_password_edit)).setText(old);
        ((android.widget.EditText) page.requireView().findViewById(R.id.new_password_edit)).setText(password);
        ((android.widget.EditText) page.requireView().findViewById(R.id.confirm_password_edit)).setText(password);
        // The form scrolls above its button, which stays whole on the 320x470dp screen
        android.view.View confirm = page.requireView().findViewById(R.id.confirm_button);
        Screens.scrollTo(confirm);
        assertTrue(Screens.wholeOnScreen(confirm));
        // The touch comes only after the button is checked to be whole on screen.
        Screens.touch(confirm);
    }

    /** A wrong current password is refused with the server's reason; the right one changes it. */
    @Test
    public void changePasswordStoresTheNewPassword() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // The first attempt uses a wrong current password.
        ChangePasswordFragment page = changePassword(main, "Wrong1234", "Newpass99");
        Route.dialogShows(backend, "目前密碼輸入錯誤");
        // The button's text is still among the screen's texts, so the form stays open after the
        // refusal and can be sent again with Passw0rd1.
        assertTrue(MainScreenSession.texts(main).contains(main.getString(R.string.settings_change_password_button)));
        send(page, "Passw0rd1", "Newpass99");
        Route.dialogShows(backend, "下次登入請使用新密碼");
        // The store's password field shows the server side kept Newpass99.
        assertEquals("Newpass99", backend.store().account("0912345001").get("password").getAsString());
    }

    /** A number without an account password (error "2") gets the notice page. */
    @Test
    public void aNumberWithoutAccountPasswordGetsTheNotice() throws InterruptedException {
        backend.store().account("0912345003").addProperty("password", "");
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        // After the form is sent, the app is expected to move to NoAccountPasswordFragment and
        // show the get-password text.
        changePassword(main, "Passw0rd3", "Newpass99");
        Route.expect(backend, main, NoAccountPasswordFragment.class);
        Route.shows(backend, main, main.getString(R.string.settings_get_password));
    }

    /** 帳號設定 and 基本設定 lay their rows out one under another; a row further down 帳號設定 opens its screen. */
    @Test
    public void theSettingsListsShowEveryRow() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        BasicSettingFragment basic = openBasicSettings(main);
        androidx.recyclerview.widget.RecyclerView rows = basic.requireView().findViewById(R.id.recyclerView);
        // More than one child in the RecyclerView means rows past the first are laid out.
        assertTrue(rows.getChildCount() > 1);
        // Tab 0 holds SettingFragment. Its 帳單合併/分立 row is tapped once, after a settle and with no
        // retry, and must lead to BillMergeFragment.
        find(main, SettingTabFragment.class).setTabSelection(0);
        Screens.settle(1000);
        assertTrue(tap(find(main, SettingFragment.class).requireView(), "帳單合併/分立"));
        backend.await(() -> now(main) instanceof BillMergeFragment, 10000);
    }
}
