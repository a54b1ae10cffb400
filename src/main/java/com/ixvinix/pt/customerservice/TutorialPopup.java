/*
 * Shows a full-screen PopupWindow with a ViewPager2 of tutorial pages and a row of dot indicators,
 * and frees the page bitmaps when it closes. show inflates the layout, builds a TutorialAdapter
 * and one indicator per page, and registers this object as page-change callback and dismiss
 * listener. The adapter measures the image area once, sizes an LruCache from estimated free
 * memory, and decodes each page's image with a sample factor derived from that measured size. A
 * click on the last page dismisses the popup, which reaches onDismiss and clears the cache.
 */
package com.ixvinix.pt.customerservice;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Method;

/**
 * Shows the tutorial pages in a full-screen popup
 */
public class TutorialPopup extends ViewPager2.OnPageChangeCallback implements PopupWindow.OnDismissListener {
    private Activity activity;
    private ViewPager2 viewPager;
    private TutorialAdapter adapter;
    /**
     * Child i must be the dot for page i, which holds because show adds exactly one dot per
     * adapter item in page order.
     */
    private ViewGroup indicatorContainer;
    /**
     * Created by the adapter constructor and then used there and in loadTutorialImage for the
     * window width and height.
     */
    private CustomerParam appConfig;
    private PopupWindow popupWindow;
    private View tutorialView;

    /**
     * Creates the tutorial popup
     * @param activity Activity
     */
    public TutorialPopup(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Only onPageSelected is needed; scrolling and scroll-state changes are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ImageView imageView = (ImageView) indicatorContainer.getChildAt(i);
            if (i == position) {
                imageView.setImageResource(R.drawable.select_on);
            } else {
                imageView.setImageResource(R.drawable.select_off);
            }
        }
    }

    /**
     * Starts from the framework's config_showNavigationBar boolean. A qemu.hw.mainkeys value of
     * "1" forces false and "0" forces true. SystemProperties is reached by reflection, and any
     * failure there leaves the framework value in place.
     */
    public boolean hasSoftNavigationBar(Context context) {
        final Resources resources = context.getResources();
        final int softNavResId = resources.getIdentifier(
                "config_showNavigationBar", "bool", "android");
        boolean hasSoftNavBar = false;
        if (softNavResId > 0) {
            hasSoftNavBar = resources.getBoolean(softNavResId);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method systemPropertiesMethod = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) systemPropertiesMethod.invoke(
                    systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                return false;
            } else {
                if ("0".equals(navBarOverride)) {
                    return true;
                }
            }
        } catch (Exception exception) {}
        return hasSoftNavBar;
    }

    /**
     * option bitmap options: retry with a larger inSampleSize on OutOfMemoryError
     * @param context Context
     * @param drawableId int
     * @param suggestInSampleSize int
     * @param retryTimes int
     * @return Bitmap
     */
    public Bitmap decodeSampledBitmap(Context context, int drawableId,
                                      int suggestInSampleSize, int retryTimes) {

        // Each OutOfMemoryError adds one to the factor and tries again, with retryTimes attempts
        // in all, and at least one. Starting from 3 with 4 attempts, decodes use 4, 4, 8, then 8,
        // since every factor is rounded up to a power of two. The result is null when every
        // attempt fails.
        boolean isOOM = true;
        Bitmap result = null;
        int inSampleSize = suggestInSampleSize;
        int retry = 0;

        do {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = nextPowerOfTwo(inSampleSize);
                result = BitmapFactory.decodeResource(context.getResources(), drawableId, options);
                isOOM = false;
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                retry++;
                inSampleSize++;
                isOOM = true;
            }
        } while (isOOM && retry < retryTimes);
        if (result != null) {
            AppLog.logInfo("Bitmap", "result bitmap " + result.getWidth() + " * " + result.getHeight());
        }
        return result;
    }

    /**
     * Estimates headroom as the heap limit minus the Java heap in use and the allocated native
     * heap; the result can be zero or negative.
     */
    public long getFreeMemory() {
        long nativeSize = Debug.getNativeHeapAllocatedSize();
        long freeMemory = Runtime.getRuntime().maxMemory() -
                (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() + nativeSize);
        Log.i("Bitmap", "free memory " + freeMemory);
        return freeMemory;
    }

    /**
     * Returns the framework navigation_bar_height in pixels, or 0 when the resource is absent. It
     * does not check whether the bar exists, which is why loadTutorialImage asks
     * hasSoftNavigationBar first.
     */
    public int getNavigationBarHeight() {
        int navigationBarHeight = 0;
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    /**
     * Spreads the highest set bit of num-1 into every lower bit and adds one. For example 5 goes
     * to 4 (100b), then 7 (111b), then 8. Exact powers stay the same, 1 gives 1 and 0 gives 0. On
     * an int, >> 32 shifts by 0, so that line leaves num unchanged.
     */
    public int nextPowerOfTwo(int num) {
        num--;
        num |= num >> 1;
        num |= num >> 2;
        num |= num >> 4;
        num |= num >> 8;
        num |= num >> 16;
        num |= num >> 32;
        num++;
        return num;
    }

    public void show(View anchor, TutorialCallback callback) {
        // A view not yet attached to a window has no token, and showAtLocation would fail, so
        // nothing is shown.
        if (anchor.getApplicationWindowToken() == null) {
            return;
        }
        tutorialView = LayoutInflater.from(activity).inflate(R.layout.tutorial, null);
        viewPager = tutorialView.findViewById(R.id.viewPager);
        indicatorContainer = tutorialView.findViewById(R.id.page_indicator);
        adapter = new TutorialAdapter(activity);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // ViewPager2 opens on page 0, so the first dot starts selected to match before any
        // onPageSelected call.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ImageView indicator = new ImageView(activity);
            if (i == 0) {
                indicator.setImageResource(R.drawable.select_on);
            } else {
                indicator.setImageResource(R.drawable.select_off);
            }
            indicator.setLayoutParams(params);
            indicatorContainer.addView(indicator);
        }
        // The final true makes the popup focusable, so it receives key events such as back.
        popupWindow = new PopupWindow(tutorialView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Dismissing by any means, whether a last-page click or back, reaches onDismiss, which
        // clears the adapter's bitmap cache.
        popupWindow.setOnDismissListener(this);
        popupWindow.showAtLocation(anchor, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
                0, 0);
    }

    @Override
    public void onDismiss() {
        if (adapter != null) {
            adapter.clearCache();
        }
    }

    /**
     * Binds one page per entry of upImageResIds, four here. downImageResIds is indexed with the
     * same position, so both arrays must stay the same length.
     */
    class TutorialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements View.OnClickListener {
        private Activity activity;
        private int[] upImageResIds = {
                R.mipmap.tutorial_0_android_up,
                R.mipmap.tutorial_1_android_up,
                R.mipmap.tutorial_2_android_up,
                R.mipmap.tutorial_3_android_up,
        };

        private int[] downImageResIds = {
                R.mipmap.tutorial_0_android_down,
                R.mipmap.tutorial_1_android_down,
                R.mipmap.tutorial_2_android_down,
                R.mipmap.tutorial_3_android_down,
        };

        private LruCache<Integer, Bitmap> bitmapCache;
        private SparseArray indexCache;
        /**
         * Byte budget for bitmapCache: 70% of the estimated free memory when the adapter is built,
         * never below 1, because LruCache rejects a maximum size of 0 or less.
         */
        private int maxCacheSize;
        /**
         * The measured size of tutorial_image in a full-window page; loadTutorialImage uses its
         * shorter side to pick the sample factor.
         */
        private int imageWidth;
        private int imageHeight;

        TutorialAdapter(Activity activity) {
            indexCache = new SparseArray(upImageResIds.length);
            this.activity = activity;
            appConfig = new CustomerParam();

            // calculate ViewPager2's like match_parent
            View dummyLayout = LayoutInflater.from(this.activity).inflate(
                    R.layout.tutorial_layout, null);
            dummyLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // AT_MOST against the window size lets the template page measure as if it filled the
            // popup, before ViewPager2 has laid out any real page.
            dummyLayout.measure(View.MeasureSpec.makeMeasureSpec(
                    appConfig.getWindowWidth(this.activity),
                            View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(appConfig.getWindowHeight(this.activity),
                            View.MeasureSpec.AT_MOST));
            View dummyImageView = dummyLayout.findViewById(R.id.tutorial_image);
            imageWidth = dummyImageView.getMeasuredWidth();
            imageHeight = dummyImageView.getMeasuredHeight();

            // The collection is only a request, made so that the free-memory estimate below counts
            // less unreclaimed garbage.
            System.gc();
            maxCacheSize = (int) (getFreeMemory() * 0.7);
            if (maxCacheSize <= 0) {
                maxCacheSize = 1;
            }
            // save bitmaps with LruCache
            bitmapCache = new LruCache<Integer, Bitmap>(maxCacheSize) {

                // Every removal recycles the old bitmap, whether by eviction, clearing or
                // replacement through put, so its pixels are freed at that moment.
                protected void entryRemoved(boolean evicted, Integer key,
                                            Bitmap oldValue, Bitmap newValue) {
                    recycleEvicted(evicted, key, oldValue, newValue);
                }

                protected void recycleEvicted(boolean evicted, Integer key,
                                              Bitmap oldValue, Bitmap newValue) {
                    super.entryRemoved(evicted, key, oldValue, newValue);
                    if (oldValue != null) {
                        oldValue.recycle();
                    }
                }

                protected int sizeOf(Integer index, Bitmap drawable) {
                    return bitmapSize(index, drawable);
                }

                protected int bitmapSize(Integer index, Bitmap drawable) {
                    // Charges 4 bytes per pixel, the ARGB_8888 size. A 540 x 960 bitmap costs
                    // 2,073,600 against maxCacheSize.
                    return drawable != null ? drawable.getWidth() * drawable.getHeight() * 4 : 0;
                }
            };
        }

        /**
         * Loads the tutorial images of a page, scaled to the window width
         * @param holder TutorialViewHolder
         * @param index int
         */
        public void loadTutorialImage(TutorialViewHolder holder, int index) {
            // add bottom padding to children of ViewPager2 for phones
            // with a virtual navigation bar
            if (hasSoftNavigationBar(activity)) {
                holder.layout.setPadding(0, 0, 0, getNavigationBarHeight());
            }

            // calculate origin bitmap size
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(activity.getResources(), upImageResIds[index], options);

            // calculate inSampleSize
            int shortSide = Math.min(imageWidth, imageHeight);
            // The factor is the integer ratio of the image's shorter side over the view's, or 1
            // when the image is the smaller. A 1080 view side and a 2160 image side give 2.
            int decodeShortSide = Math.min(options.outWidth, options.outHeight);
            int inSampleSize;
            if (shortSide > decodeShortSide) {
                inSampleSize = 1;
            } else {
                inSampleSize = (int) ((float) decodeShortSide / shortSide);
            }

            // If the estimate below exceeds the budget, the factor becomes the next power of two
            // plus one, and decodeSampledBitmap rounds it up again. For a 2160 x 3840 image and a
            // 1080 short side, inSampleSize 2 gives an estimate of 6,220,800. Four times that is
            // 24,883,200; above the budget the factor becomes 3 and the decode uses 4, otherwise
            // it uses 2.
            int suggestInSampleSize = nextPowerOfTwo(inSampleSize);
            int estimateByteSize = options.outWidth / inSampleSize
                    * (options.outHeight / inSampleSize) * 3;
            int outInSampleSize = inSampleSize;
            if (estimateByteSize * 4 > maxCacheSize) {
                outInSampleSize = suggestInSampleSize + 1;
            }

            // cache dummy upImage
            Bitmap dummyUpImage = decodeSampledBitmap(activity,
                    upImageResIds[index], outInSampleSize, 4);
            if (dummyUpImage != null) {
                // bitmapCache.size() is the current total from sizeOf, so the first test
                // multiplies this bitmap's pixel count by that total. On an empty cache it reduces
                // to the second test, pixels against the budget.
                if (maxCacheSize > (dummyUpImage.getWidth() * dummyUpImage.getHeight()
                        * bitmapCache.size())
                        && maxCacheSize > (dummyUpImage.getWidth() * dummyUpImage.getHeight())) {
                    bitmapCache.put(index, dummyUpImage);
                }

                // adjust the scaled with height
                int bitmapWidth = dummyUpImage.getWidth();
                int bitmapHeight = dummyUpImage.getHeight();

                // Scales the bitmap so its shorter side equals the view's shorter side, keeping
                // its aspect. A 540 x 960 bitmap against a 1080 short side gives ratio 2 and a
                // size of 1080 x 1920.
                int shortSidePx = bitmapWidth > bitmapHeight ? bitmapHeight : bitmapWidth;
                float ratio = shortSide / (float) shortSidePx;
                int scaledViewWidth;
                int scaledViewHeight;
                if (bitmapWidth > bitmapHeight) {
                    scaledViewHeight = shortSide;
                    scaledViewWidth = (int) (bitmapWidth * ratio);
                } else {
                    scaledViewWidth = shortSide;
                    scaledViewHeight = (int) (bitmapHeight * ratio);
                }

                Drawable drawable = new RecyclableBitmapDrawable(
                        activity.getResources(), dummyUpImage);
                holder.upImage.setImageDrawable(drawable);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        holder.upImage.getLayoutParams();
                // Width is set to the window width and height follows the scaled aspect, so FIT_XY
                // stretches without distortion. A 1080 window with a 1080 x 1920 scaled size gives
                // a height of 1920.
                int windowWidth = appConfig.getWindowWidth(activity);
                layoutParams.width = windowWidth;
                layoutParams.height = (int) (scaledViewHeight * (windowWidth / (float) scaledViewWidth));
                holder.upImage.setLayoutParams(layoutParams);
                holder.upImage.setScaleType(ImageView.ScaleType.FIT_XY);

                // The down image is decoded at full size, with no sampling or caching, and sized
                // to the window width by its own aspect. A 720 x 200 image on a 1080 window
                // becomes 1080 x 300.
                Bitmap downImg = BitmapFactory.decodeResource(activity.getResources(),
                        downImageResIds[index]);
                layoutParams = (RelativeLayout.LayoutParams)
                        holder.downImage.getLayoutParams();
                layoutParams.width = windowWidth;
                ratio = windowWidth / (float) downImg.getWidth();
                layoutParams.height = (int) (downImg.getHeight() * ratio);
                holder.downImage.setLayoutParams(layoutParams);
                holder.downImage.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.downImage.setImageBitmap(downImg);
            } else {
                // When the up image cannot be decoded, the logo is shown instead, and the down
                // image view is not touched for this page.
                holder.upImage.setImageResource(R.mipmap.ic_login_logo);
            }
            // Only the last page closes the tutorial on a tap.
            if (index == (upImageResIds.length - 1)) {
                if (holder.layout != null) {
                    holder.layout.setOnClickListener(this);
                }
            }

        }

        @NonNull
        @Override
        public TutorialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.tutorial_layout, parent, false);
            return new TutorialViewHolder(view);
        }

        /**
         * evictAll goes through entryRemoved, so every cached bitmap is recycled here.
         */
        public void clearCache() {
            indexCache.clear();
            bitmapCache.evictAll();
        }

        @Override
        public int getItemCount() {
            return upImageResIds != null ? upImageResIds.length : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            loadTutorialImage((TutorialViewHolder) holder, position);
        }

        /**
         * Dismissing the popup also clears the bitmap cache through onDismiss.
         */
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
        }

        /**
         * Holds the page root, which takes the navigation-bar padding and the last-page click, and
         * the two image views from tutorial_layout.
         */
        class TutorialViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout layout;
            private ImageView upImage;
            private ImageView downImage;

            TutorialViewHolder(@NonNull View view) {
                super(view);
                layout = view.findViewById(R.id.tutorial_Layout);
                upImage = view.findViewById(R.id.tutorial_image);
                downImage = view.findViewById(R.id.tutorial_image2);
            }
        }
    }

    public interface TutorialCallback {
    }
}
