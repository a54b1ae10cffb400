/*
 * Starts a StubServer on a free port and points the SDK at it through the app's server meta-data.
 * It then checks that IDGraphTracker sends one pixel hit and stores the returned interval in the
 * "_actracking" preferences. It checks that a report inside the interval sends nothing, and that
 * one goes out again once the stored last trigger time is moved back. await polls a condition
 * while running the main looper, so work the tracker posts there can complete.
 */
package com.ixvinix.pt.adp.idgraph;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.backend.StubServer;

/**
 * The ID-graph tracking pixel (IDGraphTracker.getInstance().init, then reportTrackLog)
 * against the stand-in backend, which the SDK reaches through the app's server setting: one hit, then
 * nothing until the interval the pixel answered has passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowAdvertisingIdClient.class)
public class IDGraphTrackerTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // port(0) lets the system choose a free port; hostAndPort then gives the real address that
        // goes into the meta-data.
        server = StubServer.start(StubServer.options().port(0));
        app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("com.ixvinix.pt.customerservice.SERVER", server.hostAndPort());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void reportsOnceThenWaitsForTheInterval() throws Exception {
        IDGraphTracker tracker = IDGraphTracker.getInstance();
        tracker.init(app, "cs_app", false);
        SharedPreferences prefs = app.getSharedPreferences("_actracking", Context.MODE_PRIVATE);

        tracker.reportTrackLog(Collections.singletonList("news card"));
        // A non-zero cycle time shows that the pixel's answer has been handled and stored.
        await(() -> prefs.getLong("_trackingCycleTime", 0) != 0);
        List<StubServer.Recorded> hits = server.requests();
        assertEquals(1, hits.size());
        StubServer.Recorded hit = hits.get(0);
        assertEquals("/idg/pixel1", hit.path);
        // p1 carries the first argument given to init, and p2 the advertising id returned by
        // ShadowAdvertisingIdClient.
        assertEquals("cs_app", hit.params.get("p1"));
        assertEquals(ShadowAdvertisingIdClient.ADVERTISING_ID, hit.params.get("p2"));
        assertEquals("0", hit.params.get("p3"));
        assertEquals("1.1.3", hit.params.get("p8"));
        assertEquals("news card", hit.params.get("p9"));
        // the pixel's interval is in minutes
        assertEquals(15 * 60 * 1000L, prefs.getLong("_trackingCycleTime", 0));

        // within the interval nothing is sent
        tracker.reportTrackLog();
        // The fixed sleep gives a background send time to reach the server; had one been sent, the
        // count would read 2.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests().size());

        // once it has passed, the next report goes out
        long last = prefs.getLong("_lastTriggerTime", 0);
        // Moving the last trigger 16 minutes back puts it past the 15-minute interval: 16 × 60 000
        // = 960 000 ms > 900 000 ms. commit writes synchronously, so the next report reads the new
        // value.
        prefs.edit().putLong("_lastTriggerTime", last - 16 * 60 * 1000L).commit();
        tracker.reportTrackLog();
        await(() -> server.requests().size() == 2);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each wait fails with an AssertionError after 10 seconds instead of hanging the run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 10 s");
            }
            // Runs the tasks queued on the main looper, so callbacks the tracker posts to the main
            // thread run while the test waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
