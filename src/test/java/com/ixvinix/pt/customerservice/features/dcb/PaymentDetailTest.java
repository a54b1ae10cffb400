package com.ixvinix.pt.customerservice.features.dcb;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.Fragment.DCB.PaymentDetailFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored-value transaction details (WebFragment action transactionDetails, DCB_Auto STATUS). */
@RunWith(RobolectricTestRunner.class)
public class PaymentDetailTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /** Service tab -> online service page (WebFragment) -> its appfun link transactionDetails. */
    private MainActivity openFromTheOnlineServicePage(String msisdn) throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, msisdn);
        Route.appfun(backend, main, "transactionDetails");
        return main;
    }

    /** The details open with a tab per payment method (Google Play, iTunes Store, carrier billing) from STATUS. */
    @Test
    public void theDetailsShowATabPerMethod() throws InterruptedException {
        MainActivity main = openFromTheOnlineServicePage("0912345001");
        backend.await(() -> now(main) instanceof PaymentDetailFragment
                && backend.server().requests().toString().contains("STATUS"), 10000);
        Screens.settle(1000);
        TabLayout tabs = now(main).requireView().findViewById(R.id.tabLayout);
        assertTrue(String.valueOf(tabs.getTabCount()), tabs.getTabCount() == 3);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.List.of("Google Play", "iTunes Store", "小額付費")));
        // the first tab is the status screen of carrier billing (used 1,800 of 3,000)
        assertTrue(texts(main).toString(), texts(main).contains("/ 3000"));
    }

    /** Without carrier billing STATUS fails: the error alert, no tabs. */
    @Test
    public void withoutCarrierBillingTheErrorShows() throws InterruptedException {
        MainActivity main = openFromTheOnlineServicePage("0912345003");
        backend.await(() -> now(main) instanceof PaymentDetailFragment
                && backend.server().requests().toString().contains("STATUS"), 10000);
        Screens.settle(1000);
        assertTrue(MainScreenSession.dialogTexts().toString(), MainScreenSession.dialogTexts().contains(main.getString(R.string.systemerror)));
        assertTrue(((TabLayout) now(main).requireView().findViewById(R.id.tabLayout)).getTabCount() == 0);
    }
}
