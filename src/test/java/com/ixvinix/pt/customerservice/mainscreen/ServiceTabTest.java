/*
 * Robolectric tests that drive the main screen's Service tab against the StubBackend rule. Most
 * tests log an account in through MainScreenSession.open, open the Service tab and select a page
 * of HomeTabFragment's TabLayout. They then tap rows by their shown text and wait with
 * backend.await for the screen now() returns, for visible or dialog texts, or for requests the
 * stub server recorded. openCustomerService is the shared way into the customer-service page. The
 * last test checks DoublePlayInfo parsing alone, with no screen.
 */
package com.ixvinix.pt.customerservice.mainscreen;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.shown;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.Fragment.RepairStatusFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.BBOrderSearchFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.ContactServiceFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.GoodSpeedFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.MsisdnQueryFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.PrepaidServiceFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.RoamingFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.ServiceFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.models.DoublePlayInfo;
import com.ixvinix.pt.customerservice.service.customer.presentation.CustomerServiceFragment;
import com.ixvinix.pt.customerservice.service.digitallife.presentation.ui.DigitalLifeFragment;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Service tab, its four tabs, and the service screens of its customer-service tab. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for each test. Its store() supplies the
     * accounts and tokens, and its server() lists the requests the app sent, which tests count by
     * code or path.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * The default account has broadband, so the broadband rows and corner are listed for it;
     * withoutBroadbandTheServiceListHasNoBroadbandRows passes another number to get an account
     * without them.
     */
    private MainActivity openCustomerService() throws InterruptedException {
        return openCustomerService("0912345001");
    }

    /**
     * Returns only when the customer-service page is visible and its service list has an adapter.
     * tap binds adapter rows itself, so it needs that adapter to find rows that are not laid out
     * yet.
     */
    private MainActivity openCustomerService(String msisdn) throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, msisdn);
        MainScreenSession.serviceTab(main);
        HomeTabFragment home = find(main, HomeTabFragment.class);
        assertNotNull(home);
        ((TabLayout) home.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The page must be visible before the second wait, which calls requireView on it.
        backend.await(() -> find(main, CustomerServiceFragment.class) != null
                && find(main, CustomerServiceFragment.class).isVisible(), 5000);
        // the service rows are listed once the broadband status (CI0097) has come back
        backend.await(() -> !backend.server().requests("CI0097").isEmpty()
                && ((RecyclerView) find(main, CustomerServiceFragment.class).requireView()
                .findViewById(R.id.other_service_recyclerview)).getAdapter() != null, 10000);
        return main;
    }

    @Test
    public void theServiceTabShowsItsFourTabs() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        MainScreenSession.serviceTab(main);
        HomeTabFragment home = find(main, HomeTabFragment.class);
        assertNotNull(home);
        TabLayout tabs = home.requireView().findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        Class<?>[] pages = {DigitalLifeFragment.class, CustomerServiceFragment.class, RoamingFragment.class, PrepaidServiceFragment.class};
        // Each tab is selected in turn, and the wait passes only when the matching fragment is
        // found and visible, so a tab that opens the wrong page times out.
        for (int i = 0; i < pages.length; i++) {
            tabs.getTabAt(i).select();
            // The array holds Class<?>, but find needs a Fragment subclass. The cast is done into
            // a fresh local, which also gives the lambda an effectively final variable.
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> page = (Class<? extends Fragment>) pages[i];
            backend.await(() -> find(main, page) != null && find(main, page).isVisible(), 5000);
        }
        // the roaming tab's deals carousel: a dot for each roaming banner of the store (NS0006)
        tabs.getTabAt(2).select();
        // Three dots is the number of roaming banners the stub store serves. The wait repeats
        // because the carousel fills only after the NS0006 reply arrives.
        backend.await(() -> ((android.view.ViewGroup) find(main, RoamingFragment.class).requireView()
                .findViewById(R.id.roamingDealsIndicator)).getChildCount() == 3, 10000);
        // the digital-life tab lists the account's applied services (DL0001) under 更多
        tabs.getTabAt(0).select();
        // Disney+ marks that the DL0001 list has loaded. 音樂無限聽 is expected to appear only after
        // the 更多 touch.
        backend.await(() -> anyContains(texts(main), "Disney+"), 10000);
        Screens.touchWord(find(main, DigitalLifeFragment.class).requireView(), main.getString(R.string.more2));
        backend.await(() -> anyContains(texts(main), "音樂無限聽"), 10000);
    }

    @Test
    public void theNumberQueryTellsOnNetOffNetAndAnEmptyField() throws InterruptedException {
        MainActivity main = openCustomerService();
        // tap returns false when no view showing the text has a click listener, so a missing row
        // fails here rather than as a later timeout.
        assertTrue(tap(find(main, CustomerServiceFragment.class).requireView(), main.getString(R.string.content_title_other2)));
        backend.await(() -> now(main) instanceof MsisdnQueryFragment, 5000);
        MsisdnQueryFragment query = (MsisdnQueryFragment) now(main);
        EditText number = query.requireView().findViewById(R.id.input_Number);
        Button send = query.requireView().findViewById(R.id.send_button);

        // Empty field: only the prompt dialog is expected. The final count proves no request went
        // out: three sends but two checkMsisdn requests.
        send.performClick();
        backend.await(() -> dialogTexts().contains("請輸入門號。"), 3000);

        number.setText("0912345004");
        send.performClick();
        backend.await(() -> dialogTexts().contains("此門號為網內門號。"), 10000);

        number.setText("0987654321");
        send.performClick();
        backend.await(() -> dialogTexts().contains("此門號為網外門號。"), 10000);
        // Requests are matched by path suffix, so both the on-net and the off-net query are
        // counted.
        assertEquals(2, backend.server().requests().stream().filter(r -> r.path.endsWith("/checkMsisdn")).count());
    }

    /** A tap on an empty part of a page does not reach the Service tab laid out beneath it. */
    @Test
    public void aTapOnTheNumberQueryPageDoesNotReachTheTabsBelow() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // This test goes through Screens' touch helpers instead of setSelectedItemId, select() or
        // performClick, because what it checks is where a touch lands.
        Screens.touchWord(main.getBottomNavView(), main.getString(R.string.main_tab_service));
        TabLayout tabs = find(main, HomeTabFragment.class).requireView().findViewById(R.id.tabLayout);
        Screens.touchWord(tabs, main.getString(R.string.header_title_customer_service));
        // The wait also needs the row text to exist, since touchWord is called on it at once.
        backend.await(() -> find(main, CustomerServiceFragment.class) != null && find(main, CustomerServiceFragment.class).isVisible()
                && Screens.withText(find(main, CustomerServiceFragment.class).requireView(), main.getString(R.string.content_title_other2)) != null, 5000);
        Screens.touchWord(find(main, CustomerServiceFragment.class).requireView(), main.getString(R.string.content_title_other2));
        backend.await(() -> now(main) instanceof MsisdnQueryFragment, 5000);
        // a tap where 數位生活 lies, now under the page
        Screens.touch(Screens.withText(tabs, main.getString(R.string.header_title_digital)));
        // Both the screen and the selected tab are checked. If the touch had reached the
        // TabLayout, the position would read 0 (數位生活) instead of 1.
        assertTrue(now(main) instanceof MsisdnQueryFragment);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void theContactCentreCalls188() throws InterruptedException {
        MainActivity main = openCustomerService();
        // The permission is granted up front, so the tap on 撥打 188 is expected to start the call
        // itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(tap(find(main, CustomerServiceFragment.class).requireView(), main.getString(R.string.content_title_contact)));
        backend.await(() -> now(main) instanceof ContactServiceFragment, 5000);
        assertTrue(tap(now(main).requireView(), "188"));
        // the bottom sheet offers the call; its one button dials
        backend.await(() -> dialogTexts().contains("撥打 188"), 3000);
        // Drains every activity started so far, during login and navigation, so the next read
        // after the dialog tap returns only the intent that tap started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the call started from here is looked at
        }
        // Taps inside the latest dialog's window, where the bottom sheet's button lives, not in
        // the activity's views.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "撥打 188"));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:188", call.getDataString());
    }

    @Test
    public void repairProgressOpensTheRepairPage() throws Exception {
        MainActivity main = openCustomerService();
        assertTrue(tap(find(main, CustomerServiceFragment.class).requireView(), main.getString(R.string.content_title_other3)));
        backend.await(() -> now(main) instanceof RepairStatusFragment, 5000);
        WebView page = now(main).requireView().findViewById(R.id.webview);
        // The WebView under Robolectric renders nothing, so the test reads the loaded URL and
        // fetches the page itself with Route.page.
        backend.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("repairStatus"), 5000);
        // the page's form asks number and ID; sent, it lists that account's repair cases of the store
        String form = shadowOf(page).getLastLoadedUrl();
        assertTrue(com.ixvinix.pt.customerservice.testsupport.Route.page(form).contains("name=\"msisdn\""));
        // Appending "?" builds the query the form would submit, with the number and ID as its
        // fields. This works only while the loaded URL has no query of its own.
        String cases = com.ixvinix.pt.customerservice.testsupport.Route.page(form + "?msisdn=0912345001&id=A123456789");
        assertTrue(cases, cases.contains("R20250112001") && cases.contains("維修中"));
    }

    /** The account's broadband orders and repairs (RP0060), each in full (the repair has no project). */
    @Test
    public void theBroadbandOrderSearchListsTheAccountsOrdersAndRepairs() throws InterruptedException {
        MainActivity main = openCustomerService();
        assertTrue(tap(find(main, CustomerServiceFragment.class).requireView(), main.getString(R.string.content_title_BBOrder_Search)));
        backend.await(() -> now(main) instanceof BBOrderSearchFragment, 5000);
        // The repair row is the later of the two items, so waiting for it means the list has been
        // bound.
        backend.await(() -> anyContains(texts(main), "2026/12/10 寬頻障礙報修"), 10000);
        // The page's title above its list
        View orders = now(main).requireView();
        // Equal edges pass, so the title may end exactly where the list starts.
        assertTrue(orders.findViewById(R.id.text_BBOrder_title).getBottom() <= orders.findViewById(R.id.recyclerView).getTop());
        assertTrue(tap(now(main).requireView(), "2026/11/20 光纖寬頻申裝"));
        Route.expect(backend, main, ServiceFragment.class);
        Route.shows(backend, main, "BB20261120001");
        Route.shows(backend, main, "光纖 300M 雙享餐");
        // One RP0060 request after the list and the first detail: opening an order reuses the
        // list's reply.
        assertEquals(1, backend.server().requests("RP0060").size());
        // Back must return to the search page before the repair row can be tapped in the same
        // list.
        MainScreenSession.back(main);
        backend.await(() -> now(main) instanceof BBOrderSearchFragment, 5000);
        assertTrue(tap(now(main).requireView(), "2026/12/10 寬頻障礙報修"));
        Route.expect(backend, main, ServiceFragment.class);
        Route.shows(backend, main, "RP20261210007");
    }

    @Test
    @Config(qualifiers = "h640dp") // a phone's height: the header and the three rows
    public void theBroadbandCornerListsTheServicesAndLeadsToTheOrderSearch() throws InterruptedException {
        MainActivity main = openCustomerService();
        assertTrue(tap(find(main, CustomerServiceFragment.class).requireView(), main.getString(R.string.header_title_goodSpeed)));
        backend.await(() -> now(main) instanceof GoodSpeedFragment, 5000);
        // the account's broadband services of the store (CI0097 double_play_info)
        backend.await(() -> anyContains(texts(main), "申裝進度查詢"), 5000);
        // Exactly three broadband rows, matching the three offers checked below.
        assertEquals(3, ((RecyclerView) now(main).requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // on screen, one under another
        int bottom = 0;
        for (String offer : new String[] {"申裝進度查詢", "障礙檢測及報修", "維修進度查詢"}) {
            // shown returns null for a view with no height or off screen, which is why the
            // phone-height qualifier matters.
            View row = shown(now(main).requireView(), offer);
            assertNotNull(offer, row);
            int[] at = new int[2];
            row.getLocationOnScreen(at);
            assertTrue(offer, at[1] >= bottom);
            bottom = at[1] + row.getHeight();
        }
        // Checked as shown first, because tap alone would also bind and click a row of the list
        // that is off screen.
        assertNotNull(shown(now(main).requireView(), "寬頻訂單查詢"));
        assertTrue(tap(now(main).requireView(), "寬頻訂單查詢"));
        backend.await(() -> now(main) instanceof BBOrderSearchFragment, 5000);
    }

    @Test
    public void withoutBroadbandTheServiceListHasNoBroadbandRows() throws InterruptedException {
        MainActivity main = openCustomerService("0912345003");
        View services = find(main, CustomerServiceFragment.class).requireView();
        // A false tap means no view, including adapter rows that tap binds itself, shows the
        // broadband texts with a click listener.
        assertFalse(tap(services, main.getString(R.string.header_title_goodSpeed)));
        assertFalse(tap(services, main.getString(R.string.content_title_BBOrder_Search)));
        assertTrue(tap(services, main.getString(R.string.content_title_other2)));
        backend.await(() -> now(main) instanceof MsisdnQueryFragment, 5000);
    }

    /** A CI0097 reply whose status is not N and that has no double_play_info parses to no broadband rows. */
    @Test
    public void aBroadbandStatusWithoutItsListParsesToNoRows() throws Exception {
        DoublePlayInfo info = new DoublePlayInfo();
        info.parse(new JSONObject("{\"status\":\"Y\"}"));
        // isEmpty also proves the list is not null, since calling it on null would throw.
        assertTrue(info.doublePlayInfo.isEmpty());
    }
}
