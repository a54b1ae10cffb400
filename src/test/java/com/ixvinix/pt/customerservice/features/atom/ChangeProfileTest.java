/*
 * Tests the address and phone page. The page shows the stored contact data, refuses a malformed
 * home number and accepts a valid one. It also changes the bill address through city and district
 * pickers. Each change passes a confirm button and a confirm-to-send dialog. It is then checked in
 * the account's contact object in the StubBackend store, and the address is checked again on a
 * later visit to the page.
 */
package com.ixvinix.pt.customerservice.features.atom;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.changeprofile.AddressResultFragment;
import com.ixvinix.pt.customerservice.Fragment.changeprofile.ChangeAddressFragment;
import com.ixvinix.pt.customerservice.Fragment.changeprofile.ChangePhoneFragment;
import com.ixvinix.pt.customerservice.Fragment.changeprofile.EditAddressPhoneFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The address and phone numbers (function menu, settings); changing a phone number, the address. */
@RunWith(RobolectricTestRunner.class)
public class ChangeProfileTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void aPhoneNumberIsCheckedAndChanged() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.menu(main, 1, R.string.content_title_modify_address_phone_number);
        Route.expect(backend, main, EditAddressPhoneFragment.class);
        // Both values come from the store, so seeing the address and the home number means the
        // page has loaded.
        backend.await(() -> anyContains(texts(main), "台北市信義區松仁路100號5樓")
                && anyContains(texts(main), "0227208889"), 5000);

        // each number has its label
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("帳單地址", "手機", "市話", "其他電話")));
        Screens.touchWord(now(main).requireView(), main.getString(R.string.customer_data_edit_phone_title));
        Route.expect(backend, main, ChangePhoneFragment.class);
        // The confirm button has no click listener of its own, so it is pressed with touchWord at
        // the place its word lies.
        assertFalse(now(main).requireView().findViewById(R.id.comfirmButton).hasOnClickListeners());
        EditText home = now(main).requireView().findViewById(R.id.customerDataHomePhone);
        // "02-2720" has six digits and a dash, fewer than the nine to ten digits the error message
        // below asks for.
        home.setText("02-2720");
        Screens.touchWord(now(main).requireView(), main.getString(R.string.confirm));
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.confirm_to_send)));
        // On a timeout, the catch lists each shown dialog's class and whether it is showing, plus
        // the dialog texts, so the failure names the dialog that came instead.
        try {
            backend.await(() -> Route.dialogWith("電話號碼格式錯誤，請輸入9至10位數字。") != null, 5000);
        } catch (AssertionError e) {
            StringBuilder shown = new StringBuilder();
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                shown.append(d.getClass().getSimpleName()).append(d.isShowing() ? "(showing) " : " ");
            }
            throw new AssertionError("dialogs " + shown + dialogTexts(), e);
        }
        JsonObject contact = backend.store().account("0912345001").getAsJsonObject("contact");
        // The stored number is still the old one, so the refused value never reached the backend.
        assertEquals("0227208889", contact.get("contact_phone_nbr").getAsString());

        // 0287654321 has ten digits, inside the accepted range of nine to ten.
        home.setText("0287654321");
        Screens.touchWord(now(main).requireView(), main.getString(R.string.confirm));
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.confirm_to_send)));
        Route.expect(backend, main, AddressResultFragment.class);
        Route.shows(backend, main, main.getString(R.string.alert_complete));
        assertEquals("0287654321", contact.get("contact_phone_nbr").getAsString());
        // rep_phone_nbr still equals the account's own number after the change.
        assertEquals("0912345001", contact.get("rep_phone_nbr").getAsString());
    }

    /** Settings → 帳號設定: a new bill address is kept, and the next visit shows it. */
    @Test
    public void theBillAddressIsChangedAndShownNextTime() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.accountSetting(main, "變更帳單地址/聯絡電話");
        Route.expect(backend, main, EditAddressPhoneFragment.class);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.customer_data_edit_address_title));
        Route.tapDialog(main.getString(R.string.check_box_customer_data_address));
        ChangeAddressFragment form = Route.expect(backend, main, ChangeAddressFragment.class);
        // The form is used only after the stub server has seen at least one CI0052 request, and
        // after the page settles.
        backend.await(() -> !backend.server().requests("CI0052").isEmpty(), 5000);
        Screens.settle(500);
        // The labels ask for a city and a district; a district before a city is refused
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList("選擇縣市", "選擇地區")));
        // The pickers' rows hold their labels, so a finger on the label opens them
        Screens.touchOnScreen(form.requireView().findViewById(R.id.areaLayout));
        // Touching the district row before a city is chosen raises check_city_error, and sure
        // closes it.
        Route.dialogShows(backend, main.getString(R.string.check_city_error));
        Route.tapDialog(main.getString(R.string.sure));
        // The address typed before the city and district are picked
        ((EditText) form.requireView().findViewById(R.id.address)).setText("重慶南路一段122號");
        Screens.touchOnScreen(form.requireView().findViewById(R.id.cityLayout));
        // The picker is accepted at its preselected entry, and the assertion after each pick pins
        // which city or district that gives.
        Route.tapDialog("選取");
        assertEquals("台北市", ((TextView) form.requireView().findViewById(R.id.text_city)).getText().toString());
        Screens.touchOnScreen(form.requireView().findViewById(R.id.areaLayout));
        Route.tapDialog("選取");
        assertEquals("中正區", ((TextView) form.requireView().findViewById(R.id.text_area)).getText().toString());
        Screens.touchWord(form.requireView(), main.getString(R.string.confirm));
        Route.tapDialog(main.getString(R.string.confirm_to_send));
        Route.expect(backend, main, AddressResultFragment.class);
        JsonObject contact = backend.store().account("0912345001").getAsJsonObject("contact");
        // old_address holds city, district and street joined with no separator: 台北市 + 中正區 +
        // 重慶南路一段122號.
        assertEquals("台北市中正區重慶南路一段122號", contact.get("old_address").getAsString());

        Route.menu(main, 1, R.string.content_title_modify_address_phone_number);
        Route.expect(backend, main, EditAddressPhoneFragment.class);
        // The page reads the new address back on the next visit.
        Route.shows(backend, main, "台北市中正區重慶南路一段122號");
    }

}
