/*
 * Drives the international rates screen against a stubbed backend. The account is opened and the
 * internationalRates app function is routed. The test then walks the continent tabs, the country
 * list, one country's operators and the cost result of one operator. Before it reads or touches a
 * view, each step waits on backend.await or Route.expect, since the fragments and their adapters
 * fill in after the backend answers. The single StubBackend rule is passed to every Route call and
 * holds the data the screens read.
 */
package com.ixvinix.pt.customerservice.features.accountbill;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.Fragment.inquiry_roaming.RoamingApplicationFragment;
import com.ixvinix.pt.customerservice.Fragment.inquiry_roaming.RoamingCostResultFragment;
import com.ixvinix.pt.customerservice.Fragment.inquiry_roaming.RoamingCountryListFragment;
import com.ixvinix.pt.customerservice.Fragment.inquiry_roaming.RoamingRateFragment;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** International roaming rates (appfun internationalRates): continent, country, operator, rates. */
@RunWith(RobolectricTestRunner.class)
public class RoamingRatesTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own
     * StubBackend.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void theRatesOfAnOperatorInJapanAreShown() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.appfun(backend, main, "internationalRates");
        Route.expect(backend, main, RoamingRateFragment.class);
        // the server names the version the app carries: no download, the carried rates by continent
        com.google.android.material.tabs.TabLayout continents = now(main).requireView().findViewById(
                com.ixvinix.pt.customerservice.R.id.tabLayout);
        // The tabs are filled after the backend answers, so the test polls for up to 5000 ms until
        // at least one tab exists before it reads tab 0.
        backend.await(() -> continents.getTabCount() > 0, 5000);
        org.junit.Assert.assertEquals("亞洲", String.valueOf(continents.getTabAt(0).getText()));
        // The country list sits in a separate fragment that appears after the rate screen. Both
        // its presence and its view are checked before requireView, which throws when the view is
        // missing.
        backend.await(() -> find(main, RoamingApplicationFragment.class) != null
                && find(main, RoamingApplicationFragment.class).getView() != null, 5000);
        ListView countries = find(main, RoamingApplicationFragment.class).requireView().findViewById(
                com.ixvinix.pt.customerservice.R.id.listV);
        // -1 means no row matched. The loop keeps the last row whose item text contains 日本, and
        // the assertion reports the row count if no row matches.
        int japan = -1;
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            if (String.valueOf(countries.getAdapter().getItem(i)).contains("日本")) {
                japan = i;
            }
        }
        assertTrue("countries " + countries.getAdapter().getCount(), japan >= 0);
        // performItemClick calls the list's item-click listener with a freshly built row, so the
        // row does not need to be laid out on screen. The found index serves as both position and
        // id.
        countries.performItemClick(countries.getAdapter().getView(japan, null, countries), japan, japan);
        // The click's fragment change is given time to run before the next screen is expected.
        Screens.settle(500);
        Route.expect(backend, main, RoamingCountryListFragment.class);
        Route.shows(backend, main, "SoftBank");
        // tap returns whether a view with that word was found and tapped, so a missing operator
        // fails here rather than at the next expectation.
        assertTrue(tap(now(main).requireView(), "NTT DOCOMO"));
        Route.expect(backend, main, RoamingCostResultFragment.class);
        // The cost result page must come to show the text 12.93.
        Route.shows(backend, main, "12.93");
    }
}
