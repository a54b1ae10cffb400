package com.ixvinix.pt.customerservice.features.atom;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertTrue;

import com.ixvinix.pt.customerservice.Fragment.contract.ContractRateFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 6, job 20: My contract from the contract tab of the function menu shows the account's contract. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void myContractShowsTheContractOfTheStore() throws InterruptedException {
        // a contract with no renewal campaign open (the launch stand-in's CI0084 names no campaigns for an open one)
        MainActivity main = Flow.open(backend, "0912345002");
        assertTrue(Menu.tapRow(main, 3, R.string.content_title_my_contract));
        Flow.expect(backend, main, ContractRateFragment.class);
        try {
            backend.await(() -> anyContains(texts(main), "5G 2699 續約專案")
                    && anyContains(texts(main), "2026/05/31"), 8000);
        } catch (AssertionError e) {
            throw new AssertionError(texts(main) + " " + com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts(), e);
        }
    }
}
