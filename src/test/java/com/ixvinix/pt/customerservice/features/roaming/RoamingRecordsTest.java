package com.ixvinix.pt.customerservice.features.roaming;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListAdapter;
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

/** Issue 7, job 8: the roaming records (Service tab → roaming → 漫遊申請紀錄): change the end date of a plan, cancel a reservation. */
@RunWith(RobolectricTestRunner.class)
public class RoamingRecordsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private static <T extends Fragment> T shown(StubBackend backend, MainActivity main, Class<T> cls) throws InterruptedException {
        backend.await(() -> find(main, cls) != null && find(main, cls).getView() != null && !find(main, cls).isHidden(), 10000);
        Screens.settle(1000);
        return find(main, cls);
    }

    /** Clicks the button of the record row showing svcItemDscr. */
    private static void rowButton(RoamingRecordFragment records, String svcItemDscr, int buttonId) {
        ListView list = records.requireView().findViewById(R.id.listV);
        ListAdapter adapter = list.getAdapter();
        assertNotNull("no records list", adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (shows(row, svcItemDscr)) {
                row.findViewById(buttonId).performClick();
                Screens.settle(1000);
                return;
            }
        }
        assertTrue("no row " + svcItemDscr, false);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
        assertTrue(tap(find(main, RoamingFragment.class).requireView(), main.getString(R.string.content_title_roaming_apply2)));
        RoamingRecordFragment records = shown(backend, main, RoamingRecordFragment.class);

        // change date: the picker offers days from the server's date; one day later than now + 7
        rowButton(records, "韓國 4G 上網吃到飽", R.id.chang_date);
        RoamingChangeRecordDateFragment change = shown(backend, main, RoamingChangeRecordDateFragment.class);
        change.requireView().findViewById(R.id.reservation_date_start).performClick();
        Screens.settle(500);
        DatePickerDialog picker = (DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 7);
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.notifyOnDateListener();
        picker.dismiss();
        Screens.settle(500);
        Screens.touchWord(change.requireView(), "確認變更");
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.sure)));
        shown(backend, main, RoamingChangeDateSuccessFragment.class);
        String newEnd = new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(day.getTime()) + " 10:00";
        assertEquals(newEnd, service(backend).get("expect_end_date").getAsString());

    }

    @Test
    public void cancelTheReservation() throws InterruptedException {
        MainActivity main = RoamingApplicationTest.roamingTab(backend, "0912345002");
        assertTrue(tap(find(main, RoamingFragment.class).requireView(), main.getString(R.string.content_title_roaming_apply2)));
        RoamingRecordFragment records = shown(backend, main, RoamingRecordFragment.class);
        // a reservation is its start and end work orders: both are cancelled
        rowButton(records, "日本 4G 上網吃到飽", R.id.cancellations);
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.param_cancel2)));
        View result = shown(backend, main, RoamingApplyResultFragment.class).requireView();
        // 取消成功, and under 取消項目 the cancelled plan
        for (String word : new String[] {main.getString(R.string.cancel_success), main.getString(R.string.roam_cancel_item), "日本 4G 上網吃到飽"}) {
            Screens.reach(Screens.withText(result, word));
        }
        JsonObject plans = backend.store().account("0912345002").getAsJsonObject("roaming_plans");
        assertEquals(0, plans.getAsJsonArray("reservations").size());
        assertEquals("2027/01/15 09:00", plans.getAsJsonArray("history").get(0).getAsJsonObject().get("end_time").getAsString());
        assertEquals("W1;W2", backend.server().requests().stream().filter(r -> r.params.containsKey("work_order_nbr"))
                .findFirst().get().params.get("work_order_nbr"));
    }

    private static JsonObject service(StubBackend backend) {
        return backend.store().account("0912345002").getAsJsonObject("roaming_plans").getAsJsonArray("services").get(0).getAsJsonObject();
    }
}
