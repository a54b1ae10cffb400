/*
 * Opens personal data from the settings tab and checks that the profile WebView loads the stub
 * server's profile page. The page's query must carry the account's own profile_code, read back
 * from the stub store.
 */
package com.ixvinix.pt.customerservice.features.accountbill;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.Fragment.changeprofile.ProfileWebFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile web page: personal data from the settings tab of the function menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void personalDataOpensTheAccountsOwnProfilePage() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.menu(main, 4, R.string.content_title_personal_data_manager);
        Route.expect(backend, main, ProfileWebFragment.class);
        WebView page = now(main).requireView().findViewById(R.id.webview);
        // The WebView loads asynchronously; a null last-loaded URL means nothing has loaded yet,
        // so the test polls until one appears.
        backend.await(() -> shadowOf(page).getLastLoadedUrl() != null, 5000);
        String code = backend.store().account("0912345001").get("profile_code").getAsString();
        assertEquals(backend.server().baseUrl() + "/cs/web/profile.html?code=" + code, shadowOf(page).getLastLoadedUrl());
    }
}
