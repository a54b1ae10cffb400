/*
 * Shows the campaigns from a JSON response as a wrapping image carousel in a ViewPager2, with one
 * indicator dot per campaign. onAttach captures the activity and logs tracking, onCreate registers
 * a back-stack listener, and onViewCreated measures the pager, parses the "responseResult"
 * argument and passes it to showCampaigns, which builds the padded item list and the adapter. The
 * page callback, the lifecycle methods and the back-stack listener share the main-thread handler
 * and the resumed flag, posting or cancelling a delayed message 2 as the fragment is shown or
 * hidden. Tapping an image sends a step request and opens the item's link; onDestroy releases the
 * adapter's download thread and unregisters the listener.
 */
package com.ixvinix.pt.customerservice.Fragment.benefits;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ByteArrayPool;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.models.CI0078;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.UrlOpener;
import com.ixvinix.pt.customerservice.RecyclableBitmapDrawable;
import com.ixvinix.pt.customerservice.widget.photoviwer.FixedDurationScroller;
import com.ixvinix.pt.customerservice.widget.photoviwer.PhotoTouchListener;
import com.ixvinix.pt.customerservice.widget.photoviwer.ZoomImageView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodiesFragment extends Fragment {


    private final String tag = GoodiesFragment.class.getSimpleName();
    private AppCompatActivity activity;
    private String responseResult;
    private JSONObject responseJson;
    private ViewPager2 viewPager;
    private ViewGroup pageIndicator;
    private int viewPagerWidth;
    private int viewPagerHeight;
    private GoodiesAdapter adapter;
    /**
     * Bound to the main looper, so its messages are delivered on the UI thread. Message 2 is
     * posted with a 6000 ms delay and cancelled on pause, stop, scrolling and back-stack changes.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * Set true only in onResume and when the back stack empties; onPageSelected reschedules
     * message 2 only while this is true.
     */
    private boolean resumed;
    /**
     * Reads the top back-stack entry each time the stack changes. A fragment on top cancels
     * pending messages and clears resumed; an empty stack means this fragment is showing again.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {

        @Override
        public void onBackStackChanged() {
            int count = activity.getSupportFragmentManager().getBackStackEntryCount();
            if (count > 0) {
                FragmentManager.BackStackEntry backEntry = activity.getSupportFragmentManager()
                        .getBackStackEntryAt(count - 1);
                if (backEntry != null) {
                    // Entries are looked up by their name used as a fragment tag; if no fragment
                    // has that tag, the resumed state and pending messages are left as they were.
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(backEntry.getName());
                    if (fragment != null) {
                        handler.removeCallbacksAndMessages(null);
                        resumed = false;
                    }
                }
            } else {
                resumed = true;
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(2, 6000);
            }
        }
    };
    /**
     * Turns the padded list into a wrapping carousel by jumping from either end copy to the
     * matching real page without animation.
     */
    private ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            int totalSize = viewPager.getAdapter().getItemCount();
            // The list holds two extra end copies, so 5 adapter items mean 3 real campaigns and 3
            // dots.
            int realSize = totalSize - 2;

            if (pageIndicator != null) {
                for (int childIndex = 0; childIndex < realSize; childIndex++) {
                    ImageView view = (ImageView) pageIndicator.getChildAt(childIndex);
                    // Adapter page i maps to dot i - 1. On page 0 or on the last page no dot
                    // lights, but the jump below fires this callback again on a real page, which
                    // then lights the right dot.
                    boolean on = childIndex == (i - 1);
                    view.setImageResource(on ? R.mipmap.select_on : R.mipmap.select_off);
                }
            }
            int page = i;
            // Example with 5 items [C,A,B,C,A]: landing on 0 (copy of C) jumps to 3, the real C;
            // landing on 4 (copy of A) jumps to 1, the real A.
            if (i == 0) {
                page = realSize;
            } else if (i == totalSize - 1) {
                page = 1;
            }

            if (i != page) {
                viewPager.setCurrentItem(page, false);
            }

            handler.removeMessages(2);
            // Message 2 is re-armed only when the fragment is attached, visible and resumed, so a
            // carousel behind another screen does not schedule work.
            if (isAdded() && !isDetached() && !isRemoving() && isVisible() && resumed) {
                handler.sendEmptyMessageDelayed(2, 6000);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // Any drag or settle cancels message 2; it is posted again once the next page is
            // selected.
            if (i != ViewPager2.SCROLL_STATE_IDLE) {
                handler.removeMessages(2);
            }
        }
    };
    private CustomerParam customerParam;
    private String seqId;
    private String sessionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already run by now, so activity is set; the listener is removed again in
        // onDestroy.
        activity.getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goodies, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View root = view.findViewById(R.id.goodies_root);

        int width = customerParam.getWindowWidth(activity);
        int height = customerParam.getWindowHeight(activity);
        // The root is measured with the window size as an upper bound, so the pager's size is
        // known before the first layout pass.
        int wspec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int hspec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        root.measure(wspec, hspec);
        viewPagerWidth = root.findViewById(R.id.viewPager).getMeasuredWidth();
        viewPagerHeight = root.findViewById(R.id.viewPager).getMeasuredHeight();
        AppLog.logDebug(tag, "viewPager measure width " + viewPagerWidth + ", height " + viewPagerHeight);
        viewPager = (ViewPager2) view.findViewById(R.id.viewPager);

        try {
            // Replaces the scroller on a private field by reflection; if the field is missing or
            // inaccessible the exception is printed and the pager keeps its own scrolling.
            Field mScroller = ViewPager2.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        pageIndicator = (ViewGroup) view.findViewById(R.id.page_indicator);

        // The arguments must carry "sessionid" and "responseResult"; the session id is reused for
        // every tap request.
        sessionId = getArguments().getString("sessionid");
        responseResult = getArguments().getString("responseResult");
        try {
            responseJson = new JSONObject(responseResult);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // If parsing fails, the exception is printed and responseJson keeps its previous value
        // before being passed on.
        showCampaigns(responseJson);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an AppCompatActivity, or this cast throws a ClassCastException.
        activity = (AppCompatActivity) context;

        customerParam = new CustomerParam();
        String url = "http://csapp.example/UIUXMonthPromoLimit";
        // Records the click and a Firebase event on every attach, before any view exists.
        customerParam.trackClick(activity, "url", url);

        AnalyticsLogger.logFirebaseEvent(
                activity,
                "優惠",
                "範例電信用戶獨享",
                "UIUX_優惠_本月優惠_專屬優惠"
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels everything queued on the handler and starts a fresh 6000 ms countdown, so
        // repeated resumes never leave two messages pending.
        resumed = true;
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(2, 6000);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Both pause and stop clear the flag and the queue, so nothing stays scheduled while the
        // fragment is not in the foreground.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        AppLog.logInfo(tag, "onDestroy");
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            // Release stops the adapter's download thread and clears its holders and bitmap cache;
            // nulling the field lets a later showCampaigns build a new adapter.
            adapter.release();
            adapter = null;
        }

        if (backStackListener != null) {
            // Uses the stored activity reference, because the fragment may already be detached
            // from its host by the time onDestroy runs.
            activity.getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }

    }

    private void showCampaigns(JSONObject responseJson) {
        try {
            seqId = responseJson.optString("seqid");
            JSONArray campaignList = responseJson.optJSONArray("campaigns");
            // Each campaign gives one CI0078 item and one indicator dot, so the dot count always
            // equals the real campaign count.
            int count = campaignList.length();
            LinkedList<CI0078> itemList = new LinkedList<CI0078>();
            // One shared params object for all dots: wrap content across, fill the indicator's
            // height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            AppLog.logDebug(tag, "compign size " + count);
            for (int i = 0; i < count; i++) {
                JSONObject jsonObject = campaignList.getJSONObject(i);
                CI0078 item = new CI0078();
                item.content = jsonObject.optString("content");
                item.imgPath = jsonObject.optString("img_path");
                item.contentId = jsonObject.optString("contentid");
                item.url = jsonObject.optString("url");
                item.stepId = jsonObject.optString("stepid");
                itemList.add(item);
                ImageView image = new ImageView(activity);
                // Only the first dot starts lit, matching the initial setCurrentItem(1) below.
                image.setImageResource(i == 0 ? R.mipmap.select_on : R.mipmap.select_off);
                image.setLayoutParams(params);
                pageIndicator.addView(image);
            }
            if (itemList.isEmpty()) {
                return;
            }
            // copies of the last and first items at both ends let the pager wrap around
            CI0078 header = new CI0078(itemList.getFirst());
            CI0078 tail = new CI0078(itemList.getLast());
            // With campaigns [A,B,C] the list becomes [C,A,B,C,A], and positions 0 to 4 are
            // assigned in that order.
            itemList.addFirst(tail);
            itemList.addLast(header);

            int itemCount = 0;
            // Positions are renumbered after padding, so each item's position matches its adapter
            // index.
            for (CI0078 item : itemList) {
                item.position = itemCount++;
            }

            if (adapter == null) {
                adapter = new GoodiesAdapter(itemList);
            } else {
                adapter.setItems(itemList);
            }

            // The callback is registered after the adapter is set, so the first selection already
            // sees the padded item count.
            viewPager.setAdapter(adapter);
            viewPager.registerOnPageChangeCallback(pageChangeListener);
            // Index 1 is the first real campaign; index 0 is only the wrap copy of the last one.
            viewPager.setCurrentItem(1);
            handler.removeMessages(2);
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(2, 6000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the CI0079 request URL and sends it through ApiClient with the class name as the log
     * tag.
     */
    private void sendRequest(String sessionId, String stepId, String seqId) {
        String url = buildRequestUrl(sessionId, stepId, seqId);
        ApiClient.getJsonLogged(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject jsonObject) {

            }

            @Override
            public void onError(VolleyError volleyError, String s, String s1, String s2) {

            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {

            }
        }, getClass().getSimpleName());
    }

    private String buildRequestUrl(String sessionId, String stepId, String seqId) {
        Uri.Builder builder = Uri.parse(CustomerParam.BASE_URL).buildUpon();
        // appendQueryParameter percent-encodes each value, which is why the log masking below
        // searches for Uri.encode(token) and not the raw token.
        builder.appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("type", "CI0079")
                .appendQueryParameter("stepid", stepId)
                .appendQueryParameter("seqid", seqId)
                .appendQueryParameter("sessionid", sessionId);
        String url = builder.build().toString();
        // the token is masked in the log
        AppLog.logDebug(tag, " url=" + url.replace("token=" + Uri.encode(CustomerParam.token), "token=***"));
        return url;
    }

    /**
     * Ties one carousel item to the zoomable image's touch handling, which also gets the pager so
     * swipes still reach it.
     */
    public class ImageGestureListener extends PhotoTouchListener {

        private CI0078 item;

        public ImageGestureListener(ZoomImageView view, CI0078 item) {
            super(view, viewPager);
            this.item = item;

        }

        @Override
        public boolean onSingleTapUp(MotionEvent ev) {

            String url = item.url;
            String stepId = item.stepId;
            // The step request is sent on every single tap, even when the item has no link.
            sendRequest(sessionId, stepId, seqId);
            if (!TextUtils.isEmpty(url)) {
                // A link counts as web only if it contains "http", which every "https" link also
                // does; other links fall through and return false.
                if (url.contains("http") || url.contains("https")) {
                    try {
                        UrlOpener.open(activity, url);
                    } catch (Exception exception) {
                        // failures to open the link are ignored
                    }
                    // Returns true once a web link was handed to the opener, even if opening it
                    // threw.
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * Worker loop over a queue of string keys with a matching request map, started by the adapter
     * and stopped through quit.
     */
    public abstract class DownloadThread extends Thread {
        private boolean stopped;
        /**
         * Keys are removed from this map and from keys together once each key has been handled.
         */
        private HashMap<String, Object> requests = new HashMap<>();
        private final LinkedList<String> keys = new LinkedList<String>();
        /**
         * Volley byte-buffer pool with a 4096-byte size limit.
         */
        protected final ByteArrayPool byteArrayPool = new ByteArrayPool(4096);

        public DownloadThread() {
            super("download_goodies_thread");
        }

        /**
         * stopped is set before notify so a thread waking from wait() sees it and leaves the loop.
         */
        public void quit() {
            stopped = true;
            synchronized (this) {
                notify();
            }
        }

        @Override
        public void run() {
            // While no keys are queued the thread waits on its own monitor; after waking it loops
            // back to recheck stopped before taking a key.
            while (!stopped) {
                synchronized (this) {
                    if (keys.size() <= 0) {
                        try {
                            AppLog.logDebug(tag, "wait");
                            wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                }
                String key;
                // The first key is read but not removed here; removal happens in the finally
                // block, so a failure while handling it still drops it from the queue.
                synchronized (keys) {
                    if (keys.isEmpty()) {
                        continue;
                    }
                    key = keys.getFirst();
                    AppLog.logDebug(tag, "got key " + key);
                }
                try {
                    if (!TextUtils.isEmpty(key)) {
                        requests.get(key);
                        AppLog.logDebug(tag, "no request found");
                    }
                } finally {
                    if (!TextUtils.isEmpty(key)) {
                        keys.remove(key);
                        requests.remove(key);
                    }
                }
            }
        }
    }

    /**
     * Carousel adapter over the padded item list, one ZoomImageView page per item, with images
     * loaded by Picasso.
     */
    class GoodiesAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        private List<CI0078> items;
        /**
         * Cleared in release along with holders when the fragment is destroyed.
         */
        private HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
        private LinkedList<CI0078> pending = new LinkedList<>();
        private SparseArray<Object> holders;
        private DownloadThread downloader;

        /**
         * The download thread starts here, so every adapter must later be released or the thread
         * keeps running.
         */
        public GoodiesAdapter(List<CI0078> items) {

            setItems(items);
            holders = new SparseArray<Object>();
            downloader = new MainDownloadThread(handler);
            downloader.start();

        }

        private void fitImageToView(ZoomImageView view, Bitmap bitmap) {
            if (view != null) {
                Matrix matrix = new Matrix();
                float viewWidth = view.getWidth();
                float viewHeight = view.getHeight();
                float bitmapWidth = bitmap.getWidth();
                float bitmapHeight = bitmap.getHeight();
                // Fit-inside scale with centring offsets: a 1080x600 view and a 2000x1000 bitmap
                // give scale min(0.54, 0.6) = 0.54, x offset (1080 - 1080) / 2 = 0 and y offset
                // (600 - 540) / 2 = 30.
                float scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);

                matrix.postScale(scale, scale);
                matrix.postTranslate((viewWidth - bitmapWidth * scale) / 2F,
                        (viewHeight - bitmapHeight * scale) / 2F);
            }
        }

        public CI0078 getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        public void bindView(ImageViewHolder holder, int position) {


            final CI0078 item = getItem(position);
            // A new gesture listener is made on every bind, so a recycled holder always taps
            // through to the item now at this position.
            holder.imageView.setCustomizeOnTouchListener(new ImageGestureListener(holder.imageView, item));
            holder.imageView.setViewPager2(viewPager);

            // The target is kept on the holder because Picasso holds targets only weakly; a target
            // held only locally could be collected before the image arrives.
            holder.target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    holder.imageView.setImageBitmapResetBase(bitmap, true);
                    holder.imageView.setImageDrawable(new RecyclableBitmapDrawable(getResources(), bitmap));
                    fitImageToView(holder.imageView, bitmap);
                }

                @Override
                public void onBitmapFailed(Exception exception, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // No placeholder or fade, so a recycled view keeps showing its old image until the new
            // bitmap arrives.
            Picasso.get().load(item.imgPath).noPlaceholder().noFade().into(holder.target);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moregoodies_item_layout, parent, false);
            ImageViewHolder holder = new ImageViewHolder(view);
            return holder;
        }

        /**
         * quit sets the stop flag and wakes a waiting thread; interrupt also breaks a wait in
         * progress.
         */
        public void release() {
            if (downloader != null) {
                downloader.quit();
                downloader.interrupt();
            }

            if (holders != null) {
                holders.clear();
            }

            if (cache != null) {
                cache.clear();
            }

        }

        public void setItems(List<CI0078> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // Includes the two wrap copies, so the count is the campaign count plus 2, or 0 before
            // items are set.
            return items != null ? items.size() : 0;
        }


        @Override
        public void onClick(View v) {

        }

        /**
         * Download worker created by the adapter, holding the fragment's main-thread handler.
         */
        public class MainDownloadThread extends DownloadThread {
            private Handler uiHandler;

            public MainDownloadThread(Handler uiHandler) {
                super();
                this.uiHandler = uiHandler;
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindView((ImageViewHolder) holder, position);
        }

        /**
         * Holds the zoomable image and the Picasso target that must live as long as the bound
         * page.
         */
        class ImageViewHolder extends RecyclerView.ViewHolder {
            private ZoomImageView imageView;
            private Target target;

            ImageViewHolder(View view) {
                super(view);
                imageView = (ZoomImageView) view.findViewById(R.id.imageView);
            }
        }
    }

}
