/*
 * Starts Launch_Activity with a launcher intent and waits up to 15 seconds for the next activity
 * it starts. It then checks that a fresh install goes to UnLoginActivity and that the backend
 * recorded at least one F9900 request.
 */
package com.ixvinix.pt.customerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher's gate checks against the stand-in backend, from a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent launchAndWaitForNext() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, Launch_Activity.class);
        Robolectric.buildActivity(Launch_Activity.class, launcher).setup();
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the lambda keeps it in a
        // one-element array, since a lambda cannot assign a local variable.
        backend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 15000);
        return next[0];
    }

    @Test
    public void freshInstallGoesToTheNotLoggedInScreen() throws InterruptedException {
        Intent next = launchAndWaitForNext();
        assertEquals(UnLoginActivity.class.getName(), next.getComponent().getClassName());
        // The failure message prints every recorded request, so a missing F9900 shows what was
        // sent instead.
        assertTrue(backend.server().requests().toString(), !backend.server().requests("F9900").isEmpty());
    }
}
