/*
 * Robolectric tests of the security code flow against a StubBackend: setting and changing a code,
 * locking after wrong tries and resetting by an ID check, verifying through SecurityCodeContract,
 * and refusing on Wi-Fi. onCellular sets the active network's transport. basicSettings opens the
 * basic settings page. openSecurityCode taps the row, captures the request for a result and builds
 * the activity from it, storing that request in pending. type clicks the keypad's digit buttons,
 * title and errorText read the keypad fragment's views, and dialogHas checks the latest dialog.
 * finishWithDialog answers the result dialog and sends the result back to main through pending, so
 * each call must follow the openSecurityCode whose screen it finishes.
 */
package com.ixvinix.pt.customerservice.features.security;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.Setting.SettingTabFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeAction;
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeActionResult;
import com.ixvinix.pt.customerservice.security.presentation.SecurityCodeContract;
import com.ixvinix.pt.customerservice.security.presentation.ui.SecurityCodeActivity;
import com.ixvinix.pt.customerservice.security.presentation.ui.SecurityCodeFragment;
import com.ixvinix.pt.customerservice.security.presentation.ui.SecurityCodeFragment2;
import com.ixvinix.pt.customerservice.setting.basic.presentation.ui.BasicSettingFragment;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The security code from Settings → basic settings → 安全碼, which launches
 * SecurityCodeActivity through SecurityCodeContract; the keypad talks to cs/API/SecurityCode (SPW0001-5).
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityCodeTest {
    /**
     * JUnit creates a new test instance for each test, so each test starts with a fresh backend
     * store.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void setThenChangeTheCodeFromBasicSettings() throws InterruptedException {
        // Cellular first: on another transport the row only asks for a cellular network, as the
        // Wi-Fi test shows.
        onCellular(true);
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(true); // a fingerprint enrolled
        MainActivity main = basicSettings("0912345001");

        SecurityCodeActivity screen = openSecurityCode(main);
        assertEquals(main.getString(R.string.set_security_code_please), title(screen));
        // A code is six digits. After the first entry, the title asks for the same code again.
        type(screen, "246810");
        assertEquals(main.getString(R.string.input_security_code_again), title(screen));
        // A mismatched second entry shows an error. The entry typed after it matches the first
        // code and the set succeeds, so the first entry was kept.
        type(screen, "246811");
        assertEquals(main.getString(R.string.security_code_is_different), errorText(screen));
        type(screen, "246810");
        backend.await(() -> dialogHas(main.getString(R.string.set_security_code_success)), 5000);
        // with a biometric enrolled on the device, the set-up offers to turn biometrics on (BasicSettingsTest tests that); not now
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.sure));
        assertTrue(dialogHas(main.getString(R.string.enable_biometrics_immediately)));
        finishWithDialog(main, screen, R.string.no_thanks);
        // The backend store must hold the new code.
        assertEquals("246810", code("0912345001"));

        // a code is set: the same row now changes it, after the current code
        SecurityCodeActivity change = openSecurityCode(main);
        // The same row now asks for the current code first.
        assertEquals(main.getString(R.string.input_current_security_code), title(change));
        type(change, "111111");
        // A wrong current code gives the warning with a failure count of 1.
        backend.await(() -> errorText(change).equals(String.format(main.getString(R.string.verify_security_code_fail_warning), "1")), 5000);
        type(change, "246810");
        // The right current code moves on to the new-code step.
        backend.await(() -> title(change).equals(main.getString(R.string.set_new_security_code)), 5000);
        type(change, "975310");
        type(change, "975310");
        backend.await(() -> dialogHas(main.getString(R.string.modify_security_code_success)), 5000);
        finishWithDialog(main, change);
        assertEquals("975310", code("0912345001"));
    }

    @Test
    public void tooManyWrongCodesLockItAndTheIdCheckResetsIt() throws InterruptedException {
        onCellular(true);
        MainActivity main = basicSettings("0912345002"); // has the code 135790
        SecurityCodeActivity screen = openSecurityCode(main);
        // Each wrong try shows its own count, from 1 to 5; the await keeps the tries in step with
        // the server's answers.
        for (int attempt = 1; attempt <= 5; attempt++) {
            type(screen, "000000");
            String warning = String.format(main.getString(R.string.verify_security_code_fail_warning), String.valueOf(attempt));
            backend.await(() -> errorText(screen).equals(warning), 5000);
        }
        type(screen, "000000"); // one more than the tolerance: the code is locked on the server (SPW0004)
        backend.await(() -> dialogHas(main.getString(R.string.unlock_by_authenticate)), 5000);
        assertEquals(main.getString(R.string.security_code_input_lock), errorText(screen));
        // On a lock, the server records unlock_time on the account's security code.
        assertTrue(backend.store().account("0912345002").getAsJsonObject("security_code").has("unlock_time"));

        // The lock dialog's verify-identity button replaces the keypad with the ID check fragment.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.verify_identity));
        // Waits until the fragment is resumed, so its view exists before the field is filled.
        backend.await(() -> find(screen, SecurityCodeFragment.class) != null && find(screen, SecurityCodeFragment.class).isResumed(), 5000);
        View idCheck = find(screen, SecurityCodeFragment.class).requireView();
        ((EditText) idCheck.findViewById(R.id.editText)).setText("B223456780");
        // The page's title, its tips and the ID field are on the screen; a tap on 確認 sends the check
        assertTrue(Screens.visibleTexts(screen).containsAll(java.util.Arrays.asList(
                main.getString(R.string.verify_identity_title), main.getString(R.string.esim_id_number_tips))));
        assertTrue(Screens.wholeOnScreen(idCheck.findViewById(R.id.editText)));
        Screens.touchWord(idCheck, main.getString(R.string.confirm));
        // The first ID number is refused, and the error text shows.
        backend.await(() -> ((TextView) idCheck.findViewById(R.id.error_message)).getVisibility() == View.VISIBLE, 5000);
        assertEquals(main.getString(R.string.id_number_error), ((TextView) idCheck.findViewById(R.id.error_message)).getText().toString());
        ((EditText) idCheck.findViewById(R.id.editText)).setText("B223456789");
        Screens.touchWord(idCheck, main.getString(R.string.confirm));
        // After an accepted ID, the ID fragment is gone and the keypad asks for a new code without
        // the current one.
        backend.await(() -> find(screen, SecurityCodeFragment.class) == null
                && main.getString(R.string.set_new_security_code).equals(title(screen)), 5000);
        type(screen, "864200");
        type(screen, "864200");
        backend.await(() -> dialogHas(main.getString(R.string.modify_security_code_success)), 5000);
        finishWithDialog(main, screen);
        JsonObject stored = backend.store().account("0912345002").getAsJsonObject("security_code");
        assertEquals("864200", stored.get("code").getAsString());
        // Resetting the code also clears unlock_time.
        assertTrue(!stored.has("unlock_time"));
    }

    /** The verify keypad the TwmPay page's bridge asks for (WebActivitiesTest tests the bridge up to this launch). */
    @Test
    public void verifyingTheCodeAnswersTheCaller() throws InterruptedException {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(false); // no biometrics
        // Opened without the settings page and without setting the network, because the contract's
        // intent starts the activity directly.
        MainActivity main = MainScreenSession.open(backend, "0912345002"); // has the code 135790
        SecurityCodeContract contract = new SecurityCodeContract();
        SecurityCodeActivity screen = Robolectric.buildActivity(SecurityCodeActivity.class,
                contract.createIntent(main, new SecurityCodeAction.Verify(false))).setup().get();
        Screens.settle(300);
        assertEquals(main.getString(R.string.verify_security_code), title(screen));
        type(screen, "975311");
        backend.await(() -> errorText(screen).equals(String.format(main.getString(R.string.verify_security_code_fail_warning), "1")), 5000);
        type(screen, "135790");
        // The right code finishes the activity at once; there is no result dialog in the verify
        // flow.
        backend.await(screen::isFinishing, 5000);
        // parseResult must map the activity's result code and intent to the VerifySuccess
        // instance.
        assertEquals(SecurityCodeActionResult.VerifySuccess.instance,
                contract.parseResult(shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent()));
    }

    @Test
    public void onWifiTheRowAsksForTheCellularNetwork() throws InterruptedException {
        // The network is Wi-Fi here.
        onCellular(false);
        MainActivity main = basicSettings("0912345001");
        backend.await(() -> tap(find(main, BasicSettingFragment.class).requireView(), main.getString(R.string.security_code)), 5000);
        backend.await(() -> dialogHas(main.getString(R.string.switch_to_cellular_network_please)), 5000);
        // No activity was started for a result, so the keypad never opened.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /** The device's active network: cellular or not (the code checks for a cellular transport). */
    private static void onCellular(boolean cellular) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The capabilities have internet and validated set, plus exactly one transport, and are
        // attached to the active network.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addTransportType(cellular ? NetworkCapabilities.TRANSPORT_CELLULAR : NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    private MainActivity basicSettings(String msisdn) throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, msisdn);
        // The settings item of the bottom navigation, then the third tab of SettingTabFragment,
        // index 2.
        main.getBottomNavView().setSelectedItemId(R.id.navigation_setting);
        Screens.settle(1000);
        find(main, SettingTabFragment.class).setTabSelection(2);
        // Waits until the basic settings fragment exists and is visible, before rows are tapped.
        backend.await(() -> find(main, BasicSettingFragment.class) != null && find(main, BasicSettingFragment.class).isVisible(), 5000);
        return main;
    }

    /** Taps the 安全碼 row and opens the activity its launcher started (SecurityCodeContract). */
    private SecurityCodeActivity openSecurityCode(MainActivity main) throws InterruptedException {
        // A one-element array lets the lambda keep the request it found.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The await repeats the tap until tap reports success, so the row has time to appear.
        backend.await(() -> tap(find(main, BasicSettingFragment.class).requireView(), main.getString(R.string.security_code)), 5000);
        backend.await(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null, 5000);
        assertEquals(SecurityCodeActivity.class.getName(), started[0].intent.getComponent().getClassName());
        // Kept so finishWithDialog can deliver the result to main under the original request.
        pending = started[0];
        SecurityCodeActivity screen = Robolectric.buildActivity(SecurityCodeActivity.class, started[0].intent).setup().get();
        Screens.settle(300);
        return screen;
    }

    /**
     * The latest request opened by openSecurityCode; finishWithDialog reads it.
     */
    private ShadowActivity.IntentForResult pending;

    /** Confirms the result dialog; the activity finishes and its result goes back to basic settings. */
    private void finishWithDialog(MainActivity main, Activity screen) {
        // The result dialogs are confirmed with the "sure" button by default.
        finishWithDialog(main, screen, R.string.sure);
    }

    private void finishWithDialog(MainActivity main, Activity screen, int answer) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(answer));
        // Answering the dialog must finish the screen with RESULT_OK.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Robolectric does not return results by itself, so the result is handed to main's
        // launcher here.
        shadowOf(main).receiveResult(pending.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Screens.settle(300);
    }

    /** The keypad screen's own view (the toolbar of the activity has a title view too). */
    private static View keypadScreen(SecurityCodeActivity screen) {
        SecurityCodeFragment2 keypad = find(screen, SecurityCodeFragment2.class);
        // When the keypad fragment or its view is missing, a blank View is returned. findViewById
        // on it then gives null, so title and errorText return "" instead of throwing while the
        // await lambdas poll during screen changes.
        return keypad == null || keypad.getView() == null ? new View(screen) : keypad.getView();
    }

    private static void type(SecurityCodeActivity screen, String digits) {
        ViewGroup keypad = keypadScreen(screen).findViewById(R.id.numeric_keypad);
        // The keypad lies below the title, the dots and the links, whole on the 320x470dp screen
        assertTrue(Screens.wholeOnScreen(keypad));
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                View key = keypad.getChildAt(i);
                // Clicks each button whose text is the digit.
                if (key instanceof Button && ((Button) key).getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
            // The main looper is idled after each digit, so each press is handled before the next.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        Screens.settle(200);
    }

    private static String title(SecurityCodeActivity screen) {
        TextView title = keypadScreen(screen).findViewById(R.id.title);
        return title == null ? "" : title.getText().toString();
    }

    private static String errorText(SecurityCodeActivity screen) {
        TextView error = keypadScreen(screen).findViewById(R.id.error_message);
        return error == null ? "" : error.getText().toString();
    }

    private static boolean dialogHas(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // True only if the latest dialog is showing and MainScreenSession.dialogTexts contains the
        // text.
        return dialog != null && dialog.isShowing() && MainScreenSession.dialogTexts().contains(text);
    }

    private String code(String msisdn) {
        // Reads the code the backend stored for the account.
        return backend.store().account(msisdn).getAsJsonObject("security_code").get("code").getAsString();
    }
}
