/*
 * Pads a view so its content clears the system bars and display cutout, optionally adding the
 * theme's action bar height at the top. applyInsets works out that extra top padding once and
 * installs a window-insets listener. Each time insets reach the view, applyPaddingInsets replaces
 * all four paddings with the bar insets, adding the extra amount at the top.
 */
package com.ixvinix.pt.customerservice.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ixvinix.pt.customerservice.R;

/**
 * Helper to place views below the StatusBar.
 */
public final class StatusBarHelper {

    public static final StatusBarHelper INSTANCE = new StatusBarHelper();

    public enum StatusBarMode { StatusBar, StatusBarAndActionBar }

    private StatusBarHelper() { }

    /**
     * A second call replaces the view's earlier insets listener. Padding is applied only once
     * insets are dispatched to the view, not during this call.
     */
    public final void applyInsets(View view, StatusBarMode type) {
        // extra top padding for the action bar, depending on mode
        int topPadding = 0;
        if (type == StatusBarMode.StatusBarAndActionBar) {
            Context context = view.getContext();
            topPadding = getActionBarHeight(context);
        }

        int finalTopPadding = topPadding;
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> applyPaddingInsets(finalTopPadding, v, insets));
    }

    private static WindowInsetsCompat applyPaddingInsets(int topPadding, View v, WindowInsetsCompat insets) {
        // get insets
        Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Existing padding is overwritten, not added to: a 24 px top inset with a 56 px action bar
        // gives 80 px top padding.
        int topInset = barInsets.top;
        // apply top padding + inset
        v.setPadding(barInsets.left, (topInset + topPadding), barInsets.right, barInsets.bottom);
        // let insets propagate
        return insets;
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels; if the theme does not define it, the
     * result is 0.
     */
    public final int getActionBarHeight(Context context) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        Resources.Theme theme = context.getTheme();
        if (theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarHeight =
                    TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }
}
