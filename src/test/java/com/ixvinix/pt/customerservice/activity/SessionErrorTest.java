package com.ixvinix.pt.customerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.NewDashboardFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A call whose token the server no longer knows gets ret_code 98, and the app sends the user to log in again. */
@RunWith(RobolectricTestRunner.class)
public class SessionErrorTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRevokedTokenEndsTheSessionAndOpensTheLoginAgain() throws Exception {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the session error starts is looked at
        }
        // the server ends the session (e.g. a logout on another device); the user then opens the Service tab
        backend.store().revokeTokens("0912345001");
        MainScreenSession.serviceTab(main);
        backend.await(main::isFinishing, 10000);

        assertEquals("98", backend.server().requests("DL0001").get(0).retCode);
        assertEquals("", CustomerParam.token);
        assertEquals("", PreferenceHelper.getInstance(app).getString("tokenid"));
        // the main screen starts again, asked to open the login; with no token it hands that to the signed-out page
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity again = Screens.start(MainActivity.class, restart);
        assertTrue(again.isFinishing());
        Intent signedOut = shadowOf(app).getNextStartedActivity();
        assertEquals(UnLoginActivity.class.getName(), signedOut.getComponent().getClassName());
        UnLoginActivity unLogin = Screens.start(UnLoginActivity.class, signedOut);
        ShadowActivity.IntentForResult login = shadowOf(unLogin).getNextStartedActivityForResult();
        // (the restart itself is on the same list)
        while (login != null && !OneIDLoginActivity.class.getName().equals(login.intent.getComponent().getClassName())) {
            login = shadowOf(unLogin).getNextStartedActivityForResult();
        }
        assertNotNull(login);
        assertEquals(OneIDLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(9999, login.requestCode);
        assertTrue(login.intent.getBooleanExtra("needAutologin", false));

        // The user signs in there (another number); its dashboard stays as the clock moves
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the starts so far (the login among them)
        }
        OneIDLoginActivity page = Screens.start(OneIDLoginActivity.class, login.intent);
        WebView web = page.findViewById(R.id.oneIDWebView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, MainScreenSession.postLoginForm("0912345002", "Passw0rd2"));
        Intent[] next = new Intent[1];
        backend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 15000);
        MainActivity signedIn = Screens.start(MainActivity.class, next[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Screens.settle(1500);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(MainScreenSession.now(signedIn) instanceof NewDashboardFragment);
        assertTrue(Screens.visibleTexts(signedIn).contains("0912-345-002"));
    }
}
