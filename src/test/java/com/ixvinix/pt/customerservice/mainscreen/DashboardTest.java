package com.ixvinix.pt.customerservice.mainscreen;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixvinix.pt.customerservice.Fragment.Service.MsisdnQueryFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.NewDashboardFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Common_Service;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 5, job 1: the dashboard shows the account's cards from the store, and a tile opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void postpaidDashboardShowsBillUsageContractAndNews() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        assertTrue(now(main) instanceof NewDashboardFragment);
        // bill card: the unpaid 1,498 of the store; data card: 23,456 MB used; contract card: the plan
        backend.await(() -> anyContains(texts(main), "1,498") && anyContains(texts(main), "22.91GB")
                && anyContains(texts(main), "5G 1399 吃到飽"), 20000);
        assertFalse(backend.server().requests("CI0032").isEmpty());
        assertTrue(backend.server().requests().toString().contains("GetNewsList"));
    }

    @Test
    public void prepaidDashboardShowsTheBalance() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345004");
        backend.await(() -> anyContains(texts(main), "320") && anyContains(texts(main), "2025/06/30"), 20000);
    }

    @Test
    public void aTileOpensItsScreen() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        New_Dashboard_Common_Service tiles = find(main, New_Dashboard_Common_Service.class);
        assertNotNull(tiles);
        tiles.onItemClick("search_phone_num");
        backend.await(() -> now(main) instanceof MsisdnQueryFragment, 5000);
    }
}
