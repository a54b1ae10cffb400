/*
 * Drives the usage gauge from the billing-and-usage layout through play and checks the level as
 * the main looper is advanced by fixed amounts of virtual time. The first test follows the level
 * down from full to stopCondition and checks that its colors stay the initial pair; the second
 * runs the same animation after the gauge has been detached and re-attached.
 */
package com.ixvinix.pt.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixvinix.pt.customerservice.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The usage gauge in the layout BillingAndNetworkUsage shows it in, driven the way
 * BillingAndNetworkUsage.playCircleWidget does: the level runs down from full to the used share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PercentWidgetTest {

    @Test
    public void playRunsTheLevelDownToTheTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_billing_and_network_usage);
        PercentWidget widget = activity.findViewById(R.id.percent_widget);
        // Both colors go to the widget and to the config's initial fields, so the final color
        // checks compare against values set in both places.
        int background = Color.parseColor("#D9F2FC");
        int foreground = Color.parseColor("#00a0e9");
        widget.setBackgroundColor(background);
        widget.setForegroundColor(foreground);

        PercentWidgetConfig config = new PercentWidgetConfig();
        config.initBackgroundColor = background;
        config.initForegroundColor = foreground;
        // With a step of 0.01 every 20 ms, a target of 0.3 takes 70 steps, about 1.4 s of looper
        // time.
        config.stopCondition = 0.3f;
        config.triggeredBackgroundColor = Color.parseColor("#FFDD00");
        config.triggeredForegroundColor = Color.parseColor("#FF0000");
        widget.play(config);

        // the level view sits under the mask image
        PercentView level = (PercentView) widget.getChildAt(0);
        // Checked before the looper runs: right after play, the level is visible and still full.
        assertEquals(View.VISIBLE, level.getVisibility());
        assertEquals(1f, level.getPercent(), 0.001f);

        // one 0.01 step every 20 ms: about 1.4 s from 1.0 to 0.3
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        float halfway = level.getPercent();
        // 700 ms at 20 ms per step is 35 steps, so 1.0 - 0.35 = 0.65; the 0.05 tolerance allows
        // for a step more or less on either side.
        assertEquals(0.65f, halfway, 0.05f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The further 2 s comes to 2.7 s in all, well past the 1.4 s the animation needs, so the
        // level must have stopped exactly at 0.3.
        assertEquals(0.3f, level.getPercent(), 0.001f);
        // Even with triggered colors in the config, the test expects the level to keep the initial
        // pair once it reaches the target.
        assertEquals(foreground, level.getForegroundColor());
        assertEquals(background, level.getBackgroundColor());
    }

    @Test
    public void playAfterTheGaugeIsAttachedAgainRunsTheLevelDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_billing_and_network_usage);
        PercentWidget widget = activity.findViewById(R.id.percent_widget);
        // Re-adding the widget at its old index keeps the layout order, so the detach and attach
        // are the only difference from the first test.
        ViewGroup parent = (ViewGroup) widget.getParent();
        int index = parent.indexOfChild(widget);
        parent.removeView(widget);
        parent.addView(widget, index);

        PercentWidgetConfig config = new PercentWidgetConfig();
        config.stopCondition = 0.3f;
        widget.play(config);
        // 3 s is more than twice the 1.4 s run from 1.0 to 0.3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0.3f, ((PercentView) widget.getChildAt(0)).getPercent(), 0.001f);
    }
}
