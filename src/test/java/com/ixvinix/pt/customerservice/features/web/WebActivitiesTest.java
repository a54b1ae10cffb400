package com.ixvinix.pt.customerservice.features.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvinix.pt.customerservice.Fragment.projectEve.ProjectEveJsInterface;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.ProjectEveWebViewActivity;
import com.ixvinix.pt.customerservice.features.push.Pushes;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.AesPayload;

/** Issue 12, job 2: the in-app web pages open their URL with what the server needs, and their bridges act. */
@RunWith(RobolectricTestRunner.class)
public class WebActivitiesTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted(long millis) throws InterruptedException {
        Intent[] next = new Intent[1];
        backend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    @Test
    public void theEventPushOpensTheEventPageWithTheSubscribersEncryptedData() throws InterruptedException {
        MainScreenSession.open(backend, "0912345001");
        shadowOf(app).clearNextStartedActivities();
        Pushes.tap(backend, Pushes.push(Pushes.data("58", "會員活動開跑")));
        // F0038 names the page, its key and the eligibility check (x-api-key header); the check says yes
        Intent page = nextStarted(10000);
        assertEquals(ProjectEveWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(backend.server().requests().toString(), backend.server().requests().toString().contains("/eve/api/eligible"));

        ProjectEveWebViewActivity eve = Robolectric.buildActivity(ProjectEveWebViewActivity.class, page).setup().get();
        WebView web = eve.findViewById(R.id.webView);
        backend.await(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals(backend.server().baseUrl() + "/eve/index.html", loaded.buildUpon().clearQuery().build().toString());
        JsonObject data = JsonParser.parseString(AesPayload.decrypt("EveKey0123456789abcdefghijKLMNOP",
                loaded.getQueryParameter("data"))).getAsJsonObject();
        assertEquals("1000000001", data.get("sub_id").getAsString());
        assertEquals("android", data.get("os").getAsString());

        // the page's bridge: a link opens in the browser, "quit" closes the page
        ProjectEveJsInterface bridge = (ProjectEveJsInterface) shadowOf(web).getJavascriptInterface("AppFunc");
        assertNotNull(bridge);
        bridge.postMessage("https://m.carrier.example/terms.html");
        Screens.settle(300);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://m.carrier.example/terms.html", browser.getDataString());
        bridge.postMessage("csapp=OpcryptoexQuit");
        Screens.settle(300);
        assertTrue(eve.isFinishing());
    }
}
