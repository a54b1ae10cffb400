/*
 * Converts dp to pixels and seconds to minutes.
 */
package com.ixvinix.pt.customerservice.util;

import android.content.res.Resources;

public abstract class UnitUtils {
    public static int dpToPx(float dp) {
        // At 480 dpi, 10 dp gives 30 px.
        float density = Resources.getSystem().getDisplayMetrics().densityDpi / 160F;
        return Math.round(dp * density);
    }

    public static long secondsToMinutes(long sec) {
        // Truncates: 119 gives 1.
        long min = sec / 60L;
        return min;
    }

}
