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
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.AccountPaymentFragment;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment2;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment3;
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.NumberTransferFragment6;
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

/** Issue 7, job 5: phone-number money transfer from the dashboard's money_transfer tile. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The dashboard tile opens the transfer home (AccountStatus picks its first tab). */
    private MainActivity openTransfer(String msisdn) throws InterruptedException {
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
        MainActivity main = openTransfer("0912345001");
        // not bound: the account tab, with its two set-up choices
        AccountPaymentFragment account = find(main, AccountPaymentFragment.class);
        assertTrue(account.isVisible());
        account.requireView().findViewById(R.id.setAllAccountBt).performClick();
        Screens.settle(1000);
        NumberTransferFragment6 terms = (NumberTransferFragment6) now(main);
        // the terms must be accepted first
        terms.requireView().findViewById(R.id.checkBox1Layout).performClick();
        terms.requireView().findViewById(R.id.checkBox2Layout).performClick();
        terms.requireView().findViewById(R.id.next).performClick();
        Screens.settle(500);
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

    private static WebView web(MainActivity main) {
        return now(main).requireView().findViewById(R.id.webView);
    }
}
