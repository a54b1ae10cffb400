/*
 * Robolectric tests drive the parking-fee flow against a stub backend, tapping and reading the
 * Compose screen and then checking the result both on screen and in the backend's stored accounts
 * or recorded requests. openParkingFee is the shared way in: it sets up the test's Koin and UI
 * dispatcher, goes to the service tab and its second sub-tab, taps the parking-fee row once the
 * list has loaded, and wraps ParkingFeeMainFragment's view in a ComposeScreen. vehicle reads a
 * bound vehicle back from the store. The banner, menu and FAQ tests reach the same fragment or the
 * web activity by other routes.
 */
package com.ixvinix.pt.customerservice.features.parking;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.MainTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment;
import com.ixvinix.pt.customerservice.Fragment.SubMainContentFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.ParkingFeeMainFragment;
import com.ixvinix.pt.customerservice.service.customer.presentation.CustomerServiceFragment;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parking-fee flow (Compose NavHost in ParkingFeeMainFragment) from the Service tab. */
@RunWith(RobolectricTestRunner.class)
public class ParkingFeeTest {
    /**
     * A fresh stub backend for each test; its store holds the accounts' data and its server
     * records each request by path and code.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * The steps run in order, each waiting for the screen the previous step opened, with a 5000 ms
     * limit per wait.
     */
    private ComposeScreen openParkingFee(MainActivity main) throws InterruptedException {
        // These two setup calls come before anything in this method opens a Compose fragment.
        ComposeScreen.koinOfThisTest();
        ComposeScreen.uiDispatcherOfThisTest();
        MainScreenSession.serviceTab(main);
        // Tab index 1 is the second tab of the home fragment's TabLayout, which brings up
        // CustomerServiceFragment.
        HomeTabFragment home = find(main, HomeTabFragment.class);
        ((TabLayout) home.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The service fragment must exist and be visible before its rows can be tapped.
        backend.await(() -> find(main, CustomerServiceFragment.class) != null
                && find(main, CustomerServiceFragment.class).isVisible(), 5000);
        // the service list arrives from the backend; the parking-fee row asks PKF008 first
        backend.await(() -> tap(find(main, CustomerServiceFragment.class).requireView(), main.getString(R.string.content_title_payment3)), 5000);
        // Waits until the row's tap has added the parking-fee fragment, so that requireView below
        // has a view to wrap.
        backend.await(() -> find(main, ParkingFeeMainFragment.class) != null, 5000);
        return new ComposeScreen(find(main, ParkingFeeMainFragment.class).requireView());
    }

    /**
     * Scans the account's parking.vehicles array for the entry whose carId equals the plate; the
     * first match is returned, or null when none matches, which the callers check with
     * assertNotNull.
     */
    private JsonObject vehicle(String msisdn, String plate) {
        for (JsonElement v : backend.store().account(msisdn).getAsJsonObject("parking").getAsJsonArray("vehicles")) {
            if (plate.equals(v.getAsJsonObject().get("carId").getAsString())) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Account 0912345002 starts with no vehicle, so the main screen offers 綁定車號 instead of a list.
     */
    @Test
    public void aVehicleIsAddedCheckedAndBoundAfterTheIdCheck() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        ComposeScreen screen = openParkingFee(main);
        ComposeScreen.until(() -> screen.shows("綁定車號"), 10000, "the empty vehicle list");
        // The amount is the text that follows "$" in the screen's text list, so this reads 3,000
        // from the pair "$", "3,000".
        assertEquals("3,000", screen.texts().get(screen.texts().indexOf("$") + 1));
        // Taps the control placed just before the 綁定車號 text.
        screen.tapBefore("綁定車號");
        ComposeScreen.until(() -> screen.shows("確認綁定車號"), 5000, "the add-vehicle screen");

        // Each plate box shows what is typed in it, its hint gone
        screen.tap("微型電動二輪車");
        // Field 0 is the plate's first box; the assert that follows checks that the typed text
        // replaced the hint 例：ABC1234.
        screen.type(0, "EAB1234");
        assertTrue(screen.texts().toString(), screen.shows("EAB1234") && !screen.shows("例：ABC1234"));
        // Choosing 汽車 changes the plate boxes, whose first box now has the hint ABC.
        screen.tap("汽車");
        screen.type(0, "KM");
        assertTrue(screen.texts().toString(), screen.shows("KM") && !screen.shows("ABC"));

        // a bad plate: one character in a part
        screen.type(0, "X");
        // With "X" in the first part and "9876" in the second, the first part has one character
        // and fails the two-character rule.
        screen.type(1, "9876");
        screen.tap("確認綁定車號");
        assertTrue(screen.texts().toString(), screen.shows("請至少輸入兩個英文或數字"));
        // No updateParkingService request was sent, so the bad plate is refused on the device.
        assertTrue(backend.server().requests().stream().noneMatch(r -> r.path.endsWith("updateParkingService")));

        // a good one: confirm, then the ID check
        screen.type(0, "XYZ");
        // "XYZ" and "9876" pass, and the confirmation dialog joins them as XYZ-9876.
        screen.tap("確認綁定車號");
        // dialog() returns the dialog now shown as its own ComposeScreen; it is asserted non-null
        // before use.
        ComposeScreen confirm = ComposeScreen.dialog();
        assertNotNull(confirm);
        assertTrue(confirm.texts().toString(), confirm.shows("XYZ-9876"));
        confirm.tap("確認並驗證身分");
        ComposeScreen.until(() -> screen.shows("我已閱讀並同意"), 5000, "the ID check");

        // a wrong ID is refused by the server (RP0012 status N)
        screen.type(0, "1111");
        // Ticks the box placed just before the 我已閱讀並同意 agreement text.
        screen.tapBefore("我已閱讀並同意");
        screen.tap("確定");
        // dialog() is called anew on each check because the refusal dialog appears only after the
        // server answers.
        ComposeScreen.until(() -> ComposeScreen.dialog() != null && ComposeScreen.dialog().shows("輸入的身分證字號與本門號申辦資料不符"), 10000, "the refusal");
        // The refused ID leaves the vehicle unbound: still no updateParkingService request.
        assertTrue(backend.server().requests().stream().noneMatch(r -> r.path.endsWith("updateParkingService")));
        ComposeScreen.dialog().tap("確定");

        // 6789 is the ID this account's stub data accepts, so this 確定 leads to the bind.
        screen.type(0, "6789");
        screen.tap("確定");
        // bound (PKF004 persisted) and back on the main screen, which lists it from PKF001
        ComposeScreen.until(() -> screen.shows("XYZ-9876") && screen.shows("已綁定車號"), 10000, "the new vehicle on the main screen");
        JsonObject bound = vehicle("0912345002", "XYZ-9876");
        assertNotNull(bound);
        // The stored vehicle is active ("Y") and of kind "C", the kind sent for 汽車.
        assertEquals("Y", bound.get("status").getAsString());
        assertEquals("C", bound.get("carKind").getAsString());
    }

    @Test
    public void paymentHistoryListsTheStoredRecordsByPeriod() throws InterruptedException {
        // Account 0912345001 starts with vehicle ABC-1234 and stored payment records.
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        ComposeScreen screen = openParkingFee(main);
        // The failure message is built by toString only when it is printed, so it shows the
        // screen's texts, and any dialog's, at the moment the wait failed.
        ComposeScreen.until(() -> screen.shows("ABC-1234"), 10000, new Object() {
            @Override
            public String toString() {
                return "the vehicle list: " + screen.texts() + (ComposeScreen.dialog() == null ? "" : ComposeScreen.dialog().texts());
            }
        });
        // The main screen shows the latest payment, 1,500, and its record number.
        assertTrue(screen.shows("1,500"));
        assertTrue(screen.shows("T2026120101"));
        screen.tap("更多");
        // the filters (PKF006) and the last 30 days (PKF005 period=30): the 45-day-old record is not listed
        ComposeScreen.until(() -> screen.shows("繳費紀錄") && screen.shows("T2026111502"), 10000, "the history");
        assertTrue(screen.shows("全部車牌"));
        assertFalse(screen.shows("T2026101003"));
        // the period filter: 60 days lists it (PKF005 period=60)
        screen.tap("近30天");
        // The period choices open in a dialog, where an option is picked and then confirmed.
        ComposeScreen options = ComposeScreen.dialog();
        options.tap("近60天");
        options.tap("確定");
        // Each check scrolls 300 more because the older record is listed below the visible part of
        // the list.
        ComposeScreen.until(() -> {
            screen.scrollDown(300);
            return screen.shows("T2026101003");
        }, 10000, "the 60-day history");
        // MNP-5678's record appears only in the 60-day history.
        assertTrue(screen.shows("MNP-5678"));
        // the city filter: New Taipei only
        screen.tap("全部縣市");
        options = ComposeScreen.dialog();
        options.tap("新北市");
        options.tap("確定");
        // T2026120101 disappearing shows that the city filter has been applied.
        ComposeScreen.until(() -> !screen.shows("T2026120101"), 10000, "the New Taipei history");
        assertTrue(screen.shows("T2026111502"));
        assertFalse(screen.shows("T2026101003"));
        // The last PKF005 request carries the city filter, NTP for 新北市.
        java.util.List<stub.backend.StubServer.Recorded> history = backend.server().requests("PKF005");
        assertEquals("NTP", history.get(history.size() - 1).params.get("productPriceId"));
    }

    /** After the history fails to load, 重試 on the error alert loads it again. */
    @Test
    public void theHistoryLoadsAgainWhenRetryIsTappedAfterAnError() throws InterruptedException {
        // The error is made by removing the account's parking data from the store for one request
        // and putting it back before the retry.
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        ComposeScreen screen = openParkingFee(main);
        ComposeScreen.until(() -> screen.shows("ABC-1234"), 10000, "the vehicle list");
        JsonObject account = backend.store().account("0912345001");
        JsonElement parking = account.remove("parking");
        // Counting PKF005 requests now lets the wait below require a new one, so the error comes
        // from the 更多 tap.
        int asked = backend.server().requests("PKF005").size();
        screen.tap("更多");
        ComposeScreen.until(() -> screen.shows("發生錯誤") && backend.server().requests("PKF005").size() > asked, 10000, "the error alert");
        ComposeScreen.frames(500);
        // Restored before 重試 so that the retried request succeeds and the history is listed.
        account.add("parking", parking);
        screen.tap("重試");
        ComposeScreen.until(() -> screen.shows("T2026111502"), 10000, "the history after the retry");
    }

    /** The parking banner tapped again on another page opens the parking-fee screen over that page. */
    @Test
    public void theParkingBannerTappedAgainCoversThePageItWasTappedOn() throws InterruptedException {
        // The same banner action is routed twice: once from the home page, then from the function
        // menu shown over it.
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        ComposeScreen.koinOfThisTest();
        ComposeScreen.uiDispatcherOfThisTest();
        // The fragment shown now, the home page, is the page the first banner tap comes from.
        androidx.fragment.app.Fragment home = main.getNowFragment();
        new CustomerParam().routeBannerAction("ParkingPay", main, home);
        backend.await(() -> find(main, ParkingFeeMainFragment.class) != null, 5000);
        // Popping the back stack closes the first parking-fee screen; the wait after it checks
        // that it is gone.
        main.getSupportFragmentManager().popBackStack();
        backend.await(() -> find(main, ParkingFeeMainFragment.class) == null, 5000);
        MainTabFragment menu = MainTabFragment.newInstance(1, 0);
        // Shows the function menu in custom_Layout in place of the home page, so that the second
        // banner tap comes from the menu.
        FragmentUtils.hideAndReplaceFragment(main.getSupportFragmentManager(), home, menu, R.id.custom_Layout, null, true, true, false);
        backend.await(menu::isResumed, 5000);
        new CustomerParam().routeBannerAction("ParkingPay", main, menu);
        backend.await(() -> find(main, ParkingFeeMainFragment.class) != null, 5000);
        // The menu is hidden, so the parking-fee screen was put over the page the banner was
        // tapped on.
        assertTrue(menu.isHidden());
    }

    /** 停車費代收 in the function menu opens the parking-fee screen once its config (F0027) has loaded. */
    @Test
    public void theMenusParkingRowOpensTheParkingFeeScreen() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        ComposeScreen.koinOfThisTest();
        ComposeScreen.uiDispatcherOfThisTest();
        // Opens the function menu the way the banner test does; its SubMainContentFragment holds
        // the 停車費代收 row.
        FragmentUtils.hideAndReplaceFragment(main.getSupportFragmentManager(), main.getNowFragment(),
                MainTabFragment.newInstance(1, 0), R.id.custom_Layout, null, true, true, false);
        backend.await(() -> find(main, SubMainContentFragment.class) != null && find(main, SubMainContentFragment.class).isResumed(), 5000);
        // tap returns whether a view with that text was found and tapped, so a missing row fails
        // here.
        assertTrue(tap(find(main, SubMainContentFragment.class).requireView(), main.getString(R.string.parking_home_title)));
        backend.await(() -> find(main, ParkingFeeMainFragment.class) != null, 5000);
    }

    /** The FAQ button of the parking-fee screen opens the FAQ page (config QAURL) in the in-app web activity. */
    @Test
    public void theFaqOpensItsPageInTheWebActivity() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        ComposeScreen screen = openParkingFee(main);
        ComposeScreen.until(() -> screen.shows("ABC-1234"), 10000, "the vehicle list");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Clears activities started earlier so that the next started activity is the one the FAQ
        // button opens.
        org.robolectric.Shadows.shadowOf(app).clearNextStartedActivities();
        java.util.List<androidx.compose.ui.semantics.SemanticsNode> buttons = screen.pictureButtons();
        // Stays -1 when no picture button has an FAQ icon; the assert below then fails.
        int faq = -1;
        for (int i = 0; i < buttons.size(); i++) {
            for (androidx.compose.ui.semantics.SemanticsNode icon : buttons.get(i).getChildren()) {
                // String.valueOf turns a missing content description into "null", which does not
                // contain "FAQ"; if several buttons match, the last one wins.
                if (String.valueOf(androidx.compose.ui.semantics.SemanticsConfigurationKt.getOrNull(icon.getConfig(),
                        androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getContentDescription())).contains("FAQ")) {
                    faq = i;
                }
            }
        }
        assertTrue("the FAQ button", faq >= 0);
        screen.tapPicture(faq);
        // A one-element array lets the lambda store the started intent, since it cannot assign a
        // local variable.
        android.content.Intent[] start = new android.content.Intent[1];
        backend.await(() -> (start[0] = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null, 5000);
        assertEquals(com.ixvinix.pt.customerservice.activity.WebViewActivity.class.getName(), start[0].getComponent().getClassName());
        String url = start[0].getStringExtra("url");
        // The FAQ link is the stub server's base URL followed by /cs/web/parkingfee/faq.
        assertEquals(backend.server().baseUrl() + "/cs/web/parkingfee/faq", url);
        com.ixvinix.pt.customerservice.activity.WebViewActivity page = org.robolectric.Robolectric
                .buildActivity(com.ixvinix.pt.customerservice.activity.WebViewActivity.class, start[0]).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.webView);
        backend.await(() -> url.equals(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()), 5000);
        // The back mark shows the back picture whole on the screen, and a finger's tap there closes the page
        android.widget.ImageView back = page.findViewById(R.id.image_backkey);
        assertTrue(com.ixvinix.pt.customerservice.testsupport.Screens.wholeOnScreen(back)
                && org.robolectric.Shadows.shadowOf(back.getDrawable()).getCreatedFromResId() == R.drawable.ic_arrow_back);
        com.ixvinix.pt.customerservice.testsupport.Screens.touchOnScreen(back);
        // A touch on the back mark finishes the activity.
        assertTrue(page.isFinishing());
    }

    /** The FAQ page in the in-app web activity keeps its page when the phone is turned (the activity is made again). */
    @Test
    public void theFaqPageStaysWhenThePhoneIsTurned() throws InterruptedException {
        String url = backend.server().baseUrl() + "/cs/web/parkingfee/faq";
        // The URL is set on the activity's companion as well as given in the intent's url extra.
        com.ixvinix.pt.customerservice.activity.WebViewActivity.Companion.setUrl(url);
        android.content.Intent start = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.ixvinix.pt.customerservice.activity.WebViewActivity.class).putExtra("title", "常見問題").putExtra("url", url);
        org.robolectric.android.controller.ActivityController<com.ixvinix.pt.customerservice.activity.WebViewActivity> page =
                org.robolectric.Robolectric.buildActivity(com.ixvinix.pt.customerservice.activity.WebViewActivity.class, start).setup();
        // Recreating the activity, as a rotation does, builds a new WebView, which must load the
        // same URL again.
        page.recreate();
        android.webkit.WebView web = page.get().findViewById(R.id.webView);
        backend.await(() -> url.equals(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()), 5000);
    }
}
