/*
 * Drives the main screen's function menu under Robolectric and checks what tapping each row opens.
 * The StubBackend rule provides the server and account store. openRow is the shared path for most
 * rows. It returns to the home tab, empties Robolectric's queue of started activities, and reopens
 * the menu on the wanted tab. It then taps the row by its text and reduces the result to one
 * string. That string is a fragment name, an activity's short class name or URL, or the text of a
 * new dialog. After every test the cipher statics are reset, so no test inherits another's fetched
 * keys.
 */
package com.ixvinix.pt.customerservice.mainscreen;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.back;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixvinix.pt.customerservice.Fragment.Donation.DonationTabFragment;
import com.ixvinix.pt.customerservice.Fragment.MainTabFragment;
import com.ixvinix.pt.customerservice.Fragment.MsisdnInquiryFragment;
import com.ixvinix.pt.customerservice.Fragment.SubMainContentFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The function menu (MainTabFragment over the main screen) opens each row's screen. */
@RunWith(RobolectricTestRunner.class)
public class FunctionMenuTest {
    /**
     * A new rule instance comes with each test instance, so every test opens its session against
     * its own backend.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The coupon page's keys of Remote Config as the console serves them again (after noCouponKeys). */
    static void couponKeys() {
        // Sets both keys to null together; noCouponKeys sets the same pair to empty strings, so
        // the two helpers always change the key and IV as a pair.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.setConsoleValue("sec_wali_AES", null);
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.setConsoleValue("sec_wali_IV", null);
    }

    /** A console that serves no coupon keys (a test's input, as it changes the backend's store). */
    static void noCouponKeys() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.setConsoleValue("sec_wali_AES", "");
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.setConsoleValue("sec_wali_IV", "");
    }

    /** The keys a fetch gave the app stay in its statics for the JVM: the next test's app starts without them. */
    @After
    public void forgetCouponKeys() {
        // @After runs even when the test fails, so the reset also happens after a failing test.
        com.ixvinix.pt.customerservice.util.AesCipher.aesKey = "";
        com.ixvinix.pt.customerservice.util.AesCipher.aesIv = "";
    }

    /**
     * The prepaid tab bar (its service and settings tabs) opens the function menu; the row is tapped and what it
     * opened is told: the screen on top, else the activity it started (or the address it opened), else the dialog.
     */
    private static String openRow(MainActivity main, int tab, String row) {
        // Going to the home tab first means every row starts from the same place, not from
        // whatever screen the previous row left on top.
        main.findViewById(R.id.tab_home).performClick();
        Screens.settle(300);
        // Each call to getNextStartedActivity removes one intent from Robolectric's queue, so the
        // empty loop drains the queue. Without it, a start left over from an earlier row could be
        // reported as this row's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the start made by this row is looked at
        }
        // Tab 2 comes from the settings tab; tabs 0 and 1 both come from the service tab, and tab
        // 1 also needs the favor click below.
        main.findViewById(tab == 2 ? R.id.tab_setting : R.id.tab_service).performClick();
        Screens.settle(800);
        assertTrue(String.valueOf(now(main)), now(main) instanceof MainTabFragment);
        if (tab == 1) {
            now(main).requireView().findViewById(R.id.favor).performClick();
            Screens.settle(500);
        }
        // The dialog seen before the tap is remembered, so a dialog from an earlier row is not
        // reported as this row's result.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        boolean tapped = false;
        for (androidx.fragment.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            // Several SubMainContentFragment instances can sit in the manager. Only the resumed
            // one whose bundle_tab_type argument equals the wanted tab is tapped, and the first
            // match ends the search.
            if (page instanceof SubMainContentFragment && page.isResumed() && page.requireArguments().getInt("bundle_tab_type") == tab) {
                tapped = tap(page.requireView(), row);
                break;
            }
        }
        assertTrue("no row " + row, tapped);
        Screens.settle(1000);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Results are ranked: a new screen on top wins; then a started activity; then a newly
        // shown dialog's texts joined with "|". If none of these happened, the result is empty.
        if (!(now(main) instanceof MainTabFragment)) {
            return now(main).getClass().getSimpleName();
        } else if (started != null) {
            // An intent with a component gives its short class name, such as
            // ".activity.MapFragmentActivity". An intent without one, such as a web address, gives
            // its data string.
            return started.getComponent() != null ? started.getComponent().getShortClassName() : started.getDataString();
        }
        String shown = dialog != before && dialog != null && dialog.isShowing() ? String.join("|", MainScreenSession.dialogTexts()) : "";
        // Any showing dialog is closed, even an old one, so it cannot cover the menu when the next
        // row is opened.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        return shown;
    }

    /** The prepaid function menu, from the main screen's tab bar, opens each row's screen. */
    @Test
    public void thePrepaidMenuFromTheTabBarOpensEachRowsScreen() throws InterruptedException {
        // One activity serves all the rows below; openRow resets to the home tab between them.
        MainActivity main = MainScreenSession.open(backend, "0912345004");
        assertEquals(android.view.View.VISIBLE, main.bottomTabBar.getVisibility());
        // Each entry holds the tab index as text, the row's label, and the expected result. The
        // expected result is a fragment's simple name, an activity's short class name, part of a
        // URL, or part of a dialog's text.
        String[][] rows = {
                {"0", "門號資訊查詢", "MsisdnInquiryFragment"}, {"0", "門市查詢", ".activity.MapFragmentActivity"},
                {"0", "Wi-Fi熱點查詢", ".activity.WifiMapFragmentActivity"}, {"0", "線上客服", "WebFragment"},
                {"0", "客服信箱", "CustomerMailBox_Step1"}, {"0", "聯絡客服", "ContactCustomerServiceFragment"},
                {"0", "維修進度", "RepairStatusFragment"}, {"0", "漫遊語音設定", "RoamingVoiceFragment"},
                {"0", "漫遊小幫手", "RoamingHelperFragment"}, {"0", "海外購物優惠", ".activity.WanderJoyGuideActivity"},
                {"0", "預付卡月租管理", "PrepaidNoServiceFragment"}, {"0", "資費變更", "ChangeRatesFragment"},
                {"0", "號碼保密", "NumberSecretFragment"}, {"0", "eSIM服務", "無法申請eSIM"},
                {"1", "會員專屬優惠", "OfferTabsFragment"}, {"1", "預付卡優惠", "prepaid_activities.html"},
                {"1", "myfone 3C商品", "Shop3cFragment"}, {"1", "老客戶回饋", "https://lihi.cc/"},
                {"1", "最新優惠", "NewsWebViewFragment"}, {"1", "網路門市", "/cs/web/estore_renew.html?uid=U2000000004"},
                {"2", "個人資料管理", "ProfileWebFragment"}, {"2", "密碼設定", "ChangePasswordFragment"},
                {"2", "推播通知設定", "PushNotifySettingFragment"}, {"2", "手機操作教學", "TeachingListFragment"},
                {"2", "myfone教學", "WebPageFragment"}, {"2", "滿意度調查", "SatisfactionQuestionnaire"},
                {"2", "版本資訊", "VersionInfoFragment"}, {"2", "前往官網", "https://" + backend.server().hostAndPort()},
        };
        for (String[] row : rows) {
            String opened = openRow(main, Integer.parseInt(row[0]), row[1]);
            assertTrue(row[1] + " opened " + opened, opened.equals(row[2]) || opened.contains(row[2]));
        }
    }

    /** 操作說明 shows the tutorial pages in a popup (not a dialog) over the menu; a tap on the last page closes it. */
    @Test
    public void theOperatingGuideShowsTheTutorialPopup() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345004");
        // The empty string shows the row opened no new screen, activity or dialog; the popup
        // window is checked separately.
        assertEquals("", openRow(main, 2, "操作說明"));
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        androidx.viewpager2.widget.ViewPager2 pager = popup.getContentView().findViewById(R.id.viewPager);
        // The tutorial has four pages, so index 3 is the last.
        assertEquals(4, pager.getAdapter().getItemCount());
        // Jumping without smooth scrolling, followed by the settle, lets the last page be laid out
        // before it is looked up.
        pager.setCurrentItem(3, false);
        Screens.settle(300);
        // ViewPager2's first child is its RecyclerView, and findViewByPosition returns null for a
        // page that has not been laid out.
        android.view.View last = ((androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(3);
        last.findViewById(R.id.tutorial_Layout).performClick();
        assertFalse(popup.isShowing());
    }

    /**
     * Opens the menu by placing MainTabFragment.newInstance(1, 0) in custom_Layout directly, not
     * through the tab bar. It then taps three rows by their string resources: two must put a
     * fragment on top, and one must start the map activity.
     */
    @Test
    public void theServiceRowsOpenTheirScreens() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        FragmentUtils.hideAndReplaceFragment(main.getSupportFragmentManager(), main.getNowFragment(),
                MainTabFragment.newInstance(1, 0), R.id.custom_Layout, null, true, true, false);
        Screens.settle(1000);
        assertTrue(now(main) instanceof MainTabFragment);
        SubMainContentFragment menu = find(main, SubMainContentFragment.class);
        assertNotNull(menu);

        assertTrue(tap(menu.requireView(), main.getString(R.string.content_title_phone_number_inquire)));
        assertTrue(String.valueOf(now(main)), now(main) instanceof MsisdnInquiryFragment);
        // back returns to the menu, so the next tap hits the same SubMainContentFragment view.
        back(main);

        assertTrue(tap(menu.requireView(), main.getString(R.string.content_title_danation)));
        assertTrue(String.valueOf(now(main)), now(main) instanceof DonationTabFragment);
        back(main);

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the start made by the next row is looked at
        }
        assertTrue(tap(menu.requireView(), main.getString(R.string.content_title_store)));
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(map);
        // The full class name is compared here, unlike openRow, which compares short names.
        assertEquals(MapFragmentActivity.class.getName(), map.getComponent().getClassName());
    }
}
