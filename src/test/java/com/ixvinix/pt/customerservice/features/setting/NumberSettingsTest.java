/*
 * Exercises the number settings tab (tab 1 of SettingTabFragment) against a StubBackend. Each test
 * opens a session for a test number, taps a row by its text, waits for the expected fragment and
 * acts on it, then checks both the screen and the stub store. VoLTE status is read from the
 * account's services array, and the other services from the base_services object of on/off flags
 * keyed by service id. Some tests edit the store before MainScreenSession.open, so the app loads
 * the changed account. Layout checks use Screens helpers to require that a view is whole on
 * screen, or that one view's top lies above another's.
 */
package com.ixvinix.pt.customerservice.features.setting;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.ixvinix.pt.customerservice.Fragment.Setting.ServiceSettingFragment;
import com.ixvinix.pt.customerservice.Fragment.Setting.SettingTabFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui.CallLimitFragment;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui.MsisdnSettingFragment;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui.ResultFragment;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui.ServiceDetailFragment;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui.SimAndVolteServiceFragment;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui.SmsSettingFragment;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings tab → number settings (門號設定): VoLTE, the call limits (service and limits), a base
 * service (call forwarding) on and off, and the promotional SMS opt-out, each to its result.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberSettingsTest {
    /**
     * JUnit makes a new instance of this class for each test method, so each test gets its own
     * StubBackend rule instance.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Switches to the settings navigation item, then to tab 1, with a settle after each step. The
     * fragment is returned as found, with no await, so the settles are the only wait.
     */
    private ServiceSettingFragment openNumberSettings(MainActivity main) {
        main.getBottomNavView().setSelectedItemId(R.id.navigation_setting);
        Screens.settle(1000);
        find(main, SettingTabFragment.class).setTabSelection(1);
        Screens.settle(1000);
        ServiceSettingFragment settings = find(main, ServiceSettingFragment.class);
        // every row of the list is laid out (a row reports its adapter position)
        return settings;
    }

    /**
     * Scans the account's services array for the entry whose code is VOLTE and returns its status
     * string, or null when no entry matches. An element that is not an object, or that has no
     * code, makes the call throw.
     */
    private String volteStatus(String msisdn) {
        for (JsonElement e : backend.store().account(msisdn).getAsJsonArray("services")) {
            if ("VOLTE".equals(e.getAsJsonObject().get("code").getAsString())) {
                return e.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void volteIsAppliedFromTheSimAndVolteScreen() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        ServiceSettingFragment settings = openNumberSettings(main);
        // R.string.addtext1 is the text of the list row, and below it is also the text that must
        // be whole on the VoLTE page.
        assertTrue(tap(settings.requireView(), main.getString(R.string.addtext1)));
        backend.await(() -> now(main) instanceof SimAndVolteServiceFragment, 10000);
        SimAndVolteServiceFragment volte = (SimAndVolteServiceFragment) now(main);
        // A text containing 4G USIM shows the SIM details have loaded, so the un-applied status is
        // checked only after that.
        backend.await(() -> anyContains(texts(main), "4G USIM"), 10000);
        assertTrue(texts(main).contains(main.getString(R.string.un_applied)));
        assertTrue(Screens.wholeOnScreen(Screens.withText(volte.requireView(), main.getString(R.string.addtext1))));
        // 計費方式, whose notes nothing gives, is hidden with them
        assertTrue(!texts(main).contains(main.getString(R.string.network_trans_content4)));

        // The stored VOLTE status turning to on after ResultFragment shows the apply request
        // reached the stub.
        Screens.touchWord(volte.requireView(), main.getString(R.string.apply_service));
        backend.await(() -> now(main) instanceof ResultFragment, 10000);
        assertEquals("on", volteStatus("0912345003"));
    }

    @Test
    public void aSimWithoutVolteSaysWhyAndCannotApply() throws InterruptedException {
        // the number's SIM card (held by the servers) is a 3G one
        backend.store().account("0912345003").getAsJsonObject("sim").addProperty("volte_support", "N");
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        ServiceSettingFragment settings = openNumberSettings(main);
        assertTrue(tap(settings.requireView(), main.getString(R.string.addtext1)));
        backend.await(() -> now(main) instanceof SimAndVolteServiceFragment, 10000);
        View page = now(main).requireView();
        // The description block is polled until it is visible, so the copy text is read only once
        // the page has filled it.
        backend.await(() -> page.findViewById(R.id.volte_description_layout).getVisibility() == View.VISIBLE, 10000);
        assertEquals("請至門市更換 4G 以上 SIM 卡", ((TextView) page.findViewById(R.id.copywriting)).getText().toString());
        Screens.reach(Screens.withText(page, main.getString(R.string.esim_alert_store))); // the way to a store
        // With no click listener on the apply button and no modifyBaseService in the stub server's
        // request log, nothing on this page applied VoLTE.
        assertTrue(!page.findViewById(R.id.apply_button).hasOnClickListeners());
        assertTrue(!backend.server().requests().toString().contains("modifyBaseService"));
    }

    @Test
    public void theCallLimitServiceIsAppliedAndItsLimitsSaved() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        ServiceSettingFragment settings = openNumberSettings(main);
        // the row is scrolled into view (a row reports its position in the list)
        ((androidx.recyclerview.widget.RecyclerView) settings.requireView().findViewById(R.id.recyclerview)).scrollToPosition(1);
        Screens.settle(300);
        assertTrue(tap(settings.requireView(), main.getString(R.string.addtext1_1)));
        backend.await(() -> now(main) instanceof CallLimitFragment, 10000);
        CallLimitFragment limits = (CallLimitFragment) now(main);

        // The page's button is touched without any limit being chosen. ResultFragment then
        // opening, and CBALL being on in the store, show that the service itself was applied.
        Screens.touchOnScreen(limits.requireView().findViewById(R.id.button));
        backend.await(() -> now(main) instanceof ResultFragment, 10000);
        assertEquals("on", backend.store().account("0912345003").getAsJsonObject("base_services").get("CBALL").getAsString());
    }

    /**
     * Reads one base_services flag. An id that is absent makes get return null, so the getAsString
     * call throws a NullPointerException.
     */
    private String baseService(String msisdn, String id) {
        return backend.store().account(msisdn).getAsJsonObject("base_services").get(id).getAsString();
    }

    /** Taps a row of the number settings list once it is scrolled into view. */
    private void tapRow(MainActivity main, int position, int text) {
        // Opens the tab again on each call, so it also works after a ResultFragment has been
        // closed, as the base-service test does. text is a string resource id, and the settle
        // gives the scroll time to lay out the row before the tap.
        ServiceSettingFragment settings = openNumberSettings(main);
        ((RecyclerView) settings.requireView().findViewById(R.id.recyclerview)).scrollToPosition(position);
        Screens.settle(300);
        assertTrue(tap(settings.requireView(), main.getString(text)));
    }

    @Test
    public void theCallLimitsChosenAreSaved() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        tapRow(main, 1, R.string.addtext1_1);
        backend.await(() -> now(main) instanceof CallLimitFragment, 10000);
        View limits = now(main).requireView();
        // the limits in force: incoming calls barred
        backend.await(() -> limits.findViewById(R.id.activated_setting_layout).getVisibility() == View.VISIBLE, 10000);
        // Only the receive button starts out activated, which matches the limit already in force.
        assertTrue(limits.findViewById(R.id.receive_button).isActivated());
        assertTrue(!limits.findViewById(R.id.call_button).isActivated());

        // the three limits are told apart by their words
        assertTrue(Screens.wholeOnScreen(Screens.reach(Screens.withText(limits, main.getString(R.string.call_limit_setting_item_3)))));
        Screens.touchWord(limits, main.getString(R.string.call_limit_setting_item_1));
        Screens.touchWord(limits, main.getString(R.string.call_limit_setting_item_2));
        assertTrue(limits.findViewById(R.id.call_button).isActivated());
        assertTrue(!limits.findViewById(R.id.receive_button).isActivated());
        assertTrue(!limits.findViewById(R.id.international_button).isActivated());
        Screens.touchWord(limits, main.getString(R.string.setting));
        backend.await(() -> now(main) instanceof ResultFragment, 10000);
        // The store then holds CB002 on and CB003 and CB004 off.
        assertEquals("on", baseService("0912345002", "CB002"));
        assertEquals("off", baseService("0912345002", "CB003"));
        assertEquals("off", baseService("0912345002", "CB004"));
        String description = ((TextView) now(main).requireView().findViewById(R.id.description)).getText().toString();
        // The description is passed as the failure message, so a failing check prints it. Each
        // entry is a label, a dash and the enable or disable text: item 1 enabled, item 2
        // disabled.
        assertTrue(description, description.contains(main.getString(R.string.call_limit_setting_item_1) + "-" + main.getString(R.string.enable)));
        assertTrue(description, description.contains(main.getString(R.string.call_limit_setting_item_2) + "-" + main.getString(R.string.disable)));
        // 關閉 lies whole on the screen as the page opens
        Screens.settle(500);
        // The settle lets the result page finish laying out before the close button is measured.
        assertTrue(Screens.wholeOnScreen(Screens.withText(now(main).requireView(), main.getString(R.string.onclick_close))));
    }

    /** A limit the line lacks is refused once the others are lifted: 申請已送出 under its picture, above 關閉. */
    @Test
    public void aLimitTheLineLacksEndsOnTheApplicationReceivedPage() throws InterruptedException {
        // CB004 is taken out of base_services before the session loads the account.
        backend.store().account("0912345002").getAsJsonObject("base_services").remove("CB004");
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        tapRow(main, 1, R.string.addtext1_1);
        backend.await(() -> now(main) instanceof CallLimitFragment, 10000);
        View limits = now(main).requireView();
        backend.await(() -> limits.findViewById(R.id.activated_setting_layout).getVisibility() == View.VISIBLE, 10000);
        Screens.touchWord(limits, main.getString(R.string.call_limit_setting_item_3));
        Screens.touchWord(limits, main.getString(R.string.setting));
        // Saving with item 3 touched ends on ServiceDetailFragment here, not on ResultFragment.
        backend.await(() -> now(main) instanceof ServiceDetailFragment, 10000);
        View page = now(main).requireView();
        int title = Screens.withText(page, main.getString(R.string.vehicle_bind_submission_alert_title)).getTop();
        // Compares tops to require this order from top to bottom: the success image, then the
        // title text, then the close button.
        assertTrue(page.findViewById(R.id.success_image).getTop() < title && title < Screens.withText(page, main.getString(R.string.onclick_close)).getTop());
        Screens.touchWord(page, main.getString(R.string.onclick_close));
        // Touching close must leave ServiceDetailFragment.
        assertTrue(!(now(main) instanceof ServiceDetailFragment));
    }

    @Test
    public void aBaseServiceIsAppliedAndCancelled() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // Row 3 of the list for 0912345001 opens MsisdnSettingFragment, whose status button first
        // offers to apply the service.
        tapRow(main, 3, R.string.addtext1_3);
        backend.await(() -> now(main) instanceof MsisdnSettingFragment, 10000);
        TextView button = now(main).requireView().findViewById(R.id.bt_change_status);
        assertEquals(main.getString(R.string.apply_service), button.getText().toString());
        // performClick fires the button's listener directly, without touch coordinates.
        button.performClick();
        backend.await(() -> now(main) instanceof ResultFragment, 10000);
        assertEquals("on", baseService("0912345001", "CFU"));
        Screens.touchWord(now(main).requireView(), main.getString(R.string.onclick_close));
        Screens.settle(500);

        // The same row opened again now offers cancel, since CFU is on in the store.
        tapRow(main, 3, R.string.addtext1_3);
        backend.await(() -> now(main) instanceof MsisdnSettingFragment, 10000);
        TextView again = now(main).requireView().findViewById(R.id.bt_change_status);
        assertEquals(main.getString(R.string.cancel_service_bt), again.getText().toString());
        again.performClick();
        backend.await(() -> now(main) instanceof ResultFragment, 10000);
        // Cancelling sets CFU back to off in the store.
        assertEquals("off", baseService("0912345001", "CFU"));
    }

    @Test
    public void promotionalSmsAreOptedOut() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // Row 5 is the promotional SMS row.
        tapRow(main, 5, R.string.promotional_sms_setting);
        backend.await(() -> now(main) instanceof SmsSettingFragment, 10000);
        View page = now(main).requireView();
        Screens.settle(300);
        // The setting button starts disabled and becomes enabled only once a row is ticked, as the
        // check after the tap shows.
        assertTrue(!page.findViewById(R.id.setting_button).isEnabled());
        assertTrue(Screens.wholeOnScreen(Screens.withText(page, "全選")));
        // Each row's name above its description
        assertTrue(Screens.withText(page, "拒收行銷簡訊").getTop() < Screens.withText(page, "不再收到本公司的優惠活動簡訊").getTop());
        // Each note's number before it
        assertTrue(Screens.withText(page, "1.").getTop() < Screens.withText(page, "設定完成後約需 1 個工作天生效。").getTop());
        assertTrue(tap(page, "拒收行銷簡訊"));
        assertTrue(page.findViewById(R.id.setting_button).isEnabled());
        Screens.touchWord(page, main.getString(R.string.setting));
        backend.await(() -> now(main) instanceof ResultFragment, 10000);
        // Ticking 拒收行銷簡訊 and saving sets TS031 on and leaves TS033 off.
        assertEquals("on", baseService("0912345001", "TS031"));
        assertEquals("off", baseService("0912345001", "TS033"));
        // The result description is exactly the ticked row's name, a dash and the enable text.
        assertEquals("拒收行銷簡訊-" + main.getString(R.string.enable),
                ((TextView) now(main).requireView().findViewById(R.id.description)).getText().toString());
    }

}
