package com.ixvinix.pt.customerservice.features.atom;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvinix.pt.customerservice.Fragment.contract.ContractDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.contract.ContractRateFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.StubServer;

/** Issue 6, job 20: My contract from the contract tab of the function menu: notice, contract, its signed PDF. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void myContractShowsTheNoticeTheContractAndItsDocument() throws InterruptedException {
        // a contract with a renewal campaign open and an offer about to end (the notice tab comes first)
        MainActivity main = Route.open(backend, "0912345001");
        Route.menu(main, 3, R.string.content_title_my_contract);
        Route.expect(backend, main, ContractRateFragment.class);
        try {
            backend.await(() -> anyContains(texts(main), "5G 1399 吃到飽優惠將於 2026/08/31 到期"), 8000);
        } catch (AssertionError e) {
            throw new AssertionError(texts(main) + " " + com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts(), e);
        }

        com.google.android.material.tabs.TabLayout tabs = now(main).requireView().findViewById(R.id.tabLayout);
        assertEquals(main.getString(R.string.tab_title_queryContract) + "1", String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        backend.await(() -> anyContains(texts(main), "5G 1399 續約專案") && anyContains(texts(main), "2026/08/31"), 5000);
        assertTrue(texts(main).toString(), tap(now(main).requireView(), "合約同意書"));
        Route.expect(backend, main, ContractDetailFragment.class);
        backend.await(() -> !backend.server().requests("CI0093").isEmpty(), 5000);
        StubServer.Recorded asked = backend.server().requests("CI0093").get(0);
        assertEquals("1", asked.params.get("projSeq"));
        assertEquals("0", asked.retCode);
    }
}
