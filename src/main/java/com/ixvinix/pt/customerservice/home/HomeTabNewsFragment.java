/*
 * Shows a looping carousel of news banners fetched from the server: it advances every six seconds
 * and opens a web view when a banner is tapped. After the view is created, startLoadURL queues a
 * Volley BannerRequest. That request parses the JSON into Banner objects and pads the list with a
 * copy of the last item in front and a copy of the first at the end. The response listener adds
 * one indicator dot per real item, attaches BannerAdapter and starts on index 1. The page listener
 * then jumps without animation from either padding page to its real twin. The adapter loads images
 * on a DownloadThreadEx that posts results back through mHandler, which also carries the
 * auto-scroll message.
 */
package com.ixvinix.pt.customerservice.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.collection.LruCache;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.FixedSpeedScroller;
import com.ixvinix.pt.PreventRecycleBitmapDrawable;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.news_webview;
import com.ixvinix.pt.util.DownloadCompleteResponse;
import com.ixvinix.pt.util.DownloadDecodeRequest;
import com.ixvinix.pt.util.DownloadThread;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeTabNewsFragment extends CommonTabFragment{
    private static final String TAG = "HomeTabPreferentialFragment";
    /**
     * Only mHandler handles this code; each handled message posts the next one, forming a
     * six-second chain.
     */
    private static final int MSG_AUTO_SCROLL = 2;
    private ViewPager mPager;
    private BannerAdapter mAdapter;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * auto-scroll steps and posted download results run there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MSG_AUTO_SCROLL:
                    // If any of these checks fails, no new message is sent and the chain stops;
                    // onResume and a fresh response restart it.
                    if (isAdded() && !isDetached() && !isRemoving() && isVisible() && mIsInForeground && mPager != null) {
                        int page = mPager.getCurrentItem();
                        // The next page can be the trailing copy. For example, with 3 real banners
                        // (5 pages), going from 3 to 4 lands on the copy, and onPageSelected then
                        // jumps to 1.
                        mPager.setCurrentItem(page + 1, true);
                        sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 6000);
                    }
                    break;
            }
        }
        
    };
    
    private String mLoadURL;
    private ViewGroup mPageIndicators;
    private ProgressBar mProgressBar;
    private View mRetryButton;
    /**
     * Within the shown code this flag is only read and cleared; when it is true, onResume reloads
     * the banners.
     */
    private boolean mIsRest;
    /**
     * Set in onResume and cleared in onPause and onStop; the handler and onPageSelected check it
     * before scheduling another scroll.
     */
    private boolean mIsInForeground;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	Log.i(TAG, "onDestroy");
        super.onCreate(savedInstanceState);
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout_* attributes are not
        // resolved against the container.
        return inflater.inflate(R.layout.new_home_tab_news_layout, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	Log.i(TAG, "onDestroy");
        super.onViewCreated(view, savedInstanceState);
        mPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Replace the pager's scroller to control the page scroll speed
        try {
			// Reflection on ViewPager's private scroller field. If the field is missing or cannot
			// be set, the exception is swallowed and the pager keeps its default scroll speed.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(mPager.getContext());
			mScroller.set(mPager, scroller);
		} catch (NoSuchFieldException | IllegalArgumentException
				| IllegalAccessException e) {
		}
        
        mPageIndicators = (ViewGroup) view.findViewById(R.id.page_indicator);
        // Built once per view creation; the retry button and resume reloads reuse this same URL.
        mLoadURL = CustomerParam.getLatestNews + "?token="
                + CustomerParam.token + "&os=android&ver="
                + CustomerParam.appVersion+"&type=NS0002";
        
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress);
        mRetryButton = view.findViewById(R.id.btn_retry);
        mRetryButton.setOnClickListener(new View.OnClickListener() {
							
            @Override
			public void onClick(View v) {
				startLoadURL();
			}
		});
        // First load; a failure shows the retry button, which calls the same method.
        startLoadURL();
    }
    
    @Override
    public void onResume() {
    	Log.i(TAG, "onDestroy");
        super.onResume();
        if (mIsRest) {
        	startLoadURL();
        	mIsRest = false;
        }
        mIsInForeground = true;
        // Clearing everything first keeps a single auto-scroll chain when the fragment resumes
        // repeatedly. This also drops any download results still posted on mHandler.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 6000);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        mIsInForeground = false;
        // Removes pending auto-scroll messages and any queued download-result runnables. Those
        // images are then neither shown nor cached until their pages are instantiated again.
        mHandler.removeCallbacksAndMessages(null);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        mIsInForeground = false;
        mHandler.removeCallbacksAndMessages(null);
    }
    
    @Override
    public void onDestroy() {
    	Log.i(TAG, "onDestroy");
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        // The adapter exists only after a successful response. release stops its download thread
        // and empties its cache, and the cache's entryRemoved recycles each bitmap.
        if (mAdapter != null) {
        	mAdapter.release();
        }
    }
    
    /**
     * Switches the UI to the loading state, then queues a GET that bypasses Volley's cache. With
     * DefaultRetryPolicy(10000, 1, 1f) the first attempt times out after 10 s. Volley then adds
     * timeout × multiplier, so the single retry gets 20 s.
     */
    private void startLoadURL() {
        if (mRetryButton != null) {
        	mRetryButton.setVisibility(View.GONE);
        }
        if (mProgressBar != null) {
        	mProgressBar.setVisibility(View.VISIBLE);
        }
    	
        BannerRequest request = new BannerRequest(Request.Method.GET, mLoadURL, new Response.Listener<Banner[]>() {


			@Override
			public void onResponse(Banner[] response) {
				// Volley delivers on the main thread, possibly after the fragment has lost its
				// activity or view; touching views then would fail, so the listener returns early.
				if (!isAdded() || mActivity == null || getView() == null) {
					return;
				}
				mProgressBar.setVisibility(View.GONE);
				if (response == null || response.length <= 0) {
					return;
				}
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// The two padding copies get no dot. For example, 5 entries give 3 dots, and dot 0
				// starts selected to match setCurrentItem(1).
				for (int pos = 0; pos < response.length - 2; pos++) {
					ImageView img = new ImageView(mActivity);
					img.setImageResource(((pos == 0) ? R.drawable.select_on : R.drawable.select_off));
					img.setLayoutParams(lp);
					mPageIndicators.addView(img);
				}
				
				// On a reload the existing adapter, with its download thread and bitmap cache, is
				// kept and only its array is swapped.
				if (mAdapter == null) {
					mAdapter = new BannerAdapter(response);
				} else {
					mAdapter.setData(response);
				}
				mPager.setAdapter(mAdapter);
				mPager.setOnPageChangeListener(mPageChangeListener);
				// Index 1 is the first real banner; index 0 is the copy of the last one.
				mPager.setCurrentItem(1);
				mAdapter.notifyDataSetChanged();
				// Restarts the chain so the first automatic move comes six seconds after the
				// banners appear.
				mHandler.removeMessages(MSG_AUTO_SCROLL);
				mHandler.removeCallbacksAndMessages(null);
				mHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 6000);
			}
			

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure, passes the error's cause (or null) to the shared logger, then swaps
				// the progress bar for the retry button.
				CommonActivity.logConnectionTimeout(error != null ? error.getCause() : null);
		        if (mProgressBar != null) {
		        	mProgressBar.setVisibility(View.GONE);
		        }
		        if (mRetryButton != null) {
		        	mRetryButton.setVisibility(View.VISIBLE);
		        }
			}
			
		});
        
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1f));
        request.setShouldCache(false);
        CustomerServiceApplication.getInstance().addRequestToQueue(request);

    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Any state other than idle cancels the pending auto-scroll, so the timer does not
            // fire while the user drags or the pager settles; onPageSelected arms it again.
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    mHandler.removeMessages(MSG_AUTO_SCROLL);
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    mHandler.removeMessages(MSG_AUTO_SCROLL);
                    break;
                default:
                    mHandler.removeMessages(MSG_AUTO_SCROLL);
                    break;
            }            
        }

        @Override
        public void onPageSelected(int position) {
            // The count includes both padding pages; the real count is two less.
            int count = mPager.getAdapter().getCount(); // total count, including the two wrap-around pages
            count -= 2;
            if (mPageIndicators != null) {
                for (int index = 0; index < count; ++index) {
                    ImageView iv = (ImageView) mPageIndicators.getChildAt(index);
                    // Dot index is position − 1, so no dot lights on a padding page. The silent
                    // jump below causes another onPageSelected for the real page, which lights the
                    // correct dot.
                    iv.setImageResource(index == (position - 1) ? R.drawable.select_on: R.drawable.select_off);
                }
            }
            
            // Jump from the wrap-around pages to the matching real page
            int nextPos = position;
            // With 3 real banners, position 0 (copy of the last) maps to 3, and position 4 (copy
            // of the first) maps to 1.
            if (position == 0) {
                nextPos = count;
            } else if (position == count + 1) {
                nextPos = 1;
            }
            
            if (position != nextPos) {
                // No animation, so the swap is invisible because both pages show the same banner.
                mPager.setCurrentItem(nextPos, false);
            }
            
            mHandler.removeMessages(MSG_AUTO_SCROLL);
            // Same conditions as the handler, so a selection made while paused does not restart
            // scrolling.
            if (isAdded() && !isDetached() && !isRemoving() && isVisible() && mIsInForeground) {
                mHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 6000);
            }
        }
    };
    
    class BannerAdapter extends PagerAdapter implements View.OnClickListener {
        private Banner[] mData;
        /**
         * Maps adapter position to its ImageView. Entries stay after destroyItem and are reused
         * when the position is instantiated again; only release clears them.
         */
        private SparseArray<View> mRecycler;
        private int mLayoutHeight;
        /**
         * Keyed by Banner.getKey. Evicted or replaced bitmaps are recycled in entryRemoved.
         */
        private LruCache<String,Bitmap> mCache;
        /**
         * Banners whose pages are currently instantiated. Padding copies are separate objects and
         * Banner does not override equals, so contains and remove match by identity.
         */
        private LinkedList<Banner> mCurrentUsedBanner = new LinkedList<Banner>();
        private DownloadThread mExecutor;
        
        /**
         * Answers the base thread's existence check from mCache and sends each finished bitmap to
         * the UI handler as a runnable.
         */
        public class DownloadThreadEx extends DownloadThread {
            private Handler mHandler;
            public DownloadThreadEx(Handler handler) {
                mHandler = handler;
            }
            
            @Override
            protected void postRequest(DownloadDecodeRequest req, Bitmap b) {
                // The adapter position and the banner travel with the request, so the result can
                // find its view and check it is still wanted.
                DownloadCompleteResponse resp = new DownloadCompleteResponseEx(req.mKey, b, req.mPayload, req.mPosition);
                mHandler.post(resp);
            }


            @Override
            protected Bitmap checkExists(String key) {
                return mCache.get(key);
            }
        }
        
        public class DownloadCompleteResponseEx extends DownloadCompleteResponse {

            public DownloadCompleteResponseEx(String key, Bitmap b,
                    Object payload, int position) {
                super(key, b, payload, position);
            }

            @Override
            public void run() {
                // Drops the result if its banner's page was destroyed before the download
                // finished.
                if (mPager == null
                        || mCurrentUsedBanner == null
                        || !mCurrentUsedBanner.contains(mPayload)) {
                    return;
                }
                ImageView iv = (ImageView) mRecycler.get(mPosition);
                // A missing or recycled bitmap counts as a failed download and shows a plain
                // colour instead.
                if (mBitmap == null || mBitmap.isRecycled()) {
                    if (iv != null) {
                    	iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        iv.setImageResource(android.R.color.holo_blue_light);
                    }
                } else {
                    if (!TextUtils.isEmpty(mKey)) {
                        // Only successful bitmaps with a non-empty key are cached, so a failure is
                        // retried the next time the page is instantiated.
                        mCache.put(mKey, mBitmap);
                    }
                    if (iv != null) {
                    	iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        iv.setImageDrawable(new PreventRecycleBitmapDrawable(mActivity.getResources(), mBitmap));
                    }
                }
            }
            
        }
        
        public BannerAdapter(Banner[] data) {
            setData(data);
            mRecycler = new SparseArray<View>();
            mLayoutHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.tab_content_height);
            // The budget is 2 MiB × screen density, measured in bytes by sizeOf. At density 3.0
            // that is 6,291,456 bytes. A 1080×540 bitmap counts 1080 × 540 × 4 = 2,332,800, so two
            // such images fit.
            mCache = new LruCache<String, Bitmap>((int) (1024*1024*2 * mActivity.getResources().getDisplayMetrics().density)) {
                
                @Override
                protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                    super.entryRemoved(evicted, key, oldValue, newValue);
                    // Skips recycling when an entry is replaced by the same bitmap instance, which
                    // is still in use.
                    if (oldValue != null && oldValue != newValue) {
                        Log.d("Bitmap", "remove " + key);
                        oldValue.recycle();
                    }
                }
                
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getWidth() * value.getHeight() * 4;
                }
            };
            
            // The thread starts with the adapter and is stopped only by release.
            mExecutor = new DownloadThreadEx(mHandler);
            mExecutor.start();
        }
        
        public void setData(Banner[] data) {
            mData = data;
        }
        
        public Banner getItem(int position) {
            // The position indexes the padded array, so 0 and the last index are the copies.
            return mData[position];
        }
        
        @Override
        public int getCount() {
            return mData != null ? mData.length : 0;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in mRecycler for reuse. Its image is reset and its banner is removed
            // from the in-use list, so a late download for it is ignored.
            View tutorialView = mRecycler.get(position);
            if (tutorialView != null) {
                container.removeView(tutorialView);
                ImageView img = (ImageView) tutorialView;
                img.setImageResource(android.R.color.white);
                Banner banner = (Banner) img.getTag();
                mCurrentUsedBanner.remove(banner);
            }
        }
        
        public View getViewAtPos(int pos) {
            return mRecycler.get(pos);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View tutorialView = mRecycler.get(position);
            // Views are created lazily, one per position, and cached in mRecycler.
            if (tutorialView == null) {
                tutorialView = new ImageView(HomeTabNewsFragment.this.getActivity());
                mRecycler.append(position, tutorialView);
            }
            ImageView img = (ImageView) tutorialView;
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLayoutHeight));
            
            // Each page registers its banner as in use before any download starts, so the
            // download's completion check can find it.
            Banner banner = mData[position];
            mCurrentUsedBanner.add(banner);
            String key = banner.getKey();
            Bitmap b = mCache.get(key);
            if (b != null && !b.isRecycled()) {
            	img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setImageDrawable(new PreventRecycleBitmapDrawable(HomeTabNewsFragment.this.getResources(), b));
            } else {
            	img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            	img.setImageResource(R.drawable.logo_1);
                // A freshly created view has not been laid out and reports 0 for both width and
                // height. The logo stays visible until the posted result replaces it.
                DownloadDecodeRequest downloadReq = new DownloadDecodeRequest(banner.getKey(), banner.downloadURL, img.getWidth(), img.getHeight(), position, banner);
                mExecutor.addRequest(downloadReq);
            }
            img.setOnClickListener(this);
            // Both onClick and destroyItem read the banner back from this tag.
            img.setTag(banner);
            container.addView(img);
            return img;
        }
        
        /**
         * Called from onDestroy. The cache's evictAll triggers entryRemoved for each entry, which
         * recycles its bitmap.
         */
        public void release() {
            if (mExecutor != null) {
                mExecutor.stopThread();
                mExecutor.interrupt();
            }
            if (mCache != null) {
                mCache.evictAll();
            }
            if (mRecycler != null) {
                mRecycler.clear();
            }
        }

		@Override
		public void onClick(View v) {
			Banner banner = (Banner) v.getTag();
			if (banner == null && mData != null) {
				int pos = mPager.getCurrentItem();
				banner = mData[pos];
			}
			
			if (banner != null) {
				Intent intent = null;
				Bundle bundle = new Bundle();
				if (mActivity != null) {
					intent = new Intent(mActivity, news_webview.class);
					bundle.putString("link", banner.connectURL);
					bundle.putString("title", mActivity.getString(R.string.news));
				}
				
				if (intent != null) {
					intent.putExtras(bundle);
					HomeTabNewsFragment.this.startActivity(intent);
				}
			}
		}
    };
    

    /**
     * Turns the server's JSON into the padded Banner array that the carousel expects.
     */
    class BannerRequest extends Request<Banner[]> {

        private final Response.Listener<Banner[]> mListener;

        public BannerRequest(int method,
                String url,
                Response.Listener<Banner[]> listener,
                Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            mListener = listener;
        }

        public BannerRequest(String url,
                Response.Listener<Banner[]> listener,
                Response.ErrorListener errorListener) {
            this(Method.GET, url, listener, errorListener);
        }

        @Override
        protected void deliverResponse(Banner[] response) {
            mListener.onResponse(response);
        }

        @Override
        protected Response<Banner[]> parseNetworkResponse(
                NetworkResponse response) {
            String jsonString;
            try {
                // Uses the charset from the Content-Type header, or Volley's default ISO-8859-1
                // when none is given.
                jsonString = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
            } catch (UnsupportedEncodingException e) {
                jsonString = new String(response.data);
            }
            try {
                JSONObject obj = new JSONObject(jsonString);
                // A missing "cs_app" key or any missing item field throws, and the request ends in
                // the error listener.
                JSONArray csAppArray = obj.getJSONArray("cs_app");
                LinkedList<Banner> retList = new LinkedList<Banner>();
                for (int i = 0; i < csAppArray.length(); i++) {
                    Banner banner = new Banner();
                    JSONObject item = csAppArray.getJSONObject(i);
                    String imgURL = item.getString("title_img_uri");
                    banner.downloadURL = CustomerParam.serverUrl(new StringBuilder("http://")
                            .append(CustomerParam.urlsource).append(imgURL)
                            .toString());
                    
                    String connectURL = item.getString("click_uri");
                    String os = item.getString("os_type");
                    String news_seq = item.getString("cs_seq");
                    String subject = item.getString("news_subject");
                    // Only scheme, host and encoded path are kept from the parsed link, so any
                    // port, query or fragment in click_uri does not carry over.
                    Uri tmpUri = Uri.parse(new StringBuilder("http://").append(CustomerParam.urlsource).append(connectURL).toString());
                    tmpUri.buildUpon();
                    String schema = tmpUri.getScheme();
                    String hot = tmpUri.getHost();
                    String path = tmpUri.getEncodedPath();
                    Uri uri = Uri.parse(new StringBuilder(String.valueOf(schema)).append("://").append(hot).append(path).toString());
                    // The subject is encoded with URLEncoder and again by appendQueryParameter.
                    // For example, "a b" becomes "a+b" and then "a%2Bb".
                    uri = uri.buildUpon()
                            .appendQueryParameter("news_seq", news_seq)
                            .appendQueryParameter("subject", URLEncoder.encode(subject, "UTF-8"))
                            .appendQueryParameter("os", os)
                            .appendQueryParameter("ver", CustomerParam.appVersion)
                            .appendQueryParameter("token", CustomerParam.token).build();
                    banner.connectURL = CustomerParam.serverUrl(uri.toString());
                    retList.add(banner);
                }
                // Wrap-around copies at both ends for endless paging
                Banner firstBanner = new Banner(retList.getFirst());
                Banner lastBanner = new Banner(retList.getLast());
                retList.addFirst(lastBanner);
                retList.addLast(firstBanner);
                Banner[] retArray = new Banner[retList.size()];
                retList.toArray(retArray);
                
                return Response.success(retArray, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                e.printStackTrace();
                e.printStackTrace();
                return Response.error(new VolleyError(e));
            }
        }
    };
    
    /**
     * One carousel entry: an image URL to download and a link to open when tapped.
     */
    public class Banner {
        public String downloadURL;
        public String connectURL;
        
        public Banner() {
            
        }
        
        /**
         * Copies make the padding pages separate objects, so the adapter's identity-based in-use
         * list tracks each page on its own.
         */
        public Banner(Banner obj) {
            downloadURL = obj.downloadURL;
            connectURL = obj.connectURL;
        }
        
        public String getKey() {
            // The cache and download key is the decimal hash of the image URL; downloadURL must be
            // non-null.
            return String.valueOf(downloadURL.hashCode());
        }
    }
}
