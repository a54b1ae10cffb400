/*
 * One test opens the roaming data usage from the roaming page, checks the figures shown, buys a
 * data pack and checks the store. It reuses RoamingApplicationTest.roamingTab to reach the roaming
 * page for account 0912345001, then follows the pages with Route helpers. The purchase path is
 * tapping a pack, confirming in a dialog, then the result page.
 */
package com.ixvinix.pt.customerservice.features.roaming;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.ixvinix.pt.customerservice.Fragment.Service.RoamingFragment;
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RoamingDataFragment;
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RoamingPurchaseResultFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 國際漫遊 → 上網用量查詢加購: the roaming data usage (CI0072, CI0073) and a data pack bought (RP0046). */
@RunWith(RobolectricTestRunner.class)
public class RoamingDataTest {
    /**
     * A fresh backend per test, so the account's pack list starts from the stub's data.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void theUsageShowsAndAPackIsBought() throws InterruptedException {
        // The roaming page is reached the same way as in the application tests.
        MainActivity main = RoamingApplicationTest.roamingTab(backend, "0912345001");
        assertTrue(tap(find(main, RoamingFragment.class).requireView(), main.getString(R.string.content_title_roaming_data_search)));
        Route.expect(backend, main, RoamingDataFragment.class);
        Route.shows(backend, main, "324MB");
        // On failure the message lists all texts shown.
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("日本漫遊上網 1GB", "1024MB", "700MB")));

        assertTrue(tap(find(main, RoamingDataFragment.class).requireView(), "漫遊上網加量 500MB（7天）"));
        // The confirm dialog must show the price 199 before sure is tapped.
        Route.dialogShows(backend, "199");
        Route.tapDialog(main.getString(R.string.sure));
        Route.expect(backend, main, RoamingPurchaseResultFragment.class);
        Route.shows(backend, main, "500MB 已生效");
        // After the purchase the store holds the pack, and the first one's code must be RDP500.
        JsonArray packs = backend.store().account("0912345001").getAsJsonObject("roaming_data").getAsJsonArray("packs");
        assertEquals("RDP500", packs.get(0).getAsJsonObject().get("code").getAsString());
    }
}
