/*
 * Walks the bill menu's payment screens on a Robolectric main activity backed by StubBackend. For
 * each web page it reads the ShadowWebView's last loaded URL and extra headers. page() then
 * repeats that request over a URLConnection, so the HTML the server returns can be checked for the
 * subscriber's number or unpaid amount. The first test covers the ATM account, card transfer, card
 * payment and the small-payment ID check. The second test reaches the bank-account payment page
 * from a news page link, with clickableNewsImage finding the image to tap.
 */
package com.ixvinix.pt.customerservice.features.paystore;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.AtmAccountFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.BankAccountCreditCardPayment;
import com.ixvinix.pt.customerservice.Fragment.payment.CreditCardFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.Payment_CheckID_Fragment;
import com.ixvinix.pt.customerservice.Fragment.payment.SmallPaymentListFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.SmallPaymentWebviewFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_News;
import com.ixvinix.pt.customerservice.Fragment.news_banner.NewsWebViewFragment;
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
import org.robolectric.shadows.ShadowWebView;

/** The payment screens of the bill menu. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Casts the fragment's R.id.webview to WebView and returns its shadow, which records the load
     * calls made on it; the fragment's view must already exist.
     */
    private static ShadowWebView web(Fragment page) {
        return shadowOf((WebView) page.requireView().findViewById(R.id.webview));
    }

    /** The page as the WebView asks the stand-in for it: its address and the headers it was loaded with. */
    private static String page(ShadowWebView web) throws java.io.IOException {
        // Opens the same URL the WebView last loaded; an unreachable server surfaces as an
        // IOException thrown from the test.
        java.net.URLConnection c = new java.net.URL(web.getLastLoadedUrl()).openConnection();
        // A page loaded without extra headers has no recorded map, so null is skipped.
        if (web.getLastAdditionalHttpHeaders() != null) {
            // Each recorded header, such as SSUSD, is copied so the server answers as it would to
            // the WebView.
            web.getLastAdditionalHttpHeaders().forEach(c::setRequestProperty);
        }
        // The stream is closed by try-with-resources, and the body is decoded as UTF-8 so the
        // Chinese labels in the page compare correctly.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * The bill menu's payment pages (each page shows the account it was opened for): the ATM account from the server, the card transfer and card payment
     * pages, and small payment by bank account after the ID check (a 3-character ID is refused before any request).
     */
    @Test
    public void billPaymentPagesLoadWithTheSubscriberAndTheIdCheckGuardsTheBankPayment() throws java.io.IOException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        Route.menu(main, 1, 1, main.getString(R.string.content_title_payment_account));
        assertTrue(String.valueOf(now(main)), now(main) instanceof AtmAccountFragment);
        // The account number shown must be the one the backend returns for 0912345001.
        assertTrue(texts(main).toString(), texts(main).contains("95012345678901"));

        // Base64.DEFAULT inserts line breaks, so they are removed to get the single-line value the
        // page header is compared with.
        String ssusd = Base64.encodeToString(CustomerParam.getSubscrId().getBytes(), Base64.DEFAULT).replace("\n", "");
        Route.menu(main, 1, 1, main.getString(R.string.content_title_credit_card_transfer));
        assertTrue(String.valueOf(now(main)), now(main) instanceof BankAccountCreditCardPayment);
        assertEquals(CustomerParam.creditTransferUrl, web(now(main)).getLastLoadedUrl());
        assertEquals(ssusd, web(now(main)).getLastAdditionalHttpHeaders().get("SSUSD"));
        // The page content proves the server accepted the header and answered for 0912345001.
        assertTrue(page(web(now(main))).contains("門號：0912345001"));

        Route.menu(main, 1, 1, main.getString(R.string.content_title_extension));
        assertTrue(String.valueOf(now(main)), now(main) instanceof CreditCardFragment);
        // The card payment page carries the token in the query string rather than in a header, so
        // the URL is checked for the prefix and the token parameter.
        assertTrue(web(now(main)).getLastLoadedUrl(), web(now(main)).getLastLoadedUrl().startsWith(CustomerParam.creditCardUrl)
                && web(now(main)).getLastLoadedUrl().contains("token=" + CustomerParam.token));
        assertTrue(page(web(now(main))).contains("門號：0912345001"));

        Route.menu(main, 1, 1, main.getString(R.string.content_title_small_payment));
        assertTrue(String.valueOf(now(main)), now(main) instanceof SmallPaymentListFragment);
        // The bank-account option in the small payment list opens the ID check before any payment
        // page.
        Route.tapListItem(now(main).requireView().findViewById(R.id.funcListView), main.getString(R.string.check_box_bank_account_payment));
        Fragment check = now(main);
        assertTrue(String.valueOf(check), check instanceof Payment_CheckID_Fragment);
        EditText id = check.requireView().findViewById(R.id.user_id_edit);
        // A three-character ID must bring up mi_id_check_error and leave the check fragment
        // current.
        id.setText("789");
        Screens.touchWord(check.requireView(), main.getString(R.string.confirm));
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.mi_id_check_error)));
        assertTrue(String.valueOf(now(main)), now(main) instanceof Payment_CheckID_Fragment);
        // Four characters pass the check and open the small-payment web page.
        id.setText("6789");
        Screens.touchWord(check.requireView(), main.getString(R.string.confirm));
        assertTrue(String.valueOf(now(main)), now(main) instanceof SmallPaymentWebviewFragment);
        assertEquals(CustomerParam.smallPaymentBankAccountLink, web(now(main)).getLastLoadedUrl());
        assertEquals(ssusd, web(now(main)).getLastAdditionalHttpHeaders().get("SSUSD"));
        // The unpaid amount of 1498 comes from the server's reply to the headed request.
        assertTrue(page(web(now(main))).contains("未繳金額：1498 元"));
    }

    /**
     * Searches depth-first, parent before children, for the first news_Img view with a click
     * listener; the loop condition stops at once for a view that is not a ViewGroup.
     */
    private static android.view.View clickableNewsImage(android.view.View v) {
        if (v.getId() == R.id.news_Img && v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View found = clickableNewsImage(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A news page's ATM link → the ID check → the bank-account payment page of the account. */
    @Test
    public void aNewsPagesAtmLinkOpensTheBankAccountPaymentPage() throws Exception {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // Waits up to 20000 ms because the news images are added only after the dashboard loads.
        backend.await(() -> MainScreenSession.find(main, New_Dashboard_News.class) != null
                && clickableNewsImage(MainScreenSession.find(main, New_Dashboard_News.class).requireView()) != null, 20000);
        clickableNewsImage(MainScreenSession.find(main, New_Dashboard_News.class).requireView()).performClick();
        Fragment news = Route.expect(backend, main, NewsWebViewFragment.class);
        WebView web = news.requireView().findViewById(R.id.webview);
        // A Normal.jsp address with type=atm leads to the ID check rather than into the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.server().baseUrl() + "/cs/page/Normal.jsp?type=atm"));
        Fragment check = Route.expect(backend, main, Payment_CheckID_Fragment.class);
        ((EditText) check.requireView().findViewById(R.id.user_id_edit)).setText("6789");
        Screens.touchWord(check.requireView(), main.getString(R.string.confirm));
        Fragment bank = Route.expect(backend, main, BankAccountCreditCardPayment.class);
        // After the check this path loads the bank-account payment link, not the small-payment
        // link.
        assertEquals(CustomerParam.bankAccountPaymentLink, web(bank).getLastLoadedUrl());
        assertTrue(page(web(bank)).contains("未繳金額：1498 元"));
    }
}
