/*
 * Builds a TWMAdView banner and adds it to an activity's LinearLayout with fixed 900×300 layout
 * params. One measure and layout pass over a 1080×1920 area then gives it its size. Finally the
 * test checks that destroy alone detaches it, leaving the slot empty.
 */
package com.ixvinix.pt.adp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The banner view (a plain stand-in for the ad service's view) placed in an ad slot the way
 * CommonActivity.getAdView builds it and New_Dashboard_News puts it in the news card, then destroyed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TWMAdViewTest {

    @Test
    public void bannerSitsInTheAdSlotUntilDestroyed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout adContainer = new LinearLayout(activity);
        activity.setContentView(adContainer);

        TWMAdView adView = new TWMAdView(activity, TWMAdSize.BANNER, "news-card-unit");
        // Clearing the slot first makes the banner child 0, as when an earlier ad is replaced.
        adContainer.removeAllViews();
        adContainer.addView(adView, new LinearLayout.LayoutParams(900, 300));
        // An explicit measure and layout with EXACTLY specs sets the banner's size now; without
        // them getWidth and getHeight would still read 0.
        adContainer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        adContainer.layout(0, 0, 1080, 1920);

        assertSame(adView, adContainer.getChildAt(0));
        assertEquals(900, adView.getWidth());
        assertEquals(300, adView.getHeight());

        // No removeView is called here, so destroy itself must take the view out of its parent.
        adView.destroy();
        assertNull(adView.getParent());
        assertEquals(0, adContainer.getChildCount());
    }
}
