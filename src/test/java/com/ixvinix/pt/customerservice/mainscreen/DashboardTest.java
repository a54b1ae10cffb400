package com.ixvinix.pt.customerservice.mainscreen;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvinix.pt.customerservice.Fragment.bill.BillFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.MsisdnQueryFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidBalanceFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.NewDashboardFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Common_Service;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Contract_Rates;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Free_Trial;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_News;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Prepaid;
import com.ixvinix.pt.customerservice.Fragment.news_banner.NewsWebViewFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_New_Dashboard_Recommend_Service;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.dashboard.billing.presentation.ui.DashboardBillingFragment;
import com.ixvinix.pt.customerservice.dashboard.myfone.presentation.ui.DashboardMyfoneFragment;
import com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail.NotOutDetailFragment2;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_New_Dashboard_Transmission;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import static org.robolectric.Shadows.shadowOf;

import com.ixvinix.pt.customerservice.testsupport.Screens;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard shows the account's cards from the store, and a tile opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @After
    public void forgetCouponKeys() {
        com.ixvinix.pt.customerservice.util.AesCipher.aesKey = "";
        com.ixvinix.pt.customerservice.util.AesCipher.aesIv = "";
    }

    @Test
    public void postpaidDashboardShowsBillUsageContractAndNews() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        assertTrue(now(main) instanceof NewDashboardFragment);
        // bill card: the unpaid 1,498 of the store; data card: 23,456 MB used; contract card: the plan
        backend.await(() -> anyContains(texts(main), "1,498") && anyContains(texts(main), "22.91GB")
                && anyContains(texts(main), "5G 1399 吃到飽"), 20000);
        assertFalse(backend.server().requests("CI0032").isEmpty());
        assertTrue(backend.server().requests().toString().contains("GetNewsList"));
        android.view.View contract = find(main, New_Dashboard_Contract_Rates.class).requireView(); // Title, plan, then its end date
        assertTrue(top(Screens.withText(contract, "合約資費")) < top(contract.findViewById(com.ixvinix.pt.customerservice.R.id.rates_program))
                && top(contract.findViewById(com.ixvinix.pt.customerservice.R.id.rates_program)) < top(contract.findViewById(com.ixvinix.pt.customerservice.R.id.expiry_date)));
        // the contract card's button opens my contract
        assertTrue(MainScreenSession.tap(find(main, New_Dashboard_Contract_Rates.class).requireView(), "查看合約資費"));
        assertEquals("ContractRateFragment", now(main).getClass().getSimpleName());
    }

    /** The news card's tabs carry their names; 限時優惠 (EN0001) shows its offers, and one opens its page. */
    @Test
    public void theNewsCardsSecondTabShowsTheLimitedTimeOffers() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        backend.await(() -> find(main, New_Dashboard_News.class) != null && find(main, New_Dashboard_News.class).getView() != null
                && anyContains(texts(main), "最新消息") && anyContains(texts(main), "限時優惠"), 20000);
        android.view.View card = find(main, New_Dashboard_News.class).requireView();
        assertTrue(card.findViewById(com.ixvinix.pt.customerservice.R.id.news_Tab2_Linear).getHeight() > 0);
        assertTrue(backend.server().requests("EN0001").isEmpty());
        assertTrue(MainScreenSession.tap(card, "限時優惠"));
        backend.await(() -> newsImage(card, "offer_weekend.html") != null, 5000);
        assertFalse(backend.server().requests("EN0001").isEmpty());
        newsImage(card, "offer_weekend.html").performClick();
        backend.await(() -> now(main) instanceof NewsWebViewFragment, 5000);
        android.webkit.WebView web = now(main).requireView().findViewById(com.ixvinix.pt.customerservice.R.id.webview);
        backend.await(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        assertEquals("/cs/web/offer_weekend.html", android.net.Uri.parse(shadowOf(web).getLastLoadedUrl()).getPath());
    }

    /** The news card's banner (a tappable image) whose link holds part. */
    private static android.view.View newsImage(android.view.View v, String part) {
        if (v.getId() == com.ixvinix.pt.customerservice.R.id.news_Img && v.hasOnClickListeners()
                && ((New_Dashboard_News.Banner) v.getTag()).getLink().contains(part)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = newsImage(((android.view.ViewGroup) v).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The bill card's buttons carry their words; 立即繳費, touched where it lies, opens the bill to pay.
     * The card reads 本期帳單, then the amount beside its label, then 立即繳費. */
    @Test
    public void theBillCardsPayButtonOpensTheBill() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        backend.await(() -> anyContains(texts(main), "1,498"), 20000);
        android.view.View card = find(main, DashboardBillingFragment.class).requireView();
        android.view.View label = Screens.withText(card, "本期應繳金額");
        android.view.View amount = card.findViewById(com.ixvinix.pt.customerservice.R.id.text_money);
        assertTrue(top(Screens.withText(card, "本期帳單")) < top(label) && top(label) == top(amount) && amount.getLeft() >= label.getRight()
                && top(amount) < top(Screens.withText(card, "立即繳費")));
        Screens.touchWord(card, "立即繳費");
        backend.await(() -> now(main) instanceof BillFragment, 5000);
        // The bill page shows the newest bill's month (getBillingInfo_New month_list)
        backend.await(() -> "2024/11".equals(((android.widget.TextView) now(main).requireView().findViewById(com.ixvinix.pt.customerservice.R.id.bill_month)).getText().toString()), 5000);
    }

    /** The data card's call-time rows show only while its detail is open; the open detail's 查看明細 opens the usage detail. */
    @Test
    public void theDataCardsDetailOpensTheUsageDetail() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        backend.await(() -> anyContains(texts(main), "22.91GB"), 20000);
        android.view.View card = find(main, New_New_Dashboard_Transmission.class).requireView();
        assertNull(MainScreenSession.shown(card, "網內通話"));
        Screens.touchWord(card, "展開明細");
        Screens.touchWord(card, "收合");
        assertNull(MainScreenSession.shown(card, "網內通話"));
        Screens.touchWord(card, "展開明細");
        Screens.reach(Screens.withText(card, "網內通話"));
        Screens.touchWord(card, "查看明細");
        backend.await(() -> now(main) instanceof NotOutDetailFragment2, 5000);
    }

    /** The shop card (網路門市): myfone購物, touched where it lies, opens the postpaid store through its sign-on link (CI0107). */
    @Test
    public void theShopCardOpensTheStore() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        backend.await(() -> find(main, DashboardMyfoneFragment.class) != null && find(main, DashboardMyfoneFragment.class).getView() != null
                && !backend.server().requests("F0048").isEmpty(), 20000);
        Screens.settle(1000);
        Screens.touchWord(find(main, DashboardMyfoneFragment.class).requireView(), "myfone購物");
        backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().endsWith("/cs/web/estore/postpaid_sp.html"));
        assertTrue(backend.server().requests("CI0107").get(0).params.get("url").endsWith("/cs/web/estore/postpaid_sp.html"));
    }

    /** The view's top in the window. */
    private static int top(android.view.View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy[1];
    }

    /** A TWM Pay member's (the store's twm_pay_registered, CI0032) 立即繳費 takes the TWM Pay path.
     * Its 原TST bill and TWM Pay instalment have their rows; 立即繳費 offers the bill or TWM Pay. */
    @Test
    public void aTwmPayMembersPayButtonOpensTwmPay() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        backend.await(() -> find(main, DashboardBillingFragment.class).requireView().findViewById(com.ixvinix.pt.customerservice.R.id.bt_pay_bill).getTag() != null, 20000);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.List.of("2,149", "原TST電信費", "$350", "TWM Pay", "$1,200")));
        Screens.touchWord(find(main, DashboardBillingFragment.class).requireView(), "立即繳費");
        android.view.View choice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Screens.withText(choice, "立即繳費")); // The pop-up's title
        assertNotNull(Screens.withText(choice, "繳本期帳單 $949"));
        assertTrue(top(choice.findViewById(com.ixvinix.pt.customerservice.R.id.dismiss)) < top(Screens.withText(choice, "立即繳費")) // Close mark, title, buttons
                && top(Screens.withText(choice, "立即繳費")) < top(Screens.withText(choice, "繳本期帳單 $949")));
        Screens.touchWord(choice, "TWM Pay繳費 $1200");
        assertEquals(com.ixvinix.pt.customerservice.activity.TwmPayWebViewActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    /** The myfone card's 3C購物通, touched where it lies, opens the store's catalogue (InfoPeferential SEQ). */
    @Test
    public void theMyfoneCards3cShoppingOpensTheCatalogue() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        backend.await(() -> find(main, DashboardMyfoneFragment.class) != null && find(main, DashboardMyfoneFragment.class).getView() != null, 20000);
        Screens.touchWord(find(main, DashboardMyfoneFragment.class).requireView(), "3C購物通");
        backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        assertEquals(backend.server().baseUrl() + "/cs/web/3c_catalogue.pdf", lastStarted().getDataString());
    }

    /** The 3C catalogue's progress stays up until its link (InfoPeferential SEQ) has come back. */
    @Test
    public void theMyfoneCards3cShoppingShowsProgressUntilTheLinkComes() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        backend.await(() -> find(main, DashboardMyfoneFragment.class) != null && find(main, DashboardMyfoneFragment.class).getView() != null, 20000);
        Screens.reach(find(main, DashboardMyfoneFragment.class).requireView().findViewById(com.ixvinix.pt.customerservice.R.id.myfone_3c_button)).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The myfone card's offers (F0050): 本月精選續約 opens its page through the sign-on link (CI0107), 單門號 directly. */
    @Test
    public void theMyfoneCardsOffersOpenTheirPages() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        backend.await(() -> find(main, DashboardMyfoneFragment.class) != null && find(main, DashboardMyfoneFragment.class).getView() != null, 20000);
        Screens.touchWord(find(main, DashboardMyfoneFragment.class).requireView(), "本月精選續約");
        backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        assertEquals(backend.server().baseUrl() + "/cs/web/estore/renew_pick.html", lastStarted().getDataString());
        assertEquals(backend.server().baseUrl() + "/cs/web/estore/renew_pick.html", backend.server().requests("CI0107").get(0).params.get("url"));
        Screens.touchWord(find(main, DashboardMyfoneFragment.class).requireView(), "單門號");
        assertEquals(backend.server().baseUrl() + "/cs/web/estore/number_only.html", lastStarted().getDataString());
    }

    /** The prepaid card shows the balance; its detail button (查看明細), touched where it lies, opens the balance page. */
    @Test
    public void prepaidDashboardShowsTheBalance() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345004");
        backend.await(() -> anyContains(texts(main), "320") && anyContains(texts(main), "2025/06/30"), 20000);
        Screens.touchWord(find(main, New_Dashboard_Prepaid.class).requireView(), "查看明細");
        backend.await(() -> now(main) instanceof PrepaidBalanceFragment, 5000);
    }

    /** The prepaid dashboard's toolbar shows the reply's digit-only number masked in its middle. */
    @Test
    public void prepaidToolbarShowsTheNumberMasked() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345004");
        backend.await(() -> anyContains(texts(main), "320") && texts(main).contains("09123***04"), 20000);
    }

    /** What a tile opened: the screen on top, else the activity (or address) it started, else the dialog's texts. */
    private static String openTile(MainActivity main, String tile) {
        main.getBottomNavView().setSelectedItemId(com.ixvinix.pt.customerservice.R.id.navigation_home);
        Screens.settle(500);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the start made by this tile is looked at
        }
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        find(main, New_Dashboard_Common_Service.class).onItemClick(tile);
        Screens.settle(1500);
        android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        String opened = "";
        com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment serviceTab = find(main, com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment.class);
        if (serviceTab != null && serviceTab.isVisible()) {
            // the Service tab, opened in the dashboard's place
            opened = "HomeTabFragment";
        } else if (!(now(main) instanceof NewDashboardFragment)) {
            opened = now(main).getClass().getSimpleName();
        } else if (started != null) {
            opened = started.getComponent() != null ? started.getComponent().getShortClassName() : started.getDataString();
        } else if (dialog != before && dialog != null && dialog.isShowing()) {
            opened = String.join("|", MainScreenSession.dialogTexts());
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        return opened;
    }

    /** The titles of the tile row (each item bound, laid out or not). */
    private static java.util.List<String> tileTitles(MainActivity main) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        androidx.recyclerview.widget.RecyclerView list = find(main, New_Dashboard_Common_Service.class).requireView()
                .findViewById(com.ixvinix.pt.customerservice.R.id.recyclerView);
        @SuppressWarnings("unchecked")
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collectTexts(holder.itemView, titles);
        }
        return titles;
    }

    private static void collectTexts(android.view.View v, java.util.List<String> out) {
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Each tile of the tile row opens its screen (tiles whose server part is another issue's are left out). */
    @Test
    public void eachTileOpensItsScreen() throws InterruptedException {
        // the device's id (ANDROID_ID), which some tiles send
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        String[][] tiles = {
                {"store_location", ".activity.MapFragmentActivity"}, {"wifi_hotspot", ".activity.WifiMapFragmentActivity"},
                {"e_bill", "BillingStatusFragment"}, {"donate_new", "DonationTabFragment"}, {"repair_progress", "RepairStatusFragment"},
                {"prepaid_card_top_up", "PrepaidWebviewFragment"}, {"prepaid_keeper", "PrepaidNoServiceFragment"},
                {"search_phone_num", "MsisdnQueryFragment"}, {"fast_plans", "GoodSpeedFragment"}, {"roaming", "HomeTabFragment"},
                {"momo_coinback", "MymomoFragment"}, {"cobranded_card_exclusive", "CreditCardPagerFragment"},
                {"projectEve", ".activity.ProjectEveWebViewActivity"}, {"parking_fee_transfer", "ParkingFeeMainFragment"},
                {"insurance", ".activity.BolttechWebViewActivity"}, {"atm_payment", "NewPaymentAccountFragment"},
                {"money_transfer", "NumberTransferFragment2"}, {"twmPay", ".activity.TwmPayWebViewActivity"},
        };
        for (String[] tile : tiles) {
            assertEquals(tile[0], tile[1], openTile(main, tile[0]));
        }
    }

    /** The tile row lays its tiles out side by side (not one tile to the row); a tap on a later one opens it. */
    @Test
    public void aLaterTileOpensByATap() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        String title = main.getString(com.ixvinix.pt.customerservice.R.string.common_service_title_twmPay);
        backend.await(() -> texts(main).contains(title), 20000);
        assertTrue(MainScreenSession.tap(find(main, New_Dashboard_Common_Service.class).requireView(), title));
        assertEquals(".activity.TwmPayWebViewActivity", lastStarted().getComponent().getShortClassName());
    }

    /** 我的限定Coupon: without the coupon keys of Remote Config an error; with them the coupon page (EN0002) with the user's data. */
    @Test
    public void theLimitedPromotionTileOpensTheCouponPage() throws InterruptedException {
        FunctionMenuTest.noCouponKeys();
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        assertTrue(openTile(main, "limited_promotion").contains("系統忙碌中"));
        assertTrue(backend.server().requests("EN0002").isEmpty());
        FunctionMenuTest.couponKeys();
        assertEquals("NewsWebViewFragment", openTile(main, "limited_promotion"));
        android.webkit.WebView web = now(main).requireView().findViewById(com.ixvinix.pt.customerservice.R.id.webview);
        android.net.Uri page = android.net.Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("/cs/web/coupons.html", page.getPath());
        assertNotNull(page.getQueryParameter("C"));
    }

    @Test
    public void theStoreFedCardsShowCarrierBillingInsuranceAndRecommendedServices() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // carrier billing: 3,000 a month, 1,200 used (getDCB); the contract card's qualification (checkCbtSvcit)
        backend.await(() -> texts(main).contains("1800") && anyContains(texts(main), "/ 3000"), 20000);
        assertFalse(backend.server().requests().toString(), backend.server().requests().toString().contains("404"));
        // insurance (F0041 on) is one of the tiles; the recommended services card (PackageFeeRecommend)
        backend.await(() -> tileTitles(main).contains(main.getString(com.ixvinix.pt.customerservice.R.string.common_service_title_insurance)), 5000);
        backend.await(() -> anyContains(texts(main), "愛心捐款"), 5000);
        // the pager shows the page of 愛心捐款 whole (scrolled to), and a finger's tap on it routes its banner action (type=Donate)
        androidx.viewpager.widget.ViewPager pager = find(main, New_New_Dashboard_Recommend_Service.class).requireView()
                .findViewById(com.ixvinix.pt.customerservice.R.id.recommendViewPager);
        android.view.View donate = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.widget.TextView name = pager.getChildAt(i).findViewById(com.ixvinix.pt.customerservice.R.id.img_text);
            if ("愛心捐款".contentEquals(name.getText())) {
                donate = pager.getChildAt(i);
            }
        }
        assertNotNull(donate);
        // Its picture (the store's path on the backend's host; Picasso hands it back as the clock moves) loaded,
        // not the grey error box
        android.widget.ImageView picture = donate.findViewById(com.ixvinix.pt.customerservice.R.id.img_icon);
        backend.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            return picture.getDrawable() != null;
        }, 10000);
        assertEquals(android.view.View.GONE, donate.findViewById(com.ixvinix.pt.customerservice.R.id.img_api_error).getVisibility());
        Screens.scrollTo(donate);
        assertTrue(Screens.wholeOnScreen(donate));
        Screens.touch(donate);
        assertEquals("DonationTabFragment", now(main).getClass().getSimpleName());
    }

    /**
     * The prepaid dashboard's free-trial card: 更多服務 opens the app's service page; 網路門市 opens the prepaid home
     * page of F0048 (allowed by its white list) through CI0107 in the browser.
     */
    @Test
    public void theFreeTrialCardOpensMoreServicesAndTheOnlineStore() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345004");
        backend.await(() -> find(main, New_Dashboard_Free_Trial.class) != null, 20000);
        assertTrue(MainScreenSession.tap(find(main, New_Dashboard_Free_Trial.class).requireView(), "更多服務"));
        assertEquals("更多服務", lastStarted().getStringExtra("title"));

        backend.await(() -> !backend.server().requests("F0048").isEmpty(), 20000);
        Screens.settle(1000);
        assertTrue(MainScreenSession.tap(find(main, New_Dashboard_Free_Trial.class).requireView(), "網路門市"));
        backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        assertEquals(backend.server().baseUrl() + "/cs/web/estore/prepaid.html", lastStarted().getDataString());
    }

    private static android.content.Intent lastStarted() {
        android.content.Intent next;
        android.content.Intent last = null;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }
}
