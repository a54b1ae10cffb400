/*
 * Drives the device-plan renewal through the real MainActivity under Robolectric, with StubBackend
 * answering each request and keeping the account store that the assertions read back. The private
 * projects() helper logs in as 0912345003, waits for the dashboard's contract card to show its
 * upgrade label and taps it, so both tests start on the project list. The success test then walks
 * the screens in the order the app shows them, waiting on the current fragment's type and texts
 * before each touch, and ends by checking the record the store keeps as applied. The refusal test
 * seeds that applied record first, so the same project is turned away before any time-slot
 * request.
 */
package com.ixvinix.pt.customerservice.features.digitallife;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.MI.FastRenewalEditionFragment;
import com.ixvinix.pt.customerservice.Fragment.MI.MiContractNoticeFragment;
import com.ixvinix.pt.customerservice.Fragment.MI.MiIdVerifyFragment;
import com.ixvinix.pt.customerservice.Fragment.MI.MiStepOneFragment;
import com.ixvinix.pt.customerservice.Fragment.MI.MiStepOneFragment2;
import com.ixvinix.pt.customerservice.Fragment.MI.MiSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.MI.MiTimezoneFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Contract_Rates;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Device-plan (MI) renewal from the dashboard's contract card ("換約升級", shown when RP0011 says a
 * plan change is open: 0912345003 has no contract): project -> its detail -> the checks (CI0041, RP0050, RP0013,
 * RP0049) -> time slot (RP0023) -> ID check (RP0012) -> contract notice (RP0014) -> paper or e-mail copy -> RP0015.
 */
@RunWith(RobolectricTestRunner.class)
public class MiRenewalTest {
    /**
     * A new StubBackend is built for each test method, since JUnit makes a fresh instance of the
     * class per test; the tests reach its store and its request log through this field.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The contract card's upgrade button opens the project list with the account's 4G projects. */
    private MainActivity projects() throws InterruptedException {
        // Returns the main screen once it shows the project list with the 1399 project, after a
        // login as the account that has no contract.
        MainActivity main = MainScreenSession.open(backend, "0912345003");
        // The wait checks the fragment, then its view, then the button label, and && stops at the
        // first missing one, so no fragment or view is used before it is attached; 20 seconds
        // covers the login and the dashboard's requests.
        backend.await(() -> find(main, New_Dashboard_Contract_Rates.class) != null
                && find(main, New_Dashboard_Contract_Rates.class).getView() != null
                && "換約升級".equals(((TextView) find(main, New_Dashboard_Contract_Rates.class).requireView()
                .findViewById(R.id.upgrade_program_button)).getText().toString()), 20000);
        // The click goes to the button itself, because its label was already confirmed by the wait
        // above.
        find(main, New_Dashboard_Contract_Rates.class).requireView().findViewById(R.id.upgrade_program_button).performClick();
        // Waiting for a project's title as well as the fragment type makes sure the list has been
        // filled before a test touches a row.
        backend.await(() -> now(main) instanceof MiStepOneFragment && texts(main).contains("4G 1399 手機方案 30個月"), 10000);
        return main;
    }

    @Test
    public void renewWithADevicePlanToSuccess() throws InterruptedException {
        MainActivity main = projects();
        // The project is tapped by its visible title; the next wait needs the detail screen with
        // its device price before the apply button is touched.
        Screens.touchWord(now(main).requireView(), "4G 1399 手機方案 30個月");
        backend.await(() -> now(main) instanceof MiStepOneFragment2 && texts(main).contains("手機優惠價 $9900"), 5000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.esim_apply_now));

        // the project has pick-up time slots (RP0023): choose the afternoon
        backend.await(() -> now(main) instanceof MiTimezoneFragment && texts(main).contains("上午 09:00-12:00"), 10000);
        ListView slots = now(main).requireView().findViewById(R.id.listV);
        // An adapter count of 2 pins the list to the morning and afternoon rows and no others.
        assertEquals(2, slots.getAdapter().getCount());
        // the second row, as the list gives it when scrolled to
        assertTrue(tap(slots.getAdapter().getView(1, null, slots), "下午 13:00-18:00"));
        // Next is pressed only after the afternoon row was tapped, and that choice is what the
        // stored timezone_id of PM checks at the end.
        Screens.touchWord(now(main).requireView(), main.getString(R.string.next));

        // ID check: a wrong last four is refused with the server's reason
        backend.await(() -> now(main) instanceof MiIdVerifyFragment, 5000);
        // The ID view is kept so both attempts type into the same field and press the same yes
        // button.
        View id = now(main).requireView();
        ((EditText) id.findViewById(R.id.user_id_edit)).setText("1111");
        id.findViewById(R.id.yes).performClick();
        // The wrong digits 1111 must bring up the mismatch reason as dialog text; 7890 is then the
        // last four that lets the flow go on.
        backend.await(() -> dialogTexts().contains("身分證字號末碼與申辦資料不符"), 5000);
        ((EditText) id.findViewById(R.id.user_id_edit)).setText("7890");
        id.findViewById(R.id.yes).performClick();

        // the contract notice must be ticked before going on
        backend.await(() -> now(main) instanceof MiContractNoticeFragment
                && String.valueOf(((TextView) now(main).requireView().findViewById(R.id.notice)).getText()).contains("一、合約期間"), 10000);
        // The notice is read only once its text holds the first clause, so it has loaded before
        // the tick rule is tried.
        View notice = now(main).requireView();
        notice.findViewById(R.id.yes).performClick();
        // Pressing yes unticked must show the no_check dialog and leave the notice in place; the
        // settle gives the dialog time to appear before it is read.
        Screens.settle(300);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.no_check)));
        assertTrue(now(main) instanceof MiContractNoticeFragment);
        // Ticking check_read and only then pressing yes is the order that moves the flow on to the
        // edition screen.
        notice.findViewById(R.id.check_read).performClick();
        notice.findViewById(R.id.yes).performClick();

        // a paper copy of the contract, confirmed in the dialog
        backend.await(() -> now(main) instanceof FastRenewalEditionFragment, 5000);
        // The edition screen gets half a second to lay out before its link and its sure button are
        // clicked.
        Screens.settle(500);
        View edition = now(main).requireView();
        // The download link picks the paper copy; sure then opens a confirm dialog, whose own sure
        // button is tapped through the latest dialog's decor view.
        edition.findViewById(R.id.fast_renewal_download_link).performClick();
        edition.findViewById(R.id.sure).performClick();
        Screens.settle(300);
        assertTrue(tap(android.app.Dialog.class.cast(org.robolectric.shadows.ShadowDialog.getLatestDialog()).getWindow().getDecorView(),
                main.getString(R.string.sure)));

        // Success is judged both by the acceptance text on screen and by the record the backend
        // stored.
        backend.await(() -> now(main) instanceof MiSuccessFragment
                && texts(main).toString().contains("您的4G 1399 手機方案申請已受理"), 10000);
        JsonObject applied = backend.store().account("0912345003").getAsJsonObject("mi").getAsJsonObject("applied");
        // project_cde, timezone_id and mail_type are the values the app sent: the chosen project,
        // the afternoon slot and the value for the copy chosen above.
        assertEquals("MI4G1399", applied.get("project_cde").getAsString());
        assertEquals("PM", applied.get("timezone_id").getAsString());
        assertEquals("C", applied.get("mail_type").getAsString());
    }

    /** Once applied, the same project is refused at RP0013 ("Y"): the app says so and stays on the project. */
    @Test
    public void anAppliedProjectIsNotAppliedForTwice() throws InterruptedException {
        // Only project_cde is seeded, and that alone is enough for RP0013 to refuse this project.
        JsonObject applied = new JsonObject();
        applied.addProperty("project_cde", "MI4G1399");
        backend.store().account("0912345003").getAsJsonObject("mi").add("applied", applied);
        MainActivity main = projects();
        Screens.touchWord(now(main).requireView(), "4G 1399 手機方案 30個月");
        backend.await(() -> now(main) instanceof MiStepOneFragment2, 5000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.esim_apply_now));
        // Mi_error_mes1 is the dialog text the app shows on this refusal.
        backend.await(() -> dialogTexts().contains(main.getString(R.string.Mi_error_mes1)), 10000);
        assertTrue(now(main) instanceof MiStepOneFragment2);
        // An empty RP0023 log shows the flow stopped before the time-slot step.
        assertTrue(backend.server().requests("RP0023").isEmpty());
    }
}
