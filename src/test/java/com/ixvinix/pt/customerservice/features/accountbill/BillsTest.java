/*
 * Drives the recent-bills feature against the stubbed backend: an appfun link opens the past-bill
 * screen, the details button leads to the image pages, and a word on that screen leads to the full
 * document. Each step waits for the expected fragment and then checks the request the stub server
 * recorded. The bill number and issue date must carry over from the first screen's bill into those
 * later requests.
 */
package com.ixvinix.pt.customerservice.features.accountbill;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;

import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.Fragment.PastBillFragment;
import com.ixvinix.pt.customerservice.Fragment.bill.BillDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.bill.ImageBillFragment;
import com.ixvinix.pt.customerservice.Fragment.bill.SixBillingFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.StubServer;

/** The recent bills (appfun recentSixBill): the latest bill, its image pages, its full PDF. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void theLatestBillIsShownThenItsPagesThenItsDocument() throws InterruptedException {
        // Signs in with the first test account, whose stub data supplies the bill values checked
        // below.
        MainActivity main = Route.open(backend, "0912345001");
        Route.appfun(backend, main, "recentSixBill");
        Route.expect(backend, main, PastBillFragment.class);
        // the newest bill (2024/11, unpaid) in the ROC calendar, with what is due and by when
        Route.shows(backend, main, "113年11月");
        Route.shows(backend, main, "$ 1498");
        Route.shows(backend, main, "2024/12/25");

        find(main, SixBillingFragment.class).requireView().findViewById(R.id.phone_bill_view_details).performClick();
        Route.expect(backend, main, ImageBillFragment.class);
        // The page request is sent asynchronously, so the test polls for up to five seconds before
        // it reads the first recorded CI0015 call. That call must pass the bill number of the bill
        // shown on the previous screen, and its recorded retCode must be "0".
        backend.await(() -> !backend.server().requests("CI0015").isEmpty(), 5000);
        StubServer.Recorded pages = backend.server().requests("CI0015").get(0);
        assertEquals("B2024120001", pages.params.get("bill_no"));
        assertEquals("0", pages.retCode);

        Screens.touchWord(now(main).requireView(), main.getString(R.string.bills_view_full_bill));
        Route.expect(backend, main, BillDetailFragment.class);
        backend.await(() -> !backend.server().requests("CI0092").isEmpty(), 5000);
        StubServer.Recorded pdf = backend.server().requests("CI0092").get(0);
        // The issue date is the bill month 2024/11 written as yyyyMM, not the due date in
        // December.
        assertEquals("202411", pdf.params.get("issue_date"));
        assertEquals("0", pdf.retCode);
    }
}
