/*
 * Robolectric tests that drive the app from its main screen to the travel guide page, against a
 * StubBackend, and check what the page starts. The first test goes Service tab → third tab → the
 * entry. It builds the guide activity from the intent the entry queued and finds the guide's
 * WebView by walking its view tree. It then calls the page's AppFunc bridge and destroys the
 * guide, and follows the loyalty SDK activity until its error dialog shows on the main screen. The
 * second test opens the guide as a fragment from the dashboard card and closes it with the action
 * bar's back mark.
 */
package com.ixvinix.pt.customerservice.features.rplus;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.brirevio.rplus.RPlusActivity;
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment;
import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.DashboardTravelServiceFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.RoamingFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.WanderJoyGuideActivity;
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusAlertDialog;
import com.ixvinix.pt.customerservice.rplus.presentation.ui.WanderJoyGuideWebFragment;
import com.ixvinix.pt.customerservice.rplus.presentation.ui.WanderJoyJsInterface;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** Service tab → roaming → the R+ entry opens the guide page; its AppFunc starts the loyalty SDK. */
@RunWith(RobolectricTestRunner.class)
public class WanderJoyGuideTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own backend, whose
     * store the tests read and edit directly.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Runs both before and after each test, so a session left by an earlier or failed test never
     * carries into the next one.
     */
    @Before
    @After
    public void endSession() {
        MainScreenSession.endSession();
    }

    /**
     * Depth-first search in child order that returns the first WebView it meets, or null when the
     * tree holds none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /**
     * The start outlives the guide, which is destroyed at once after its start button; the loyalty
     * server then refuses the app's login (its client key changed) and the error shows on the main screen.
     */
    @Test
    public void theGuidePageStartsTheLoyaltySdkWithTheServersToken() throws InterruptedException {
        // Replaces the key that the backend holds for the cs-app client under rplus. The login
        // check on the loyalty side then fails later in the test.
        backend.store().system().getAsJsonObject("rplus").getAsJsonObject("clients").getAsJsonObject("cs-app")
                .addProperty("key", "fedcba9876543210fedcba9876543210");
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        MainScreenSession.serviceTab(main);
        HomeTabFragment home = find(main, HomeTabFragment.class);
        ((TabLayout) home.requireView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        String entry = main.getString(R.string.rplus_shop_prepaid);
        backend.await(() -> find(main, RoamingFragment.class) != null, 10000);
        // Each call to getNextStartedActivity removes the intent it returns, so this empty loop
        // drops every start queued before the tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only what the entry starts is looked at
        }
        // the entry shows once the entry switch (F0051) is in
        backend.await(() -> tap(find(main, RoamingFragment.class).requireView(), entry), 10000);
        // Lets the tap's click and its activity start run before the queue is read.
        Screens.settle(1000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WanderJoyGuideActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the start, so the guide is built from the recorded intent;
        // setup runs create, start and resume.
        ActivityController<WanderJoyGuideActivity> guide = Robolectric.buildActivity(WanderJoyGuideActivity.class, next).setup();
        Screens.settle(1000);
        WebView web = webView(guide.get().getWindow().getDecorView());
        assertNotNull(web);
        // The WebView must have loaded the guide page from the stub server's base URL.
        assertEquals(backend.server().baseUrl() + "/cs/page/AppInfoWanderJoy.jsp", shadowOf(web).getLastLoadedUrl());
        // The toolbar on top, then the back mark, then the page
        View bar = guide.get().findViewById(R.id.toolbar), back = guide.get().findViewById(R.id.image_backkey);
        // Checks the vertical order: the toolbar's top is above the back mark, and the back mark
        // ends at or above the top of the WebView's parent.
        assertTrue(bar.getTop() < back.getTop() && back.getBottom() <= ((View) web.getParent()).getTop());

        ((WanderJoyJsInterface) shadowOf(web).getJavascriptInterface("AppFunc")).OPENWANDERJOYSDK();
        // The guide is destroyed before the SDK start is awaited, so the test fails if that start
        // depends on the guide staying alive.
        guide.pause().stop().destroy();
        // A one-element array lets the lambda hand back the intent it found, because a lambda can
        // only capture effectively final locals.
        Intent[] sdk = new Intent[1];
        backend.await(() -> (sdk[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        assertEquals(RPlusActivity.class.getName(), sdk[0].getComponent().getClassName());
        String token = sdk[0].getStringExtra("user_auth");
        // The user_auth extra must be a token that the backend store maps to the account opened
        // above, 0912345001.
        assertEquals("0912345001", backend.store().accountByToken(token).get("msisdn").getAsString());
        // Starting the SDK activity makes the login that the changed client key refuses; the error
        // then surfaces as an RPlusAlertDialog in main.
        Robolectric.buildActivity(RPlusActivity.class, sdk[0]).setup();
        backend.await(() -> find(main, RPlusAlertDialog.class) != null, 10000);
        Route.dialogShows(backend, main.getString(R.string.rplus_error_msg));
    }

    /**
     * The guide page that the dashboard's travel card opens lies below the main screen's bar, whose
     * back mark closes it and shows the dashboard again.
     */
    @Test
    public void theBarsBackMarkClosesTheGuideOpenedFromTheDashboard() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        String entry = main.getString(R.string.rplus_shop_prepaid);
        // the entry shows once the entry switch (F0051) is in
        backend.await(() -> Screens.withText(find(main, DashboardTravelServiceFragment.class).requireView(), entry).isShown(), 10000);
        // Here the entry opens the guide as a fragment inside MainActivity, not as a separate
        // activity.
        Screens.touchWord(find(main, DashboardTravelServiceFragment.class).requireView(), entry);
        backend.await(() -> find(main, WanderJoyGuideWebFragment.class) != null, 10000);
        // The back mark sits in the action bar's custom view, not in the fragment's own layout.
        View back = main.getSupportActionBar().getCustomView().findViewById(R.id.image_backkey);
        // The back mark must lie wholly on screen before the touch is made at its position.
        assertTrue(Screens.wholeOnScreen(back));
        Screens.touchOnScreen(back);
        // Checked right after the touch, with no wait, so the close must happen at once.
        assertNull(find(main, WanderJoyGuideWebFragment.class));
        // The dashboard is back once its entry text shows again on the main window.
        backend.await(() -> MainScreenSession.shown(main.getWindow().getDecorView(), entry) != null, 5000);
    }
}
