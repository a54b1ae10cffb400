/*
 * Drives the SDK's login from a host activity under Robolectric. setUp puts the client id into the
 * app's manifest meta-data. startLogin checks the custom-tab URL and saves its state. redirect
 * builds the deep link that echoes that state, and deliverRedirect passes it through
 * OpenIdLoginCallbackActivity into the running OpenIdActivity by newIntent. RecordingCallback
 * keeps whatever ResultCallback receives, so each test can tell which of success, error or cancel
 * fired. startLogin must run before redirect, because redirect reads the state it sets.
 */
package com.dorviria.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import rc.AuthResult;
import rc.ResultCallback;

/**
 * The OpenID login SDK as OneIDLoginActivity calls it (OpenIdAuth.INSTANCE.login with
 * the host's activity), without the shopping app installed: the custom-tab path, then the redirect back
 * through OpenIdLoginCallbackActivity with a code, and with error=user_cancelled. The sign-in page itself
 * is the sign-in service's; the redirect it would send is built here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenIdAuthTest {
    private static final String CLIENT_ID = "test-client";

    /**
     * JUnit builds a new test instance for each test method, so every test starts with an empty
     * recorder; it is the callback handed to OpenIdAuth.INSTANCE.login.
     */
    private final RecordingCallback callback = new RecordingCallback();
    private Application app;
    /**
     * Set by startLogin from the tab URL's state parameter and read by redirect; until startLogin
     * has run it is null, and the redirect would carry "state=null".
     */
    private String state;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the client id the SDK reads from the host's manifest meta-data
        Bundle metaData = new Bundle();
        metaData.putString("com.momoshop.sdk.client_id", CLIENT_ID);
        // Replaces the whole meta-data bundle of the app's package info in Robolectric's package
        // manager, so the client-id key resolves to CLIENT_ID and any earlier meta-data is gone.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    @Test
    public void customTabLoginReturnsTheCodeFromTheRedirect() {
        ActivityController<OpenIdActivity> openId = startLogin();

        Intent redirect = redirect("code=abc123");
        deliverRedirect(openId, redirect);

        assertNotNull("onSuccess", callback.success);
        assertEquals("abc123", callback.success.getAuthCode());
        assertNull(callback.error);
        assertFalse(callback.cancelled);
        // After delivering the result, OpenIdActivity must finish itself rather than stay over the
        // host.
        assertTrue(openId.get().isFinishing());
    }

    @Test
    public void resumeAfterTheRedirectDoesNotCancelTheLogin() {
        ActivityController<OpenIdActivity> openId = startLogin();
        // the sign-in page covers OpenIdActivity until the redirect brings it back
        openId.pause().stop().restart();
        deliverRedirect(openId, redirect("code=abc123"));
        openId.resume();

        assertNotNull("onSuccess", callback.success);
        assertFalse("no onCancel after onSuccess", callback.cancelled);
    }

    @Test
    public void userCancelledRedirectReportsCancel() {
        ActivityController<OpenIdActivity> openId = startLogin();

        // user_cancelled leads to onCancel, not onError, unlike access_denied in the next test.
        deliverRedirect(openId, redirect("error=user_cancelled"));

        assertTrue("onCancel", callback.cancelled);
        assertNull(callback.success);
    }

    @Test
    public void deniedRedirectReportsTheError() {
        ActivityController<OpenIdActivity> openId = startLogin();

        deliverRedirect(openId, redirect("error=access_denied"));

        assertNotNull("onError", callback.error);
        // The error value from the redirect query comes back unchanged through getError.
        assertEquals("access_denied", callback.error.getError());
        assertNull(callback.success);
        assertFalse(callback.cancelled);
    }

    /** The host calls login; the SDK opens OpenIdActivity, which opens the sign-in page in a custom tab. */
    private ActivityController<OpenIdActivity> startLogin() {
        // A bare AppCompatActivity plays the host; setup takes it through create, start and resume
        // so that it can start activities.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OpenIdAuth.INSTANCE.login(host, callback);

        // getNextStartedActivity takes intents off the shadow's queue one at a time, so the first
        // one the host started must be OpenIdActivity.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("OpenIdActivity started", started);
        assertEquals(OpenIdActivity.class.getName(), started.getComponent().getClassName());

        // Building OpenIdActivity with the captured intent does what the system would do; setup
        // runs its lifecycle up to resume, during which it opens the tab.
        ActivityController<OpenIdActivity> openId = Robolectric.buildActivity(OpenIdActivity.class, started).setup();
        Intent tab = shadowOf(openId.get()).getNextStartedActivity();
        assertNotNull("custom tab opened", tab);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        Uri page = tab.getData();
        assertEquals("www.shop.example", page.getHost());
        assertEquals("/api/moecapp/authThird", page.getPath());
        assertEquals(CLIENT_ID, page.getQueryParameter("client_id"));
        assertEquals("momofmtoauth://" + app.getPackageName() + "/", page.getQueryParameter("redirect_uri"));
        state = page.getQueryParameter("state");
        assertNotNull("state sent", state);
        return openId;
    }

    /** The redirect deep link lands in OpenIdLoginCallbackActivity, which forwards it to OpenIdActivity. */
    private void deliverRedirect(ActivityController<OpenIdActivity> openId, Intent redirect) {
        // Only create is run: the callback activity must forward the intent and finish within
        // onCreate, which the next assertions check.
        ActivityController<OpenIdLoginCallbackActivity> callbackActivity =
                Robolectric.buildActivity(OpenIdLoginCallbackActivity.class, redirect).create();
        Intent forwarded = shadowOf(callbackActivity.get()).getNextStartedActivity();
        assertNotNull("redirect forwarded", forwarded);
        assertEquals(OpenIdActivity.class.getName(), forwarded.getComponent().getClassName());
        assertTrue(callbackActivity.get().isFinishing());
        // newIntent hands the forwarded intent to the OpenIdActivity that already exists instead
        // of building a second instance.
        openId.newIntent(forwarded);
    }

    /** The redirect as the sign-in service sends it, with the request's state echoed. */
    private Intent redirect(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("momofmtoauth://" + app.getPackageName() + "/?" + query + "&state=" + state));
    }

    /**
     * Each field keeps only the last value it received; null and false mean that callback never
     * fired.
     */
    private static final class RecordingCallback implements ResultCallback {
        AuthResult.Success success;
        AuthResult.Error error;
        boolean cancelled;

        @Override
        public void onSuccess(AuthResult.Success result) {
            success = result;
        }

        @Override
        public void onError(AuthResult.Error error) {
            this.error = error;
        }

        @Override
        public void onCancel() {
            cancelled = true;
        }
    }
}
