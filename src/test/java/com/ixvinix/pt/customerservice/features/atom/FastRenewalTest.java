package com.ixvinix.pt.customerservice.features.atom;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalFragment;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalManager;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 6, job 9: quick contract renewal from the contract tab of the function menu: F0019 (the feature, switched
 * on here; the accounts' data has it off), the account's group (GetGroup) and the page address (F0026) give the
 * renewal page, which loads with the session's token and group.
 */
@RunWith(RobolectricTestRunner.class)
public class FastRenewalTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Before
    public void renewalOn() throws ReflectiveOperationException {
        // a fresh process: the manager (a process-wide singleton) keeps the last page address it was given
        java.lang.reflect.Field instance = FastRenewalManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        backend.store().parameter("F0019").addProperty("cs_status", "Y");
        backend.store().changed();
    }

    @Test
    public void aContractWithItsCampaignOpenGetsTheRenewalPage() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.menu(main, 3, R.string.content_title_renewal_fast_renewal);
        FastRenewalFragment page = Route.expect(backend, main, FastRenewalFragment.class);
        Uri url = Uri.parse(shadowOf((WebView) page.requireView().findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(Uri.parse(backend.server().baseUrl()).getAuthority(), url.getAuthority());
        assertEquals("/fast-renewal/main", url.getPath());
        assertEquals(CustomerParam.token, url.getQueryParameter("token"));
        assertEquals("1", url.getQueryParameter("group"));
        assertEquals("B", url.getQueryParameter("type"));
    }

    @Test
    public void anAccountWithoutContractGetsTheErrorAlertInstead() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345003");
        Route.menu(main, 3, R.string.content_title_renewal_fast_renewal);
        backend.await(() -> !backend.server().requests().stream()
                .filter(r -> r.path.endsWith("/fast-renewal/GetGroup")).toList().isEmpty(), 5000);
        backend.await(() -> !MainScreenSession.dialogTexts().isEmpty(), 5000);
        assertFalse(now(main) instanceof FastRenewalFragment);
    }
}
