/*
 * Opens the plan catalogue through an appfun link and checks the phone tab's list against the stub
 * data. Only the plan on sale is listed, and tapping it opens a detail page showing its price and
 * contract term.
 */
package com.ixvinix.pt.customerservice.features.accountbill;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.Fragment.MoreRates.MoreRatesDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.MoreRates.MoreRatesFragment;
import com.ixvinix.pt.customerservice.Fragment.MoreRates.PackageRateFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 4G plan packages ("more rates") an in-app page links to (appfun 4gRateplan). */
@RunWith(RobolectricTestRunner.class)
public class MoreRatesTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void thePhonePlansOnSaleAreListedAndOneIsDetailed() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.appfun(backend, main, "4gRateplan");
        Route.expect(backend, main, MoreRatesFragment.class);
        // The packages fragment, its view and the list adapter appear in stages after the
        // catalogue loads. The poll checks each of them in turn so that no step dereferences a
        // null, and it allows six seconds.
        backend.await(() -> find(main, PackageRateFragment.class) != null
                && find(main, PackageRateFragment.class).getView() != null
                && ((ListView) find(main, PackageRateFragment.class).requireView().findViewById(R.id.listV)).getAdapter() != null, 6000);
        // the phone tab: the plan on sale, not the one no longer shown (is_display N), nor the tablet plan
        ListView plans = find(main, PackageRateFragment.class).requireView().findViewById(R.id.listV);
        // A count of exactly one means both the plan that is no longer displayed and the tablet
        // plan were filtered out.
        assertEquals(1, plans.getAdapter().getCount());
        Route.shows(backend, main, "上網吃到飽不降速");
        assertFalse(anyContains(texts(main), "已停售"));

        // getView builds the row for position 0, so the click carries a real row view along with
        // position 0 and id 0.
        plans.performItemClick(plans.getAdapter().getView(0, null, plans), 0, 0);
        // settle lets the transaction to the detail fragment run before the fragment is expected.
        Screens.settle(500);
        Route.expect(backend, main, MoreRatesDetailFragment.class);
        Route.shows(backend, main, "599 元");
        Route.shows(backend, main, "合約期間 24 個月");
    }
}
