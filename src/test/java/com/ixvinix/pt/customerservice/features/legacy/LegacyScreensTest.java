/*
 * Robolectric tests for the app's older activities: each test logs in through MainScreenSession
 * against the StubBackend rule, starts a screen with an explicit intent, and checks what the
 * screen shows, what it writes to the backend's store, or which activity it starts next. The
 * intent helper adds the extras each screen's callers would pass, taken from the EXTRAS table by
 * class name. Helpers such as pick, billPassword and scrolledTo act on the dialogs and scroll
 * views the screens make, while DeviceGeocoder, storeMapAt, deviceAt and fix give the map screens
 * a location and a geocoder answer. Map tests call gpsStatusAsOnADevice before the map starts.
 */
package com.ixvinix.pt.customerservice.features.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixvinix.pt.customerservice.testsupport.Screens.scrollTo;
import static com.ixvinix.pt.customerservice.testsupport.Screens.touch;
import static com.ixvinix.pt.customerservice.testsupport.Screens.wholeOnScreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.BestPackage;
import com.ixvinix.pt.customerservice.BillingAndNetworkUsage;
import com.ixvinix.pt.customerservice.FeesLteReplaceActivity;
import com.ixvinix.pt.customerservice.MsgEBilling;
import com.ixvinix.pt.customerservice.PushNotifySetting;
import com.ixvinix.pt.customerservice.eBilling;
import com.ixvinix.pt.customerservice.feesHall_new;
import com.ixvinix.pt.customerservice.lte.LTEPlanIntroActivity;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Logintype;
import com.ixvinix.pt.customerservice.Loginswitch;
import com.ixvinix.pt.customerservice.MsgEBilling_action;
import com.ixvinix.pt.customerservice.MsgEBilling_cancelReason;
import com.ixvinix.pt.customerservice.MsgEBilling_changeMail;
import com.ixvinix.pt.customerservice.MsgEBilling_rule;
import com.ixvinix.pt.customerservice.MsgEBilling_setMail;
import com.ixvinix.pt.customerservice.MyBill01;
import com.ixvinix.pt.customerservice.MyBill01_2;
import com.ixvinix.pt.customerservice.MyBill01_3;
import com.ixvinix.pt.customerservice.MyBill01_list;
import com.ixvinix.pt.customerservice.MyBill03;
import com.ixvinix.pt.customerservice.MyBill03_1;
import com.ixvinix.pt.customerservice.MyBill03_1_1;
import com.ixvinix.pt.customerservice.MyBill03_1_4;
import com.ixvinix.pt.customerservice.MyBillIndex;
import com.ixvinix.pt.customerservice.NetworkTrans_1;
import com.ixvinix.pt.customerservice.VIPArea_webview;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.SaleCenterAppointment;
import com.ixvinix.pt.customerservice.SaleCenterChoose;
import com.ixvinix.pt.customerservice.SaleCenterMap;
import com.ixvinix.pt.customerservice.SettingActivity;
import com.ixvinix.pt.customerservice.feesHall02_1;
import com.ixvinix.pt.customerservice.feesHall02_2;
import com.ixvinix.pt.customerservice.twmPayment;
import com.ixvinix.pt.customerservice.gmap.MeteorMap03;
import com.ixvinix.pt.customerservice.SCMapOverlay;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;
import com.ixvinix.pt.customerservice.gmap.MeteorMap01;
import com.ixvinix.pt.customerservice.gmap.MeteorMap02;
import com.ixvinix.pt.customerservice.gmap.MeteorMap02_1;
import com.ixvinix.pt.customerservice.gmap.MeteorMap02_2;
import com.ixvinix.pt.customerservice.gmap.MeteorMap04;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.userContact02;
import com.ixvinix.pt.widget.PercentView;
import com.ixvinix.pt.PreventRecycleBitmapDrawable;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The older app's screens, opened by the host with an explicit intent after a login. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {
    /**
     * The fake backend behind every login and API call; tests read and edit its store directly,
     * and several edits are followed by changed() before the screen that reads them opens.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The extras each screen's caller passes (class, then key, value, ...). */
    private static final String[][] EXTRAS = {
        {"AppointmentStatus", "type", "queryAppointment", "reservedid", "R0001"},
        {"BestPackage", "strPrimaryDesc", "4G 599 上網 20GB"},
        {"MonthDataUsageActivity", "query_data_usage_month", "2024/12"},
        {"MsgEBilling_action", "service_item", "TS064", "bill_indic", "S", "personal_indic", "Y"},
        {"MsgEBilling_cancelReason", "service_item", "TS018", "personal_indic", "Y"},
        {"MsgEBilling_changeMail", "service_item", "TS018", "po_email", "ming.wang@example.com"},
        {"MsgEBilling_rule", "service_item", "TS064", "bill_indic", "S", "personal_indic", "Y"},
        {"MsgEBilling_setMail", "service_item", "TS018", "action_type", "APPLY", "personal_indic", "Y"},
        {"MyBill01_2", "status", "data"},
        {"MyBill01_3", "title", "113/11", "bill_no", "B2024110001"},
        {"MyBill03_1_1_2", "itemStrA", "通話明細、", "itemStrD", "", "itemVal", "{\"code\":\"CDRCA\",\"status\":\"A\"},"},
        {"MyBill03_1_3", "date", "202412"},
        {"NetworkTrans", "limit", "N"},
        {"NetworkTransExpired", "main_seq_no", ""},
        {"NetworkTrans_1", "productCode", "ADDVOL5", "productName", "加量 5GB", "productType", "ADDVOL", "chrg_amt", "150",
            "product_period", "30", "product_qty", "5120MB", "product_buy_time", ""},
        {"NetworkTrans_2", "productCode", "ADDVOL5", "productName", "加量 5GB", "productType", "ADDVOL", "chrg_amt", "150",
            "product_period", "30", "product_qty", "5120MB", "main_seq_no", ""},
        {"SaleCenterAppointment", "store_id", "S001", "store_name", "台北門市", "S001appointmentdate", "2024/12/20 ",
            "S0012024/12/20", "10:00 11:00 "},
        {"SaleCenterMap", "store_id", "S001", "store_name", "台北信義門市", "store_tel", "TEL 02-27200001",
            "address", "台北市信義區松仁路100號", "open_time", "平常日營業時間 11:00-21:30\n假日的營業時間 11:00-21:30"},
        {"VIPArea_webview", "title", "VIP", "url", "about:blank"},
        {"gmap.MeteorMap01", "maptype", "2"},
        {"gmap.MeteorMap02", "maptype", "2"},
        {"gmap.MeteorMap02_1", "maptype", "2", "provinceid", "%E5%8F%B0%E5%8C%97%E5%B8%82", "areaid", "%E4%BF%A1%E7%BE%A9%E5%8D%80",
            "type", "1"}, // 台北市 信義區, URL-encoded as MeteorMap02 passes them
        {"gmap.MeteorMap02_2", "maptype", "2", "id", "S001", "type", "1"}, // the store MeteorMap02_1 lists just before
        {"gmap.MeteorMap03", "maptype", "2", "title", "門市", "link", "about:blank"},
        {"gmap.MeteorMap04", "maptype", "2"},
        {"gmap.MeteorMap04_1", "maptype", "2", "provinceid", "1", "areaid", "1"},
        {"lte.LTEPhoneWebActivity", "subid", "", "backTo", "LTEMainActivity", "generation_type", "4G"},
    };


    /**
     * Builds an explicit intent from host to cls and adds the key/value pairs of each EXTRAS row
     * whose first entry, prefixed with the app's package, equals cls's name; a class with no row
     * gets a bare intent. For example the gmap.MeteorMap02_2 row gives maptype=2, id=S001 and
     * type=1. Pairs are read from index 1, so each row must hold its class name and then whole
     * pairs, or the last row[i + 1] is out of bounds.
     */
    private static Intent intent(Activity host, Class<?> cls) {
        Intent intent = new Intent(host, cls);
        // Every row is scanned rather than stopping at the first match, so a class listed twice
        // gets both rows' extras, the later row winning on equal keys.
        for (String[] row : EXTRAS) {
            if (cls.getName().equals("com.ixvinix.pt.customerservice." + row[0])) {
                for (int i = 1; i < row.length; i += 2) {
                    intent.putExtra(row[i], row[i + 1]);
                }
            }
        }
        return intent;
    }

    /** The 4G menu's 申辦門市 is scrolled to and opens the store map; the Wi-Fi maps' 返回 lie on screen and go back. */
    @Test
    public void theLteMenusApplyStoreAndTheWifiMapsBackAreOnScreenAndTapped() {
        Activity host = MainScreenSession.open(backend, "0912345001");
        gpsStatusAsOnADevice();
        Activity lte = Screens.start(com.ixvinix.pt.customerservice.lte.LTEMainActivity.class,
                intent(host, com.ixvinix.pt.customerservice.lte.LTEMainActivity.class));
        // The button is found by its text inside the content view and scrolled to before the
        // on-screen check, since the menu may be taller than the screen.
        View apply = Screens.withText(lte.findViewById(android.R.id.content), "申辦門市");
        scrollTo(apply);
        assertTrue(wholeOnScreen(apply));
        touch(apply);
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MeteorMap01.class.getName(), map.getComponent().getClassName());
        // MeteorMap01 learns which screen to return to from the back_class extra, which must name
        // the LTE menu's class.
        assertEquals(lte.getClass().getName(), map.getStringExtra("back_class"));

        // Each pair is a Wi-Fi map and the screen its back button starts: MeteorMap03 goes back to
        // userContact02 and MeteorMap04_1 to MeteorMap04.
        Object[][] maps = {{MeteorMap03.class, userContact02.class}, {com.ixvinix.pt.customerservice.gmap.MeteorMap04_1.class, MeteorMap04.class}};
        for (Object[] c : maps) {
            @SuppressWarnings("unchecked")
            Activity wifi = Screens.start((Class<? extends Activity>) c[0], intent(host, (Class<?>) c[0]));
            View back = wifi.findViewById(R.id.imageButton1);
            assertTrue(String.valueOf(c[0]), wholeOnScreen(back));
            // The two tab buttons must also lie wholly on screen, so the back button and the tabs
            // fit together.
            assertTrue(wholeOnScreen(wifi.findViewById(R.id.mapbutton1)) && wholeOnScreen(wifi.findViewById(R.id.mapbutton2)));
            touch(back);
            assertEquals(((Class<?>) c[1]).getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            // Back both starts the earlier screen and finishes the map instead of leaving it open.
            assertTrue(wifi.isFinishing());
        }
    }

    /** The older e-bill address change: the fields in its scroll, a new address, 下一步 → the action step with it. */
    @Test
    public void theEBillAddressChangeAndCancelReasonLeadOnWithTheirButtons() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        // The changeMail row of EXTRAS passes the service item and the old address, which the
        // screen shows inside its scroll.
        Activity change = Screens.start(MsgEBilling_changeMail.class, intent(host, MsgEBilling_changeMail.class));
        ScrollView scroll = change.findViewById(R.id.scrollview);
        EditText address = change.findViewById(R.id.new_mail);
        // Both the old and the new address fields must be inside the scroll view, so they scroll
        // with the rest of the form.
        assertTrue(scroll.findViewById(R.id.old_mail) != null && scroll.findViewById(R.id.new_mail) != null);
        assertTrue(MainScreenSession.shown(scroll, "ming.wang@example.com") != null);
        assertTrue(wholeOnScreen(address));
        // The typed address is what the next step must receive as its new_email extra.
        address.setText("new.mail@example.com");
        View next = Screens.withText(scroll, "下一步");
        scrollTo(next);
        assertTrue(wholeOnScreen(next));
        touch(next);
        Intent step = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgEBilling_action.class.getName(), step.getComponent().getClassName());
        assertEquals("new.mail@example.com", step.getStringExtra("new_email"));

        // the cancel step: its reasons' wheel, then the button under it leads on with the chosen reason
        Activity cancel = Screens.start(MsgEBilling_cancelReason.class, intent(host, MsgEBilling_cancelReason.class));
        com.ixvinix.pt.customerservice.adapters.WheelView wheel = cancel.findViewById(R.id.reasonswheel);
        // The wheel gets its adapter only once the reasons arrive from the backend, so the test
        // waits for it before checking the layout.
        backend.await(() -> wheel.getViewAdapter() != null, 10000);
        Screens.settle(500);
        // The wheel has its title above it
        assertTrue(wholeOnScreen(Screens.withText(cancel.findViewById(android.R.id.content), "請選擇取消原因")));
        View go = Screens.withText(cancel.findViewById(android.R.id.content), "下一步");
        assertTrue(wholeOnScreen(go));
        touch(go);
        step = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgEBilling_action.class.getName(), step.getComponent().getClassName());
        // Only a non-empty reason id is checked, since which reason the wheel starts on depends on
        // the backend's list.
        assertTrue(step.getStringExtra("reson_id") != null && !step.getStringExtra("reson_id").isEmpty());
    }

    /**
     * On the older Welcome's first run its tutorial pages with arrows, and the last page's 關閉 closes it.
     * Each page shows its picture (introduce01-05) with a size.
     */
    @Test
    public void theWelcomesTutorialClosesWithItsDismissButton() throws Exception {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity welcome = Screens.start(com.ixvinix.pt.customerservice.Welcome.class,
                new Intent(host, com.ixvinix.pt.customerservice.Welcome.class));
        // The tutorial window and its pager are private fields, so they are read by reflection;
        // renaming either field breaks the test with NoSuchFieldException.
        java.lang.reflect.Field field = welcome.getClass().getDeclaredField("tutorial");
        field.setAccessible(true);
        com.ixvinix.pt.customerservice.TutorialWindow tutorial = (com.ixvinix.pt.customerservice.TutorialWindow) field.get(welcome);
        assertTrue(tutorial != null && tutorial.isShowing());
        field = tutorial.getClass().getDeclaredField("mPager");
        field.setAccessible(true);
        ViewPager pager = (ViewPager) field.get(tutorial);
        View first = pager.getChildAt(0);
        ImageView picture = first.findViewById(R.id.tutorial_image);
        assertTrue(picture.getDrawable() != null && picture.getWidth() > 0 && wholeOnScreen(picture));
        // The first page keeps its left arrow's place but hides it (INVISIBLE, not GONE), and
        // leaves the dismiss button out of the layout entirely.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.left_arrow).getVisibility());
        assertTrue(wholeOnScreen(first.findViewById(R.id.right_arrow)));
        assertEquals(View.GONE, first.findViewById(R.id.btn_dismiss).getVisibility());
        // The pager jumps to the last page without smooth scrolling, and settle lets it lay that
        // page out before its buttons are read.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Screens.settle(500);
        View dismiss = null;
        // The pager keeps neighbouring pages as children too, so the dismiss button is taken from
        // whichever child shows it as VISIBLE; if none does, dismiss stays null and the next
        // assertion fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.btn_dismiss);
            if (page.getVisibility() == View.VISIBLE) {
                dismiss = page;
            }
        }
        assertTrue(wholeOnScreen(dismiss));
        touch(dismiss);
        assertFalse(tutorial.isShowing());
    }

    @Test
    public void eachLegacyActivityOfTheManifestShowsItsFirstScreen() throws Exception {
        Activity host = MainScreenSession.open(backend, "0912345001");
        // A device leaves change 144027538 (getGpsStatus refused) off for the manifest's target 29; Robolectric turns
        // every change on whatever the target, so the test sets the device's state for the three map screens.
        android.compat.Compatibility.setOverrides(new android.compat.Compatibility.ChangeConfig(
                java.util.Collections.emptySet(), java.util.Collections.singleton(144027538L)));
        // Failures are collected instead of asserted one by one, so a single run reports every
        // screen that breaks.
        List<String> failed = new ArrayList<>();
        // The activities come from the app's own manifest, so a newly declared screen is covered
        // without changing the test.
        for (ActivityInfo info : host.getPackageManager().getPackageInfo(host.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            String name = info.name.replace("com.ixvinix.pt.customerservice.", "");
            // The pattern keeps names left without a dot (top-level classes) and names in one of
            // the five listed packages; e.g. "lte.LTEMainActivity" passes, while
            // "activity.MainActivity" or a class outside the app's package keeps a dot the pattern
            // rejects and is skipped.
            if (!name.matches("(exclusive|gmap|home|lte|purchasequantity)\\.\\w+|\\w+")) {
                continue; // the older app: the top-level screens and its packages
            }
            // The class is loaded so asSubclass can check it is an Activity; a class that is not
            // would throw ClassCastException, which the catch below records.
            Class<?> cls = Class.forName(info.name);
            try {
                Activity screen = Screens.start(cls.asSubclass(Activity.class), intent(host, cls));
                // A screen already finishing after start is taken as forwarding to another one,
                // and followNext(1000) gives that next screen or null.
                Activity shown = screen.isFinishing() ? Screens.followNext(1000) : screen; // a trampoline's next screen
                // Each screen's description is printed so a failure can be read against what was
                // actually shown.
                System.out.println(Screens.describe(shown != null ? shown : screen, null));
                // An empty content view counts as showing nothing, and so does a forwarding screen
                // whose next screen never came.
                if (shown == null || ((ViewGroup) shown.findViewById(android.R.id.content)).getChildCount() == 0) {
                    failed.add(info.name + " shows nothing");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                failed.add(info.name + " " + e);
            }
        }
        // The message puts every failure on its own line.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    /** A store row's 地圖 opens SaleCenterMap with that store, its 預約 opens the booking of that store. */
    @Test
    public void theStoreRowsButtonsOpenTheStoresMapAndItsBooking() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        gpsStatusAsOnADevice();
        ViewGroup rows = Screens.start(SaleCenterChoose.class, new Intent(host, SaleCenterChoose.class)).findViewById(R.id.content);
        // The list is filled from the backend's three stores, so the wait ensures all rows exist
        // before one is tapped.
        backend.await(() -> rows.getChildCount() == 3, 10000);
        // Row 1 is the second store, S002, whose id and address the map must receive.
        assertTrue(MainScreenSession.tap(rows.getChildAt(1), "地圖"));
        Activity map = Screens.followNext(1000);
        assertTrue(map instanceof SaleCenterMap);
        assertEquals("S002", map.getIntent().getStringExtra("store_id"));
        assertEquals("台北市中正區忠孝西路一段50號", map.getIntent().getStringExtra("address"));

        // The list is started again for the second button, so each tap begins from a freshly
        // loaded list.
        ViewGroup again = Screens.start(SaleCenterChoose.class, new Intent(host, SaleCenterChoose.class)).findViewById(R.id.content);
        backend.await(() -> again.getChildCount() == 3, 10000);
        // Row 0 is 台北信義門市, the name the booking screen must receive.
        assertTrue(MainScreenSession.tap(again.getChildAt(0), "預約"));
        Activity booking = Screens.followNext(1000);
        assertTrue(booking instanceof SaleCenterAppointment);
        assertEquals("台北信義門市", booking.getIntent().getStringExtra("store_name"));
    }

    /** BestPackage's 變更語音資費 / 變更上網資費 under a tapped month open the plan change pages. */
    @Test
    public void theBestPackageChangeButtonsOpenThePlanChangePages() {
        Activity host = MainScreenSession.open(backend, "0912345001");
        // Each case is the button text and the plan change page it must open.
        Object[][] cases = {{"變更語音資費", feesHall02_1.class}, {"變更上網資費", feesHall02_2.class}};
        for (Object[] c : cases) {
            // A new BestPackage is started per case, so the second case does not depend on the
            // screen the first one left.
            Activity advice = Screens.start(BestPackage.class, intent(host, BestPackage.class));
            // button1 is the newest bill month; clicking it loads that month's advice, and settle
            // gives the answer time to arrive before its buttons are searched.
            advice.findViewById(R.id.button1).performClick();
            Screens.settle(3000);
            assertTrue(MainScreenSession.tap(advice.findViewById(R.id.recomm_onemonth), (String) c[0]));
            // The started activity's class must be the expected plan change page.
            assertEquals(c[1], Screens.followNext(500).getClass());
        }
    }

    /** The older home's 設定 opens the settings; the Wi-Fi map's 說明 tab shows its help, whose page opens. */
    @Test
    public void theOlderHomesSettingAndTheWifiMapsTabsRunTheirHandlers() {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity home = Screens.start(NewIndexActivity.class, new Intent(host, NewIndexActivity.class));
        assertTrue(MainScreenSession.tap(home.findViewById(android.R.id.content), "設定"));
        assertTrue(Screens.followNext(500) instanceof SettingActivity);

        gpsStatusAsOnADevice();
        Activity wifi = Screens.start(MeteorMap03.class, intent(host, MeteorMap03.class));
        // The page's title says Wi-Fi熱點 from the start
        assertEquals("Wi-Fi熱點", ((TextView) wifi.findViewById(R.id.textView_01)).getText().toString());
        assertTrue(MainScreenSession.tap(wifi.findViewById(R.id.mapbuttons), "說明"));
        // The help tab hides the list and shows its help image instead.
        assertEquals(View.GONE, wifi.findViewById(R.id.list).getVisibility());
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.mapimg3_2).getVisibility());
        // A help entry opens its page inside the same screen: the title changes to the entry's
        // name and the tab bar is hidden.
        assertTrue(MainScreenSession.tap(wifi.findViewById(R.id.help), "Wi-Fi設定教學"));
        assertEquals("Wi-Fi設定教學", ((TextView) wifi.findViewById(R.id.textView_01)).getText().toString());
        assertEquals(View.GONE, wifi.findViewById(R.id.mapbuttons).getVisibility());
    }

    /** Change 144027538 (getGpsStatus refused) off, as a device leaves it for the manifest's target 29. */
    private static void gpsStatusAsOnADevice() {
        // ChangeConfig takes the enabled changes first and the disabled ones second, so this
        // disables the one change and enables none.
        android.compat.Compatibility.setOverrides(new android.compat.Compatibility.ChangeConfig(
                java.util.Collections.emptySet(), java.util.Collections.singleton(144027538L)));
    }

    @Test
    public void theBillIndexLeadsToTheUsageGaugeOfTheAccount() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345003");
        Activity index = Screens.start(MyBillIndex.class, new Intent(host, MyBillIndex.class));
        // imageButton4 on the bill index opens the usage screen.
        index.findViewById(R.id.imageButton4).performClick();
        Activity usage = Screens.followNext(3000);
        assertTrue(usage instanceof BillingAndNetworkUsage);
        // The gauge is the first child of the percent_widget container.
        PercentView gauge = (PercentView) ((ViewGroup) usage.findViewById(R.id.percent_widget)).getChildAt(0);
        // The 4G left text is filled once the usage answer arrives, so it is awaited before the
        // gauge's value means anything.
        backend.await(() -> ((TextView) usage.findViewById(R.id.left_4g_quantity)).length() > 0, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the gauge runs down from full in 20 ms steps
        assertEquals(0.25f, gauge.getPercent(), 0.001f); // 5 GB of the plan's 20 GB left
    }

    /** Taps item i of the list dialog shown last and confirms it (確定). */
    private static void pick(int item) {
        // The list dialog shown last is the one the screen just opened; performItemClick is given
        // no view and item as both position and id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        // These dialogs confirm on their negative button, not the positive one; settle lets the
        // chosen item take effect on the screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle(500);
    }

    /** MeteorMap02's 區域 lists the picked city's areas that have stores (queryAreaId); 查詢 lists an area's stores. */
    @Test
    public void theStoreFinderListsTheCitysAreasAndAnAreasStores() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity finder = Screens.start(MeteorMap02.class, intent(host, MeteorMap02.class));
        // maptitle2 opens the city list and maptitle3 the area list of the picked city.
        finder.findViewById(R.id.maptitle2).performClick();
        pick(0); // 台北市
        finder.findViewById(R.id.maptitle3).performClick();
        // While the areas load, a ProgressDialog is the latest dialog; once another dialog
        // replaces it, that dialog is the area list.
        backend.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 10000);
        ListAdapter areas = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals(2, areas.getCount());
        assertEquals("中正區", areas.getItem(0).toString());
        assertEquals("信義區", areas.getItem(1).toString());
        // Index 1 is 信義區, whose single store the list below must show.
        pick(1);
        finder.findViewById(R.id.imageButton3).performClick();
        Activity stores = Screens.followNext(3000);
        assertTrue(stores instanceof MeteorMap02_1);
        ViewGroup list = stores.findViewById(R.id.mapalllist);
        assertEquals(1, list.getChildCount());
        assertEquals("台北市信義區松仁路100號", ((TextView) list.getChildAt(0).findViewById(R.id.maptextview2)).getText().toString());
    }

    /** A store whose latitude the server gives as "no" (missing): tapped in the store list, its map opens with its name. */
    @Test
    public void aStoreWithoutItsLatitudeOpensOnTheStoreMap() throws InterruptedException {
        // The first store in the backend's list must be S001, so the edit below reaches the store
        // the list shows.
        JsonObject store = backend.store().system().getAsJsonArray("stores").get(0).getAsJsonObject();
        assertEquals("S001", store.get("id").getAsString());
        // The latitude is replaced with the text "no", and changed() has the backend serve the
        // edited store.
        store.addProperty("latitude", "no");
        backend.store().changed();
        Activity host = MainScreenSession.open(backend, "0912345001");
        gpsStatusAsOnADevice();
        // The network provider is enabled before the store list starts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Activity stores = Screens.start(MeteorMap02_1.class, intent(host, MeteorMap02_1.class));
        ViewGroup list = stores.findViewById(R.id.mapalllist);
        backend.await(() -> list.getChildCount() == 1, 10000);
        // mapviewlist is the row's map button; it must open MeteorMap02_2 even though the store
        // has no latitude.
        list.getChildAt(0).findViewById(R.id.mapviewlist).performClick();
        Activity map = Screens.followNext(3000);
        assertTrue(map instanceof MeteorMap02_2);
        assertTrue(((TextView) map.findViewById(R.id.maptext)).getText().toString().startsWith("台北信義門市"));
    }

    /** The device's geocoder: one answer for every point (ShadowGeocoder keeps one per Geocoder, and the screen makes a new one). */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static, so every Geocoder the screen makes answers the same list; storeMapAt and
         * deviceAt set it before a map screen geocodes.
         */
        static List<Address> answer = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reporting the geocoder as present lets a screen that checks isPresent go on to
            // geocode.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Any point and any maxResults get the same list, e.g. after storeMapAt with 台北市 and
            // 信義區 every fix is named 信義區.
            return answer;
        }
    }

    /** MeteorMap01 after a login, given a network fix at latitude/longitude that the device's Geocoder names. */
    private Activity storeMapAt(String line, String city, String area, double latitude, double longitude) {
        Activity host = MainScreenSession.open(backend, "0912345001");
        gpsStatusAsOnADevice();
        // The single Address the geocoder answers carries the given line, the city as admin area
        // and the area as locality.
        Address address = new Address(Locale.TAIWAN);
        address.setAddressLine(0, line);
        address.setAdminArea(city);
        address.setLocality(area);
        DeviceGeocoder.answer = Collections.singletonList(address);
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The screen starts before the fix is simulated, so the fix reaches a screen that is
        // already running.
        Activity map = Screens.start(MeteorMap01.class, intent(host, MeteorMap01.class));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER); // fewer than 3 satellites: the screen takes the network's
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(location).simulateLocation(fix);
        return map;
    }

    /** MeteorMap01 (4G 專區 → 申辦門市) pins the stores near a location fix; a tap on a pin names its store. */
    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void theStoreMapPinsTheStoresNearALocationFix() throws InterruptedException {
        // The fix lies near 台北信義門市, whose pin the tap below aims at.
        Activity map = storeMapAt("台北市信義區松仁路90號", "台北市", "信義區", 25.0335, 121.5650);
        MapView view = map.findViewById(R.id.mapView);
        backend.await(() -> view.getOverlays().size() == 2, 10000); // the position and the stores' pins
        // The map is drawn once into an off-screen bitmap so the overlays have been drawn before
        // the touch is sent.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        // GeoPoint takes microdegrees, so 25033000 and 121568000 mean 25.033 and 121.568; the
        // projection turns that point into the pixel the touch goes to.
        Point pin = view.getProjection().toPixels(new GeoPoint(25033000, 121568000), null); // 台北信義門市
        // Only an ACTION_UP is sent at the pin's pixel, and the bubble must then name the store.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pin.x, pin.y, 0));
        assertTrue(((TextView) map.findViewById(R.id.maptext)).getText().toString().startsWith("台北信義門市"));
    }

    /** Logintype → 手動登入 → 登入 takes the account's password and refuses a wrong one. */
    @Test
    public void theLegacyLoginLogsInWithTheAccountsPasswordAndRefusesAWrongOne() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity type = Screens.start(Logintype.class, new Intent(host, Logintype.class));
        // rb_manual picks manual login and ok moves on to the login form.
        type.findViewById(R.id.rb_manual).performClick();
        type.findViewById(R.id.ok).performClick();
        Activity login = Screens.followNext(1000);
        assertTrue(login instanceof Loginswitch);
        ((EditText) login.findViewById(R.id.msisdn)).setText("0912345001");
        ((EditText) login.findViewById(R.id.psw)).setText("Wrong000");
        login.findViewById(R.id.login).performClick();
        // The refusal is awaited among the dialog texts before it is asserted with the texts as
        // the message.
        backend.await(() -> MainScreenSession.dialogTexts().contains("門號或密碼錯誤，請重新輸入。"), 10000);
        assertTrue(MainScreenSession.dialogTexts().toString(), MainScreenSession.dialogTexts().contains("門號或密碼錯誤，請重新輸入。"));

        ((EditText) login.findViewById(R.id.msisdn)).setText("0912345001");
        ((EditText) login.findViewById(R.id.psw)).setText("Passw0rd1");
        login.findViewById(R.id.login).performClick();
        // peekNextStartedActivity checks without removing, so followNext can still take the
        // started activity.
        backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        assertTrue(Screens.followNext(1000) instanceof NewIndexActivity);
        // The token the app saved must belong to the account that logged in.
        assertEquals("0912345001", backend.store().accountByToken(CustomerParam.savetokenid).get("msisdn").getAsString());
    }

    /**
     * The older home's news tab (tapped back from 本期帳單) shows the store's news with their pictures.
     * Its tiles, its tabs and the news banners lie on the screen, and the tabs are tapped there.
     */
    @Test
    public void theOlderHomesNewsTabShowsTheStoresNewsWithTheirPictures() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity home = Screens.start(NewIndexActivity.class, new Intent(host, NewIndexActivity.class));
        View screen = home.findViewById(android.R.id.content);
        // 帳單資訊 appearing marks the home as loaded before its tiles are checked.
        backend.await(() -> MainScreenSession.shown(screen, "帳單資訊") != null, 10000);
        for (String tile : new String[] {"我的帳單", "行動e櫃台", "我的費用", "我的服務", "國際漫遊", "手機專區", "專屬優惠", "4G 專區"}) {
            assertTrue(tile, MainScreenSession.shown(screen, tile) != null);
        }
        // 帳單資訊 is tapped first, which must leave the 最新消息 tab shown for the next tap.
        assertTrue(MainScreenSession.tap(screen, "帳單資訊"));
        assertTrue(MainScreenSession.shown(screen, "最新消息") != null);
        assertTrue(MainScreenSession.tap(screen, "最新消息"));
        // The pager and its adapter exist only after the news arrive, so both are awaited.
        backend.await(() -> home.findViewById(R.id.viewPager) != null
                && ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter() != null, 10000);
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(3 + 2, pager.getAdapter().getCount()); // the postpaid news N0001, N0003, N0002 and two wrap-around pages
        // The wait ends only when exactly three pages are laid out and every one shows a
        // downloaded picture.
        backend.await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (!(((ImageView) pager.getChildAt(i)).getDrawable() instanceof PreventRecycleBitmapDrawable)) {
                    return false; // still the logo, or the failed picture's colour
                }
            }
            return pager.getChildCount() == 3;
        }, 10000);
        Screens.settle(500);
        View page = null; // the banner the pager shows
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The last child with any visible part is kept as the banner the pager shows; none
            // visible leaves page null.
            page = pager.getChildAt(i).getGlobalVisibleRect(new Rect()) ? pager.getChildAt(i) : page;
        }
        assertTrue(page != null && page.getHeight() > 0);
    }

    /** Types the bill password into the screen's dialog and confirms it. */
    private static void billPassword(String password) {
        // The password field is the first child of the first child of the dialog's custom area; a
        // change to the dialog's layout breaks this path with a cast or null error.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0)).setText(password);
        // Confirm is the negative button, and settle(2000) gives the password check time to
        // answer.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle(2000);
    }

    /** 近六期帳單 asks the bill password (the ID number), then a month shows that bill's fields. */
    @Test
    public void theSixBillsListShowsAMonthsBillAfterTheBillPassword() {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity list = Screens.start(MyBill01_list.class, new Intent(host, MyBill01_list.class));
        // button3 is the entry that asks for the bill password.
        list.findViewById(R.id.button3).performClick();
        Screens.settle(2000);
        // A wrong ID number first, which the check must refuse with 帳單密碼錯誤.
        billPassword("A000000000");
        assertTrue(MainScreenSession.dialogTexts().toString(), MainScreenSession.anyContains(MainScreenSession.dialogTexts(), "帳單密碼錯誤"));

        list.findViewById(R.id.button3).performClick();
        Screens.settle(2000);
        // The accepted password here is a123456789 with a lowercase letter, while the MyBill03
        // test passes A123456789.
        billPassword("a123456789");
        Activity months = Screens.followNext(3000);
        assertTrue(months instanceof MyBill01_2);
        // 113/11 names the same month as the period 2024/11/01~2024/11/30 checked on the next
        // screen.
        assertEquals("113/11", ((TextView) months.findViewById(R.id.r_v1)).getText().toString());
        months.findViewById(R.id.btn_billing_v1).performClick();
        Activity bill = Screens.followNext(3000);
        assertTrue(bill instanceof MyBill01_3);
        // The bill number comes from the month row tapped, not from the B2024110001 of the EXTRAS
        // row.
        assertEquals("B2024120001", bill.getIntent().getStringExtra("bill_no"));
        assertEquals("2024/11/01~2024/11/30", ((TextView) bill.findViewById(R.id.textView1)).getText().toString());
        // 1498 is the total: the 1399 fees plus the 99 of the 加值服務 item checked below.
        assertEquals("1498", ((TextView) bill.findViewById(R.id.textView2)).getText().toString());
        assertEquals("1399", ((TextView) bill.findViewById(R.id.textView3)).getText().toString());
        assertEquals("2024/12/25", ((TextView) bill.findViewById(R.id.textView10)).getText().toString());
        ViewGroup items = bill.findViewById(R.id.listview);
        assertEquals(2, items.getChildCount());
        assertEquals("加值服務", ((TextView) items.getChildAt(1).findViewById(R.id.item)).getText().toString());
        assertEquals("99", ((TextView) items.getChildAt(1).findViewById(R.id.detail)).getText().toString());
        scrollTo(items.getChildAt(1)); // The bill's item list (mybill_01_1) scrolls into sight
        assertTrue(wholeOnScreen(items.getChildAt(1)));
    }

    /** MyBill03's bill password, then the monthly e-detail apply and cancel screens change the store. */
    @Test
    public void theMonthlyEdetailApplyAndCancelChangeTheStore() {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity start = Screens.start(MyBill03.class, new Intent(host, MyBill03.class));
        // 開始設定 opens the bill password dialog, which billPassword fills in and confirms.
        MainScreenSession.tap(start.findViewById(android.R.id.content), "開始設定");
        billPassword("B223456789");
        assertTrue(MainScreenSession.anyContains(MainScreenSession.dialogTexts(), "帳單密碼錯誤"));
        MainScreenSession.tap(start.findViewById(android.R.id.content), "開始設定");
        billPassword("A123456789");
        assertTrue(Screens.followNext(1000) instanceof MyBill03_1);

        // Starting MyBill03_1_1 on its own applies, setting both CDRCA and CDRDL to "E" in the
        // account's call_detail_monthly.
        Activity apply = Screens.start(MyBill03_1_1.class, new Intent(host, MyBill03_1_1.class));
        assertEquals("您的電子帳單申請成功。", ((TextView) apply.findViewById(R.id.billtext1)).getText().toString());
        assertEquals("E", backend.store().account("0912345001").getAsJsonObject("call_detail_monthly").get("CDRCA").getAsString());
        assertEquals("E", backend.store().account("0912345001").getAsJsonObject("call_detail_monthly").get("CDRDL").getAsString());

        Activity cancel = Screens.start(MyBill03_1_4.class, new Intent(host, MyBill03_1_4.class));
        assertEquals("您的電子帳單已取消成功。", ((TextView) cancel.findViewById(R.id.billtext3)).getText().toString());
        // Cancelling removes the CDRCA key rather than setting another value.
        assertFalse(backend.store().account("0912345001").getAsJsonObject("call_detail_monthly").has("CDRCA"));
    }

    /** A pie panel of BestPackage: the picture's colour a little past 6 o'clock, then the legend's first two shares. */
    private static String pie(Activity advice, int panel) {
        // One pixel is sampled: x is half the width less a tenth of the height, y nine tenths of
        // the height, so in a 200 by 200 picture it is (80, 180), just left of the bottom centre.
        View view = advice.findViewById(panel);
        Bitmap pie = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.piechart)).getDrawable()).getBitmap();
        // The mask drops the alpha byte and %06X prints the colour as six uppercase hex digits,
        // followed by the two legend texts.
        return String.format("%06X %s %s", pie.getPixel(pie.getWidth() / 2 - pie.getHeight() / 10, pie.getHeight() * 9 / 10) & 0xFFFFFF,
                ((TextView) view.findViewById(R.id.legend_1)).getText(), ((TextView) view.findViewById(R.id.legend_2)).getText());
    }

    /**
     * BestPackage lists the bill months (CI0016); a tapped month (CI0017) shows its use, fees and shares.
     * Each tapped month draws its own pies (the chart URLs' raw '|') and legends.
     */
    @Test
    public void theBestPackageDrawsATappedMonth() {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity advice = Screens.start(BestPackage.class, intent(host, BestPackage.class));
        TextView month = advice.findViewById(R.id.button1);
        // button1 shows the newest month, 202411.
        assertEquals("202411", month.getText().toString());
        month.performClick();
        Screens.settle(3000);
        assertEquals(View.VISIBLE, advice.findViewById(R.id.content).getVisibility());
        assertEquals("2024\n11 月", ((TextView) advice.findViewById(R.id.recom_title)).getText().toString());
        assertEquals("150", ((TextView) advice.findViewById(R.id.row1_1)).getText().toString());
        assertEquals("網外 200 分鐘語音包", ((TextView) advice.findViewById(R.id.recom_desc1_2)).getText().toString());
        assertEquals("4G 999 上網 50GB", ((TextView) advice.findViewById(R.id.recom_desc2_2)).getText().toString());
        assertEquals(View.VISIBLE, advice.findViewById(R.id.hide_onemonth_chart_voice).getVisibility());
        assertEquals("47%", ((TextView) advice.findViewById(R.id.row1_2)).getText().toString()); // 150 of 320 minutes on-net
        assertEquals("F7FA00 47% 47%", pie(advice, R.id.piechart_voice)); // the off-net slice (yellow) past 6 o'clock
        assertEquals("F7FA00 50% 50%", pie(advice, R.id.piechart_video));

        // button2 is the month before, 202410; its pies and legends must be redrawn, so colour and
        // shares differ from the first month's.
        advice.findViewById(R.id.button2).performClick();
        Screens.settle(3000);
        assertEquals("2024\n10 月", ((TextView) advice.findViewById(R.id.recom_title)).getText().toString());
        assertEquals("00D9DC 65% 30%", pie(advice, R.id.piechart_voice)); // 130 of 200 minutes on-net (blue)
        assertEquals("00D9DC 60% 40%", pie(advice, R.id.piechart_video));
    }

    /** SaleCenterMap geocodes the store's address at the backend: the pin there; an unknown address is refused. */
    @Test
    public void theSaleCenterMapPinsTheStoresAddress() {
        Activity host = MainScreenSession.open(backend, "0912345001");
        android.compat.Compatibility.setOverrides(new android.compat.Compatibility.ChangeConfig(
                java.util.Collections.emptySet(), java.util.Collections.singleton(144027538L))); // as the test above
        // The pin is the map's first child, placed with MapView.LayoutParams at the point the
        // backend geocoded.
        MapView map = Screens.start(SaleCenterMap.class, intent(host, SaleCenterMap.class)).findViewById(R.id.mapView);
        assertTrue(map.getOverlays().stream().anyMatch(overlay -> overlay instanceof SCMapOverlay));
        MapView.LayoutParams pin = (MapView.LayoutParams) map.getChildAt(0).getLayoutParams();
        // Microdegrees divided by 1E6 give degrees, compared within 1E-5.
        assertEquals(25.0330, pin.point.getLatitudeE6() / 1E6, 1E-5);
        assertEquals(121.5680, pin.point.getLongitudeE6() / 1E6, 1E-5);

        // putExtra replaces the EXTRAS address with one the backend cannot place, which must bring
        // the 無法取得地址座標 dialog.
        Screens.start(SaleCenterMap.class, intent(host, SaleCenterMap.class).putExtra("address", "台北市中正區忠孝西路一段9號"));
        assertTrue(MainScreenSession.dialogTexts().toString(), MainScreenSession.dialogTexts().contains("無法取得地址座標"));
    }

    /** A data add-on whose name begins with its size shows that size's banner. */
    @Test
    public void anAddOnNamedFromItsSizeShowsThatSizesBanner() {
        Activity host = MainScreenSession.open(backend, "0912345001");
        // The name 5GB 加量 starts with its size, which must pick the trans_product_5g banner.
        Activity buy = Screens.start(NetworkTrans_1.class, intent(host, NetworkTrans_1.class).putExtra("productName", "5GB 加量"));
        ImageView banner = buy.findViewById(R.id.productimg);
        // getCreatedFromResId tells which drawable resource the background was made from.
        assertEquals(R.drawable.trans_product_5g, shadowOf(banner.getBackground()).getCreatedFromResId());
    }

    /** The VIP area's back from a book page opened straight from its start page goes back to the start page. */
    @Test
    public void theVipAreasBackFromABookOpenedOnTheStartPageReturnsThere() {
        Activity host = MainScreenSession.open(backend, "0912345001");
        String start = "https://cs.example/cs/API/CustomerInfo?type=CI0018";
        String book = "https://cs.example/cs/API/CustomerInfo?type=CI0019&productType=mybook";
        Activity vip = Screens.start(VIPArea_webview.class, new Intent(host, VIPArea_webview.class)
                .putExtra("title", "VIP").putExtra("url", start));
        WebView web = (WebView) ((ViewGroup) vip.findViewById(R.id.content)).getChildAt(0);
        // The client's onPageStarted is called by hand with each URL, so the screen is told of
        // both pages.
        shadowOf(web).getWebViewClient().onPageStarted(web, start, null);
        web.loadUrl(book);
        shadowOf(web).getWebViewClient().onPageStarted(web, book, null);
        // Back from the book page must load the start URL again.
        vip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(start, shadowOf(web).getLastLoadedUrl());
        // Going back must not bring up the errornwetwork dialog.
        assertFalse(MainScreenSession.dialogTexts().toString(),
                MainScreenSession.dialogTexts().contains(vip.getString(R.string.errornwetwork)));
    }

    /** 設定's 推播通知設定 shows the account's push settings (CM0001); the toggle by 生日提醒, switched, is stored (CM0002). */
    @Test
    public void theSettingsHubOpensThePushSettingsWhichStoreAChange() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity hub = Screens.start(SettingActivity.class, new Intent(host, SettingActivity.class));
        assertTrue(MainScreenSession.tap(hub.findViewById(android.R.id.content), "推播通知設定"));
        Activity push = Screens.followNext(1000);
        assertTrue(push instanceof PushNotifySetting);
        backend.await(() -> ((CompoundButton) push.findViewById(R.id.notify_contract_toggle)).isChecked(), 10000); // 0003 on
        View label = MainScreenSession.shown(push.findViewById(android.R.id.content), "生日提醒");
        // The toggle is the second child of the label's row.
        CompoundButton birthday = (CompoundButton) ((ViewGroup) label.getParent()).getChildAt(1); // the toggle in its row
        assertFalse(birthday.isChecked());
        touch(birthday);
        backend.await(birthday::isChecked, 10000); // as the store now holds it
        // The store keeps "0" for a notice that is on: the birthday toggle, once checked, leaves
        // "0" under 0001.
        assertEquals("0", backend.store().account("0912345001").getAsJsonObject("push_settings").get("0001").getAsString());
    }

    /** The daytime usage notice (0006), switched off on the older push settings, is stored off; the all-day one (0008) stays. */
    @Test
    public void theOlderPushSettingsDaytimeUsageToggleTurnsItsOwnNoticeOff() throws InterruptedException {
        JsonObject pushes = backend.store().account("0912345001").getAsJsonObject("push_settings");
        // 0006 is set to "0" so the daytime toggle starts checked.
        pushes.addProperty("0006", "0");
        backend.store().changed();
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity push = Screens.start(PushNotifySetting.class, new Intent(host, PushNotifySetting.class));
        CompoundButton day = push.findViewById(R.id.notify_usage_day_toggle);
        backend.await(day::isChecked, 10000);
        touch(day);
        backend.await(() -> !day.isChecked(), 10000);
        // Switching off writes "1" under 0006, while 0008 keeps its "0".
        assertEquals("1", pushes.get("0006").getAsString());
        assertEquals("0", pushes.get("0008").getAsString());
    }

    /** 電子帳單's 簡訊／電子帳單 shows the account's bill delivery (ebillListIII): the e-mail bill, with its cancel. */
    @Test
    public void theEBillHubOpensTheBillDeliveryOfTheAccount() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity index = Screens.start(MyBillIndex.class, new Intent(host, MyBillIndex.class));
        assertTrue(MainScreenSession.tap(index.findViewById(android.R.id.content), "電子帳單"));
        Activity hub = Screens.followNext(1000);
        assertTrue(hub instanceof eBilling);
        assertTrue(MainScreenSession.tap(hub.findViewById(android.R.id.content), "簡訊／電子帳單"));
        Activity delivery = Screens.followNext(1000);
        assertTrue(delivery instanceof MsgEBilling);
        TextView state = delivery.findViewById(R.id.title_desc);
        // title_desc is filled only after the delivery answer arrives.
        backend.await(() -> state.length() > 0, 10000);
        assertEquals("電子帳單", state.getText().toString());
        assertEquals(View.VISIBLE, delivery.findViewById(R.id.item2_cancel).getVisibility());
    }

    /** The plan hall's 資費變更 lists the store's plans (PF0002, PF0001); 4G 資費方案 and 最適資費 open theirs.
     * Each name shows its network type once. */
    @Test
    public void theFeesHallOpensThePlanChangeWithTheStoresPlansAndItsOtherEntries() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345003");
        Activity hall = Screens.start(feesHall_new.class, new Intent(host, feesHall_new.class));
        assertTrue(MainScreenSession.tap(hall.findViewById(android.R.id.content), "資費變更"));
        Activity change = Screens.followNext(1000);
        assertTrue(change instanceof FeesLteReplaceActivity);
        Spinner plans = change.findViewById(R.id.service_list);
        // The plan spinner gets its adapter once the plans arrive.
        backend.await(() -> plans.getAdapter() != null, 10000);
        assertEquals("4G 599 上網 20GB", ((TextView) change.findViewById(R.id.current_fee)).getText().toString());
        // The phone plans come first: two of them, the second being 4G 999 吃到飽.
        assertEquals(2, plans.getAdapter().getCount());
        assertEquals("4G 999 吃到飽", plans.getAdapter().getItem(1).toString());
        // The plan in force, the device and the plan to change to each have their label above them
        for (int[] p : new int[][] {{R.string.prepaid_w_now_rate, R.id.current_fee}, {R.string.words_fees_device_label, R.id.device_list},
                {R.string.lte_fees_change_result_2, R.id.service_list}}) {
            // Each label is found by its string resource's text and must lie wholly on screen with
            // its bottom no lower than its control's top.
            View label = Screens.withText(change.findViewById(android.R.id.content), change.getString(p[0]));
            assertTrue(Screens.wholeOnScreen(label) && label.getBottom() <= change.findViewById(p[1]).getTop());
        }
        ((Spinner) change.findViewById(R.id.device_list)).setSelection(1); // 平板: the store's tablet plans
        // Idling the main looper runs the selection's handler, which must rebuild the plan list
        // for tablets.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, plans.getAdapter().getCount());
        assertEquals("4G平板 399 上網 10GB", plans.getAdapter().getItem(0).toString());
        assertTrue(MainScreenSession.shown(change.findViewById(android.R.id.content), "確定") != null);

        Object[][] cases = {{"4G 資費方案", LTEPlanIntroActivity.class}, {"最適資費", BestPackage.class}};
        for (Object[] c : cases) {
            Activity again = Screens.start(feesHall_new.class, new Intent(host, feesHall_new.class));
            assertTrue(MainScreenSession.tap(again.findViewById(android.R.id.content), (String) c[0]));
            backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
            Activity entry = Screens.followNext(1000);
            assertEquals(c[1], entry.getClass());
            if (entry instanceof LTEPlanIntroActivity) {
                // 手機 and 平板 lie over their buttons; a finger on 平板 checks it instead of 手機
                Screens.touchWord(entry.findViewById(android.R.id.content), entry.getString(R.string.more_rates4G_table));
                assertTrue(((android.widget.Checkable) entry.findViewById(R.id.btn_4g_tablet_plan)).isChecked());
                assertFalse(((android.widget.Checkable) entry.findViewById(R.id.btn_4g_phone_plan)).isChecked());
            }
            // Back from the entry must start feesHall_new again, so the next case starts from the
            // hall.
            entry.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(feesHall_new.class, Screens.followNext(500).getClass());
        }
    }

    /** 本期帳單 shows the store's newest bill on screen, with no error, and its 立即繳費 opens the payment. */
    @Test
    public void theCurrentBillShowsTheNewestBillAndItsPayButtonOnScreen() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity list = Screens.start(MyBill01_list.class, new Intent(host, MyBill01_list.class));
        assertTrue(MainScreenSession.tap(list.findViewById(android.R.id.content), "本期帳單"));
        Activity bill = Screens.followNext(1000);
        assertTrue(bill instanceof MyBill01);
        View screen = bill.findViewById(android.R.id.content);
        backend.await(() -> Screens.withText(screen, "B2024120001") != null, 10000); // the bill's number, last
        // total, period, fees, due date, number and 立即繳費: the bill scrolls above 首頁
        for (String field : new String[] {"1498", "2024/11/01~2024/11/30", "1399", "99", "2024/12/25", "B2024120001", "立即繳費"}) {
            // Each field is scrolled to before it is checked as shown, since the bill is taller
            // than the screen.
            scrollTo(Screens.withText(screen, field));
            assertTrue(field, MainScreenSession.shown(screen, field) != null);
        }
        assertFalse(MainScreenSession.anyContains(MainScreenSession.dialogTexts(), "網路連線異常"));
        // 首頁 stays on screen under the bill, and goes to the older home
        View home = bill.findViewById(R.id.homeButton);
        assertTrue(wholeOnScreen(home));
        // Touching 首頁 first brings up a survey dialog; its neutral button dismisses it, and only
        // then is the home started.
        touch(home);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // the survey: 下次再填
        Screens.settle(500);
        assertEquals(NewIndexActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // 立即繳費 is still tapped on the bill's own content view after that.
        assertTrue(MainScreenSession.tap(screen, "立即繳費"));
        assertTrue(Screens.followNext(500) instanceof twmPayment);
    }

    /** Each item MsgEBilling offers for the stored bill delivery, ticked on screen, leads 下一步 to its step. */
    @Test
    public void theBillDeliveryItemsLeadOnWithNext() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        JsonObject delivery = backend.store().account("0912345001").getAsJsonObject("settings").getAsJsonObject("ebill");
        // Each case: e-mail bill enabled, SMS bill enabled, the item text, and the screen 下一步 must
        // open; with both false the account is on paper and the two apply items are offered.
        Object[][] cases = {{true, false, "取消電子帳單", MsgEBilling_cancelReason.class},
            {true, false, "變更電子帳單信箱", MsgEBilling_changeMail.class}, {false, true, "取消簡訊帳單", MsgEBilling_action.class},
            {false, false, "申請「簡訊帳單」", MsgEBilling_rule.class}, {false, false, "申請「電子帳單」", MsgEBilling_setMail.class}};
        for (Object[] c : cases) {
            delivery.addProperty("enabled", (Boolean) c[0]); // the input: e-mail bill, SMS bill or neither (paper)
            delivery.addProperty("sms", (Boolean) c[1]);
            View screen = Screens.start(MsgEBilling.class, new Intent(host, MsgEBilling.class)).findViewById(android.R.id.content);
            backend.await(() -> MainScreenSession.shown(screen, (String) c[2]) != null, 10000);
            assertTrue(MainScreenSession.tap(screen, (String) c[2]));
            assertTrue(MainScreenSession.shown(screen, "下一步") != null);
            assertTrue(MainScreenSession.tap(screen, "下一步"));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The item text is the failure message, naming the case that went wrong.
            assertEquals((String) c[2], ((Class<?>) c[3]).getName(), next.getComponent().getClassName());
        }
    }

    /** MsgEBilling_setMail's 下一步 with no address shows its alert on screen and stays. */
    @Test
    public void theEBillMailStepAlertsAnEmptyAddress() {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity mail = Screens.start(MsgEBilling_setMail.class, intent(host, MsgEBilling_setMail.class));
        View screen = mail.findViewById(android.R.id.content);
        assertTrue(MainScreenSession.shown(screen, "下一步") != null);
        assertTrue(MainScreenSession.tap(screen, "下一步"));
        assertTrue(MainScreenSession.shown(screen, "請輸入Email。") != null);
        // No activity is started: the screen stays after its alert.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The SMS bill's rules scroll to the agree box and 下一步: unticked it alerts, ticked it leads on. */
    @Test
    public void theSmsBillRulesAgreeBoxAndNextAreScrolledToAndTapped() {
        Activity host = MainScreenSession.open(backend, "0912345001");
        ScrollView scroll = Screens.start(MsgEBilling_rule.class, intent(host, MsgEBilling_rule.class)).findViewById(R.id.scrollview);
        // 下一步 before the box is ticked must only bring the alert the next line looks for.
        assertTrue(MainScreenSession.tap(scrolledTo(scroll, "下一步"), "下一步"));
        assertTrue(scrolledTo(scroll, "請勾選同意申請須知。") != null);
        assertTrue(MainScreenSession.tap(scrolledTo(scroll, "我已閱讀並同意"), "我已閱讀並同意"));
        assertTrue(MainScreenSession.tap(scrolledTo(scroll, "下一步"), "下一步"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgEBilling_action.class.getName(), next.getComponent().getClassName());
        // The MsgEBilling_rule row of EXTRAS has no action_type, so APPLY is set by the rule
        // screen itself.
        assertEquals("APPLY", next.getStringExtra("action_type"));
    }

    /** Scrolls scroll to the view showing text; that view if it is then on screen, else null. */
    private static View scrolledTo(ScrollView scroll, String text) {
        ArrayList<View> found = new ArrayList<>();
        scroll.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT); // also those whose text holds it
        for (View view : found) {
            // Each match's rectangle is moved into the scroll view's coordinates and the scroll
            // goes to its top; e.g. a view 900 px down the content scrolls to y 900, bringing the
            // view's top to the scroll's top.
            Rect place = new Rect();
            view.getDrawingRect(place);
            scroll.offsetDescendantRectToMyCoords(view, place);
            scroll.scrollTo(0, place.top);
            // A match still not shown after scrolling is passed over; if none is shown, null comes
            // back.
            if (MainScreenSession.shown(view, text) != null) {
                return view;
            }
        }
        return null;
    }

    /** The older home's 門市/熱點 opens userContact02; each of its entries opens its map, whose back returns to it. */
    @Test
    public void theOlderHomesStoresAndHotspotsOpensEachMapAndTheirBackReturnsToIt() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        gpsStatusAsOnADevice();
        Activity home = Screens.start(NewIndexActivity.class, new Intent(host, NewIndexActivity.class));
        View screen = home.findViewById(android.R.id.content);
        backend.await(() -> MainScreenSession.shown(screen, "門市/熱點") != null, 10000); // the bottom bar's button
        touch(MainScreenSession.shown(screen, "門市/熱點"));
        Activity hub = Screens.followNext(500);
        // Each entry's text and the map it must open.
        Object[][] entries = {{"門市查詢", MeteorMap02.class}, {"附近Wi-Fi熱點", MeteorMap03.class}, {"Wi-Fi熱點查詢", MeteorMap04.class}};
        for (Object[] entry : entries) {
            assertTrue(String.valueOf(hub), hub instanceof userContact02);
            assertTrue(MainScreenSession.shown(hub.findViewById(android.R.id.content), (String) entry[0]) != null);
            assertTrue(MainScreenSession.tap(hub.findViewById(android.R.id.content), (String) entry[0]));
            Activity map = Screens.followNext(1000);
            assertEquals(entry[1], map.getClass());
            // Every map gets maptype 2 from the hub.
            assertEquals("2", map.getIntent().getStringExtra("maptype"));
            // Back is sent as a key event to the map, which starts the hub again; the new hub must
            // still carry maptype 2 for the next entry.
            map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            hub = Screens.followNext(500);
            assertEquals("2", hub.getIntent().getStringExtra("maptype"));
        }
        assertTrue(String.valueOf(hub), hub instanceof userContact02);
    }

    /** MeteorMap01's 直營 tab pins only the area's 直營 stores; a pin's bubble names the store's own kind. */
    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void theStoreMapsDirectTabPinsOnlyTheDirectStores() throws InterruptedException {
        Activity map = storeMapAt("台北市中正區公園路1號", "台北市", "中正區", 25.0431, 121.5152);
        MapView view = map.findViewById(R.id.mapView);
        backend.await(() -> view.getOverlays().size() == 2, 10000); // 全部: 台北站前門市 (直營) and 台北公園路通訊行 (特約)
        // The partner store's pin is at 25.040, 121.515 and the direct store's at 25.0462,
        // 121.5155 in degrees.
        Point partner = view.getProjection().toPixels(new GeoPoint(25040000, 121515000), null);
        Point direct = view.getProjection().toPixels(new GeoPoint(25046200, 121515500), null);
        TextView bubble = map.findViewById(R.id.maptext);
        // Drawn before the touches so the overlays are in place.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, partner.x, partner.y, 0));
        assertTrue(bubble.getText().toString(), bubble.getText().toString().startsWith("台北公園路通訊行 特約\n"));

        // The map leaves room for its tabs (全部/直營/特約) and 返回, whole on screen; 直營 is tapped there
        for (int id : new int[] {R.id.mapbutton1, R.id.mapbutton2, R.id.mapbutton3, R.id.imageButton1}) {
            assertTrue(wholeOnScreen(map.findViewById(id)));
        }
        // mapbutton2 is the 直營 tab; its selected image must become visible.
        touch(map.findViewById(R.id.mapbutton2));
        assertEquals(View.VISIBLE, map.findViewById(R.id.mapimg2_2).getVisibility());
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        // With the 直營 filter, a tap where the partner's pin was must show no bubble.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, partner.x, partner.y, 0));
        assertFalse(bubble.isShown()); // no pin there now
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, direct.x, direct.y, 0));
        assertTrue(bubble.isShown());
        assertTrue(bubble.getText().toString(), bubble.getText().toString().startsWith("台北站前門市 直營\n"));
        touch(map.findViewById(R.id.imageButton1)); // 返回: back to the hub
        assertEquals(userContact02.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** MeteorMap03's 說明 pages Wi-Fi設定教學 and 關於Wi-Fi熱點 load their pages from the stand-in. */
    @Test
    public void theWifiMapsHelpPagesAnswerWithTheirPages() throws Exception {
        Activity host = MainScreenSession.open(backend, "0912345001");
        gpsStatusAsOnADevice();
        Activity wifi = Screens.start(MeteorMap03.class, intent(host, MeteorMap03.class));
        assertTrue(MainScreenSession.tap(wifi.findViewById(R.id.mapbuttons), "說明"));
        for (String page : new String[] {"Wi-Fi設定教學", "關於Wi-Fi熱點"}) {
            assertTrue(MainScreenSession.tap(wifi.findViewById(R.id.help), page));
            WebView web = (WebView) ((ViewGroup) wifi.findViewById(R.id.webview)).getChildAt(0);
            // Route.page gives the page text for the URL the WebView loaded last, which must hold
            // the help entry's heading.
            String html = Route.page(shadowOf(web).getLastLoadedUrl());
            assertTrue(html, html.contains("<h1>" + page + "</h1>"));
            // Back closes the page so the next help entry can be tapped.
            wifi.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // closes the page
        }
    }

    /** The older home's 上網用量 tab → 查看明細 opens the usage screen, whose 最適資費, tapped on screen, opens BestPackage. */
    @Test
    public void theUsageScreensBestPackageButtonIsTappedOnScreen() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity home = Screens.start(NewIndexActivity.class, new Intent(host, NewIndexActivity.class));
        View screen = home.findViewById(android.R.id.content);
        backend.await(() -> MainScreenSession.shown(screen, "上網用量") != null, 10000);
        assertTrue(MainScreenSession.tap(screen, "上網用量"));
        backend.await(() -> MainScreenSession.shown(screen, "查看明細") != null, 10000);
        assertTrue(MainScreenSession.tap(screen, "查看明細"));
        Activity usage = Screens.followNext(3000);
        assertTrue(usage instanceof BillingAndNetworkUsage);
        backend.await(() -> usage.findViewById(R.id.scroller).getVisibility() == View.VISIBLE, 10000);
        ScrollView scroller = usage.findViewById(R.id.scroller);
        // Before scrolling, 最適資費 is not on screen, so shown gives null.
        assertTrue(MainScreenSession.shown(scroller, "最適資費") == null); // below the fee rows
        // Scrolling by the whole content height reaches the end, since ScrollView clamps the
        // position to its last scroll.
        scroller.scrollTo(0, scroller.getChildAt(0).getHeight()); // a swipe up to the end
        Screens.settle(500);
        View best = MainScreenSession.shown(scroller, "最適資費");
        assertTrue(best != null);
        touch(best);
        backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        Activity advice = Screens.followNext(1000);
        assertTrue(advice instanceof BestPackage);
        assertEquals("5G 1399 吃到飽", advice.getIntent().getStringExtra("strPrimaryDesc")); // the plan in force
    }

    /** SaleCenterMap's bubble shows the store's name, address, hours and phone inside the screen, with 返回. */
    @Test
    public void theSaleCenterMapsBubbleShowsTheStoreOnScreen() {
        Activity host = MainScreenSession.open(backend, "0912345001");
        gpsStatusAsOnADevice();
        Activity map = Screens.start(SaleCenterMap.class, intent(host, SaleCenterMap.class));
        View bubble = ((ViewGroup) map.findViewById(R.id.mapView)).getChildAt(0);
        // The text must join the store name, address, the two opening-hour lines from open_time
        // and the phone, in that order.
        View store = MainScreenSession.shown(bubble, "台北信義門市\n台北市信義區松仁路100號\n平常日營業時間 11:00-21:30\n"
                + "假日的營業時間 11:00-21:30\nTEL 02-27200001");
        assertTrue(wholeOnScreen(store));
        assertTrue(wholeOnScreen(MainScreenSession.shown(bubble, "返回")));
        assertTrue(MainScreenSession.tap(bubble, "返回"));
        assertTrue(Screens.followNext(1000) instanceof SaleCenterChoose);
    }

    /** The third store's 地圖 and 預約 are scrolled to, shown and tapped. */
    @Test
    public void theThirdStoresButtonsAreScrolledToAndTapped() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        gpsStatusAsOnADevice();
        Object[][] cases = {{"地圖", SaleCenterMap.class}, {"預約", SaleCenterAppointment.class}};
        for (Object[] c : cases) {
            ViewGroup rows = Screens.start(SaleCenterChoose.class, new Intent(host, SaleCenterChoose.class)).findViewById(R.id.content);
            backend.await(() -> rows.getChildCount() == 3, 10000);
            // Row 2 is the third store, 板橋府中門市, whose name both screens must receive.
            View third = rows.getChildAt(2);
            scrollTo(third);
            assertTrue(wholeOnScreen(MainScreenSession.shown(third, (String) c[0])));
            assertTrue(MainScreenSession.tap(third, (String) c[0]));
            Activity next = Screens.followNext(1000);
            assertEquals(c[1], next.getClass());
            assertEquals("板橋府中門市", next.getIntent().getStringExtra("store_name"));
        }
    }

    /** A tapped month's pies, below the screen's first sight, are scrolled to and shown. */
    @Test
    public void theBestPackagesPiesAreScrolledToAndShown() {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity advice = Screens.start(BestPackage.class, intent(host, BestPackage.class));
        advice.findViewById(R.id.button1).performClick();
        Screens.settle(3000);
        // All three panels, voice, video and SMS, are scrolled to in turn.
        for (int panel : new int[] {R.id.piechart_voice, R.id.piechart_video, R.id.piechart_sms}) {
            View pie = advice.findViewById(panel).findViewById(R.id.piechart);
            scrollTo(pie);
            assertTrue(wholeOnScreen(pie));
        }
    }

    /** The older home's ticker shows the store's news one after another (queryNewsList); a tapped item opens its page. */
    @Test
    public void theOlderHomesTickerShowsTheStoresNewsAndATappedItemOpensItsPage() throws Exception {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity home = Screens.start(NewIndexActivity.class, new Intent(host, NewIndexActivity.class));
        TextView ticker = home.findViewById(R.id.newsdesc);
        backend.await(() -> ticker.length() > 0, 10000);
        List<String> news = new ArrayList<>();
        // The expected order is the order of the backend's news list.
        backend.store().system().getAsJsonArray("news").forEach(n -> news.add(n.getAsJsonObject().get("subject").getAsString()));
        List<String> shown = new ArrayList<>();
        // Between readings the main looper idles 5.5 s, in which the ticker must move on one item;
        // with n news, n + 1 readings give items 1 to n and then item 1 again.
        for (int i = 0; i <= news.size(); i++) { // every item, then the first again
            shown.add(ticker.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        }
        news.add(news.get(0));
        assertEquals(news, shown);
        // The loop idles once after its last reading too, n + 1 moves in all, so the ticker now
        // shows the second item.
        assertEquals(news.get(1), ticker.getText().toString()); // 門市服務升級 (N0003)
        assertTrue(wholeOnScreen(home.findViewById(R.id.newsrow)));
        touch(home.findViewById(R.id.newsrow));
        Activity page = Screens.followNext(1000);
        assertTrue(String.valueOf(page), page instanceof com.ixvinix.pt.customerservice.news_webview);
        ViewGroup content = page.findViewById(R.id.content);
        // The WebView is the content's last child.
        WebView web = (WebView) content.getChildAt(content.getChildCount() - 1);
        String html = Route.page(shadowOf(web).getLastLoadedUrl());
        assertTrue(html, html.contains("<h1>門市服務升級</h1>"));
    }

    /** The device's Geocoder names city and area for any point; the network provider is on. */
    private static void deviceAt(String city, String area) {
        Address address = new Address(Locale.TAIWAN);
        // The address line is city and area joined, e.g. 台北市中正區.
        address.setAddressLine(0, city + area);
        address.setAdminArea(city);
        address.setLocality(area);
        DeviceGeocoder.answer = Collections.singletonList(address);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** A network fix at latitude/longitude (also the last known location a map screen starts from). */
    private static void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** The names (maptextview1) of a Wi-Fi list's rows. */
    private static List<String> spotNames(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.maptextview1)).getText().toString());
        }
        return names;
    }

    /**
     * MeteorMap03 (附近Wi-Fi熱點) lists the store's hotspots near a location fix (queryWifiPoiII), nearest first;
     * a tapped row asks directions to it; near a fix without hotspots it says so.
     */
    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void theNearbyWifiMapListsTheHotspotsNearAFixAndSaysWhenThereAreNone() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        gpsStatusAsOnADevice();
        deviceAt("台北市", "中正區");
        fix(25.0431, 121.5152); // by 台北站前門市
        Activity wifi = Screens.start(MeteorMap03.class, intent(host, MeteorMap03.class));
        ViewGroup list = wifi.findViewById(R.id.mapalllist);
        backend.await(() -> list.getChildCount() > 0, 10000);
        // Nearest first: 二二八和平公園 comes before 台北車站.
        assertEquals(List.of("二二八和平公園 Wi-Fi", "台北車站 Wi-Fi"), spotNames(list));
        View row = list.getChildAt(1);
        assertEquals("台北市中正區北平西路3號", ((TextView) row.findViewById(R.id.maptextview2)).getText().toString());
        // The second spot's distance shows as 0.6km.
        assertEquals("0.6km", ((TextView) row.findViewById(R.id.maptextview3)).getText().toString());
        scrollTo(row);
        assertTrue(wholeOnScreen(row));
        touch(row);
        Intent directions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Directions go out as an intent whose data carries daddr= and the spot's address.
        assertTrue(String.valueOf(directions), directions.getDataString().contains("daddr=台北市中正區北平西路3號"));

        deviceAt("新北市", "板橋區");
        fix(25.0090, 121.4595); // by 板橋府中門市: no hotspot within 2 km
        Activity far = Screens.start(MeteorMap03.class, intent(host, MeteorMap03.class));
        backend.await(() -> MainScreenSession.dialogTexts().contains("此區域沒有Wi-Fi熱點。"), 10000);
        assertTrue(MainScreenSession.dialogTexts().toString(), MainScreenSession.dialogTexts().contains("此區域沒有Wi-Fi熱點。"));
        assertEquals(0, ((ViewGroup) far.findViewById(R.id.mapalllist)).getChildCount());
    }

    /**
     * Wi-Fi熱點查詢 (MeteorMap04) → an area picked → 查詢 opens MeteorMap04_1, which lists the store's hotspots
     * of that area (queryWifiPoi with provinceid/areaid: wifi_list); for an area without hotspots it says so.
     */
    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void theWifiSearchListsThePickedAreasHotspotsAndSaysWhenThereAreNone() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        gpsStatusAsOnADevice();
        deviceAt("台北市", "信義區");
        fix(25.0335, 121.5650);
        Activity search = Screens.start(MeteorMap04.class, intent(host, MeteorMap04.class)); // 台北市 comes picked
        search.findViewById(R.id.maptitle3).performClick();
        backend.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 10000);
        ListAdapter areas = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        // Index 1 of the area list is 信義區, the area picked next.
        assertEquals("信義區", areas.getItem(1).toString());
        pick(1);
        search.findViewById(R.id.imageButton3).performClick();
        Activity spots = Screens.followNext(1000);
        assertTrue(String.valueOf(spots), spots instanceof com.ixvinix.pt.customerservice.gmap.MeteorMap04_1);
        ViewGroup list = spots.findViewById(R.id.mapalllist);
        backend.await(() -> list.getChildCount() > 0, 10000);
        assertEquals(List.of("台北101 Wi-Fi", "市政府站 Wi-Fi"), spotNames(list));
        scrollTo(list.getChildAt(1));
        assertTrue(wholeOnScreen(list.getChildAt(1)));
        touch(list.getChildAt(1));
        Intent directions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(directions), directions.getDataString().contains("daddr=台北市信義區忠孝東路五段2號"));

        deviceAt("新北市", "板橋區");
        fix(25.0090, 121.4595);
        Activity none = Screens.start(com.ixvinix.pt.customerservice.gmap.MeteorMap04_1.class,
                new Intent(host, com.ixvinix.pt.customerservice.gmap.MeteorMap04_1.class).putExtra("maptype", "2")
                        .putExtra("provinceid", "%E6%96%B0%E5%8C%97%E5%B8%82").putExtra("areaid", "%E6%9D%BF%E6%A9%8B%E5%8D%80")); // 新北市 板橋區, as MeteorMap04 passes them
        backend.await(() -> MainScreenSession.dialogTexts().contains("此區域沒有Wi-Fi熱點。"), 10000);
        assertTrue(MainScreenSession.dialogTexts().toString(), MainScreenSession.dialogTexts().contains("此區域沒有Wi-Fi熱點。"));
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.mapalllist)).getChildCount());
    }

    /** MeteorMap04 reopened with 直營 passed back: 確定 sends 直營's type code, not 全部's. */
    @Test
    public void theWifiSearchReopenedWithAStoreTypeSendsThatType() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        // tv0, tv1 and tv2 pass back the type, city and area as texts with two trailing spaces.
        Activity search = Screens.start(MeteorMap04.class, intent(host, MeteorMap04.class)
                .putExtra("tv0", "直營  ").putExtra("tv1", "台北市  ").putExtra("tv2", "信義區  "));
        search.findViewById(R.id.imageButton3).performClick();
        // The type extra sent on 查詢 must be "1" for 直營.
        assertEquals("1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("type"));
    }

    /** The texts of a grid column (a cell, then the rows under it), in order. */
    private static List<String> column(View column) {
        List<String> texts = new ArrayList<>();
        // Depth first: a TextView adds its own text, a ViewGroup adds its children's texts in
        // child order, and any other view adds nothing.
        if (column instanceof TextView) {
            texts.add(((TextView) column).getText().toString());
        }
        for (int i = 0; column instanceof ViewGroup && i < ((ViewGroup) column).getChildCount(); i++) {
            texts.addAll(column(((ViewGroup) column).getChildAt(i)));
        }
        return texts;
    }

    /**
     * BestPackage's 近N個月份 shows the months' comparison from the store (CI0016): the cheapest voice package and
     * data plan over the months, each month's cost with each of them and its own pick, and the line charts.
     */
    @Test
    public void theBestPackagesSixMonthViewComparesTheMonthsOfTheStore() throws InterruptedException {
        Activity host = MainScreenSession.open(backend, "0912345001");
        Activity advice = Screens.start(BestPackage.class, intent(host, BestPackage.class));
        TextView six = advice.findViewById(R.id.sixmonths);
        assertEquals("近2個月份", six.getText().toString()); // the account's two bill months
        assertTrue(wholeOnScreen(six));
        touch(six);
        View panel = advice.findViewById(R.id.content_sixmonths);
        backend.await(() -> panel.getVisibility() == View.VISIBLE, 10000);
        assertFalse(MainScreenSession.dialogTexts().toString(), MainScreenSession.dialogTexts().contains(advice.getString(R.string.errornwetwork)));
        View summary = advice.findViewById(R.id.recomm_sixmonths);
        assertEquals("近 2 \n個月", ((TextView) summary.findViewById(R.id.recom_title)).getText().toString());
        assertEquals("網外 200 分鐘語音包", ((TextView) summary.findViewById(R.id.recom_desc1_2)).getText().toString()); // 180 a month
        assertEquals("5G 1399 吃到飽", ((TextView) summary.findViewById(R.id.recom_desc2_1)).getText().toString()); // the plan in force
        assertEquals("4G 599 上網 20GB", ((TextView) summary.findViewById(R.id.recom_desc2_2)).getText().toString()); // 899 and 599

        // Each section: its toggle, the month grid, the cost grid, the expected month column, and
        // the first and third cost columns.
        Object[][] sections = {{R.id.descbutton_sixmonths_gridview_voice, R.id.hsgridview_voice1, R.id.hsgridview_voice2,
                List.of("202411", "網外 200 分鐘語音包", "99", "180型以秒計費（網外 200 分鐘語音包）"), List.of("202411", "400", "180", "350"),
                List.of("總計", "500", "360", "700")},
            {R.id.descbutton_sixmonths_gridview_data, R.id.hsgridview_data1, R.id.hsgridview_data2,
                List.of("202410", "4G 599 上網 20GB", "1399", "行動上網599型（4G 599 上網 20GB）"), List.of("202411", "899", "999", "1399"),
                List.of("總計", "1498", "1998", "2798")}};
        for (Object[] s : sections) { // each panel comes open
            ViewGroup months = advice.findViewById((int) s[1]);
            ViewGroup costs = advice.findViewById((int) s[2]);
            assertEquals(2, months.getChildCount());
            // The voice section checks month column 0 and the data section column 1, i.e. 202411
            // for voice and 202410 for data.
            assertEquals(s[3], column(months.getChildAt(s[0].equals(R.id.descbutton_sixmonths_gridview_voice) ? 0 : 1)));
            assertEquals(s[4], column(costs.getChildAt(0)));
            // Column 2 of the costs holds the totals over both months, e.g. the 180 a month voice
            // package gives 360 and the 1399 plan 2798.
            assertEquals(s[5], column(costs.getChildAt(2)));
            scrollTo(costs.getChildAt(0));
            assertTrue(wholeOnScreen(costs.getChildAt(0)));
            View toggle = advice.findViewById((int) s[0]); // 語音費用 ▲ / 上網費用 ▲ above the panel closes it
            scrollTo(toggle);
            assertTrue(wholeOnScreen(toggle));
            // The toggle closes its panel, so the cost grid must no longer be shown.
            touch(toggle);
            assertFalse(costs.isShown());
        }
        for (int chart : new int[] {R.id.linechart_voice, R.id.linechart_data}) {
            ImageView line = advice.findViewById(chart).findViewById(R.id.linechart);
            scrollTo(line);
            assertTrue(line.getDrawable() != null && wholeOnScreen(line));
        }
    }
}
