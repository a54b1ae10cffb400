package com.ixvinix.pt.customerservice.features.moneytransfer;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.AccountPaymentFragment;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment2;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment3;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment6;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment4;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment5;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.ReceiveTransferFragment;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.RecordDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.TransactionRecordFragment;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.WebBridge;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Common_Service;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Phone-number money transfer from the dashboard's money_transfer tile. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The dashboard tile opens the transfer home (AccountStatus picks its first tab). */
    static MainActivity openTransfer(StubBackend backend, String msisdn) throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, msisdn);
        // a device has an ANDROID_ID (every transfer call sends it); Robolectric's is unset
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        find(main, New_Dashboard_Common_Service.class).onItemClick("money_transfer");
        backend.await(() -> now(main) instanceof NumberTransferFragment2, 10000);
        Screens.settle(1500);
        return main;
    }

    private JsonObject bound(String msisdn) {
        return backend.store().account(msisdn).getAsJsonObject("money_transfer");
    }

    /** Binding for paying: terms, a bank, the bank's page, next, the bind page's success call. */
    @Test
    public void bindsAnAccountForPayingThroughTheBankPages() throws InterruptedException {
        MainActivity main = openTransfer(backend, "0912345001");
        // not bound: the account tab, with its two set-up choices
        AccountPaymentFragment account = find(main, AccountPaymentFragment.class);
        assertTrue(account.isVisible());
        Screens.touchWord(account.requireView(), "設定收付款帳戶");
        Screens.settle(500);
        NumberTransferFragment6 terms = (NumberTransferFragment6) now(main);
        // the service terms of paying (GetAgreement) in their dialog
        terms.requireView().findViewById(R.id.set_bank_bt1).performClick();
        backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.webView) != null, 10000);
        String termsPage = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(termsPage, termsPage.endsWith("/cs/web/twmcspay_service_pay.html"));
        ShadowDialog.getLatestDialog().dismiss();
        // the terms must be accepted first: a tap on each box's row ticks it
        for (int[] box : new int[][] {{R.id.checkBox1Layout, R.id.checkBox1}, {R.id.checkBox2Layout, R.id.checkBox2}}) {
            View row = terms.requireView().findViewById(box[0]);
            assertTrue(Screens.wholeOnScreen(row));
            Screens.touch(row);
            assertTrue(((android.widget.Checkable) terms.requireView().findViewById(box[1])).isChecked());
        }
        Screens.touchWord(terms.requireView(), main.getString(R.string.next));
        backend.await(() -> now(main) instanceof NumberTransferFragment && texts(main).contains("臺灣銀行 004"), 10000);
        // banks with a pay page only (the post office takes receive-only bindings)
        assertTrue(!texts(main).contains("中華郵政 700"));
        assertTrue(tap(now(main).requireView(), "臺灣銀行 004"));
        backend.await(() -> now(main) instanceof NumberTransferFragment3 && shadowOf(web(main)).getLastLoadedUrl() != null, 10000);
        WebView web = web(main);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://cloud.bank.example/twmcspay/bind.html?reqJson="));
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization").startsWith("Bearer "));

        // the user has signed in at the bank: next asks for the bind page (BindQuery), which binds the account
        assertTrue(shadowOf(main).clickMenuItem(R.string.next));
        backend.await(() -> shadowOf(web).getLastLoadedUrl().contains("bindResult.html"), 10000);
        assertEquals("PA", bound("0912345001").get("bind_type").getAsString());
        assertEquals("004100223344", bound("0912345001").get("account").getAsString());
        // the bank's page finishes and calls the bridge: back to the account tab, which shows the bound account
        String page = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        ((WebBridge) shadowOf(web).getJavascriptInterface("Twmcs")).bindingAccountSuccess();
        backend.await(() -> now(main) instanceof NumberTransferFragment2 && texts(main).contains("004100223344"), 10000);
    }

    /** Receive only: a bank from the list, the account number and the SMS code; a wrong code is refused. */
    @Test
    public void bindsAnAccountForReceivingWithTheSmsCode() throws InterruptedException {
        MainActivity main = openTransfer(backend, "0912345001");
        Screens.touchWord(find(main, AccountPaymentFragment.class).requireView(), "設定僅收款帳戶");
        Screens.settle(500);
        Screens.touchWord(now(main).requireView(), "我已閱讀並同意服務條款");
        Screens.touchWord(now(main).requireView(), "我已閱讀並同意個人資料蒐集、處理及利用告知事項");
        Screens.touchWord(now(main).requireView(), main.getString(R.string.next));
        Screens.settle(500);
        ReceiveTransferFragment receive = (ReceiveTransferFragment) now(main);
        // the bank list (every bank takes receive-only bindings) hands the chosen bank back
        receive.requireView().findViewById(R.id.bank_code).performClick();
        backend.await(() -> now(main) instanceof NumberTransferFragment && texts(main).contains("臺灣銀行 004"), 10000);
        assertTrue(tap(now(main).requireView(), "中華郵政 700"));
        Screens.settle(1000);
        assertTrue(now(main) == receive);
        assertEquals("中華郵政 700", ((TextView) receive.requireView().findViewById(R.id.bank_code)).getText().toString().trim());
        ((TextView) receive.requireView().findViewById(R.id.bank_account)).setText("70099887766554");
        // the SMS code (OTP_Verification); the user reads it from the message the store keeps
        Screens.touchWord(receive.requireView(), main.getString(R.string.get_authenticate_code));
        backend.await(() -> backend.store().account("0912345001").has("money_transfer_otp"), 10000);
        String key = backend.store().account("0912345001").get("money_transfer_otp").getAsString();

        // a mistyped code: the server refuses it and nothing is bound
        confirmReceiveBinding(main, receive, key.equals("000000") ? "111111" : "000000");
        backend.await(() -> MainScreenSession.dialogTexts().contains("認證碼錯誤，請重新輸入。"), 10000);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(null, bound("0912345001"));

        confirmReceiveBinding(main, receive, key);
        backend.await(() -> now(main) instanceof NumberTransferFragment2 && texts(main).contains("70099887766554"), 10000);
        assertEquals("PR", bound("0912345001").get("bind_type").getAsString());
        assertEquals("700", bound("0912345001").get("bankcode").getAsString());
    }

    private static void confirmReceiveBinding(MainActivity main, ReceiveTransferFragment receive, String code) {
        View form = receive.requireView();
        ((TextView) form.findViewById(R.id.authenticate_code)).setText(code);
        // reading order: the bank, its account, the SMS code, then 確定 below them
        int[] order = {R.id.bank_code, R.id.bank_account, R.id.authenticate_code, R.id.sure};
        for (int i = 1; i < order.length; i++) {
            assertTrue(top(form.findViewById(order[i - 1])) < top(form.findViewById(order[i])));
        }
        Screens.touchWord(form, main.getString(R.string.sure));
        // the confirmation: its title, the bank and the account, its buttons below them
        assertTrue(MainScreenSession.dialogTexts().toString(), MainScreenSession.dialogTexts().contains("確認收款帳戶"));
        assertTrue(MainScreenSession.dialogTexts().toString(), MainScreenSession.anyContains(MainScreenSession.dialogTexts(), "中華郵政 700 (70099887766554)"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View confirm = Screens.withText(dialog, main.getString(R.string.sure));
        assertTrue(top(dialog.findViewById(R.id.info)) < top(confirm));
        Screens.touchOnScreen(confirm);
    }

    /** Paying a number: the form (a too-short number is caught), the receiver check, the confirmation, the bank's page. */
    @Test
    public void paysANumberAndTheBalancesMove() throws InterruptedException {
        MainActivity main = openTransfer(backend, "0912345003");
        // bound for paying: the pay tab
        NumberTransferFragment4 pay = find(main, NumberTransferFragment4.class);
        assertTrue(pay.isVisible());
        View form = pay.requireView();
        ((TextView) form.findViewById(R.id.number)).setText("09123");
        ((TextView) form.findViewById(R.id.money)).setText("500");
        ((TextView) form.findViewById(R.id.payer_nick_name)).setText("阿明");
        ((TextView) form.findViewById(R.id.wordsToOther)).setText("電影票");
        // the purposes (PaymentOption) in their picker
        form.findViewById(R.id.please_purpose).performClick();
        Screens.settle(500);
        android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The picker's close mark and the form's contacts mark show their pictures
        View close = picker.getContentView().findViewById(R.id.close);
        assertTrue(Screens.wholeOnScreen(close) && ((android.widget.ImageView) close).getDrawable() != null);
        assertTrue(((android.widget.ImageView) form.findViewById(R.id.Contact)).getDrawable() != null);
        assertTrue(tap(picker.getContentView(), "2.聚餐分攤"));
        Screens.touchWord(picker.getContentView(), main.getString(R.string.sure));
        assertEquals("2.聚餐分攤", ((TextView) form.findViewById(R.id.please_purpose)).getText().toString());

        Screens.touchWord(form, "付款");
        assertTrue(MainScreenSession.dialogTexts().contains("您尚未輸入收款門號或付款金額。"));
        ShadowDialog.getLatestDialog().dismiss();

        ((TextView) form.findViewById(R.id.number)).setText("0912345002");
        // reading order: the number, the amount, the purpose, then 付款 last, reached by scrolling the form
        View payButton = form.findViewById(R.id.transferPaymentBt);
        int[] order = {R.id.number, R.id.money, R.id.please_purpose, R.id.wordsToOther, R.id.payer_nick_name, R.id.transferPaymentBt};
        for (int i = 1; i < order.length; i++) {
            assertTrue(top(form.findViewById(order[i - 1])) < top(form.findViewById(order[i])));
        }
        // each field says what it takes
        for (int i = 0; i < order.length - 1; i++) {
            assertTrue(((TextView) form.findViewById(order[i])).getHint().length() > 0);
        }
        assertTrue(payButton == Screens.withText(form, "付款"));
        Screens.touchOnScreen(payButton);
        // the receiver has an account (CheckRec): the confirmation, with the nickname of an earlier payment to it
        backend.await(() -> MainScreenSession.dialogTexts().contains("0912345002"), 10000);
        assertTrue(MainScreenSession.dialogTexts().toString(), MainScreenSession.dialogTexts().contains("小華"));
        // each value beside its label
        View confirmation = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View amountLabel = Screens.withText(confirmation, "付款金額");
        View amount = Screens.withText(confirmation, "500元");
        assertTrue(top(amountLabel) == top(amount) && amountLabel.getRight() <= amount.getLeft());
        Screens.touchWord(confirmation, main.getString(R.string.next));
        backend.await(() -> now(main) instanceof NumberTransferFragment5 && shadowOf(web(main)).getLastLoadedUrl() != null, 10000);
        WebView web = web(main);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://cloud.bank.example/twmcspay/pay.html?reqJson="));
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization").startsWith("Bearer "));
        // the money left the payer's bank account and reached the receiver's
        assertEquals(19500, backend.store().account("0912345003").getAsJsonObject("bank_accounts").getAsJsonObject("822").get("balance").getAsInt());
        assertEquals(1700, backend.store().account("0912345002").getAsJsonObject("bank_accounts").getAsJsonObject("700").get("balance").getAsInt());

        // the bank's page reports the payment sent: the records tab, the new payment first
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        ((WebBridge) shadowOf(web).getJavascriptInterface("Twmcs")).sendRedEnvelopeSuccess();
        backend.await(() -> now(main) instanceof NumberTransferFragment2 && find(main, TransactionRecordFragment.class) != null
                && find(main, TransactionRecordFragment.class).isVisible() && texts(main).contains("付給0912345002 小華 的款項"), 10000);
    }

    /** Receive only: the records tab opens first; the last 4 months' records; one record's detail. */
    @Test
    public void showsTheRecordsAndARecordsDetail() throws InterruptedException {
        MainActivity main = openTransfer(backend, "0912345002");
        backend.await(() -> find(main, TransactionRecordFragment.class) != null && find(main, TransactionRecordFragment.class).isVisible()
                && texts(main).contains("來自0912345003 阿明 的款項"), 10000);
        // the payment 002 made 200 days ago is older than the 4 months asked for
        assertTrue(!MainScreenSession.anyContains(texts(main), "付給0912345003"));
        // the payments tab has none
        TransactionRecordFragment records = find(main, TransactionRecordFragment.class);
        Screens.touchWord(records.requireView(), "付款紀錄");
        assertTrue(!texts(main).contains("來自0912345003 阿明 的款項"));
        Screens.touchWord(records.requireView(), "收款紀錄");
        Screens.touchWord(records.requireView(), "來自0912345003 阿明 的款項");
        backend.await(() -> now(main) instanceof RecordDetailFragment, 10000);
        Screens.settle(500);
        java.util.List<String> detail = texts(main);
        assertTrue(detail.toString(), detail.containsAll(java.util.Arrays.asList(
                "350", "T20260001", "交易成功", "0912345003 阿明", "822 中國信託", "700 中華郵政", "(70012345678901)", "2.聚餐分攤/午餐")));
        // Each value under its label; money received does not show one's own number
        View page = now(main).requireView();
        assertTrue(top(Screens.withText(page, "轉出門號")) < top(Screens.withText(page, "0912345003 阿明"))
                && top(Screens.withText(page, "交易序號")) < top(Screens.withText(page, "T20260001")));
        assertTrue(!detail.contains("0912345002 小華"));
    }

    /** The view's top in the window. */
    private static int top(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy[1];
    }

    private static WebView web(MainActivity main) {
        return now(main).requireView().findViewById(R.id.webView);
    }
}
