/*
 * Opens the main screen against StubBackend and taps the caller-ID row through
 * FlutterSettingTest's number-setting helper. It then captures the intent the app starts, checks
 * that the intent targets FlutterActivity, and builds that activity from the same intent. The
 * activity's visible texts must include the caller-ID entry point's label.
 */
package com.ixvinix.pt.customerservice.features.paystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.features.flutter.FlutterSettingTest;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import io.flutter.embedding.android.FlutterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Settings tab's number services open their Flutter screens (the base-service list first). */
@RunWith(RobolectricTestRunner.class)
public class NumberServicesTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /** 門號設定, the caller-ID row: the service is in the number's list, and its Flutter screen opens on the cached engine. */
    @Test
    public void theCallerIdRowOpensItsFlutterScreen() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // Cleared so that the wait below sees only the activity started by this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        FlutterSettingTest.tapNumberSetting(main, main.getString(R.string.addtext1_2));
        // The one-element array lets the lambda keep the intent it polls for, since a lambda may
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the result is stored at once;
        // polling stops when an intent appears or after 5000 ms.
        backend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        assertEquals(FlutterActivity.class.getName(), next[0].getComponent().getClassName());
        // Building the activity from the captured intent runs the screen with exactly what the app
        // put into that intent.
        FlutterActivity flutter = Robolectric.buildActivity(FlutterActivity.class, next[0]).setup().get();
        assertTrue(Screens.visibleTexts(flutter).toString(), Screens.visibleTexts(flutter).contains("Flutter: callSecretlyViewEntryPoint"));
    }
}
