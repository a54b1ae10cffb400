/*
 * Shows an auto-scrolling, endlessly wrapping carousel of phone images. RES has one clone at each
 * end, and the pager starts on the first real page. When a clone page is selected, the pager jumps
 * without animation to the matching real page, and the dot indicators follow. A Handler advances
 * one page every 6 s. It is cancelled while the user drags and when the activity stops. The
 * adapter decodes each image downsampled to 80% of the screen width and keeps it in an LruCache
 * sized from free heap. Evicted bitmaps are recycled, and release() empties the cache in
 * onDestroy.
 */
package com.ixvinix.pt.customerservice.lte;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.collection.LruCache;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.FixedSpeedScroller;
import com.ixvinix.pt.PreventRecycleBitmapDrawable;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.util.BitmapUtils;
import com.ixvinix.pt.util.Utils;

import java.lang.reflect.Field;

public class LTEPhoneIntroActivity extends CommonActivity {
    protected static final String TAG = "LTEPlanIntroActivity";
    /**
     * Eleven entries: the first duplicates the second-to-last real image and the last duplicates
     * the first real image, leaving nine real pages at positions 1 to 9.
     */
    private static final int[] RES = new int[] {
        R.drawable.lte_twm_amazing_x2, //clone
        R.drawable.lte_htc_desire_610,
        R.drawable.lte_htc_desire_816,
        R.drawable.lte_htc_m8_16g,
        R.drawable.lte_htc_one_mini2,
        R.drawable.lte_galaxy_note3_neo,
        R.drawable.lte_samsung_galaxy_note3_32g,
        R.drawable.lte_samsung_galaxy_s5,
        R.drawable.lte_twm_amazing_x1,
        R.drawable.lte_twm_amazing_x2,
        R.drawable.lte_htc_desire_610, //clone
    };

    private static final int MSG_AUTO_SCROLL = 2;

    private ViewGroup mPageIndicators;
    private ViewPager mPager;
    private PhoneAdapter mAdapter;
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Created on the main thread, so it runs there. Each message moves one page with animation and
     * schedules the next in 6000 ms, so one message keeps the chain going.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_AUTO_SCROLL) {
                if (mPager != null) {
                    int page = mPager.getCurrentItem();
                    // From page 9 this scrolls onto clone 10, and onPageSelected then jumps back
                    // to 1.
                    mPager.setCurrentItem( page + 1, true);
                    sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 6000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setReturnClass(LTEMainActivity.class);
        setReturnExtras(getIntent().getExtras());

        getWindow().setBackgroundDrawableResource(android.R.color.white);
        setContentView(R.layout.lte_phone_intro_layout);

        // Pages and decode sampling target 80% of the screen: a 1080x1920 display gives 864x1536.
        mScreenWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        mScreenHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.8f);

        mPager = (ViewPager) findViewById(R.id.phone_intro);
        // Swaps ViewPager's private mScroller for a FixedSpeedScroller through reflection; if the
        // field is missing or inaccessible, the exception is ignored and the default scroller
        // stays.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mPager.getContext());
            mScroller.set(mPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        mPageIndicators = (ViewGroup) findViewById(R.id.indicator_container);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // One dot per real page, nine here; the first is lit to match starting at position 1.
        for (int i = 0; i < RES.length - 2; i++) {
            ImageView indicator = new ImageView(this);
            indicator.setImageResource(i == 0 ? R.drawable.select_on : R.drawable.select_off);
            indicator.setLayoutParams(params);
            mPageIndicators.addView(indicator);
        }
        mAdapter = new PhoneAdapter();
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(mPageChangeListener);
        mPager.setCurrentItem(1);

        // Clears any pending message first so the chain starts from a single one.
        mHandler.removeMessages(MSG_AUTO_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 6000);
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onDestroy");
        super.onResume();
        // Restarts the chain that onStop cleared.
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 6000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes every pending message, so no page change is attempted while the activity is not
        // visible.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Evicting all entries recycles each cached bitmap through entryRemoved.
            mAdapter.release();
        }
    }


    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Log.i("bitmap", "selected " + position);
            // realCount is 9; indicator i lights when i equals position minus 1, so clone
            // positions 0 and 10 light none until the jump selects the real page.
            int totalCount = mPager.getAdapter().getCount();
            int realCount = totalCount - 2;
            if (mPageIndicators != null) {
                for (int i = 0; i < realCount; i++) {
                    ImageView indicator = (ImageView) mPageIndicators.getChildAt(i);
                    indicator.setImageResource((i == position - 1) ? R.drawable.select_on
                            : R.drawable.select_off);
                }
            }

            int pageIndex = position;
            // Position 0 maps to 9 and position 10 maps to 1; real positions map to themselves.
            if (position == 0) {
                pageIndex = realCount;
            } else if (position == realCount + 1) {
                pageIndex = 1;
            }
            if (position != pageIndex) {
                mPager.setCurrentItem(pageIndex, false);
            }
            // Every selection schedules the next auto-scroll, including the one caused by the
            // jump.
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 6000);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Any drag or settle cancels pending auto-scroll; the following selection schedules a
            // fresh one.
            if (state != ViewPager.SCROLL_STATE_IDLE) {
                mHandler.removeMessages(MSG_AUTO_SCROLL);
            }
        }
    };

    private class PhoneAdapter extends PagerAdapter {
        /**
         * Holds one ImageView per position, created on first use and reused afterwards.
         */
        private SparseArray<View> mRecycler = new SparseArray<View>(RES.length);
        private LruCache<Integer, Bitmap> mCache;
        private int mCacheSize;

        public PhoneAdapter() {
            System.gc();
            long freeMemory = Utils.getFreeHeapMemory();
            // Cache capacity is 60% of the value from Utils.getFreeHeapMemory, with a floor of 1,
            // in the same units that sizeOf returns.
            mCacheSize = (int) (freeMemory * 0.6);
            if (mCacheSize <= 0) {
                mCacheSize = 1;
            }
            mCache = new LruCache<Integer, Bitmap>(mCacheSize) {
                @Override
                protected void entryRemoved(boolean evicted, Integer key,
                        Bitmap oldValue, Bitmap newValue) {
                    Log.w("bitmap", "recycle " + key);
                    // if oldValue is newValue, then the bitmap is put back in the cache.
                    // The bitmap should not be recycled if put back in the cache
                    if (oldValue != newValue && oldValue != null) {
                        oldValue.recycle();
                    }
                };

                @Override
                protected int sizeOf(Integer key, Bitmap value) {
                    // Counts 4 bytes per pixel: an 864x1536 bitmap weighs 5,308,416.
                    return (value.getWidth() * value.getHeight() * 4);
                };
            };
        }

        @Override
        public int getCount() {
            return RES.length;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in mRecycler for reuse; switching it to white drops its bitmap
            // reference, while the bitmap itself remains in the cache.
            View tutorialView = mRecycler.get(position);
            if (tutorialView != null) {
                container.removeView(tutorialView);
                ((ImageView)tutorialView).setImageResource(android.R.color.white);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View tutorialView = mRecycler.get(position);
            if (tutorialView == null) {
                tutorialView = new ImageView(LTEPhoneIntroActivity.this);
                mRecycler.append(position, tutorialView);
            }
            ImageView image = (ImageView)tutorialView;
            int resId = RES[position];
            // Width is fixed at mScreenWidth and height is mScreenHeight times
            // bitmapWidth/mScreenWidth: with 864x1536 and a 432-wide bitmap, scale 0.5 gives
            // height 768.
            Bitmap b = decodeBitmap(position, resId);
            if (b != null) {
                int bitmapWidth = b.getWidth();
                float scale = (float) bitmapWidth / mScreenWidth;
                int imageViewHeight = (int) (mScreenHeight * scale);
                image.setLayoutParams(new ViewGroup.LayoutParams(mScreenWidth,
                        imageViewHeight));
                image.setImageDrawable(new PreventRecycleBitmapDrawable(getResources(),
                        b));
            } else {
                // Shown when decoding returned null.
                image.setImageResource(R.drawable.logo_1);
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            image.setTag(position);
            container.addView(image);
            return image;
        }

        /**
         * Try decode bitmap
         * 1. get bitmap from cache
         * 2. adjust sampleSize to the screen width
         * 3. estimate memory usage with the bitmap
         * 4. if the bitmap exceeds the cache size, set sampleSize + 1
         * 5. decode bitmap and put it in the cache
         *
         * @param position the image position in view pager
         * @param resId resource id
         * @return Bitmap, or null if decoding failed
         * */
        private Bitmap decodeBitmap(int position, int resId) {
            // A cached bitmap that was already recycled counts as a miss and is decoded again.
            Bitmap b = mCache.get(position);
            if (b == null || b.isRecycled()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), resId, opts);
                int outWidth = opts.outWidth;
                int outHeight = opts.outHeight;

                int sampleSize = 1;
                if (mScreenWidth > outWidth) {
                    sampleSize = 1;
                } else {
                    // sampleSize is the truncated width ratio: 2000 wide against 864 gives 2.31,
                    // so 2; an image narrower than the target keeps 1.
                    float scale = (float) outWidth / mScreenWidth;
                    sampleSize = (int) scale;
                }
                // estimate memory for 3 pages
                int nextPowerOfTwo = Utils.nextNumberPowerOfTwo(sampleSize);
                int predictWidth = outWidth/nextPowerOfTwo;
                int predictHeight = outHeight/nextPowerOfTwo;
                // Estimates three pages at 4 bytes per pixel. For a 2000x3000 image and a power of
                // two p of 2, that is 1000*1500*12 = 18,000,000. If this exceeds the cache size,
                // sampleSize becomes p + 1.
                long predictMemoryUsage = predictWidth * predictHeight * 4 * 3;
                if (predictMemoryUsage > mCacheSize) {
                    sampleSize = nextPowerOfTwo + 1;
                }
                Bitmap ret = BitmapUtils.decodeResourcesAsBitmapWithRetry(LTEPhoneIntroActivity.this, resId, sampleSize, 4);
                // A null result leaves the cache untouched, and instantiateItem shows the logo
                // instead.
                if (ret != null) {
                    mCache.put(position, ret);
                }
                b = ret;
            }
            return b;
        }

        public void release() {
            if (mCache != null) {
                mCache.evictAll();
            }
        }
    }
}
