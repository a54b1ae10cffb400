/*
 * Supplies one fixed set of Universal Image Loader display options, built anew on each
 * createImageOptions call.
 */
package com.ixvinix.pt.customerservice.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import kotlin.jvm.internal.Intrinsics;

public final class ImageOptionsProvider {

    public static final ImageOptionsProvider INSTANCE = new ImageOptionsProvider();

    private ImageOptionsProvider() {

    }

    /**
     * Builds the default display options for image loading, using ARGB_8888 bitmaps.
     */
    public static final DisplayImageOptions createImageOptions() {
        // Images are cached on disk but not in memory, decoded at full size without scaling,
        // turned by their EXIF orientation, and held as ARGB_8888 bitmaps at four bytes per pixel.
        DisplayImageOptions options =
                new DisplayImageOptions.Builder()
                        .cacheInMemory(false)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.NONE)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .build();
        Intrinsics.checkNotNullExpressionValue(options, "build(...)");
        return options;
    }

}
