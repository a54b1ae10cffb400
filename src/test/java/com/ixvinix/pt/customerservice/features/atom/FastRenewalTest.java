package com.ixvinix.pt.customerservice.features.atom;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.AnalyticsJsInterface;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalFragment;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalManager;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.New_Dashboard_Contract_Rates;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Quick contract renewal from the dashboard's contract card (智能續約): F0019 (the feature, on in
 * the stand-in's data), the account's group (GetGroup) and the page address (F0026) give the renewal page, which
 * loads with the session's token and group.
 */
@RunWith(RobolectricTestRunner.class)
public class FastRenewalTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Before
    public void freshManager() throws ReflectiveOperationException {
        // a fresh process: the manager (a process-wide singleton) keeps the last page address it was given
        java.lang.reflect.Field instance = FastRenewalManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The dashboard's contract card once its renewal status has come in: its upgrade button. */
    private android.widget.TextView renewalButton(MainActivity main) throws InterruptedException {
        backend.await(() -> MainScreenSession.find(main, New_Dashboard_Contract_Rates.class) != null
                && MainScreenSession.find(main, New_Dashboard_Contract_Rates.class).getView() != null, 20000);
        android.widget.TextView renew = MainScreenSession.find(main, New_Dashboard_Contract_Rates.class).requireView().findViewById(R.id.upgrade_program_button);
        backend.await(() -> !backend.server().requests("RP0043").isEmpty(), 20000);
        return renew;
    }

    /** The contract card's 智能續約, tapped once it shows: the renewal page's web view. */
    private WebView openRenewal(MainActivity main) throws InterruptedException {
        android.widget.TextView renew = renewalButton(main);
        backend.await(() -> "智能續約".equals(renew.getText().toString()), 20000);
        renew.performClick();
        return Route.expect(backend, main, FastRenewalFragment.class).requireView().findViewById(R.id.webview);
    }

    @Test
    public void aContractWithItsCampaignOpenGetsTheRenewalPage() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Uri url = Uri.parse(shadowOf(openRenewal(main)).getLastLoadedUrl());
        assertEquals(Uri.parse(backend.server().baseUrl()).getAuthority(), url.getAuthority());
        assertEquals("/fast-renewal/main", url.getPath());
        assertEquals(CustomerParam.token, url.getQueryParameter("token"));
        assertEquals("1", url.getQueryParameter("group"));
        assertEquals("B", url.getQueryParameter("type"));
    }

    @Test
    public void anAccountWithoutContractIsOfferedAPlanChangeInstead() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345003");
        android.widget.TextView renew = renewalButton(main);
        // the card offers no renewal to an account without contract (RP0043 "N"), only its plan change
        backend.await(() -> "換約升級".equals(renew.getText().toString()), 20000);
    }

    /** What the renewal page's browser gets for url (a form post when form is given). */
    private static String page(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The dashboard's contract card → 智能續約: the renewal pages (contract, ID check, notice, mail),
     * the renewal stored, and the last page's bridge call that ends the flow on the dashboard.
     */
    @Test
    public void theContractCardRenewsThroughTheRenewalPages() throws Exception {
        MainActivity main = Route.open(backend, "0912345001");
        WebView web = openRenewal(main);
        assertTrue(page(shadowOf(web).getLastLoadedUrl(), null).contains("5G 1399 續約專案"));

        String token = "token=" + CustomerParam.token;
        String base = backend.server().baseUrl() + "/fast-renewal/";
        assertTrue(page(base + "verify", token + "&input_id=1111").contains("末四碼不符"));
        assertTrue(page(base + "verify", token + "&input_id=6789").contains("續約須知"));
        assertTrue(page(base + "mail", token + "&agree=Y").contains("ming.wang@example.com"));
        assertTrue(page(base + "apply", token + "&email=renew%40example.com").contains("已續約至 2029/02/28"));
        assertEquals("N", backend.store().account("0912345001").getAsJsonObject("contract").get("renewal_campaign").getAsString());

        // the last page's 完成 button: AnalyticsWebInterface.callNative('complete','{}')
        ((AnalyticsJsInterface) shadowOf(web).getJavascriptInterface("AnalyticsWebInterface")).callNative("complete", "{}");
        backend.await(() -> !(now(main) instanceof FastRenewalFragment), 5000);
    }

    /** A link off to another host, one back to the renewal page, then back: that host's page gets no bridge. */
    @Test
    public void backToAPageOfAnotherHostLeavesItNoBridge() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        WebView web = openRenewal(main);
        String renewal = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).pushEntryToHistory(renewal);
        for (String link : new String[] {"https://other.example/", renewal}) {
            // a tap on a link to it
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
            shadowOf(web).pushEntryToHistory(link);
            shadowOf(web).getWebViewClient().onPageStarted(web, link, null);
        }
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("https://other.example/", web.getUrl());
        assertNull(shadowOf(web).getJavascriptInterface("Twmcs"));
        assertNull(shadowOf(web).getJavascriptInterface("AnalyticsWebInterface"));
    }

    /** Links off to another host, back to the renewal page and off again: each back press steps one page back. */
    @Test
    public void backThroughARevisitedPageStepsBackEachPage() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        WebView web = openRenewal(main);
        String renewal = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).pushEntryToHistory(renewal);
        for (String link : new String[] {"https://other.example/", renewal, "https://other.example/"}) {
            shadowOf(web).pushEntryToHistory(link);
            shadowOf(web).getWebViewClient().onPageStarted(web, link, null);
        }
        for (int i = 0; i < 3; i++) {
            main.getOnBackPressedDispatcher().onBackPressed();
        }
        assertEquals(renewal, web.getUrl());
    }
}
