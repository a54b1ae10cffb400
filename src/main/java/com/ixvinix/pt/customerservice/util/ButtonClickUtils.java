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

        toolButton.postDelayed(new Runnable() {
            public final void run() {
                ButtonClickUtils.simulateClick$lambda$0(toolButton);
            }
        }, delay);
    }

    private static final void simulateClick$lambda$0(ImageButton $this_simulateClick) {
        Intrinsics.checkNotNullParameter($this_simulateClick, "$this_simulateClick");
        $this_simulateClick.invalidate();
        $this_simulateClick.setPressed(false);
    }

    public static void simulateClickDefaults(ImageButton imageButton, long j, int i, Object obj) {
        long j2;
        if ((i & 1) != 0) {
            j2 = 50;
        } else {
            j2 = j;
        }
        simulateClick(imageButton, j2);
    }
}
