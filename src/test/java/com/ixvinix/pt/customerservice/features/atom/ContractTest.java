/*
 * Drives the app's contract screens under Robolectric against the per-test stub backend, opening a
 * session for a number and reaching ContractRateFragment either through the function menu or
 * through the dashboard's contract card. Each test waits for backend-fed text or views to appear
 * before acting, then checks on screen or in the stub: the CI0093 request for the signed document,
 * the fast-renewal WebView path, the list of offers without a contract, the momo cash-back intent
 * and the stored ad click. endSession runs after every test, and one test also calls it midway so
 * that a second number opens in a fresh session.
 */
package com.ixvinix.pt.customerservice.features.atom;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalFragment;
import com.ixvinix.pt.customerservice.Fragment.contract.ContractDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.contract.ContractRateFragment;
import com.ixvinix.pt.customerservice.Fragment.contract.ContractRateFragment2;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Contract_Rates;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.StubServer;

/** My contract from the contract tab of the function menu: notice, contract, its signed PDF. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {
    /**
     * A new StubBackend per test instance; every open, await and store lookup below goes through
     * this one rule.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The ad test's preferences stay in PreferenceHelper's instance otherwise (a new process starts without it). */
    @org.junit.After
    public void endSession() {
        MainScreenSession.endSession();
    }

    @Test
    public void myContractShowsTheNoticeTheContractAndItsDocument() throws InterruptedException {
        // a contract with a renewal campaign open and an offer about to end (the notice tab comes first)
        MainActivity main = Route.open(backend, "0912345001");
        // Opens the my-contract entry of the function menu, picked by the menu index 3 together
        // with its title resource.
        Route.menu(main, 3, R.string.content_title_my_contract);
        Route.expect(backend, main, ContractRateFragment.class);
        // On a timeout the AssertionError is rethrown with the screen's texts and any dialog texts
        // attached, so a failure shows what was actually on screen rather than only the awaited
        // phrase.
        try {
            backend.await(() -> anyContains(texts(main), "5G 1399 吃到飽優惠將於 2026/08/31 到期"), 8000);
        } catch (AssertionError e) {
            throw new AssertionError(texts(main) + " " + com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts(), e);
        }

        com.google.android.material.tabs.TabLayout tabs = now(main).requireView().findViewById(R.id.tabLayout);
        // The second tab's label must be the query-contract title followed by "1"; this is checked
        // before selecting it, so the test knows it is leaving the notice tab for the contract
        // tab.
        assertEquals(main.getString(R.string.tab_title_queryContract) + "1", String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        backend.await(() -> anyContains(texts(main), "5G 1399 續約專案") && anyContains(texts(main), "2026/08/31"), 5000);
        // tap returns false when no view with that text is found, and the message then lists every
        // text on screen.
        assertTrue(texts(main).toString(), tap(now(main).requireView(), "合約同意書"));
        Route.expect(backend, main, ContractDetailFragment.class);
        // The CI0093 request is awaited before get(0) reads the first recorded entry, so the list
        // is never read empty; projSeq "1" is what the detail page asked for and retCode "0" is
        // what the stub answered.
        backend.await(() -> !backend.server().requests("CI0093").isEmpty(), 5000);
        StubServer.Recorded asked = backend.server().requests("CI0093").get(0);
        assertEquals("1", asked.params.get("projSeq"));
        assertEquals("0", asked.retCode);
    }

    /** 首頁 → 查看合約資費 → 智能續約 (RP0043 Y): the renewal status comes in and the renewal page opens. */
    @Test
    public void theContractPagesRenewalOpensTheRenewalPage() throws InterruptedException {
        // The dashboard's contract card fragment and its view arrive asynchronously, so both are
        // awaited before requireView, which would throw on a missing view.
        MainActivity main = Route.open(backend, "0912345001");
        backend.await(() -> MainScreenSession.find(main, New_Dashboard_Contract_Rates.class) != null
                && MainScreenSession.find(main, New_Dashboard_Contract_Rates.class).getView() != null, 20000);
        android.view.View card = MainScreenSession.find(main, New_Dashboard_Contract_Rates.class).requireView();
        backend.await(() -> Screens.withText(card, "智能續約") != null, 20000);
        Screens.touchWord(card, "查看合約資費");
        ContractRateFragment page = Route.expect(backend, main, ContractRateFragment.class);
        // The smart-renewal button is awaited until shown before its word is touched, since the
        // status behind it arrives from the backend after the page opens.
        backend.await(() -> page.requireView().findViewById(R.id.smart_change_contract_btn).isShown(), 10000);
        Screens.touchWord(page.requireView(), "智能續約");
        FastRenewalFragment renewal = Route.expect(backend, main, FastRenewalFragment.class);
        // Robolectric's WebView shadow keeps the last URL handed to load; only the path is
        // compared, so the stub's host and any query do not matter.
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) renewal.requireView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("/fast-renewal/main", android.net.Uri.parse(url).getPath());
    }

    /** 首頁 → 查看合約資費: the account's offers without a contract (CI0042) under 免綁約方案; none, no title. */
    @Test
    public void theContractPageListsTheAccountsOffersWithoutAContract() throws InterruptedException {
        // Waits on the last offer line, then brings each expected word on the page within reach,
        // from the 免綁約方案 title down to the final benefit.
        android.view.View page = contractPage("0912345003");
        backend.await(() -> Screens.withText(page, "每月加贈上網量 5GB") != null, 10000);
        for (String word : new String[] {"免綁約方案", "免綁約月租每月折抵 100 元", "2025/01/01 起\n2026/12/31 止", "變更資費後，折抵即終止。", "每月加贈上網量 5GB"}) {
            Screens.reach(Screens.withText(page, word));
        }
        // Ends the first session before contractPage opens the second number, which has no such
        // offers, so the title must be absent.
        MainScreenSession.endSession();
        android.view.View none = contractPage("0912345001");
        // The number line is awaited first so the page has loaded; without it the null check for
        // the title could pass on a page that is still empty.
        backend.await(() -> Screens.withText(none, "門號 0912345001") != null, 10000);
        assertEquals(null, Screens.withText(none, "免綁約方案"));
    }

    /**
     * Opens a session for msisdn, waits for the dashboard's contract card and its 查看合約資費 word,
     * touches that word and returns the view of the ContractRateFragment it opens.
     */
    private android.view.View contractPage(String msisdn) throws InterruptedException {
        MainActivity main = Route.open(backend, msisdn);
        backend.await(() -> MainScreenSession.find(main, New_Dashboard_Contract_Rates.class) != null
                && MainScreenSession.find(main, New_Dashboard_Contract_Rates.class).getView() != null, 20000);
        android.view.View card = MainScreenSession.find(main, New_Dashboard_Contract_Rates.class).requireView();
        backend.await(() -> Screens.withText(card, "查看合約資費") != null, 20000);
        Screens.touchWord(card, "查看合約資費");
        return Route.expect(backend, main, ContractRateFragment.class).requireView();
    }

    /**
     * The dashboard's contract card → 合約查詢詳細: the account's note, the contract's notice (CI0076),
     * the mo-coin cash-back link of a momo member (CI0099) and the ad's campaign step (CI0085).
     */
    @Test
    public void theContractCardOpensMyContractWithItsNoticeLinkAndAd() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        // what the login's CI0084 and F0015 leave (the session skips them): the contract ad is on
        PreferenceHelper.getInstance(main).putString("iscontract_icon", "Y");
        PreferenceHelper.getInstance(main).putString("F0015", "Y");
        backend.await(() -> MainScreenSession.find(main, New_Dashboard_Contract_Rates.class) != null
                && MainScreenSession.find(main, New_Dashboard_Contract_Rates.class).getView() != null, 20000);
        android.view.View card = MainScreenSession.find(main, New_Dashboard_Contract_Rates.class).requireView();
        // The rates-program button turns VISIBLE only later, and clicking it is the card's route
        // to the contract page.
        backend.await(() -> card.findViewById(R.id.rates_program_button).getVisibility() == android.view.View.VISIBLE, 20000);
        card.findViewById(R.id.rates_program_button).performClick();
        ContractRateFragment page = Route.expect(backend, main, ContractRateFragment.class);
        com.google.android.material.tabs.TabLayout tabs = page.requireView().findViewById(R.id.tabLayout);
        // More than one tab means both the notice and the contract tab exist, so getTabAt(1) below
        // has a tab to select.
        backend.await(() -> tabs.getTabCount() > 1, 8000);
        // the account's note on its contract (cust_exp)
        android.widget.TextView note = page.requireView().findViewById(R.id.text_cust_exp);
        backend.await(() -> "合約期間內提前解約須依約定繳交補貼款。".equals(note.getText().toString()), 5000);
        tabs.getTabAt(1).select();
        // Selecting the contract tab brings up the expiry dialog; it is dismissed so later scrolls
        // and touches land on the page and not on the dialog.
        Route.dialogShows(backend, "您的合約將於 2026/08/31 到期，現在即可辦理智能續約。");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        // with the ad shown, the number, the contract's plan and dates and the cash-back link are reached by scrolling
        android.view.View ad = page.requireView().findViewById(R.id.crm_image);
        // The ad image's click listener is awaited, because touching it before a listener is set
        // would record no click.
        backend.await(() -> ad.hasOnClickListeners(), 10000);
        android.view.View momo = page.requireView().findViewById(R.id.momo_coinback_btn);
        backend.await(() -> momo.isShown(), 5000);
        android.view.View contract = null;
        // the tabs' pages are added to the activity, into the page's frame
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Of the ContractRateFragment2 pages in the activity's fragment manager, the visible
            // one is the selected tab's page.
            if (tab instanceof ContractRateFragment2 && tab.isVisible()) {
                contract = tab.requireView();
            }
        }
        assertTrue(((android.widget.TextView) contract.findViewById(R.id.contract_plan)).getText().toString().contains("5G 1399 續約專案"));
        // each of the contract's values under its label: 合約方案, 合約期間
        for (android.view.View v : new android.view.View[] {page.requireView().findViewById(R.id.phone_no), Screens.withText(contract, "合約方案"),
                contract.findViewById(R.id.contract_plan), Screens.withText(contract, "合約期間"), contract.findViewById(R.id.contract_date), ad, momo}) {
            // Each view is scrolled into place and must then lie wholly on screen; its resource
            // entry name labels a failure.
            Screens.scrollTo(v);
            assertTrue(main.getResources().getResourceEntryName(v.getId()), Screens.wholeOnScreen(v));
        }
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Clears the queue of started activities so that the next one peeked is the intent fired
        // by touching momo.
        org.robolectric.Shadows.shadowOf(app).clearNextStartedActivities();
        Screens.touch(momo);
        backend.await(() -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null, 5000);
        // The expected data is the stub's base URL plus the coin-back path and this account's uid
        // read from the stub store.
        assertEquals(backend.server().baseUrl() + "/cs/web/momo/coinback?uid=" + backend.store().account("0912345001").get("uid").getAsString(),
                org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getDataString());

        Screens.scrollTo(ad);
        Screens.touch(ad);
        // Touching the ad makes the app report a click, which the stub stores under crm_clicks;
        // the first entry's page_type RENEW1 is the campaign step.
        backend.await(() -> backend.store().account("0912345001").has("crm_clicks"), 5000);
        assertEquals("RENEW1", backend.store().account("0912345001").getAsJsonArray("crm_clicks").get(0).getAsJsonObject().get("page_type").getAsString());
    }
}
