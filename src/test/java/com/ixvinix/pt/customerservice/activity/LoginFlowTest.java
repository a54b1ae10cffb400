/*
 * Logs in the way the login page does. postLoginForm POSTs the form to CustomerParam.loginBaseUrl
 * without following redirects, submitLogin hands the returned Location to OneIDLoginActivity's
 * WebViewClient, and loginAs then waits for the next started activity. The tests cover a stored
 * account reaching MainActivity with its token, a refused wrong password, and a suspended number
 * that gets a dialog instead of the main screen.
 */
package com.ixvinix.pt.customerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.net.ssl.HttpsURLConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The web login against the stand-in backend: the page's form is posted the way the login page posts it, and its
 * redirect is handed to the activity's WebViewClient, as the WebView would. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** POSTs the login form; returns the redirect's Location, or null when the page answers with an error. */
    private String postLoginForm(String msisdn, String password) throws Exception {
        // The cast means loginBaseUrl must be an https URL; an http one would throw
        // ClassCastException here.
        HttpsURLConnection c = (HttpsURLConnection) new URL(CustomerParam.loginBaseUrl).openConnection();
        // Redirects are not followed, so the 302 and its Location header stay readable instead of
        // the final page's status.
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The values are joined without URL encoding, so a msisdn or password must not contain
            // "&" or "=".
            out.write(("type=LG0016&isiplogin=0&msisdn=" + msisdn + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // Only 302 counts as success; any other status, including a 200 error page, gives null.
        return c.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP ? c.getHeaderField("Location") : null;
    }

    private void submitLogin(String msisdn, String password) throws Exception {
        OneIDLoginActivity activity = Robolectric.buildActivity(OneIDLoginActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.oneIDWebView);
        // Checking the title first makes the test fail early if another login screen opened.
        assertEquals(activity.getString(R.string.phone_number_login), ((android.widget.TextView) activity.findViewById(R.id.title)).getText().toString());
        String location = postLoginForm(msisdn, password);
        assertNotNull("the login page refused " + msisdn, location);
        // Calling shouldOverrideUrlLoading directly does what the WebView would do with the
        // redirect, so the activity's own client handles the Location URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location);
    }

    private Intent loginAs(String msisdn, String password) throws Exception {
        submitLogin(msisdn, password);
        Intent[] next = new Intent[1];
        backend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 15000);
        return next[0];
    }

    @Test
    public void loginWithANumberFromTheStoreReachesTheMainScreenWithItsToken() throws Exception {
        Intent next = loginAs("0912345001", "Passw0rd1");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The account looked up by number must be the one the store maps to the token now in
        // CustomerParam, which proves the app holds that number's token.
        assertEquals(backend.store().account("0912345001"), backend.store().accountByToken(CustomerParam.token));
    }

    @Test
    public void aWrongPasswordIsRefusedByTheLoginPage() throws Exception {
        assertEquals(null, postLoginForm("0912345001", "wrong"));
    }

    @Test
    public void aSuspendedNumberGetsTheNoticeInsteadOfTheMainScreen() throws Exception {
        submitLogin("0912345005", "Passw0rd5");
        // Waits for any dialog to be showing without checking its text; afterwards the next
        // started activity, if there is one, must not be MainActivity.
        backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
