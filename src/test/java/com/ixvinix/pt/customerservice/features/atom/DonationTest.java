/*
 * Checks the donation screen reached from the function menu, tab by tab, against the stub backend.
 * The first tab's WebView must load the donation page with the session token as the first query
 * parameter; after selecting the second tab, the records list's adapter must hold the stub's two
 * donations, with the first row naming the charity and showing an amount that contains 200.
 */
package com.ixvinix.pt.customerservice.features.atom;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.Donation.DonationFragment;
import com.ixvinix.pt.customerservice.Fragment.Donation.DonationRecordFragment;
import com.ixvinix.pt.customerservice.Fragment.Donation.DonationTabFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Donation from the services tab of the function menu: the web tab and the records tab. */
@RunWith(RobolectricTestRunner.class)
public class DonationTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void theWebTabOpensTheCharityPageAndTheRecordsTabListsTheDonations() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.menu(main, 0, R.string.content_title_danation);
        // The tab host fragment is kept so its TabLayout can switch to the records tab later.
        DonationTabFragment tabs = Route.expect(backend, main, DonationTabFragment.class);
        backend.await(() -> find(main, DonationFragment.class) != null
                && find(main, DonationFragment.class).getView() != null, 5000);
        WebView web = find(main, DonationFragment.class).requireView().findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadedUrl();
        // startsWith leaves room for further query parameters after the token, and the actual URL
        // is the failure message.
        assertTrue(page, page.startsWith(CustomerParam.donationPageUrl + "?token=" + CustomerParam.token));

        ((TabLayout) tabs.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Gives the tab switch time to add the records fragment before polling for it, its view
        // and its list adapter.
        Screens.settle(500);
        backend.await(() -> find(main, DonationRecordFragment.class) != null
                && find(main, DonationRecordFragment.class).getView() != null
                && ((ListView) find(main, DonationRecordFragment.class).requireView().findViewById(R.id.listV)).getAdapter() != null, 5000);
        ListView records = find(main, DonationRecordFragment.class).requireView().findViewById(R.id.listV);
        assertEquals(2, records.getAdapter().getCount());
        // Row 0 is inflated directly from the adapter with no recycled view, so its texts can be
        // read without the ListView laying the row out.
        android.view.View newest = records.getAdapter().getView(0, null, records);
        assertEquals("伊甸社會福利基金會", ((android.widget.TextView) newest.findViewById(R.id.donation_record2)).getText().toString());
        assertTrue(anyContains(java.util.List.of(((android.widget.TextView) newest.findViewById(R.id.donation_record3)).getText().toString()), "200"));
    }
}
