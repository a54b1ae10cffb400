package com.ixvinix.pt.customerservice.features.roaming;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.Service.RoamingFragment;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingApplyResultFragment;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingChangeDateSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingChangeRecordDateFragment;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingRecordFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The roaming records (Service tab → roaming → 漫遊申請紀錄): change the end date of a plan, cancel a
 * reservation; their auto-renew (自動續約).
 */
@RunWith(RobolectricTestRunner.class)
public class RoamingRecordsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private static <T extends Fragment> T shown(StubBackend backend, MainActivity main, Class<T> cls) throws InterruptedException {
        backend.await(() -> find(main, cls) != null && find(main, cls).getView() != null && !find(main, cls).isHidden(), 10000);
        Screens.settle(1000);
        return find(main, cls);
    }

    /** Touches 漫遊申請紀錄 on the roaming page where it lies; the records page, opaque, covers the roaming page. */
    private static RoamingRecordFragment records(StubBackend backend, MainActivity main) throws InterruptedException {
        Screens.touchWord(find(main, RoamingFragment.class).requireView(), main.getString(R.string.content_title_roaming_apply2));
        RoamingRecordFragment records = shown(backend, main, RoamingRecordFragment.class);
        assertEquals(PixelFormat.OPAQUE, records.requireView().getBackground().getOpacity());
        return records;
    }

    /** Touches word on the dialog shown last, where it lies. */
    private static void dialogWord(String word) {
        Screens.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), word);
        Screens.settle(500);
    }

    /** The record row showing svcItemDscr, as the page's scroll lays it out. */
    private static View row(RoamingRecordFragment records, String svcItemDscr) {
        ListView list = records.requireView().findViewById(R.id.listV);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.withText(list.getChildAt(i), svcItemDscr) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + svcItemDscr);
    }

    /** Scrolls to word in the record row showing svcItemDscr and touches it there. */
    private static void rowWord(RoamingRecordFragment records, String svcItemDscr, String word) {
        Screens.touchWord(row(records, svcItemDscr), word);
        Screens.settle(500);
    }

    @Test
    public void changeThePlansEndDate() throws InterruptedException {
        // the plan in force ends in five days (as the server keeps it)
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, 5);
        JsonObject service = backend.store().account("0912345002").getAsJsonObject("roaming_plans")
                .getAsJsonArray("services").get(0).getAsJsonObject();
        service.addProperty("expect_end_date", minutes.format(end.getTime()).substring(0, 11) + "10:00");

        MainActivity main = RoamingApplicationTest.roamingTab(backend, "0912345002");
        RoamingRecordFragment records = records(backend, main);
        // The plan in force that can be changed labels its dates
        Screens.reach(Screens.withText(row(records, "韓國 4G 上網吃到飽"), "方案開始"));

        // change date: the picker offers days from the server's date; one day later than now + 7
        rowWord(records, "韓國 4G 上網吃到飽", main.getString(R.string.change_date_title));
        RoamingChangeRecordDateFragment change = shown(backend, main, RoamingChangeRecordDateFragment.class);
        Screens.touchOnScreen(change.requireView().findViewById(R.id.reservation_date_start));
        DatePickerDialog picker = (DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 7);
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.notifyOnDateListener();
        picker.dismiss();
        Screens.settle(500);
        Screens.touchWord(change.requireView(), "確認變更");
        dialogWord(main.getString(R.string.sure));
        View success = shown(backend, main, RoamingChangeDateSuccessFragment.class).requireView();
        String newEnd = new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(day.getTime()) + " 10:00";
        assertEquals(newEnd, service(backend).get("expect_end_date").getAsString());
        // The new end date shows under its label 結束時間
        int[] label = new int[2], date = new int[2];
        Screens.reach(Screens.withText(success, main.getString(R.string.reservation_end_title))).getLocationOnScreen(label);
        Screens.reach(Screens.withText(success, newEnd)).getLocationOnScreen(date);
        assertTrue(label[1] < date[1]);

    }

    @Test
    public void cancelTheReservation() throws InterruptedException {
        plans().addProperty("renew_status", "Y");
        MainActivity main = RoamingApplicationTest.roamingTab(backend, "0912345002");
        RoamingRecordFragment records = records(backend, main);
        // the plan in force and the reservation, no base service of the number
        assertEquals(2, ((ListView) records.requireView().findViewById(R.id.listV)).getAdapter().getCount());
        // a reservation is its start and end work orders: both are cancelled, auto-renew (on) first turned off (RN002 D)
        rowWord(records, "日本 4G 上網吃到飽", main.getString(R.string.Cancellations));
        dialogWord(main.getString(R.string.param_cancel2));
        View result = shown(backend, main, RoamingApplyResultFragment.class).requireView();
        // 取消成功, and under 取消項目 the cancelled plan
        for (String word : new String[] {main.getString(R.string.cancel_success), main.getString(R.string.roam_cancel_item), "日本 4G 上網吃到飽"}) {
            Screens.reach(Screens.withText(result, word));
        }
        JsonObject plans = plans();
        assertEquals("N", plans.get("renew_status").getAsString());
        assertEquals(0, plans.getAsJsonArray("reservations").size());
        assertEquals("2027/01/15 09:00", plans.getAsJsonArray("history").get(0).getAsJsonObject().get("end_time").getAsString());
        assertEquals("W1;W2", backend.server().requests().stream().filter(r -> r.params.containsKey("work_order_nbr"))
                .findFirst().get().params.get("work_order_nbr"));
    }

    /** The plan in force (cancel "Y") offers 取消申請; RS0003 ends it, gone from the store and the list. */
    @Test
    public void cancelThePlanInForce() throws InterruptedException {
        MainActivity main = RoamingApplicationTest.roamingTab(backend, "0912345002");
        RoamingRecordFragment records = records(backend, main);
        rowWord(records, "韓國 4G 上網吃到飽", main.getString(R.string.Cancellations));
        dialogWord(main.getString(R.string.param_cancel2));
        shown(backend, main, RoamingApplyResultFragment.class);
        assertEquals(0, plans().getAsJsonArray("services").size());
        assertEquals("韓國 4G 上網吃到飽", plans().getAsJsonArray("history").get(0).getAsJsonObject().get("svc_item_dscr").getAsString());

        MainScreenSession.back(main);
        ListView list = records.requireView().findViewById(R.id.listV);
        backend.await(() -> !records.isHidden() && list.getAdapter().getCount() == 1, 10000);
        assertNull(Screens.withText(list, "韓國 4G 上網吃到飽"));
    }

    /** 自動續約 of the records (RN002): 開通 turns it on, and on the refreshed page 取消開通 turns it off. */
    @Test
    public void autoRenewIsTurnedOnAndOff() throws InterruptedException {
        MainActivity main = RoamingApplicationTest.roamingTab(backend, "0912345002");
        RoamingRecordFragment records = records(backend, main);
        rowWord(records, "日本 4G 上網吃到飽", main.getString(R.string.roaming_auto_renew_apply));
        dialogWord("確定申請");
        shown(backend, main, RoamingApplyResultFragment.class);
        assertEquals("Y", plans().get("renew_status").getAsString());

        MainScreenSession.back(main);
        String off = main.getString(R.string.roaming_auto_renew_cancel);
        backend.await(() -> !records.isHidden() && Screens.withText(row(records, "日本 4G 上網吃到飽"), off) != null, 10000);
        rowWord(records, "日本 4G 上網吃到飽", off);
        dialogWord(main.getString(R.string.param_cancel2));
        shown(backend, main, RoamingApplyResultFragment.class);
        assertEquals("N", plans().get("renew_status").getAsString());
    }

    private JsonObject plans() {
        return backend.store().account("0912345002").getAsJsonObject("roaming_plans");
    }

    private static JsonObject service(StubBackend backend) {
        return backend.store().account("0912345002").getAsJsonObject("roaming_plans").getAsJsonArray("services").get(0).getAsJsonObject();
    }
}
