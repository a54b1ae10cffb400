/*
 * Robolectric tests that open the main screen for a logged-in account, walk to the number settings
 * list and tap a row that starts a FlutterActivity, then act as the Dart side by invoking methods
 * on the app's method channel and checking the answers. tapNumberSetting and openInternetSetUp are
 * static so other tests can reach the same rows, and both need a MainActivity opened through
 * MainScreenSession against the StubBackend rule. The call helper reads the answer right after
 * invokeMethod returns, so it only sees answers the app gives synchronously. Each test clears the
 * started activities after login, so the next started intent is the one the tap caused.
 */
package com.ixvinix.pt.customerservice.features.flutter;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.Setting.ServiceSettingFragment;
import com.ixvinix.pt.customerservice.Fragment.Setting.SettingTabFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The internet set-up page of the number settings is a Flutter page; its channel is answered. */
@RunWith(RobolectricTestRunner.class)
public class FlutterSettingTest {
    /**
     * Each test logs in through this backend rule and waits on it with backend.await for
     * conditions that depend on its answers.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Robolectric's application; its shadow records the activities the app starts, and the tests
     * read and clear that queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Setting tab, 門號設定, a row of its list (scrolled into view, as a finger would) is tapped. */
    public static void tapNumberSetting(MainActivity main, String row) {
        // Selecting the setting item on the bottom bar switches the main screen to the settings
        // tab; settle runs before find so the tab's fragment is attached when it is looked up.
        main.getBottomNavView().setSelectedItemId(R.id.navigation_setting);
        Screens.settle(1000);
        SettingTabFragment tabs = find(main, SettingTabFragment.class);
        ((TabLayout) tabs.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        Screens.settle(1000);
        RecyclerView list = find(main, ServiceSettingFragment.class).requireView().findViewById(R.id.recyclerview);
        // its rows know their position once laid out
        assertTrue("rows laid out: " + list.getChildCount(), list.getChildCount() == list.getAdapter().getItemCount());
        // tap looks for the row by its text; a false return fails the assertion, so a renamed row
        // shows up here first.
        assertTrue(MainScreenSession.tap(list, row));
    }

    /** Setting tab, 門號設定, 上網功能設定: the Flutter page it starts. */
    static Intent openInternetSetUp(StubBackend backend, MainActivity main) throws InterruptedException {
        tapNumberSetting(main, "上網功能設定");
        // A one-element array lets the lambda keep the intent it sees, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // The condition both takes the next started activity and tests it, so the intent is
        // removed from the queue in the same step that ends the wait.
        backend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    /** What the Flutter page does: a call on the app's channel; the answer the app gives. */
    private static Object call(FlutterEngine engine, String method, Object arguments) {
        // The placeholder stays if none of the three callbacks runs before invokeMethod returns,
        // so a test sees "(no answer)" rather than null.
        Object[] answer = {"(no answer)"};
        // Sending on the engine's DartExecutor reaches the handler the app set for this channel
        // name on the same engine, as the page's own calls would.
        new MethodChannel(engine.getDartExecutor(), "com.ixvinix.twmapp").invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // Errors are folded into a string so a failed assertion on the result shows the
                // error code.
                answer[0] = "error " + errorCode;
            }

            @Override
            public void notImplemented() {
                answer[0] = "not implemented";
            }
        });
        return answer[0];
    }

    @Test
    public void theInternetSetUpPageGetsItsDataAndOpensTheStoreMap() throws Exception {
        // Account 0912345001 gets the internet set-up page; 0912345002 in the last test gets the
        // server's no-service message instead.
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // Activities started during login are cleared so the next started activity is the page the
        // row opens.
        shadowOf(app).clearNextStartedActivities();
        Intent page = openInternetSetUp(backend, main);
        assertEquals(FlutterActivity.class.getName(), page.getComponent().getClassName());
        // The intent is built into a real FlutterActivity so the page's engine can then be fetched
        // from FlutterEngineCache under the id "engine_id".
        FlutterActivity flutter = Robolectric.buildActivity(FlutterActivity.class, page).setup().get();
        // The visible text names the Dart entry point the page was started with, so each row is
        // checked to start its own entry point.
        assertTrue(Screens.visibleTexts(flutter).toString(), Screens.visibleTexts(flutter).contains("Flutter: callInternetSetUpViewEntryPoint"));
        FlutterEngine engine = FlutterEngineCache.getInstance().get("engine_id");

        @SuppressWarnings("unchecked")
        Map<String, Object> api = (Map<String, Object>) call(engine, "getAPIInfo", null);
        // getAPIInfo answers a map whose token, os and baseUrl must match the app's current
        // session values in CustomerParam.
        assertEquals(CustomerParam.token, api.get("token"));
        assertEquals("android", api.get("os"));
        assertEquals("https://" + CustomerParam.host, api.get("baseUrl"));
        assertEquals("HSPA", call(engine, "getInternetSetUpServiceId", null));
        assertEquals(Boolean.TRUE, call(engine, "getServiceStatus", null));
        // the page gets the number only hashed (SHA-256); this version answers no plain getPhone
        assertEquals(sha256("0912345001"), call(engine, "getPhoneHash", null));
        assertEquals("not implemented", call(engine, "getPhone", null));

        // nativeChangePage takes a map argument; the page value "serviceStore" asks the app for
        // the store map.
        Map<String, String> args = new HashMap<>();
        args.put("page", "serviceStore");
        call(engine, "nativeChangePage", args);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the app opens it 200 ms later
        // The started activity is read only after the delay, which checks that the map really
        // opens rather than that it is merely scheduled.
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(MapFragmentActivity.class.getName(), map.getComponent().getClassName());
    }

    /** 行動數據使用設定 opens its Flutter page, which learns the account's service status (CI0035). */
    @Test
    public void theMobileDataUsagePageGetsTheAccountsStatus() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        shadowOf(app).clearNextStartedActivities();
        // Same path as openInternetSetUp but for another row, whose page starts with a different
        // entry point.
        tapNumberSetting(main, "行動數據使用設定");
        Intent[] page = new Intent[1];
        backend.await(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        FlutterActivity flutter = Robolectric.buildActivity(FlutterActivity.class, page[0]).setup().get();
        assertTrue(Screens.visibleTexts(flutter).toString(), Screens.visibleTexts(flutter).contains("Flutter: cellularEntryPoint"));
        // The cellular page asks whether usage settings are applied, and this account's answer is
        // true.
        assertEquals(Boolean.TRUE, call(FlutterEngineCache.getInstance().get("engine_id"), "getIsCellularUsageApplied", null));
    }

    private static String sha256(String text) throws java.security.NoSuchAlgorithmException {
        // Each digest byte becomes two lowercase hex digits, e.g. byte 0x0a gives "0a", so the
        // 32-byte digest gives a 64-character string comparable with getPhoneHash's answer.
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void anAccountWithoutTheServiceGetsTheServersMessageAndNoPage() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        shadowOf(app).clearNextStartedActivities();
        tapNumberSetting(main, "上網功能設定");
        // The server's message is awaited among the dialog texts.
        backend.await(() -> MainScreenSession.anyContains(MainScreenSession.dialogTexts(), "查無上網功能設定"), 5000);
        // A null next activity proves the tap led to the dialog only and started no page.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
