package com.brirevio.rplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.brirevio.rplus.webview.JsBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import stub.backend.StubServer;

/**
 * The R+ SDK started the way the app starts it (RPlusSDK.INSTANCE.startRPlus with the
 * client, the user's auth token and the "environment" config pointing at the stand-in backend): the login
 * against opco/login, the cached token reused while valid and a fresh login once it has expired, an error
 * reported to onError, the page loaded with its headers, and the JS bridge "Platform".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RPlusSDKTest {
    private static final String CLIENT_ID = "cs-app";
    private static final String CLIENT_KEY = "0123456789abcdef0123456789abcdef";

    private StubServer server;
    private Application app;
    private final List<Object> successes = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(StubServer.options().port(0));
        app = RuntimeEnvironment.getApplication();
        // startRPlus turns down a start within 100 ms of the previous one (also one from the last test)
        Thread.sleep(150);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void loginLoadsThePageWithItsHeadersAndReusesTheCachedToken() throws Exception {
        String userAuth = server.store().issueToken("0912345001");

        RPlusActivity activity = start(userAuth).get();
        await(() -> !successes.isEmpty());
        assertEquals(Boolean.TRUE, successes.get(0));
        assertEquals(1, server.requests().size());
        assertEquals("/opco/login", server.requests().get(0).path);

        WebView page = activity.findViewById(R.id.webview_full_screen);
        ShadowWebView shadowPage = shadowOf(page);
        assertTrue(shadowPage.getLastLoadedUrl().startsWith(server.baseUrl()));
        Map<String, String> headers = shadowPage.getLastAdditionalHttpHeaders();
        assertTrue(headers.get("token").split("\\.").length >= 2);
        assertNotNull(headers.get("refresh-token"));
        assertEquals(server.baseUrl(), headers.get("environment"));
        assertNotNull(headers.get("system-language-region"));

        // a second start while the token is valid uses the cache: no new login
        Thread.sleep(150);
        start(userAuth);
        await(() -> successes.size() == 2);
        assertEquals(1, server.requests().size());
    }

    @Test
    public void expiredCachedTokenLogsInAgain() throws Exception {
        String userAuth = server.store().issueToken("0912345001");
        start(userAuth);
        await(() -> !successes.isEmpty());

        // the cached authorization expires (its exp is put 10 s ahead, inside the SDK's 60 s margin)
        android.content.SharedPreferences prefs = app.getSharedPreferences("rplus_shared_preferences", Context.MODE_PRIVATE);
        String key = "id:" + CLIENT_ID + ",key:" + CLIENT_KEY + ",auth:" + userAuth;
        org.json.JSONObject cached = new org.json.JSONObject(prefs.getString(key, null));
        cached.put("authorization", jwt(System.currentTimeMillis() / 1000 + 10));
        prefs.edit().putString(key, cached.toString()).commit();

        Thread.sleep(150);
        start(userAuth);
        await(() -> successes.size() == 2);
        assertEquals(2, server.requests().size());
    }

    @Test
    public void newStartOnTheRunningActivityLogsInWithItsCredentials() throws Exception {
        ActivityController<RPlusActivity> controller = start(server.store().issueToken("0912345001"));
        await(() -> !successes.isEmpty());

        // the next start reaches the running (singleTop) activity through onNewIntent
        Thread.sleep(150);
        String otherAuth = server.store().issueToken("0912345002");
        startRPlus(otherAuth);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        // a login of its own: the first user's cached token is not the second user's
        await(() -> successes.size() == 2);
        assertEquals(2, server.requests().size());
    }

    @Test
    public void rejectedLoginIsReportedToOnError() throws Exception {
        ActivityController<RPlusActivity> controller = start("not-a-session-token");
        await(() -> !errors.isEmpty());
        assertTrue(errors.get(0) instanceof RPlusError);
        assertNotNull(((RPlusError) errors.get(0)).getErrorCode());
        assertTrue(successes.isEmpty());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void bridgeOpensASecondPageClosesAndReportsErrors() throws Exception {
        String userAuth = server.store().issueToken("0912345001");
        RPlusActivity activity = start(userAuth).get();
        await(() -> !successes.isEmpty());
        WebView page = activity.findViewById(R.id.webview_full_screen);
        JsBridge platform = (JsBridge) shadowOf(page).getJavascriptInterface("Platform");
        assertNotNull(platform);

        // openWithActionBar: the second page below the action bar
        platform.openWithActionBar(server.baseUrl() + "/rplus/terms.html");
        shadowOf(Looper.getMainLooper()).idle();
        WebView below = activity.findViewById(R.id.webview_below_action_bar);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_webview_with_action_bar).getVisibility());
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(server.baseUrl() + "/rplus/terms.html", shadowOf(below).getLastLoadedUrl());

        // its close button goes back to the full-screen page
        activity.findViewById(R.id.btn_close).performClick();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_webview_with_action_bar).getVisibility());

        // handleDeeplink opens the link outside
        platform.handleDeeplink("https://deeplink.example/offer/1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://deeplink.example/offer/1", view.getDataString());

        // onError goes to the caller; eventClose ends the container
        platform.onError("E100", "page error", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("E100", ((RPlusError) errors.get(0)).getErrorCode());
        assertFalse(activity.isFinishing());
        platform.eventClose();
        assertTrue(activity.isFinishing());
    }

    /** A page asking for the location gets it for that request, not kept for its site. */
    @Test
    public void aLocationGrantIsNotKept() throws Exception {
        RPlusActivity activity = start(server.store().issueToken("0912345001")).get();
        await(() -> !successes.isEmpty());
        boolean[] kept = {true};
        shadowOf((WebView) activity.findViewById(R.id.webview_full_screen)).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt(server.baseUrl(), (origin, allow, retain) -> kept[0] = retain);
        assertFalse(kept[0]);
    }

    /** startRPlus as the app calls it, its results recorded. */
    private void startRPlus(String userAuth) {
        RPlusSDK.INSTANCE.startRPlus(app, CLIENT_ID, CLIENT_KEY, userAuth,
                Collections.singletonMap("environment", server.baseUrl()),
                ok -> {
                    successes.add(ok);
                    return Unit.INSTANCE;
                },
                error -> {
                    errors.add((Throwable) error);
                    return Unit.INSTANCE;
                });
    }

    /** startRPlus as the app calls it, then the activity it starts. */
    private ActivityController<RPlusActivity> start(String userAuth) {
        startRPlus(userAuth);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("RPlusActivity started", started);
        assertEquals(RPlusActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CLIENT_ID, started.getStringExtra("client_id"));
        assertNull(shadowOf(app).peekNextStartedActivity());
        return Robolectric.buildActivity(RPlusActivity.class, started).setup();
    }

    private static String jwt(long exp) {
        java.util.Base64.Encoder enc = java.util.Base64.getEncoder().withoutPadding();
        return enc.encodeToString("{\"alg\":\"none\"}".getBytes()) + "." + enc.encodeToString(("{\"exp\":" + exp + "}").getBytes()) + ".";
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 10 s; errors " + errors + ", backend served " + server.requests());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
