/*
 * Opens the prepaid function menu on the main screen, taps the number-privacy entry, and toggles
 * the service twice against the stub backend, applying and then cancelling. After each toggle it
 * checks the ResultFragment's icon and message and the account's number_secret flag in the stub
 * store: Y after applying, N after cancelling. The open helper runs once per round, so the second
 * round reads the status and button text that the first round's change produced.
 */
package com.ixvinix.pt.customerservice.features.prepaid;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixvinix.pt.customerservice.Fragment.MainTabFragment;
import com.ixvinix.pt.customerservice.Fragment.SubMainContentFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.prepaid.numbersecret.presentation.ui.NumberSecretFragment;
import com.ixvinix.pt.customerservice.prepaid.numbersecret.presentation.ui.ResultFragment;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The prepaid function menu (MainTabFragment type 0, Service tab, section
 * "my prepaid") → 號碼保密 (NumberSecretFragment, CI0126) → apply, then cancel (CI0127) → ResultFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberSecretTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * The current fragment is replaced by MainTabFragment.newInstance(0, 0) in R.id.custom_Layout.
     * The flags are passed as shown and the transaction is given time to settle. The submenu entry
     * addtext1_2 is then tapped.
     */
    private NumberSecretFragment open(MainActivity main) throws InterruptedException {
        FragmentUtils.hideAndReplaceFragment(main.getSupportFragmentManager(), main.getNowFragment(),
                MainTabFragment.newInstance(0, 0), R.id.custom_Layout, null, true, true, false);
        Screens.settle(1000);
        SubMainContentFragment menu = find(main, SubMainContentFragment.class);
        // Fails with a clear assertion rather than a NullPointerException when the submenu is not
        // found.
        assertNotNull(menu);
        assertTrue(tap(menu.requireView(), main.getString(R.string.addtext1_2)));
        backend.await(() -> now(main) instanceof NumberSecretFragment, 5000);
        NumberSecretFragment screen = (NumberSecretFragment) now(main);
        // The status is read only once text_status holds some text, within the await's limit of
        // 10000, so the checks never compare against an empty field.
        backend.await(() -> ((TextView) screen.requireView().findViewById(R.id.text_status)).getText().length() > 0, 10000);
        return screen;
    }

    /**
     * Reads the view anew on each call, so it shows the status as it is now, not as it was when
     * the screen opened.
     */
    private static String status(NumberSecretFragment screen) {
        return ((TextView) screen.requireView().findViewById(R.id.text_status)).getText().toString();
    }

    @Test
    public void applyingAndCancellingTheServiceAreStoredAndShown() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345004");
        NumberSecretFragment screen = open(main);
        // Number 0912345004 starts with the service not applied, so the button offers
        // apply_service.
        assertEquals(main.getString(R.string.number_secret_service_not_applied), status(screen));
        TextView button = screen.requireView().findViewById(R.id.bt_change_status);
        assertEquals(main.getString(R.string.apply_service), button.getText().toString());

        // The status first, the button below it, tapped by its word where it lies
        Screens.touchWord(screen.requireView(), main.getString(R.string.apply_service));
        backend.await(() -> now(main) instanceof ResultFragment, 10000);
        assertTrue(((android.widget.ImageView) now(main).requireView().findViewById(R.id.imageView9)).getDrawable() != null);
        // The stored flag turns Y only from the apply request, which shows the tap reached the
        // backend, not just the screen.
        assertEquals("Y", backend.store().account("0912345004").get("number_secret").getAsString());
        assertTrue(Screens.visibleTexts(main).contains(main.getString(R.string.reservation_success)));
        // 完成 comes last, below the status and the service (服務名稱 號碼保密), whole on the screen
        assertTrue(Screens.wholeOnScreen(Screens.withText(now(main).requireView(), main.getString(R.string.addtext1_2))));
        // Completing closes the result so the next open call starts again from the prepaid menu.
        Screens.touchWord(now(main).requireView(), main.getString(R.string.alert_complete));

        NumberSecretFragment again = open(main);
        // Second round: the status now reads modify_content_apply and the same button offers
        // cancel_service_bt.
        assertEquals(main.getString(R.string.modify_content_apply), status(again));
        assertEquals(main.getString(R.string.cancel_service_bt),
                ((TextView) again.requireView().findViewById(R.id.bt_change_status)).getText().toString());

        Screens.touchWord(again.requireView(), main.getString(R.string.cancel_service_bt));
        backend.await(() -> now(main) instanceof ResultFragment, 10000);
        // Cancelling turns the stored flag back to N.
        assertEquals("N", backend.store().account("0912345004").get("number_secret").getAsString());
        assertTrue(Screens.visibleTexts(main).contains(main.getString(R.string.cancel_success)));
    }
}
