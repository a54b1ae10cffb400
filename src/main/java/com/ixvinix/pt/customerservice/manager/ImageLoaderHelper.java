/*
 * Sets up the global Universal Image Loader once, using PinnedHttpsFetcher as its downloader, and
 * shows images through it. The two shared option sets both skip the memory cache and use the disk
 * cache with ARGB_8888 bitmaps and EXIF orientation. They differ in scaling: displayOptionsSampled
 * shrinks by an integer sample factor, while displayOptionsStretched scales to the exact view
 * size. displayImage evicts the URL from both caches before each load, so every display downloads
 * the image again.
 */
package com.ixvinix.pt.customerservice.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class ImageLoaderHelper {
    private static volatile ImageLoaderHelper instance;
    private static ImageLoader imageLoader;
    private ImageLoaderConfiguration config;
    public static DisplayImageOptions displayOptionsSampled = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    public static DisplayImageOptions displayOptionsStretched = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    private ImageLoaderHelper(Context context) {
        // imageLoader is static and is checked here, so init runs only once per process. The
        // context passed by later callers is not used.
        if (null == imageLoader) {
            imageLoader = ImageLoader.getInstance();

            config = new ImageLoaderConfiguration.Builder(context)
                    .imageDownloader(new PinnedHttpsFetcher(context))
                    .build();
            imageLoader.init(config);
        }
    }

    /**
     * Unlike the other managers, the first context is kept and later arguments are ignored.
     */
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

    public void displayImage(String imageUrl, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
        // Both evictions run before displayImage, so an earlier copy of the same URL is never
        // shown.
        MemoryCacheUtils.removeFromCache(imageUrl, imageLoader.getMemoryCache());
        DiskCacheUtils.removeFromCache(imageUrl, imageLoader.getDiskCache());
        imageLoader.displayImage(imageUrl, view, options, listener);
    }

}
