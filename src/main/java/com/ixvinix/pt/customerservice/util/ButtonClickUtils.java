/*
 * Fakes a tap on an ImageButton. The click fires at once and the pressed look is shown, then a
 * task posted on the view clears it after the delay.
 */
package com.ixvinix.pt.customerservice.util;

import android.widget.ImageButton;
import kotlin.jvm.internal.Intrinsics;

public abstract class ButtonClickUtils {
    public static final void simulateClick(
            final ImageButton toolButton,
            long delay) {
        Intrinsics.checkNotNullParameter(toolButton, "<this>");
        toolButton.performClick();
        toolButton.setPressed(true);
        toolButton.invalidate();

        // Posted on the view's message queue, so the button stays visibly pressed for delay
        // milliseconds.
        toolButton.postDelayed(new Runnable() {
            public final void run() {
                ButtonClickUtils.releasePressed(toolButton);
            }
        }, delay);
    }

    private static final void releasePressed(ImageButton toolButton) {
        Intrinsics.checkNotNullParameter(toolButton, "$this_simulateClick");
        toolButton.invalidate();
        toolButton.setPressed(false);
    }

    /**
     * Bit 1 of mask selects the default 50 ms in place of delay; marker is ignored.
     */
    public static void simulateClickDefaults(ImageButton imageButton, long delay, int mask, Object marker) {
        long effectiveDelay;
        if ((mask & 1) != 0) {
            effectiveDelay = 50;
        } else {
            effectiveDelay = delay;
        }
        simulateClick(imageButton, effectiveDelay);
    }
}
