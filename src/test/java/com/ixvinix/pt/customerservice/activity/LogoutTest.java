/*
 * Opens the main screen as 0912345001 through MainScreenSession. It then moves to the Settings tab
 * and its third inner tab, taps the logout entry and confirms the dialog. Finally it waits for the
 * backend to record LG0027 and drop the token, and checks that MainActivity restarts without a
 * nextCls extra. endSession runs before and after each test, so a session left by another test
 * cannot change the result.
 */
package com.ixvinix.pt.customerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Logout from the Settings tab ends the session on the server and locally. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Before
    @After
    public void endSession() {
        MainScreenSession.endSession();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logoutFromBasicSettingsRevokesTheTokenAndLeavesTheAccount() throws Exception {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // The token is saved before logout, because it is needed afterwards to check that the
        // store no longer knows it.
        String token = CustomerParam.token;
        // Empties the queue of started intents, so the later getNextStartedActivity sees only what
        // the logout starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the starts of the login
        }
        main.getBottomNavView().setSelectedItemId(R.id.navigation_setting);
        Screens.settle(1000);
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Tab indexes start at 0, so index 2 is the third tab, the one the next tap expects to
        // show the logout entry.
        tabs.getTabAt(2).select();
        Screens.settle(1000);
        // The failure message lists the screen's texts, so a missing label shows what was there
        // instead.
        assertTrue(MainScreenSession.texts(main).toString(),
                MainScreenSession.tap(main.getWindow().getDecorView(), main.getString(R.string.content_title_logout)));
        assertTrue(MainScreenSession.dialogTexts().contains(main.getString(R.string.confirmrelogin)));
        assertTrue(MainScreenSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.sure)));

        backend.await(() -> !backend.server().requests("LG0027").isEmpty(), 10000);
        // The request may be recorded before the store forgets the token, so the two waits run in
        // order.
        backend.await(() -> backend.store().accountByToken(token) == null, 10000);
        assertFalse(CustomerParam.hasToken());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The restarted MainActivity must carry no nextCls extra.
        assertNull(next.getStringExtra("nextCls"));
    }
}
