package com.ixvinix.pt.customerservice.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import fd.a_2;

/**
 * Holds one shared image loader whose downloader is PinnedHttpsFetcher. It is configured only
 * once, with the first context passed in.
 */
public class ImageLoaderHelper {
    private static ImageLoaderHelper instance;
    private static yc.d_2 imageLoader;
    private yc.e_2 config;
    public static yc.c_2 displayOptionsSampled = new yc.c_2.b_2()
            .v(false)
            .w(true)
            .y(zc.d_2.IN_SAMPLE_INT)
            .z(true)
            .t(Bitmap.Config.ARGB_8888)
            .u();

    /**
     * Same as displayOptionsSampled except for the scaling type.
     */
    public static yc.c_2 displayOptionsStretched = new yc.c_2.b_2()
            .v(false)
            .w(true)
            .y(zc.d_2.EXACTLY_STRETCHED)
            .z(true)
            .t(Bitmap.Config.ARGB_8888)
            .u();

    private ImageLoaderHelper(Context context) {
        // Guards against configuring the shared static loader a second time.
        if (null == imageLoader) {
            imageLoader = yc.d_2.i();

            config = new yc.e_2.b_2(context)
                    .u(new PinnedHttpsFetcher(context))
                    .t();
            imageLoader.k(config);
        }
    }

    public static ImageLoaderHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (ImageLoaderHelper.class) {
                if (null == instance) {
                    instance = new ImageLoaderHelper(context);
                }
            }
        }
        return instance;
    }

    public void displayImage(String imageUrl, ImageView view, yc.c_2 options, a_2 listener) {
        hd.a_2.a(imageUrl, imageLoader.h());
        hd.e_2.c(imageUrl, imageLoader.j());
        imageLoader.e(imageUrl, view, options, listener);
    }

}
