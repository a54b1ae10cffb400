package com.ixvinix.pt.customerservice;

import android.app.Activity;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import com.ixvinix.pt.customerservice.activity.Launch_Activity;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README: "Start"): creates CustomerServiceApplication and the launcher Launch_Activity in
 * Robolectric, lets them run against the stand-in backend (stubs/backend), follows every activity the program starts
 * and prints each screen reached (activity, fragments, visible texts), saving target/screens/N-Activity.png.
 * Not part of the test run (its name ends in neither Test nor Tests): run it with -Dtest=ProgramStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void start() {
        File dir = new File("target/screens");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), Launch_Activity.class);
        Activity activity = Screens.start(Launch_Activity.class, launcher);
        for (int n = 1; activity != null && n <= 8; n++) {
            System.out.println(Screens.describe(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png")));
            activity = Screens.followNext(3000);
        }
        System.out.println("backend served: " + backend.server().requests());
    }
}
