/*
 * Exercises push handling end to end. Pushes builds and posts a notification from a data map, the
 * content intent it saved is inspected through its Robolectric shadow, and Pushes.tap opens the
 * app so the resulting fragment can be checked. The tests cover routing by id, the dashboard
 * fallback for an unknown id, a CRM push that starts a browser view intent, the birthday push's
 * badge set and cleared, token rotation reported under CM0001, and push 67's coupon URL. Each test
 * logs in first through login.
 */
package com.ixvinix.pt.customerservice.features.push;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment.NewDashboardFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidWebviewFragment;
import com.ixvinix.pt.customerservice.Fragment.Donation.DonationTabFragment;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.CreditCardPagerFragment;
import com.ixvinix.pt.customerservice.FCM.FcmMessageService;
import com.ixvinix.pt.customerservice.activity.BirthdayGreetingActivity;
import com.ixvinix.pt.customerservice.activity.CRM_Activity;
import com.ixvinix.pt.customerservice.activity.Launch_Activity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.StubServer;

/** A push arrives, is posted, and its tap opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * The one Application shared by the package manager setup, broadcast checks, started-activity
     * checks and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, registering the receiver and a filter for the badge action so the
     * package manager can resolve that action to a receiver.
     */
    @Before
    public void aLauncherThatShowsBadges() {
        // a home app that takes the badge broadcasts ShortcutBadger sends
        ComponentName receiver = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver,
                new IntentFilter("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE"));
    }

    private MainActivity login() {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // Drops activities started during login, so later started-activity checks see only what
        // the push caused.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    @Test
    public void aPushOpensTheScreenItsIdNames() throws InterruptedException {
        login();
        // 40: the prepaid-card page; 50: the co-branded cards; 35: the donation page
        List<Map<String, String>> pushes = List.of(Pushes.data("40", "儲值優惠"), Pushes.data("50", "聯名卡"),
                Pushes.data("35", "愛心捐款"));
        // Parallel to pushes: push i must open screens[i], and the loop runs by screens.length, so
        // both lists need the same length.
        Class<?>[] screens = {PrepaidWebviewFragment.class, CreditCardPagerFragment.class, DonationTabFragment.class};
        for (int i = 0; i < screens.length; i++) {
            Notification n = Pushes.push(pushes.get(i));
            // For a known id the saved notyfy_id equals the push's title; an unknown id gets start
            // instead, as the next test checks.
            assertEquals(pushes.get(i).get("title"), shadowOf(n.contentIntent).getSavedIntent().getStringExtra("notyfy_id"));
            MainActivity opened = Pushes.tap(backend, n);
            // Copied into a local because the lambda below can only capture an effectively final
            // variable.
            Class<?> screen = screens[i];
            backend.await(() -> screen.isInstance(now(opened)), 5000);
        }
    }

    @Test
    public void anUnknownIdOpensTheDashboard() throws InterruptedException {
        login();
        Notification n = Pushes.push(Pushes.data("ZZ99", "新通知"));
        assertEquals("start", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("notyfy_id"));
        MainActivity main = Pushes.tap(backend, n);
        Fragment screen = now(main);
        // With an id the app does not route, the tap falls back to NewDashboardFragment.
        assertTrue(String.valueOf(screen), screen instanceof NewDashboardFragment);
    }

    @Test
    public void aCrmPushOpensItsPageInTheBrowser() throws InterruptedException {
        login();
        Map<String, String> data = Pushes.data("0009", "4G 方案優惠");
        // The added leadid turns this push into one whose saved intent targets CRM_Activity; the
        // map from Pushes.data must accept put.
        data.put("leadid", "L0001");
        Intent saved = shadowOf(Pushes.push(data).contentIntent).getSavedIntent();
        assertEquals(CRM_Activity.class.getName(), saved.getComponent().getClassName());
        Robolectric.buildActivity(CRM_Activity.class, saved).setup();
        // A one-element array lets the await condition store the started intent it found, since a
        // lambda cannot assign a local.
        Intent[] next = new Intent[1];
        backend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        assertEquals(Intent.ACTION_VIEW, next[0].getAction());
        // Only the page's start is checked, so any query the app appends is allowed.
        assertTrue(next[0].getDataString(), next[0].getDataString().startsWith("https://m.carrier.example/rn_4g_sd.html"));
    }

    @Test
    public void aBirthdayPushOpensTheGreetingAndSetsTheBadge() {
        login();
        Notification n = Pushes.push(Pushes.data("01", "生日快樂"));
        List<Intent> badges = shadowOf(app).getBroadcastIntents();
        // The last recorded broadcast is the badge the push just sent; -1 as the default makes a
        // missing extra fail.
        Intent badge = badges.get(badges.size() - 1);
        assertEquals(1, badge.getIntExtra("badge_count", -1));
        assertEquals(Launch_Activity.class.getName(), badge.getStringExtra("badge_count_class_name"));
        Intent saved = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(BirthdayGreetingActivity.class.getName(), saved.getComponent().getClassName());
        // Building the greeting from the saved intent stands in for the user tapping the
        // notification.
        BirthdayGreetingActivity greeting = Robolectric.buildActivity(BirthdayGreetingActivity.class, saved).setup().get();
        assertNotNull(greeting.findViewById(com.ixvinix.pt.customerservice.R.id.close_button));
        // opening it clears the badge
        badges = shadowOf(app).getBroadcastIntents();
        // The newest broadcast after opening the greeting sets the count to 0.
        assertEquals(0, badges.get(badges.size() - 1).getIntExtra("badge_count", -1));
        assertFalse(greeting.isFinishing());
    }

    @Test
    public void aNewTokenIsKeptAndReportedWithTheOneItReplaces() throws InterruptedException {
        login();
        // Robolectric builds and creates the messaging service so onNewToken can be called
        // directly, without any real push service.
        FcmMessageService service = Robolectric.buildService(FcmMessageService.class).create().get();
        service.onNewToken("fcm-token-A");
        backend.await(() -> "fcm-token-A".equals(backend.store().account("0912345001").get("push_token").getAsString()), 15000);
        Screens.settle(1000); // the app takes A's answer first: an answer cancels what is still queued under its tag
        // Sending B only after A is stored and settled keeps A's queued report from being
        // cancelled by B's, so B replaces a known A.
        service.onNewToken("fcm-token-B");
        backend.await(() -> "fcm-token-B".equals(backend.store().account("0912345001").get("push_token").getAsString()), 15000);
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        // B is kept as the new registration and A as the one it replaced.
        assertEquals("fcm-token-B", prefs.getString("regId_new"));
        assertEquals("fcm-token-A", prefs.getString("regId_old"));
        // B's report names A (the login's own registrations may come in before or after it, under load)
        backend.await(() -> backend.server().requests("CM0001").stream()
                .anyMatch(r -> "fcm-token-B".equals(r.params.get("new_token"))), 15000);
        // findFirst picks B's report among all CM0001 requests, whatever order the login's own
        // registrations arrived in.
        StubServer.Recorded reportOfB = backend.server().requests("CM0001").stream()
                .filter(r -> "fcm-token-B".equals(r.params.get("new_token"))).findFirst().get();
        // The report of B carries A as old_token, linking the two tokens on the backend.
        assertEquals("fcm-token-A", reportOfB.params.get("old_token"));
    }
    /** Push 67 opens its coupon page (EN0004), the page's own C part replaced by the app's. */
    @Test
    public void push67OpensItsCouponPage() throws InterruptedException {
        login();
        MainActivity main = Pushes.tap(backend, Pushes.push(Pushes.data("67", "生日禮")));
        backend.await(() -> now(main) instanceof com.ixvinix.pt.customerservice.Fragment.NewsWebViewFragment, 5000);
        // getLastLoadedUrl gives the URL the WebView was last asked to load, parsed so its query
        // parameters can be read.
        android.net.Uri page = android.net.Uri.parse(shadowOf((android.webkit.WebView) now(main).requireView()
                .findViewById(com.ixvinix.pt.customerservice.R.id.webview)).getLastLoadedUrl());
        assertEquals("birthday", page.getQueryParameter("page"));
        assertNotNull(page.getQueryParameter("C"));
        // C must be present and must not be the old value, showing that the app's value replaced
        // the page's own.
        assertFalse(page.toString().contains("C=old"));
    }
}
