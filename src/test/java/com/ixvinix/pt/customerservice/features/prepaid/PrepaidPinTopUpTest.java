/*
 * Walks the service tab's fourth tab to the PIN top-up, where a number and ID are verified before
 * PinCodeFragment takes a 14-digit PIN. The helpers run in a fixed order: openVerify reaches
 * PinCodeVerifyFragment, verify fills and submits the pair, and redeem enters a PIN and confirms
 * it in a dialog. One test redeems the same PIN twice and checks the stored balance reaches 620
 * once and stays there when the used PIN is refused. The other submits an ID that does not match
 * the number and must not reach the PIN screen.
 */
package com.ixvinix.pt.customerservice.features.prepaid;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.PrepaidServiceFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.prepaid.pincode.presentation.ui.PinCodeFragment;
import com.ixvinix.pt.customerservice.prepaid.pincode.presentation.ui.PinCodeVerifyFragment;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Service tab → prepaid tab → PIN top-up: verify number + ID, then redeem a PIN. */
@RunWith(RobolectricTestRunner.class)
public class PrepaidPinTopUpTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Tab index 3 is the fourth tab. The wait calls find twice so a missing fragment is ruled out
     * before isVisible is asked. The button is then pressed with performClick rather than a screen
     * touch.
     */
    private PinCodeVerifyFragment openVerify(MainActivity main) throws InterruptedException {
        MainScreenSession.serviceTab(main);
        HomeTabFragment home = find(main, HomeTabFragment.class);
        ((TabLayout) home.requireView().findViewById(R.id.tabLayout)).getTabAt(3).select();
        backend.await(() -> find(main, PrepaidServiceFragment.class) != null
                && find(main, PrepaidServiceFragment.class).isVisible(), 5000);
        find(main, PrepaidServiceFragment.class).requireView().findViewById(R.id.pingCode_button).performClick();
        backend.await(() -> now(main) instanceof PinCodeVerifyFragment, 5000);
        return (PinCodeVerifyFragment) now(main);
    }

    /**
     * Both fields are set directly; the enabled check asserts that a filled number and ID enable
     * next before it is touched.
     */
    private void verify(MainActivity main, PinCodeVerifyFragment verify, String number, String id) throws InterruptedException {
        ((EditText) verify.requireView().findViewById(R.id.etNumber)).setText(number);
        ((EditText) verify.requireView().findViewById(R.id.etIdNumber)).setText(id);
        Button next = verify.requireView().findViewById(R.id.btnNext);
        assertTrue(next.isEnabled());
        // The number and ID fields come first, 下一步 below them, whole on the screen (by its word)
        Screens.touchWord(verify.requireView(), main.getString(R.string.next));
    }

    /**
     * The dialog is taken right after the touch, so it is the confirmation that touch opened.
     * containsAll checks its labels, the number and the PIN, in any order.
     */
    private void redeem(MainActivity main, PinCodeFragment pin, String code) throws InterruptedException {
        ((EditText) pin.requireView().findViewById(R.id.etPin)).setText(code);
        // The PIN field and 下一步 below it are on the screen; a tap asks for the confirmation
        assertTrue(Screens.wholeOnScreen(pin.requireView().findViewById(R.id.etPin)));
        Screens.touchWord(pin.requireView(), main.getString(R.string.next));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The number and the PIN each under its label; 確定 is tapped by its word
        assertTrue(dialogTexts().containsAll(java.util.Arrays.asList(
                main.getString(R.string.prepaid_pin_code_confirm_dialog_phone), "0912345004", main.getString(R.string.prepaid_w_pin_confirm_pin), code)));
        Screens.touchWord(confirm.getWindow().getDecorView(), main.getString(R.string.sure));
    }

    @Test
    public void aGoodPinTopsUpTheBalanceAndAUsedOneIsRefused() throws InterruptedException {
        // The session logs in as 0912345001 but tops up 0912345004, so the verified number need
        // not be the logged-in one.
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        PinCodeVerifyFragment verify = openVerify(main);
        verify(main, verify, "0912345004", "D145678901");
        backend.await(() -> now(main) instanceof PinCodeFragment, 10000);
        PinCodeFragment pin = (PinCodeFragment) now(main);
        // A short PIN is told how many digits are still missing
        ((EditText) pin.requireView().findViewById(R.id.etPin)).setText("8392017465");
        // Ten digits typed against a 14-digit PIN leave 14 − 10 = 4 missing, the count the message
        // must show.
        assertTrue(Screens.visibleTexts(main).contains("儲值卡密碼為14碼，還需輸入4碼"));

        redeem(main, pin, "83920174650183");
        String done = main.getString(R.string.prepaid_pin_code_top_up_success);
        // anyContains accepts the success text inside a longer dialog string.
        backend.await(() -> anyContains(dialogTexts(), done), 10000);
        assertTrue(((android.widget.ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.ivIcon)).getDrawable() != null);
        // The balance is read from the stub store, so 620 proves the backend applied the top-up,
        // with 300 recorded as the first history entry.
        assertEquals(620, backend.store().account("0912345004").getAsJsonObject("prepaid").get("balance").getAsInt());
        // The top-up heads the line's records (儲值紀錄, CI0065)
        assertEquals("300", backend.store().account("0912345004").getAsJsonObject("prepaid").getAsJsonArray("history").get(0).getAsJsonObject().get("price").getAsString());
        // The success sheet is closed by its 確定
        Screens.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.sure));

        // The very same PIN is redeemed a second time on the same screen.
        redeem(main, pin, "83920174650183");
        String fail = main.getString(R.string.prepaid_pin_code_top_up_fail);
        backend.await(() -> anyContains(dialogTexts(), fail), 10000);
        assertTrue(anyContains(dialogTexts(), "此儲值密碼已使用過"));
        // The refusal leaves the balance at 620, unchanged by the second attempt.
        assertEquals(620, backend.store().account("0912345004").getAsJsonObject("prepaid").get("balance").getAsInt());
    }

    @Test
    public void aNumberWithAnotherIdIsNotVerified() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        PinCodeVerifyFragment verify = openVerify(main);
        // A123456789 differs from the D145678901 that verifies this number in the test above.
        verify(main, verify, "0912345004", "A123456789");
        backend.await(() -> anyContains(dialogTexts(), "門號與證號不符"), 10000);
        // Verification failed, so the flow must not have moved on to PinCodeFragment.
        assertFalse(now(main) instanceof PinCodeFragment);
    }
}
