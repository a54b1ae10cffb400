/*
 * End-to-end checks of MainActivity against StubBackend. They cover the first start from the
 * launcher through login, tab switching and back presses, and a start with a timed-out saved
 * login. They also cover the back-press listener stack, and the no-network notice and alert when
 * ConnectivityManager callbacks report a lost or regained network. Activities are followed by
 * taking each started intent off the application's queue and starting it with Screens.start.
 * endSession runs before and after every test, so the session never carries over between tests.
 */
package com.ixvinix.pt.customerservice.activity;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ixvinix.pt.customerservice.Fragment.Setting.SettingTabFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.NewDashboardFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's back handling and the no-network alert. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Before
    @After
    public void endSession() {
        MainScreenSession.endSession();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The intent is kept in a one-element array because getNextStartedActivity removes it from
        // the queue and a lambda cannot assign a local.
        backend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 15000);
        return next[0];
    }

    /**
     * Clicks the first id that is present, visible and has a click listener, then stops; it
     * returns false when none qualify, so either of two login-button layouts works.
     */
    private static boolean clickVisible(android.app.Activity activity, int... ids) {
        for (int id : ids) {
            View v = activity.findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE && v.hasOnClickListeners()) {
                v.performClick();
                return true;
            }
        }
        return false;
    }

    /** The first start, the login, the tabs and the back press that returns to the dashboard and then leaves. */
    @Test
    public void firstStartLogsInAndTheTabsGoBackToTheDashboard() throws Exception {
        // the platform starts the providers the manifest declares; Robolectric leaves Picasso's to the test
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.ixvinix.pt.customerservice.com.squareup.picasso");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, Launch_Activity.class);
        Robolectric.buildActivity(Launch_Activity.class, launcher).setup();
        Intent next = nextStarted();
        assertEquals(UnLoginActivity.class.getName(), next.getComponent().getClassName());
        UnLoginActivity unLogin = Screens.start(UnLoginActivity.class, next);
        // twmLoginNew is tried first, twmLogin only if the first can't be clicked.
        assertTrue(clickVisible(unLogin, R.id.twmLoginNew, R.id.twmLogin));
        next = nextStarted();
        assertEquals(OneIDLoginActivity.class.getName(), next.getComponent().getClassName());
        OneIDLoginActivity login = Screens.start(OneIDLoginActivity.class, next);
        WebView web = login.findViewById(R.id.oneIDWebView);
        // MainScreenSession.postLoginForm returns the redirect's Location, and handing it to the
        // client does what the WebView would do with it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, MainScreenSession.postLoginForm("0912345001", "Passw0rd1"));
        next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Screens.start(MainActivity.class, next);
        assertTrue(now(main) instanceof NewDashboardFragment);
        assertEquals(View.VISIBLE, main.getBottomNavView().getVisibility());

        // tabs and screens are parallel arrays: index i gives the tab id and the fragment class
        // expected once it is selected.
        int[] tabs = {R.id.navigation_service, R.id.navigation_setting, R.id.navigation_member};
        Class<?>[] screens = {com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment.class, SettingTabFragment.class,
                com.ixvinix.pt.customerservice.member.presentation.ui.MemberFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.getBottomNavView().setSelectedItemId(tabs[i]);
            Screens.settle(1000);
            assertTrue(String.valueOf(now(main)), screens[i].isInstance(now(main)));
            // From each tab one back press must return to the dashboard without finishing the
            // activity.
            MainScreenSession.back(main);
            assertTrue(screens[i] + " back: " + now(main), now(main) instanceof NewDashboardFragment);
            assertFalse(main.isFinishing());
        }
        // On the dashboard a back press finishes the activity.
        MainScreenSession.back(main);
        assertTrue(main.isFinishing());
    }

    /** A start whose saved login has timed out opens the login once (it signs in with the saved
     * number's token); the main screen of that number then stays as the clock moves. */
    @Test
    public void aTimedOutLoginAtTheStartSignsInOnceAndTheMainScreenStays() throws Exception {
        MainScreenSession.open(backend, "0912345001");
        // A timeout date in the past makes the next launch find the saved login expired.
        com.ixvinix.pt.customerservice.preferences.PreferenceHelper.getInstance(app).putString("loginTimeout", "2000-01-01 00:00:00");
        MainScreenSession.endSession();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the starts of that session
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, Launch_Activity.class);
        Robolectric.buildActivity(Launch_Activity.class, launcher).setup();
        Intent next = nextStarted();
        assertEquals(UnLoginActivity.class.getName(), next.getComponent().getClassName());
        // No button is clicked here: the test only waits for whatever UnLoginActivity starts next.
        Screens.start(UnLoginActivity.class, next);
        next = nextStarted();
        assertEquals(OneIDLoginActivity.class.getName(), next.getComponent().getClassName());
        Screens.start(OneIDLoginActivity.class, next);
        next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Screens.start(MainActivity.class, next);
        // Moves the main looper's clock on by one minute, so delayed tasks run; none of them may
        // start another activity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        Screens.settle(1500);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Exactly one LG0018 request must have been made across the whole flow.
        assertEquals(1, backend.server().requests("LG0018").size());
        assertTrue(now(main) instanceof NewDashboardFragment);
        // The number appears grouped as "0912-345-001".
        assertTrue(Screens.visibleTexts(main).contains("0912-345-001"));
    }

    @Test
    public void theLastBackPressListenerTakesTheBackUntilRemoved() throws Exception {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // calls[0] counts the first listener's calls and calls[1] the second's.
        int[] calls = new int[2];
        com.ixvinix.pt.customerservice.listener.BackPressListener first = () -> calls[0]++;
        com.ixvinix.pt.customerservice.listener.BackPressListener second = () -> calls[1]++;
        main.addOnBackPressedListener(first);
        main.addOnBackPressedListener(second);
        // With both added, only the last added gets the back press: the first stays at 0 and the
        // second goes to 1.
        MainScreenSession.back(main);
        assertEquals(0, calls[0]);
        assertEquals(1, calls[1]);
        main.removeOnBackPressedListener(second);
        MainScreenSession.back(main);
        assertEquals(1, calls[0]);
        main.removeOnBackPressedListener(first);
        // Once no listener is left, the back press falls through to the activity and finishes it.
        MainScreenSession.back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void losingTheNetworkShowsTheNoticeAndTheAlertUntilItIsBack() throws Exception {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The network and its info are saved before going offline so they can be restored later.
        android.net.Network network = cm.getActiveNetwork();
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setDefaultNetworkActive(false);
        // The registered callbacks are called by hand from the shadow's list, the way the system
        // would report the loss.
        for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(network);
        }
        Screens.settle(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.net_text).getVisibility());
        // This dialog is kept to check later that a different one appears after "OK".
        android.app.Dialog alert = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(MainScreenSession.dialogTexts().toString(), MainScreenSession.dialogTexts().contains(main.getString(R.string.nonetworkalert)));
        // still offline: the alert comes back after "OK"
        assertTrue(MainScreenSession.tap(alert.getWindow().getDecorView(), main.getString(R.string.sure)));
        // After "OK" a new dialog must be showing rather than the one just dismissed.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() != alert && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // Restoring the saved info and then calling onAvailable on every callback reports the
        // network as back.
        shadowOf(cm).setActiveNetworkInfo(info);
        shadowOf(cm).setDefaultNetworkActive(true);
        for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        Screens.settle(300);
        assertEquals(View.GONE, main.findViewById(R.id.net_text).getVisibility());
        // Once online, the latest dialog must no longer be showing.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** The system reports a lost network on its own thread, as a device does; the notice still shows. */
    @Test
    public void aNetworkLostOffTheMainThreadShowsTheNotice() throws Exception {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.Network network = cm.getActiveNetwork();
        // The callbacks run on a separate thread; join makes sure they have run before settle lets
        // the main looper handle what they posted.
        Thread lost = new Thread(() -> {
            for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onLost(network);
            }
        });
        lost.start();
        lost.join();
        Screens.settle(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.net_text).getVisibility());
    }
}
