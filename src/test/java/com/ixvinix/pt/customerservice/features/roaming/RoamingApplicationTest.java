/*
 * Tests walk the roaming application on the Service tab's roaming page against a stub backend,
 * then check the backend's store and its recorded requests. roamingTab is package-visible and
 * reused by the other roaming tests: it opens a session, switches to the Service tab and selects
 * its third tab. japanPlan goes from the apply button through the country and plan pages to the
 * chosen plan's detail. shown waits for a page and lets it settle. touch goes through the view's
 * place on the screen, while click calls performClick directly. The tests cover a full application
 * with the duration limit and auto-renew, a picked reservation start kept across the tabs, and a
 * shared plan with its checked numbers.
 */
package com.ixvinix.pt.customerservice.features.roaming;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.RoamingFragment;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.AutoCallback;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingApplicationDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingApplicationFragment;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingApplicationFragment2;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingApplicationFragment4;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingApplicationStep1Fragment;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingApplyFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The roaming application from the Service tab's roaming page. */
@RunWith(RobolectricTestRunner.class)
public class RoamingApplicationTest {
    /**
     * Each test gets a fresh backend, so its accounts, such as 0912345001, start from the stub's
     * data and the request lists start empty.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The words of the plan detail's and the confirm page's buttons. */
    private static final String READ = "我已閱讀，下一步";
    /**
     * The words of the confirm page's button.
     */
    private static final String CONFIRM = "確認申請";

    /**
     * Tab index 2 is the third tab, counted from zero; a RoamingFragment found before its view
     * exists is not enough, so the wait asks for both.
     */
    static MainActivity roamingTab(StubBackend backend, String msisdn) throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, msisdn);
        MainScreenSession.serviceTab(main);
        HomeTabFragment home = find(main, HomeTabFragment.class);
        ((TabLayout) home.requireView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The wait gives up after 10000 ms.
        backend.await(() -> find(main, RoamingFragment.class) != null && find(main, RoamingFragment.class).getView() != null, 10000);
        return main;
    }

    /**
     * After the wait, 1000 ms of settling lets the page's own loading run before the caller reads
     * it; if find still gives null, the failure names the fragments shown instead.
     */
    private static <T extends Fragment> T shown(StubBackend backend, MainActivity main, Class<T> cls) throws InterruptedException {
        backend.await(() -> find(main, cls) != null && find(main, cls).getView() != null, 10000);
        Screens.settle(1000);
        T f = find(main, cls);
        // The message lists the fragments shown at that moment, which tells where the flow went
        // instead.
        assertNotNull(cls.getSimpleName() + " not shown; now " + Screens.fragments(main), f);
        return f;
    }

    private static void click(Fragment f, int id) {
        // performClick skips the on-screen check touch makes, so it is used where the view's place
        // on the screen does not matter.
        f.requireView().findViewById(id).performClick();
        Screens.settle(1000);
    }

    /** Scrolls the page to the view, checks it is whole on the screen and taps it there, as a finger would. */
    private static void touch(Fragment f, int id) {
        // Unlike click, this goes through the view's place on the screen.
        Screens.touchOnScreen(f.requireView().findViewById(id));
        Screens.settle(500);
    }

    /** Picks a day count in the day sheet of the time step. */
    private static void days(Fragment time, int index) {
        // The sheet is taken as the newest dialog, so it must be the one typeDaddV opened.
        touch(time, R.id.typeDaddV);
        Dialog sheet = ShadowDialog.getLatestDialog();
        NumberPicker picker = sheet.findViewById(R.id.numberPickerList);
        // The old value is kept for the listener call below.
        int old = picker.getValue();
        // as a finger's scroll does: the value and the picker's change listener
        picker.setValue(index);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, index);
        // tap gives false when no view shows "選取", and the assertion then fails.
        assertTrue(tap(sheet.getWindow().getDecorView(), "選取"));
    }

    /** 漫遊申請 → continent tabs (RP0016) → 日本 → its plans (RP0025) → the plan's detail. */
    private RoamingApplicationDetailFragment japanPlan(MainActivity main, String plan) throws InterruptedException {
        RoamingFragment roaming = find(main, RoamingFragment.class);
        // The apply button's title must read the roaming_application string before it is touched.
        assertEquals(main.getString(R.string.roaming_application),
                ((android.widget.TextView) roaming.requireView().findViewById(R.id.layout_apply_button).findViewById(R.id.title)).getText().toString());
        touch(roaming, R.id.layout_apply_button);
        RoamingApplicationStep1Fragment countries = shown(backend, main, RoamingApplicationStep1Fragment.class);
        // The country is picked by its shown name, then the page's next word.
        assertTrue(tap(countries.requireView(), "日本"));
        assertTrue(tap(countries.requireView(), main.getString(R.string.next)));
        RoamingApplicationFragment2 plans = shown(backend, main, RoamingApplicationFragment2.class);
        // The plan is picked by its shown name, as the caller passes it.
        assertTrue(tap(plans.requireView(), plan));
        // next is touched through the screen, so it must lie whole on the screen.
        touch(plans, R.id.next);
        return shown(backend, main, RoamingApplicationDetailFragment.class);
    }

    @Test
    public void continentCountryPlanDetailTimeApplySummary() throws InterruptedException {
        MainActivity main = roamingTab(backend, "0912345001");
        // japanPlan ends on the plan's detail page.
        RoamingApplicationDetailFragment detail = japanPlan(main, "日本 4G 上網吃到飽");
        // detail with its fee (RP0024); read → apply status (RP0071) → the time step
        assertTrue(anyContains(Screens.visibleTexts(main), "179元"));
        Screens.touchWord(detail.requireView(), READ);

        // AutoCallback is the page of the time step.
        AutoCallback time = shown(backend, main, AutoCallback.class);
        // the page has the server's time (its progress gone, which would move the focus and the scroll)
        backend.await(() -> ((android.widget.TextView) time.requireView().findViewById(R.id.text_start_twTime)).length() > 0, 5000);
        // A short settle after the time arrives lets the layout finish before anything is reached.
        Screens.settle(300);
        // its two tabs: a reservation (picked) or now
        Screens.reach(Screens.withText(time.requireView(), "預約申請"));
        Screens.reach(Screens.withText(time.requireView(), "立即申請"));
        // 35 days is longer than a reservation may last: the app refuses it before asking the server
        days(time, 34);
        Screens.touchWord(time.requireView(), main.getString(R.string.next));
        Screens.settle(500);
        // On failure, the message shows the dialog texts that were found.
        assertTrue(dialogTexts().toString(), anyContains(dialogTexts(), main.getString(R.string.errortime5)));
        // The error dialog is closed so the next day pick finds its own sheet as the newest
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        Screens.settle(300);
        // No RP0072 request means the refusal came from the app before any server call.
        assertEquals(0, backend.server().requests("RP0072").size());

        // Index 2, so three days, which the app accepts.
        days(time, 2);
        // the plan renews: its box asks for 自動續約, sent after the application (RN002 A)
        touch(time, R.id.roaming_renew_CheckBox);
        Screens.touchWord(time.requireView(), main.getString(R.string.next));
        RoamingApplyFragment apply = shown(backend, main, RoamingApplyFragment.class);
        // the confirm page says where and when
        for (int label : new int[] {R.string.roaming_application2_title2, R.string.reservation_start_title, R.string.reservation_end_title}) {
            Screens.reach(Screens.withText(apply.requireView(), main.getString(label)));
        }
        Screens.touchWord(apply.requireView(), CONFIRM);

        // RoamingApplicationFragment4 is the page shown after the confirm.
        shown(backend, main, RoamingApplicationFragment4.class);
        JsonObject plansOf = backend.store().account("0912345001").getAsJsonObject("roaming_plans");
        JsonArray reservations = plansOf.getAsJsonArray("reservations");
        // Exactly one reservation is stored for the account after the confirm.
        assertEquals(1, reservations.size());
        JsonObject r = reservations.get(0).getAsJsonObject();
        // RJP01 is the svc_item the stub store holds for the picked Japan plan.
        assertEquals("RJP01", r.get("svc_item").getAsString());
        assertEquals("日本", r.get("roaming_country").getAsString());
        // The first RN002 request carries action A.
        assertEquals("A", backend.server().requests("RN002").get(0).params.get("action"));
        // The stored renew status turns Y after the RN002 request.
        assertEquals("Y", plansOf.get("renew_status").getAsString());
    }

    /** A reservation's picked start stays when 立即申請 is looked at and 預約申請 is picked again. */
    @Test
    public void aReservationKeepsItsPickedStartAfterTheNowTab() throws InterruptedException {
        MainActivity main = roamingTab(backend, "0912345001");
        Screens.touchWord(japanPlan(main, "日本 4G 上網吃到飽").requireView(), READ);
        AutoCallback time = shown(backend, main, AutoCallback.class);
        TextView start = time.requireView().findViewById(R.id.text_start_time);
        TextView startTw = time.requireView().findViewById(R.id.text_start_twTime);
        backend.await(() -> startTw.length() > 0, 5000);
        Screens.settle(300);
        // the start: ten days ahead in the date picker, then the time wheels' 確定
        click(time, R.id.text_start_time);
        Calendar day = Calendar.getInstance();
        // Ten days ahead of the device clock lies within the range the picker offers.
        day.add(Calendar.DAY_OF_YEAR, 10);
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, the same as Calendar.MONTH, so the values pass as
        // they are.
        dates.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(300);
        String picked = start.getText().toString();
        String pickedTw = startTw.getText().toString();
        // Locale.ROOT keeps the digits and slashes of the expected date fixed; the shown start
        // only has to begin with that day.
        assertTrue(picked, picked.startsWith(new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(day.getTime())));

        // bt_now is looked at and bt_reserve picked again; both start texts must then match what
        // was picked.
        click(time, R.id.bt_now);
        click(time, R.id.bt_reserve);
        assertEquals(picked, start.getText().toString());
        assertEquals(pickedTw, startTw.getText().toString());
    }

    /** A shared plan ("E"): the shared numbers are checked one by one (RS0001), the plan is reserved with them (RS0002). */
    @Test
    public void aSharedPlanIsReservedWithItsNumbers() throws InterruptedException {
        MainActivity main = roamingTab(backend, "0912345001");
        Screens.touchWord(japanPlan(main, "日本 5 日上網共享").requireView(), READ);

        AutoCallback time = shown(backend, main, AutoCallback.class);
        // Ticking the share box makes the time step's next word roaming_share_next.
        click(time, R.id.roaming_share_CheckBox);
        Screens.touchWord(time.requireView(), main.getString(R.string.roaming_share_next));
        RoamingApplicationFragment numbers = shown(backend, main, RoamingApplicationFragment.class);
        // The first laid-out row of the numbers list holds the first number field.
        android.widget.EditText number = ((androidx.recyclerview.widget.RecyclerView) numbers.requireView().findViewById(R.id.recyclerView))
                .getChildAt(0).findViewById(R.id.edit_number);
        // a prepaid number can't share the plan
        number.setText("0912345004");
        // The prepaid number 0912345004 is refused with a dialog containing "月租型門號", which is
        // dismissed before the next number is typed.
        Route.dialogShows(backend, "月租型門號");
        ShadowDialog.getLatestDialog().dismiss();
        number.setText("0912345003");
        // The page's next button becomes enabled only after the typed number passes its check.
        backend.await(() -> numbers.requireView().findViewById(R.id.next_Bt).isEnabled(), 5000);
        click(numbers, R.id.next_Bt);

        // The confirm page's button is touched once it shows.
        Screens.touchWord(shown(backend, main, RoamingApplyFragment.class).requireView(), CONFIRM);
        shown(backend, main, RoamingApplicationFragment4.class);
        JsonObject r = backend.store().account("0912345001").getAsJsonObject("roaming_plans").getAsJsonArray("reservations").get(0).getAsJsonObject();
        // RJPS1 is the svc_item the stub store holds for the shared plan.
        assertEquals("RJPS1", r.get("svc_item").getAsString());
        // JsonElement.toString gives JSON text, so this checks an array holding just the one
        // number.
        assertEquals("[\"0912345003\"]", r.get("sub_msisdn").toString());
    }
}
