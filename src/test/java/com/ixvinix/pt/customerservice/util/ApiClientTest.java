/*
 * Tests util.ApiClient's reply handling. Before each test a logged-in main screen is opened
 * against the stub server. The test then calls ApiClient.getJson or getJsonWithTimeout on support
 * routes whose query tells the server which ret_code, texts or delay to answer with. An Outcome
 * records which callback fired, and backend.await idles the main looper until that callback or an
 * expected dialog arrives. Robolectric's shadows for the application and dialogs show what else a
 * reply caused: an activity started or a dialog shown.
 */
package com.ixvinix.pt.customerservice.util;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.activity.OneIDLoginActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * util.ApiClient's reply rules against the stand-in: ret_code "0" hands the inner cs_app object to onComplete,
 * other codes go to onError with the server's texts, 97/98/99 go to the dialog flow, and transport failures
 * (HTTP errors, bodies that are not cs_app replies, timeouts) reach onError without server texts.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * The rule gives each test a fresh server and account store, and stops Koin afterwards so the
     * next test's Application can start it again.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * shadowOf(app) keeps the queue of activities the code under test started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity host;

    /** What a call ended with. */
    static final class Outcome implements ApiCallback {
        JSONObject complete;
        VolleyError error;
        /**
         * Holds errorCode, title and errorMessage in that order, as onError got them.
         */
        String[] texts;
        CsVolleyError fail;

        boolean done() {
            return complete != null || error != null || fail != null;
        }

        @Override
        public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
            this.error = error;
            this.texts = new String[]{errorCode, title, errorMessage};
        }

        @Override
        public void onFail(CsVolleyError error) {
            this.fail = error;
        }

        @Override
        public void onComplete(JSONObject success) {
            this.complete = success;
        }
    }

    /**
     * Opening the session starts activities and may leave dialogs behind. Draining the one and
     * resetting the other means later checks see only what the calls start.
     */
    @Before
    public void setUp() {
        // a logged-in main screen in front: the activity the screens' calls hand to ApiClient
        host = MainScreenSession.open(backend, "0912345001");
        // Each getNextStartedActivity call removes one intent, so the empty loop runs until the
        // queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the calls below start is looked at
        }
        ShadowDialog.reset();
    }

    private static String support(String route, String query) {
        return "https://" + CustomerParam.csBasePath + "/support/" + route + "?token=" + CustomerParam.token + "&os=android" + query;
    }

    /**
     * Encoding the value as UTF-8 lets the Chinese texts reach the server intact.
     */
    private static String q(String name, String value) {
        return "&" + name + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private Outcome get(String url) throws InterruptedException {
        Outcome outcome = new Outcome();
        ApiClient.getJson(host, url, outcome, "ApiClientTest");
        backend.await(outcome::done, 10000);
        return outcome;
    }

    @Test
    public void retCodeZeroHandsTheInnerCsAppObjectToOnComplete() throws Exception {
        Outcome outcome = get(CustomerParam.apVerUrl + "?os=android&ver=" + CustomerParam.appVersion);
        assertEquals("0", outcome.complete.getString("ret_code"));
        // The callback gets the inner object: ret_code and ver sit at its top and no cs_app
        // wrapper remains.
        assertTrue(outcome.complete.has("ver"));
        assertFalse(outcome.complete.has("cs_app"));
    }

    @Test
    public void otherRetCodesReachOnErrorWithTheServerTexts() throws InterruptedException {
        // The status route answers with the ret_code and texts that the query names.
        Outcome outcome = get(support("status", q("ret_code", "12") + q("errMsg", "查無資料") + q("errMsgDesc", "請稍後再查詢。")));
        assertTrue(outcome.error instanceof CsVolleyError);
        assertEquals("12", outcome.texts[0]);
        assertEquals("查無資料", outcome.texts[1]);
        assertEquals("請稍後再查詢。", outcome.texts[2]);
        // an empty errMsgDesc gives way to the older spelling errMSgDesc
        outcome = get(support("status", q("ret_code", "12") + q("errMsg", "查無資料") + q("errMSgDesc", "舊欄位說明")));
        assertEquals("舊欄位說明", outcome.texts[2]);
    }

    @Test
    public void retCodes97And99ShowTheServerMessageAndFailOnlyAfterTheTap() throws InterruptedException {
        Outcome outcome = new Outcome();
        // The dialog comes first, and the Outcome stays undone until it is dismissed.
        ApiClient.getJson(host, support("status", q("ret_code", "97") + q("errMsg", "您的帳號已在其他裝置登入")), outcome, "ApiClientTest");
        backend.await(() -> dialogTexts().contains("您的帳號已在其他裝置登入"), 10000);
        assertFalse(outcome.done());
        // tap returns true only if it found and tapped a view showing that word; the tap ends the
        // call through onFail with code 97, never through onError.
        assertTrue(MainScreenSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "確定"));
        assertEquals("97", outcome.fail.getErrorCode());
        assertNull(outcome.error);

        // without a message there is nothing to show: onFail at once
        ShadowDialog.reset();
        // With no errMsg in the query, code 99 reaches onFail during get() and no dialog is
        // recorded.
        outcome = get(support("status", q("ret_code", "99")));
        assertEquals("99", outcome.fail.getErrorCode());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ret98ForAScreenThatIsClosingOnlyEndsTheSession() throws InterruptedException {
        // With the account's tokens revoked, the status call is answered with ret_code 98.
        backend.store().revokeTokens("0912345001");
        Outcome outcome = new Outcome();
        ApiClient.getJson(host, support("status", ""), outcome, "ApiClientTest");
        host.finish();
        // An emptied CustomerParam.token shows the session ended. Because the host finished before
        // the reply, no callback fires and no activity is started.
        backend.await(() -> CustomerParam.token.isEmpty(), 10000);
        assertFalse(outcome.done());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void httpErrorsForeignBodiesAndTimeoutsReachOnErrorWithoutServerTexts() throws InterruptedException {
        Outcome outcome = get(support("nothing", ""));
        assertEquals(404, outcome.error.networkResponse.statusCode);
        // Concatenating the three texts gives "" only if each is an empty string; null would print
        // as "null".
        assertEquals("", outcome.texts[0] + outcome.texts[1] + outcome.texts[2]);

        // a served page that is no cs_app reply
        outcome = get("https://" + CustomerParam.csBasePath + "/web/page");
        assertTrue(String.valueOf(outcome.error), outcome.error instanceof ParseError);
        assertEquals("", outcome.texts[0] + outcome.texts[1] + outcome.texts[2]);

        Outcome slow = new Outcome();
        // The server waits 1500 ms but the call allows 300 ms, so Volley reports a TimeoutError.
        ApiClient.getJsonWithTimeout(host, support("slow", q("ms", "1500")), slow, "ApiClientTest", 300);
        backend.await(slow::done, 5000);
        assertTrue(String.valueOf(slow.error), slow.error instanceof TimeoutError);
        assertEquals("", slow.texts[0]);
    }

    @Test
    public void errorsOfAScreenNoLongerInFrontAreDropped() throws InterruptedException {
        Outcome outcome = new Outcome();
        // The call times out at 500 ms while the server holds the reply for 1500 ms; building
        // OneIDLoginActivity then puts another screen in front of host.
        ApiClient.getJsonWithTimeout(host, support("slow", q("ms", "1500")), outcome, "ApiClientTest", 500);
        Robolectric.buildActivity(OneIDLoginActivity.class).setup();
        // the server answers after the call timed out (at 500 ms) for a screen that is no longer in front
        backend.await(() -> !backend.server().requests().stream().noneMatch(r -> r.path.endsWith("/support/slow")), 5000);
        Screens.settle(200);
        assertFalse(outcome.done());
    }
}
