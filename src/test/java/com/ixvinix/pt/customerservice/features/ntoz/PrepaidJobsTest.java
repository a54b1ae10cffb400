package com.ixvinix.pt.customerservice.features.ntoz;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidAgreementFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidBookDateFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidFeaturesFragment2;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidFeaturesFragment3;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidHistoryFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidManagementFeatures5SuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidManagementSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidRegularFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.WebViewFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.PrepaidServiceFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidManagementFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.Prepaid_Management.PrepaidNoServiceFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.ChangeRatesFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidBalanceFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidWebviewFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.ChangeRatesResultFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import org.robolectric.shadows.ShadowToast;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The prepaid keeper (CI0063 decides the screen) and the prepaid line's self-service;
 * the keeper's six functions from Service tab → 預付卡 → the keeper tile.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepaidJobsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /** An account with bound prepaid lines gets the management page with their count. */
    @Test
    public void keeperWithBoundLinesOpensTheManagementPage() {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        Route.menu(main, 1, 0, main.getString(R.string.content_title_monthly_pre_mag));
        assertTrue(String.valueOf(now(main)), now(main) instanceof PrepaidManagementFragment);
        assertTrue(texts(main).toString(), texts(main).contains("已綁定 1 個預付卡門號，可設定月租代繳"));
        // With the banners loaded, each of the six function buttons can be scrolled to, whole on the screen
        for (int id : new int[]{R.id.prepaid_management_bt1, R.id.prepaid_management_bt2, R.id.prepaid_management_bt3,
                R.id.prepaid_management_bt4, R.id.prepaid_management_bt5, R.id.prepaid_management_bt6}) {
            android.view.View b = now(main).requireView().findViewById(id);
            Screens.scrollTo(b);
            assertTrue(main.getResources().getResourceEntryName(id), Screens.wholeOnScreen(b));
        }
    }

    /**
     * Without the service the promo opens; applying needs the agreement ticked (else only a toast), then the
     * service is stored and the next visit opens the management page.
     */
    @Test
    public void keeperIsAppliedThroughTheAgreement() {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 0, main.getString(R.string.content_title_monthly_pre_mag));
        assertTrue(String.valueOf(now(main)), now(main) instanceof PrepaidNoServiceFragment);

        // 立即申請 has its size, below the promo's banner and image
        Screens.touchOnScreen(now(main).requireView().findViewById(R.id.change_Bt));
        Screens.settle(1000);
        assertTrue(String.valueOf(now(main)), now(main) instanceof PrepaidAgreementFragment);
        now(main).requireView().findViewById(R.id.yes).performClick();
        Screens.settle(500);
        assertEquals(main.getString(R.string.prepaid_management_alertconfirm), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server().requests("CI0060").size());

        now(main).requireView().findViewById(R.id.check_read).performClick();
        now(main).requireView().findViewById(R.id.yes).performClick();
        Screens.settle(1500);
        assertTrue(String.valueOf(now(main)), now(main) instanceof PrepaidSuccessFragment);
        assertTrue(backend.store().account("0912345001").has("prepaid_keeper"));

        MainActivity again = MainScreenSession.open(backend, "0912345001");
        Route.menu(again, 1, 0, again.getString(R.string.content_title_monthly_pre_mag));
        assertTrue(String.valueOf(now(again)), now(again) instanceof PrepaidManagementFragment);
        assertTrue(texts(again).toString(), texts(again).contains("已綁定 0 個預付卡門號，可設定月租代繳"));
    }

    /** A promo picture as wide as the window (300 px) is kept as loaded, and stays drawable. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w300dp-h640dp-mdpi")
    public void aPromoPictureAsWideAsTheWindowStaysDrawable() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 0, main.getString(R.string.content_title_monthly_pre_mag));
        android.widget.ImageView promo = now(main).requireView().findViewById(R.id.imgV);
        backend.await(() -> promo.getDrawable() != null, 5000);
        assertTrue(!((android.graphics.drawable.BitmapDrawable) promo.getDrawable()).getBitmap().isRecycled());
    }

    /** The prepaid line changes its plan from its service menu; a second change in the month is refused. */
    @Test
    public void prepaidPlanIsChangedOnceAMonth() {
        MainActivity main = MainScreenSession.open(backend, "0912345004");
        Route.menu(main, 0, 0, main.getString(R.string.change_rates));
        assertTrue(String.valueOf(now(main)), now(main) instanceof ChangeRatesFragment);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("預付卡 上網型", "預付卡 語音型")));
        Screens.touchWord(now(main).requireView(), main.getString(R.string.next));
        Screens.settle(1500);
        assertTrue(String.valueOf(now(main)), now(main) instanceof ChangeRatesResultFragment);
        assertTrue(((android.widget.ImageView) now(main).requireView().findViewById(R.id.logo)).getDrawable() != null);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("預付卡 語音型", "新資費已生效。")));
        // The success title, the new plan, then its notes
        android.view.View done = now(main).requireView(), plan = Screens.withText(done, "預付卡 語音型");
        assertTrue(Screens.withText(done, "變更成功").getTop() < plan.getTop()
                && plan.getTop() < ((android.view.View) Screens.withText(done, "新資費已生效。").getParent().getParent()).getTop());
        assertEquals("PP_VOICE", backend.store().account("0912345004").getAsJsonObject("plan").get("code").getAsString());

        MainActivity again = MainScreenSession.open(backend, "0912345004");
        Route.menu(again, 0, 0, again.getString(R.string.change_rates));
        assertTrue(texts(again).toString(), texts(again).contains("預付卡 上網型"));
        Screens.touchWord(now(again).requireView(), again.getString(R.string.next));
        Screens.settle(1500);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("本月已變更過資費，請於下個月再申請。"));
        assertTrue(String.valueOf(now(again)), now(again) instanceof ChangeRatesFragment);
        assertEquals("PP_VOICE", backend.store().account("0912345004").getAsJsonObject("plan").get("code").getAsString());
    }

    /** The prepaid dashboard's detail button shows the line's money and data left (RP0041). */
    @Test
    public void prepaidBalanceFromTheDashboard() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345004");
        backend.await(() -> main.findViewById(R.id.prepaid_detail_bt) != null, 20000);
        // The card's other button says what it opens: the top-up records
        assertEquals("儲值紀錄", ((android.widget.TextView) main.findViewById(R.id.prepaid_store_bt)).getText().toString());
        Screens.touchWord((android.view.View) main.findViewById(R.id.prepaid_detail_bt).getParent(), "查看明細");
        backend.await(() -> now(main) instanceof PrepaidBalanceFragment && texts(main).contains("320元"), 10000);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("門號：0912345004", "2048MB", "2025/01/15")));
        // The page scrolls to the 4G row's expiry date (its last date) and to the SIM texts
        android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) now(main).requireView().findViewById(R.id.project_content_4g)).getChildAt(0);
        android.widget.TextView expiry = row.getChildAt(row.getChildCount() - 1).findViewById(R.id.expireDate);
        assertEquals("2025/01/19", expiry.getText().toString());
        for (android.view.View v : new android.view.View[]{expiry, now(main).requireView().findViewById(R.id.text_voLTE_support)}) {
            Screens.scrollTo(v);
            assertTrue(Screens.wholeOnScreen(v));
        }
        // 儲值紀錄, below the top-up buttons, is tapped by its word and opens the line's top-ups
        Screens.touchWord(now(main).requireView(), main.getString(R.string.prepaid_management_features4));
        Route.expect(backend, main, PrepaidHistoryFragment.class);
        Route.shows(backend, main, "儲值卡儲值 300 元");
    }

    /** The fast top-up of the service menu's prepaid zone loads the top-up page of the server setting's host. */
    @Test
    public void fastTopUpLoadsTheTopUpPage() throws Exception {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 0, main.getString(R.string.content_title_fast_stored_value));
        assertTrue(String.valueOf(now(main)), now(main) instanceof PrepaidWebviewFragment);
        android.webkit.WebView web = now(main).requireView().findViewById(R.id.webview);
        String loaded = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(backend.server().baseUrl())
                && loaded.endsWith("/eshop/action/appPrepayTopup.do?method=showTopupInput"));
        // The page is served, with the store's top-up products
        assertTrue(Route.page(loaded).contains("預付卡儲值 100 元"));
    }

    /** Service tab → 預付卡 tab → the keeper tile (found by its label) → the management page → the function button. */
    private PrepaidManagementFragment keeper(MainActivity main, int button) throws InterruptedException {
        MainScreenSession.serviceTab(main);
        ((TabLayout) MainScreenSession.find(main, HomeTabFragment.class).requireView().findViewById(R.id.tabLayout)).getTabAt(3).select();
        Screens.settle(1000);
        assertTrue(MainScreenSession.tap(MainScreenSession.find(main, PrepaidServiceFragment.class).requireView(),
                main.getString(R.string.prepaid_keeper_tile)));
        PrepaidManagementFragment keeper = Route.expect(backend, main, PrepaidManagementFragment.class);
        // The button is tapped where it lies on the (scrolled) page
        for (int id : new int[]{R.id.prepaid_management_bt1, R.id.prepaid_management_bt2, R.id.prepaid_management_bt3,
                R.id.prepaid_management_bt4, R.id.prepaid_management_bt5, R.id.prepaid_management_bt6}) {
            android.widget.TextView b = keeper.requireView().findViewById(id);
            if (main.getString(button).equals(b.getText().toString())) {
                Screens.touchOnScreen(b);
            }
        }
        Screens.settle(1000);
        return keeper;
    }


    /** The bound line 0912345004 picked in the list the function shows (CI0061), then its button. */
    private void pick(MainActivity main, int button) {
        assertTrue(texts(main).toString(), MainScreenSession.tap(now(main).requireView(), "0912345004"));
        now(main).requireView().findViewById(button).performClick();
        Screens.settle(1500);
    }

    @Test
    public void balanceOfABoundLine() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        keeper(main, R.string.prepaid_management_features1);
        pick(main, R.id.change_Bt);
        Route.shows(backend, main, "通話餘額：320元");
        assertTrue(texts(main).contains("餘額及效期查詢")); // Titled by the keeper's entry that opened it
        // The page scrolls to the data row, each expiry under its label, and the 4G package's dates
        android.view.View page = now(main).requireView();
        for (String word : new String[]{"2048MB", main.getString(R.string.prepaid_w_expire_title), "開通日", "2024/12/20", "2025/01/19"}) {
            android.view.View v = Screens.withText(page, word);
            assertTrue(word, v != null);
            Screens.reach(v);
        }
    }

    /** 月租帳單儲值, 立即儲值 (the store types are CheckedTextViews): the product tops up the line on the bill. */
    @Test
    public void billTopUpOfABoundLine() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        keeper(main, R.string.prepaid_management_features2);
        Route.shows(backend, main, "儲值額度上限：1000元");
        assertTrue(MainScreenSession.tap(now(main).requireView(), main.getString(R.string.prepaid_keeper_store_type1)));
        pick(main, R.id.change_Bt);
        Route.expect(backend, main, PrepaidFeaturesFragment2.class);
        Route.shows(backend, main, "預付卡儲值 300 元");
        assertTrue(texts(main).contains("月租帳單儲值")); // The product page too
        assertTrue(MainScreenSession.tap(now(main).requireView(), "預付卡儲值 300 元"));
        now(main).requireView().findViewById(R.id.next).performClick();
        Route.expect(backend, main, PrepaidFeaturesFragment3.class).requireView().findViewById(R.id.next).performClick();
        Route.tapDialog(main.getString(R.string.sure));
        Route.expect(backend, main, PrepaidManagementSuccessFragment.class);
        Route.shows(backend, main, "300 元將併入本門號的月租帳單。");
        assertEquals(620, backend.store().account("0912345004").getAsJsonObject("prepaid").get("balance").getAsInt());
    }

    /** 月租帳單儲值, 定期儲值 (CI0086, CI0089, CI0088): a second regular top-up is stored. */
    @Test
    public void regularTopUpIsBooked() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        keeper(main, R.string.prepaid_management_features2);
        assertTrue(MainScreenSession.tap(now(main).requireView(), main.getString(R.string.prepaid_keeper_store_type2)));
        pick(main, R.id.change_Bt);
        Route.expect(backend, main, PrepaidRegularFragment.class);
        assertTrue(MainScreenSession.tap(now(main).requireView(), "每月 15 日"));
        now(main).requireView().findViewById(R.id.change_Bt).performClick();
        Route.dialogShows(backend, "此門號已有定期儲值設定（每月 1 日）");
        Route.tapDialog(main.getString(R.string.sure));
        Route.expect(backend, main, PrepaidFeaturesFragment2.class);
        Route.shows(backend, main, "預付卡儲值 100 元");
        assertTrue(MainScreenSession.tap(now(main).requireView(), "預付卡儲值 100 元"));
        now(main).requireView().findViewById(R.id.next).performClick();
        Route.expect(backend, main, PrepaidFeaturesFragment3.class).requireView().findViewById(R.id.next).performClick();
        Route.expect(backend, main, PrepaidManagementSuccessFragment.class);
        assertEquals(2, backend.store().account("0912345002").getAsJsonObject("prepaid_keeper").getAsJsonArray("reservations").size());
    }

    /** 月租帳單儲值, 預約儲值 (CI0086 S, CI0088): a day within the offered 30 days is booked. */
    @Test
    public void bookedTopUpIsStored() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        keeper(main, R.string.prepaid_management_features2);
        assertTrue(MainScreenSession.tap(now(main).requireView(), main.getString(R.string.prepaid_keeper_store_type3)));
        pick(main, R.id.change_Bt);
        Route.expect(backend, main, PrepaidBookDateFragment.class).requireView().findViewById(R.id.prepaid_management_book_date).performClick();
        Screens.settle(500);
        DatePickerDialog picker = (DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(10);
        picker.onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.notifyOnDateListener();
        picker.dismiss();
        Screens.settle(500);
        now(main).requireView().findViewById(R.id.change_Bt).performClick();
        Route.shows(backend, main, "預付卡儲值 100 元");
        assertTrue(MainScreenSession.tap(now(main).requireView(), "預付卡儲值 100 元"));
        now(main).requireView().findViewById(R.id.next).performClick();
        Route.expect(backend, main, PrepaidFeaturesFragment3.class).requireView().findViewById(R.id.next).performClick();
        Route.expect(backend, main, PrepaidManagementSuccessFragment.class);
        assertEquals(day.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE), backend.store().account("0912345002")
                .getAsJsonObject("prepaid_keeper").getAsJsonArray("reservations").get(1).getAsJsonObject().get("recharge_value").getAsString());
    }

    /** 線上儲值: the top-up page of the picked line, its subscriber id in the SSUSD header. */
    @Test
    public void onlineTopUpOfABoundLine() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        keeper(main, R.string.prepaid_keeper_bt3);
        pick(main, R.id.change_Bt);
        android.webkit.WebView web = Route.expect(backend, main, WebViewFragment.class).requireView().findViewById(R.id.webview);
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl().contains("/eshop/action/appPrepayTopup.do?method=addPrepayData"));
        assertEquals(Base64.encodeToString("I200000004".getBytes(), Base64.NO_WRAP),
                org.robolectric.Shadows.shadowOf(web).getLastAdditionalHttpHeaders().get("SSUSD"));
    }

    /** A prepaid line that taps the keeper's apply is asked to sign in again with a postpaid number. */
    @Test
    public void aPrepaidLineIsAskedToSignInWithAPostpaidNumber() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345004");
        Route.menu(main, 0, 0, "預付卡月租管理");
        assertTrue(String.valueOf(now(main)), now(main) instanceof PrepaidNoServiceFragment);
        now(main).requireView().findViewById(R.id.change_Bt).performClick();
        Route.dialogShows(backend, "此功能需使用月租型門號登入，確定要登出目前帳號並重新登入嗎？");
        assertEquals(0, backend.server().requests("CI0064").size());
    }

    @Test
    public void topUpHistoryOfABoundLine() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        keeper(main, R.string.prepaid_keeper_bt4);
        pick(main, R.id.change_Bt);
        Route.expect(backend, main, PrepaidHistoryFragment.class);
        Route.shows(backend, main, "儲值卡儲值 300 元");
    }

    /** 新增/解除門號綁定: a postpaid number is refused; the bound line is unbound and bound again. */
    @Test
    public void linesAreUnboundAndBound() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        keeper(main, R.string.prepaid_keeper_bt5);
        // Unbinding with no number picked asks for a choice
        now(main).requireView().findViewById(R.id.delete_Bt).performClick();
        Route.dialogShows(backend, "請先選擇項目");
        Route.tapDialog(main.getString(R.string.sure));
        pick(main, R.id.delete_Bt);
        Route.tapDialog(main.getString(R.string.sure));
        Route.expect(backend, main, PrepaidManagementFeatures5SuccessFragment.class);
        assertEquals(0, backend.store().account("0912345002").getAsJsonObject("prepaid_keeper").getAsJsonArray("numbers").size());
        MainScreenSession.back(main);
        for (String number : new String[]{"0912345001", "0912345004"}) {
            ((android.widget.EditText) now(main).requireView().findViewById(R.id.msisdn)).setText(number);
            now(main).requireView().findViewById(R.id.add_Bt).performClick();
            Route.tapDialog(main.getString(R.string.sure));
            Screens.settle(1500);
            if (number.endsWith("1")) {
                Route.dialogShows(backend, "此門號不是預付卡門號，無法綁定。");
            }
        }
        Route.expect(backend, main, PrepaidManagementFeatures5SuccessFragment.class);
        assertEquals(1, backend.store().account("0912345002").getAsJsonObject("prepaid_keeper").getAsJsonArray("numbers").size());
    }

    /** 定期/預約儲值結果: the settings list and the results; a setting is deleted (CI0087, CI0088 D). */
    @Test
    public void reservationIsDeletedFromTheResults() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        keeper(main, R.string.prepaid_keeper_bt6);
        pick(main, R.id.change_Bt);
        Route.shows(backend, main, "每月 1 日");
        // 刪除此設定 lies below the setting's rows; the page scrolls to it and a finger taps it
        Screens.touchWord(now(main).requireView(), main.getString(R.string.prepaid_keeper_cancel_reservation));
        Route.tapDialog(main.getString(R.string.sure));
        Route.expect(backend, main, PrepaidDetailFragment.class);
        assertEquals(0, backend.store().account("0912345002").getAsJsonObject("prepaid_keeper").getAsJsonArray("reservations").size());
    }
}
