package com.ixvinix.pt.customerservice.util;

import android.graphics.Bitmap;

public final class ImageOptionsProvider {

    public static final ImageOptionsProvider INSTANCE = new ImageOptionsProvider();

    private ImageOptionsProvider() {

    }

    /**
     * Builds the default display options for image loading, using ARGB_8888 bitmaps.
     */
    public static final yc.c_2 createImageOptions() {
        yc.c_2 options =
                new yc.c_2.b_2()
                        .v(false)
                        .w(true)
                        .y(zc.d_2.NONE)
                        .z(true)
                        .t(Bitmap.Config.ARGB_8888)
                        .u();
        se.t.f(options, "build(...)");
        return options;
    }

}
