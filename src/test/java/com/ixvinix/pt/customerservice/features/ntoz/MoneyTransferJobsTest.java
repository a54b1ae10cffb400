package com.ixvinix.pt.customerservice.features.ntoz;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment2;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Entry only: phone-number money transfer from the function menu's user services. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferJobsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /** An account with no bound bank account (AccountStatus bind_status N) opens the transfer home. */
    @Test
    public void unboundAccountOpensTheTransferHome() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // the launch's feature flag F0030 (stand-in: "Y"), as LaunchRepositoryImpl stores it; the session skips the launch
        PreferenceHelper.getInstance(main).putString("F0030", "Y");
        // a device has an ANDROID_ID (the transfer calls send it); Robolectric's is unset
        android.provider.Settings.Secure.putString(main.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Route.menu(main, 1, 0, "門號轉帳");
        backend.await(() -> now(main) instanceof NumberTransferFragment2, 10000);
        Screens.settle(1000);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("付款", "帳戶設定", "交易紀錄")));
        assertEquals(1, backend.server().requests().stream().filter(r -> r.toString().contains("/CSPayManager/API/AccountStatus")).count());
    }
}
