/*
 * Exercises the SMS and e-mail bill screens opened from the function menu; each test starts a
 * session for one number and first waits for BillingStatusFragment to show the current delivery
 * method. Applying the mail bill from paper goes through the entity, e-mail input and SMS steps,
 * where a malformed address is refused with a toast, and ends with checks on the stub store's
 * ebill settings and the refreshed status. Cancelling picks the second reason in the list and
 * confirms a dialog, which the store records as code 02; changing the address is refused while it
 * equals the current one. textsOf collects every TextView text under a view for checks on list
 * rows.
 */
package com.ixvinix.pt.customerservice.features.atom;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill.ApplyMsgBillFragment;
import com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill.BillingStatusFragment;
import com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill.CancelEbillReasonFragment;
import com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill.CancelEbillSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill.ChangeEBillingEmailFragment;
import com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill.ChangeEBillingSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill.EbillingOptionFragment;
import com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill.EbillingSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill.EmailInputFragment;
import com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill.EntityBillingFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SMS / e-mail bills from the bill tab of the function menu. */
@RunWith(RobolectricTestRunner.class)
public class EBillTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void applyingTheMailBillChecksTheAddressAndKeepsIt() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345003");
        Route.menu(main, 1, R.string.content_title_sms_e_billing);
        // The status text is awaited together with the fragment type, since the delivery method
        // arrives from the backend after the fragment appears.
        backend.await(() -> now(main) instanceof BillingStatusFragment
                && anyContains(texts(main), "目前帳單寄送方式：紙本帳單"), 5000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.bills_change_delivery));
        Route.expect(backend, main, EntityBillingFragment.class);
        // Picks the e-bill option before pressing sure, which leads on to the e-mail input step.
        now(main).requireView().findViewById(R.id.applying_ebilling).performClick();
        now(main).requireView().findViewById(R.id.sure).performClick();
        Route.expect(backend, main, EmailInputFragment.class);

        EditText mail = now(main).requireView().findViewById(R.id.inpunt_mail);
        // An address with no dot after the @ part is refused with a toast, and the screen stays on
        // EmailInputFragment.
        mail.setText("chihhao.lin@example");
        now(main).requireView().findViewById(R.id.sure).performClick();
        assertEquals("Email格式錯誤，請重新輸入。", ShadowToast.getTextOfLatestToast());
        assertTrue(now(main) instanceof EmailInputFragment);

        mail.setText("chihhao.lin@example.com");
        now(main).requireView().findViewById(R.id.sure).performClick();
        Route.expect(backend, main, ApplyMsgBillFragment.class);
        // Also picks the SMS bill on the next step before confirming.
        now(main).requireView().findViewById(R.id.applying_msbilling).performClick();
        now(main).requireView().findViewById(R.id.sure).performClick();
        Route.expect(backend, main, EbillingSuccessFragment.class);
        // The stub store keeps this account's e-bill setting under settings.ebill; enabled and the
        // accepted address are checked there rather than on screen.
        JsonObject ebill = backend.store().account("0912345003").getAsJsonObject("settings").getAsJsonObject("ebill");
        assertTrue(ebill.get("enabled").getAsBoolean());
        assertEquals("chihhao.lin@example.com", ebill.get("email").getAsString());

        // Opening the menu entry again must show the status refreshed to the e-bill.
        Route.menu(main, 1, R.string.content_title_sms_e_billing);
        backend.await(() -> now(main) instanceof BillingStatusFragment
                && anyContains(texts(main), "目前帳單寄送方式：電子帳單"), 5000);
    }

    @Test
    public void cancellingTheMailBillTakesAReason() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.menu(main, 1, R.string.content_title_sms_e_billing);
        backend.await(() -> now(main) instanceof BillingStatusFragment
                && anyContains(texts(main), "目前帳單寄送方式：電子帳單"), 5000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.bills_change_delivery));
        Route.expect(backend, main, EbillingOptionFragment.class);
        now(main).requireView().findViewById(R.id.cancel_ebilling).performClick();
        now(main).requireView().findViewById(R.id.change_Bt).performClick();
        Route.expect(backend, main, CancelEbillReasonFragment.class);
        // The reasons load asynchronously; getView(1) then inflates the second row straight from
        // the adapter.
        backend.await(() -> ((ListView) now(main).requireView().findViewById(R.id.listV)).getAdapter() != null, 5000);
        ListView reasons = now(main).requireView().findViewById(R.id.listV);
        // the second reason's check box, as the list shows it
        android.view.View row = reasons.getAdapter().getView(1, null, reasons);
        assertTrue(MainScreenSession.anyContains(textsOf(row), "不常收電子郵件"));
        // Checking this second reason is what the store later records as cancel_reason "02".
        row.findViewById(R.id.checkBox_data).performClick();
        Screens.touchWord(now(main).requireView(), main.getString(R.string.sure));
        // The dialog is taken before dialogShows, so the confirm button is tapped on that same
        // dialog's decor view.
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The reason's retention text stands above the question
        Route.dialogShows(backend, "您也可改用簡訊帳單");
        assertTrue(tap(confirm.getWindow().getDecorView(), main.getString(R.string.sure)));
        Route.expect(backend, main, CancelEbillSuccessFragment.class);
        JsonObject ebill = backend.store().account("0912345001").getAsJsonObject("settings").getAsJsonObject("ebill");
        assertFalse(ebill.get("enabled").getAsBoolean());
        assertEquals("02", ebill.get("cancel_reason").getAsString());
        Screens.settle(100);
    }

    @Test
    public void changingTheMailAddressKeepsTheNewOne() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.menu(main, 1, R.string.content_title_sms_e_billing);
        backend.await(() -> now(main) instanceof BillingStatusFragment
                && anyContains(texts(main), "目前帳單寄送方式：電子帳單"), 5000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.bills_change_delivery));
        Route.expect(backend, main, EbillingOptionFragment.class);
        assertTrue(tap(now(main).requireView(), "變更電子帳單信箱"));
        assertTrue(tap(now(main).requireView(), "下一步"));
        Route.expect(backend, main, ChangeEBillingEmailFragment.class);
        // Waits until the current address is on screen, since the next step submits that same
        // address and expects a refusal.
        Route.shows(backend, main, "ming.wang@example.com");
        EditText mail = now(main).requireView().findViewById(R.id.inpunt_mail);
        mail.setText("ming.wang@example.com");
        Screens.settle(300);
        assertTrue(tap(now(main).requireView(), "確定"));
        // Submitting the unchanged address brings up the same-address dialog; closing it with 確定
        // leaves the change screen open for a second try.
        Route.dialogShows(backend, "新的Email與目前的Email相同");
        Route.tapDialog("確定");
        mail.setText("ming.new@example.com");
        Screens.settle(300);
        assertTrue(tap(now(main).requireView(), "確定"));
        Route.expect(backend, main, ChangeEBillingSuccessFragment.class);
        Route.shows(backend, main, "您已成功變更電子帳單Email。");
        JsonObject ebill = backend.store().account("0912345001").getAsJsonObject("settings").getAsJsonObject("ebill");
        assertEquals("ming.new@example.com", ebill.get("email").getAsString());
    }

    /**
     * Walks the tree depth-first, adding a view's own text before its children's; a view that is
     * neither a TextView nor a ViewGroup adds nothing, so a row without texts gives an empty list.
     */
    private static java.util.List<String> textsOf(android.view.View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(textsOf(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
