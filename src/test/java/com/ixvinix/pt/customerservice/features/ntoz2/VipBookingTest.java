/*
 * Robolectric tests for booking a VIP store appointment, driven like a finger. Both tests start
 * the same way: the VIPExclusivePromo banner action opens the discount tabs, the second tab's
 * WebView client must take over a vip001 URL, and that leads to the VIP appointment page and the
 * store list. The first test walks the whole form (map link, refusal with no phone, date, service
 * item, time slot, phone), confirms, and checks the result page and the reservations kept by the
 * stub backend. The second only checks that a picked time slot shows as checked. Navigation is
 * asynchronous, so each step waits on the type of now(main).
 */
package com.ixvinix.pt.customerservice.features.ntoz2;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.Discount.DiscountTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Discount.DiscountWebFragment;
import com.ixvinix.pt.customerservice.Fragment.vip.AppointmentResultFragment;
import com.ixvinix.pt.customerservice.Fragment.vip.ChooseAppointmentTimeFragment;
import com.ixvinix.pt.customerservice.Fragment.vip.ChooseServiceFragment;
import com.ixvinix.pt.customerservice.Fragment.vip.ChooseServiceItemFragment;
import com.ixvinix.pt.customerservice.Fragment.vip.InputPhoneFragment;
import com.ixvinix.pt.customerservice.Fragment.vip.VipAppointmentFragment;
import com.ixvinix.pt.customerservice.Fragment.vip.VipSaleCenterAppointmentFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A VIP books a store appointment: store (CI0026) → service (CI0027) → time → phone → result (CI0025). */
@RunWith(RobolectricTestRunner.class)
public class VipBookingTest {
    /**
     * A new stub per test, since JUnit makes a new instance for each test method.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * A depth-first search that returns the first TabLayout in pre-order, or null. The instanceof
     * test in the loop condition guards the cast, so a leaf view ends the loop at once.
     */
    private static TabLayout tabs(View v) {
        if (v instanceof TabLayout) {
            return (TabLayout) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TabLayout found = tabs(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Confirming without a phone is refused; with service, time and phone chosen the booking is made and shown. */
    @Test
    public void aVipBooksAStoreAppointment() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        // Routes as if the banner were tapped, from the fragment now shown.
        new CustomerParam().routeBannerAction("VIPExclusivePromo", main, main.getNowFragment());
        backend.await(() -> now(main) instanceof DiscountTabFragment, 5000);
        tabs(now(main).requireView()).getTabAt(1).select();
        Screens.settle(1000);
        WebView web = find(main, DiscountWebFragment.class).requireView().findViewById(R.id.webview);
        // Calls the WebView client directly with a vip001 URL built on the stub server's base URL.
        // True means the app handled the link instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.server().baseUrl() + "/cs/page/Normal.jsp?type=vip001"));
        backend.await(() -> now(main) instanceof VipAppointmentFragment, 5000);

        // 門市預約, under the picture, is scrolled to and tapped on screen
        View store = now(main).requireView().findViewById(R.id.main_sale_center_layout);
        Screens.scrollTo(store);
        // Checking that the view lies wholly on screen makes the following touch land on it and
        // not on something above it.
        assertTrue(Screens.wholeOnScreen(store));
        Screens.touch(store);
        // Waiting for the store name means the store list has loaded, not just that the fragment
        // is there.
        backend.await(() -> now(main) instanceof ChooseServiceFragment && texts(main).contains("台北站前門市"), 5000);
        assertTrue(tap(now(main).requireView(), "台北站前門市"));
        backend.await(() -> now(main) instanceof VipSaleCenterAppointmentFragment && texts(main).contains("手機設定教學"), 5000);
        View form = now(main).requireView();
        // the store's address opens its map page
        Screens.touchOnScreen(form.findViewById(R.id.storeAddress));
        // The activity's string form includes its class name, and String.valueOf keeps a null
        // result from throwing.
        assertTrue(String.valueOf(Screens.followNext(1000)).contains("VipMapFragmentActivity"));

        // The form scrolls below the picture; the phone shows what to give until it is given; the
        // date, time and service, which arrive filled, have their labels
        assertTrue(Screens.visibleTexts(main).containsAll(java.util.Arrays.asList(main.getString(R.string.words_vip_date_label),
                main.getString(R.string.words_vip_time_label), main.getString(R.string.roaming_application3_title))));
        assertEquals(main.getString(R.string.sale_center_appointment_choose_input_phone_title),
                String.valueOf(((TextView) form.findViewById(R.id.tel)).getHint()));
        // No phone has been given yet, so confirming must bring up a dialog carrying the phone
        // prompt.
        Screens.touchWord(form, main.getString(R.string.sure));
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.sale_center_appointment_choose_input_phone_title)));
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.sure)));

        // the first free day is shown; a finger taps it and picks the day after it
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        // The form shows tomorrow as its date, formatted yyyy/MM/dd. Touching that text opens the
        // date picker, and the test picks the day after it.
        Screens.touchWord(form, LocalDate.now().plusDays(1).format(shown));
        DatePickerDialog picker = (DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        LocalDate day = LocalDate.now().plusDays(2);
        // The picker takes a zero-based month, as java.util.Calendar does, hence getMonthValue() -
        // 1.
        picker.onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Selecting a day alone does not reach the form. notifyOnDateListener hands the date to
        // the form's listener before the dialog is dismissed.
        picker.notifyOnDateListener();
        picker.dismiss();
        Screens.settle(500);

        // form is the view captured earlier. Touching it after each sub-page assumes that same
        // view is shown again once the sub-page confirms, which is checked at the end.
        Screens.touchWord(form, "手機設定教學");
        assertTrue(String.valueOf(now(main)), now(main) instanceof ChooseServiceItemFragment);
        assertTrue(tap(now(main).requireView(), "門號異動"));
        Screens.touchWord(now(main).requireView(), main.getString(R.string.confirm));

        // The form shows its default slot with spaces around the dash, while the time list writes
        // slots without them.
        Screens.touchWord(form, "11:00 - 12:00");
        assertTrue(String.valueOf(now(main)), now(main) instanceof ChooseAppointmentTimeFragment);
        assertTrue(tap(now(main).requireView(), "14:00-15:00"));
        Screens.touchWord(now(main).requireView(), main.getString(R.string.confirm));

        Screens.touchOnScreen(form.findViewById(R.id.tel));
        assertTrue(String.valueOf(now(main)), now(main) instanceof InputPhoneFragment);
        // The field says what to type; a touch on it shows 確認, tapped by its word
        EditText phone = now(main).requireView().findViewById(R.id.phoneEditText);
        // The input page's TextInputLayout carries the same prompt as the form's hint.
        assertEquals(main.getString(R.string.sale_center_appointment_choose_input_phone_title),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) now(main).requireView().findViewById(R.id.commendTextInputLayout)).getHint()));
        Screens.touchOnScreen(phone);
        phone.setText("0912000222");
        Screens.touchWord(now(main).requireView(), main.getString(R.string.confirm));

        // The phone page's confirm must return to the form before the booking is sent.
        assertTrue(String.valueOf(now(main)), now(main) instanceof VipSaleCenterAppointmentFragment);
        Screens.touchWord(form, main.getString(R.string.sure));
        // Confirming again with every field filled makes the booking and opens the result page.
        backend.await(() -> now(main) instanceof AppointmentResultFragment, 5000);
        // The date line joins the day picked in the picker, formatted as on the form, with the
        // chosen slot.
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList(
                "台北站前門市", day.format(shown) + " 14:00-15:00", "門號異動", "0912000222")));
        // The booking lies in its scroll, each value under its label: the phone, last, is reached there
        View phoneShown = Screens.reach(Screens.withText(now(main).requireView(), "0912000222"));
        View telLabel = Screens.withText(now(main).requireView(), main.getString(R.string.sale_center_appointment_tel));
        // Sharing a parent and lying higher places the label directly over its value.
        assertTrue(telLabel.getBottom() <= phoneShown.getTop() && telLabel.getParent() == phoneShown.getParent());
        JsonArray booked = backend.store().account("0912345002").getAsJsonArray("vip_reservations");
        // Two reservations are expected, the new booking being the second.
        assertEquals(2, booked.size());
        // The slot chosen as 14:00-15:00 is kept without colons.
        assertEquals("1400-1500", booked.get(1).getAsJsonObject().get("reservedtime").getAsString());
    }

    /** The time a finger picks on the time list shows checked. */
    @Test
    public void thePickedTimeShowsChecked() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        new CustomerParam().routeBannerAction("VIPExclusivePromo", main, main.getNowFragment());
        backend.await(() -> now(main) instanceof DiscountTabFragment, 5000);
        tabs(now(main).requireView()).getTabAt(1).select();
        Screens.settle(1000);
        WebView web = find(main, DiscountWebFragment.class).requireView().findViewById(R.id.webview);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.server().baseUrl() + "/cs/page/Normal.jsp?type=vip001"));
        backend.await(() -> now(main) instanceof VipAppointmentFragment, 5000);
        // Unlike the first test, this touch needs no scroll first, so only the tap on the entry is
        // driven.
        Screens.touchOnScreen(now(main).requireView().findViewById(R.id.main_sale_center_layout));
        backend.await(() -> now(main) instanceof ChooseServiceFragment && texts(main).contains("台北站前門市"), 5000);
        assertTrue(tap(now(main).requireView(), "台北站前門市"));
        backend.await(() -> now(main) instanceof VipSaleCenterAppointmentFragment && texts(main).contains("手機設定教學"), 5000);

        Screens.touchWord(now(main).requireView(), "11:00 - 12:00");
        assertTrue(String.valueOf(now(main)), now(main) instanceof ChooseAppointmentTimeFragment);
        // Here the slot is touched on screen rather than tapped by its word, so the check covers
        // what a real touch does.
        Screens.touchWord(now(main).requireView(), "14:00-15:00");
        // The cast fails if the slot's text is not shown by a CheckedTextView.
        assertTrue(((CheckedTextView) Screens.withText(now(main).requireView(), "14:00-15:00")).isChecked());
    }
}
