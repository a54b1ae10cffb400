/*
 * Runs the small-payment quota raise on the main screen with StubBackend. It moves through
 * IncreaseQuotaFragment, the SMS-code step IncreaseQuotaFragment2, the form
 * SmallPaymentQuotaFragment2, the card step SmallPaymentQuotaFragment and finally
 * IncreaseQuotaSuccessFragment. The SMS code is read from the backend store's otp entry, so the
 * test can type the issued code as well as one that surely differs from it. Each wrong entry must
 * bring up the server's message and keep the same fragment, and the finished application is
 * checked in the store's small_payment_quota.application. The second test compares the otp sent
 * counter before and after asking for a new code.
 */
package com.ixvinix.pt.customerservice.features.paystore;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl.IncreaseQuotaFragment;
import com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl.IncreaseQuotaFragment2;
import com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl.IncreaseQuotaSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl.SmallPaymentQuotaFragment;
import com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl.SmallPaymentQuotaFragment2;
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

/** The small-payment quota raise from the bill menu: SMS code (OTP001/OTP002), the ID check (SB0002), the card step (SB0003). */
@RunWith(RobolectricTestRunner.class)
public class QuotaApplicationTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * An id missing from the page gives a NullPointerException here.
     */
    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * A wrong SMS code and a wrong ID are each refused with the server's message; the right ones reach the card step,
     * which is sent (SB0003) once the terms are agreed to.
     */
    @Test
    public void theSmsCodeAndTheIdLeadToTheCardStep() throws Exception {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 1, main.getString(R.string.content_title_small_payment_Quota_applicationl));
        assertTrue(String.valueOf(now(main)), now(main) instanceof IncreaseQuotaFragment);
        // The status, its notes, then 申請提高額度
        View q = now(main).requireView(), notes = (View) Screens.withText(q, "申請提高額度需簡訊驗證及身分證核對。").getParent().getParent();
        // Checks the vertical order by getTop: status first, then the notes block (the note text's
        // grandparent), then the apply button.
        assertTrue(q.findViewById(R.id.status_value_Txt).getTop() < notes.getTop() && notes.getTop() < Screens.withText(q, "申請提高額度").getTop());
        Screens.touchWord(now(main).requireView(), "申請提高額度");
        // The dialog must offer the SMS code button; tap returns whether a view with that text was
        // tapped.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.Increase_quota_smscode_bt)));
        backend.await(() -> now(main) instanceof IncreaseQuotaFragment2, 5000);
        // The code is taken from the store, so the test follows whatever the backend issued.
        String code = backend.store().account("0912345001").getAsJsonObject("otp").get("code").getAsString();

        View sms = now(main).requireView();
        // The code's clear mark shows its picture
        assertTrue(Screens.wholeOnScreen(sms.findViewById(R.id.clear_img2)) && ((android.widget.ImageView) sms.findViewById(R.id.clear_img2)).getDrawable() != null);
        // Picks a wrong code that is sure to differ: "1111" when the issued code is "0000",
        // otherwise "0000".
        type(sms, R.id.id_Edit, code.equals("0000") ? "1111" : "0000");
        Screens.touchWord(sms, main.getString(R.string.next));
        Screens.settle(1000);
        // anyContains allows the dialog text to hold more than the error phrase.
        assertTrue(dialogTexts().toString(), MainScreenSession.anyContains(dialogTexts(), "驗證碼錯誤"));
        assertTrue(now(main) instanceof IncreaseQuotaFragment2);
        type(sms, R.id.id_Edit, code);
        Screens.touchWord(sms, main.getString(R.string.next));
        backend.await(() -> now(main) instanceof SmallPaymentQuotaFragment2, 5000);

        View form = now(main).requireView();
        Screens.touchWord(form, "上班族");
        type(form, R.id.company_Edit, "測試公司");
        type(form, R.id.companyNumber_Edit, "0223456789");
        type(form, R.id.otherNumber_Edit, "0912000111");
        // "456780" differs from the accepted "456789" only in its last digit, so only the ID check
        // can reject it.
        type(form, R.id.id_Edit, "456780");
        Screens.touchWord(form, main.getString(R.string.next));
        Screens.settle(1000);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("身分證字號後六碼不符，請重新輸入。"));
        assertTrue(now(main) instanceof SmallPaymentQuotaFragment2);
        type(form, R.id.id_Edit, "456789");
        Screens.touchWord(form, main.getString(R.string.next));
        backend.await(() -> now(main) instanceof SmallPaymentQuotaFragment, 5000);

        // the card step (SB0003, the type in the JSON body): the terms must be agreed to
        View card = now(main).requireView();
        // tap returns false if the statement option is not found in the recycler, which fails the
        // assertion.
        assertTrue(tap(card.findViewById(R.id.perinfo_resources_Rrecycler_View), main.getString(R.string.quota_applicationl_perinfo_Credit_card_statement)));
        type(card, R.id.quota_applicationl_perinfo_ccNumber_Edit1, "4311");
        type(card, R.id.quota_applicationl_perinfo_ccNumber_Edit2, "9527");
        type(card, R.id.quota_applicationl_perinfo_ccQuota_Edit, "120000");
        // The upload tap starts an activity for a result; the lines below answer it with RESULT_OK
        // and the file URI of a 2x2 PNG written to a temp file.
        Screens.touchWord(card, "上傳證明文件照片");
        java.io.File photo = java.io.File.createTempFile("proof", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        org.robolectric.shadows.ShadowActivity host = org.robolectric.Shadows.shadowOf(main);
        host.receiveResult(host.getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        Screens.settle(500);
        Screens.touchWord(card, main.getString(R.string.p6d_mailbox_send));
        // Sending before the terms are agreed to must show the incomplete toast and keep the card
        // step.
        assertEquals(main.getString(R.string.quota_application_incomplete), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(now(main) instanceof SmallPaymentQuotaFragment);
        Screens.touchWord(card, "我已閱讀並同意條款");
        Screens.touchWord(card, main.getString(R.string.p6d_mailbox_send));
        // Only after agreeing does the send reach the server and open the success page.
        backend.await(() -> now(main) instanceof IncreaseQuotaSuccessFragment, 5000);
        assertTrue(((android.widget.ImageView) now(main).requireView().findViewById(R.id.logo)).getDrawable() != null);
        assertTrue(texts(main).toString(), texts(main).contains("您的小額付費額度調整申請已送出，審核結果將以簡訊通知。"));
        com.google.gson.JsonObject applied = backend.store().account("0912345001").getAsJsonObject("small_payment_quota").getAsJsonObject("application");
        // The store must hold the typed quota and a count of one uploaded image.
        assertEquals("120000", applied.get("creditQuota").getAsString());
        assertEquals(1, applied.get("images").getAsInt());
    }

    /** 重新發送驗證碼 sends a new SMS code (OTP001) and says it was sent again. */
    @Test
    public void theSmsCodeIsSentAgain() throws Exception {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 1, main.getString(R.string.content_title_small_payment_Quota_applicationl));
        Screens.touchWord(now(main).requireView(), "申請提高額度");
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.Increase_quota_smscode_bt)));
        backend.await(() -> now(main) instanceof IncreaseQuotaFragment2, 5000);
        // The counter is read first so that the resend can be shown to store a larger value.
        long sent = backend.store().account("0912345001").getAsJsonObject("otp").get("sent").getAsLong();
        Screens.touchWord(now(main).requireView(), main.getString(R.string.re_authenticate_code));
        // The wait ends once the resend dialog appears, before the store is checked again.
        backend.await(() -> dialogTexts().contains("驗證碼已重新發送。"), 5000);
        assertTrue(backend.store().account("0912345001").getAsJsonObject("otp").get("sent").getAsLong() > sent);
    }
}
