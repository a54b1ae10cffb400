/*
 * Fetches the campaign list from the campaign API and shows it as a looping image carousel in a
 * ViewPager2, with one indicator dot per campaign and a tap on a slide opening its link.
 * loadCampaigns builds the slides and puts a copy of the last slide in front and a copy of the
 * first slide at the end. It then installs GoodiesAdapter and pageChangeListener and starts on
 * item 1. pageChangeListener moves the dots and jumps from either end copy to the matching real
 * page without animation. The resumed flag, set by the lifecycle callbacks and by the back-stack
 * listener, decides whether pageChangeListener reschedules the 6000 ms message (what = 2) on the
 * main-thread handler. hostActivity is assigned in onAttach and must be set before onCreate
 * registers the back-stack listener.
 */
package com.ixvinix.pt.customerservice.Fragment.benefits;

import android.app.AlertDialog;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.CouponPageLauncher;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.models.GoodiesItem;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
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

public class GoodiesFragment2 extends Fragment {
    private final String logTag = GoodiesFragment2.class.getSimpleName();

    /**
     * Set by casting the context in onAttach; onCreate, the back-stack listener, the API callbacks
     * and the touch listener all dereference it, so it must not be used before attach.
     */
    private AppCompatActivity hostActivity;

    private ViewPager2 viewPager;

    private ViewGroup indicatorLayout;

    private GoodiesAdapter adapter;

    /**
     * True after onResume or after the back stack empties. It is cleared by onPause, onStop and by
     * a back-stack entry whose name matches an existing fragment. onPageSelected reschedules the
     * timer only while it is true.
     */
    private boolean resumed;

    /**
     * Messages are posted and removed on the main looper, so they are delivered on the UI thread;
     * removeCallbacksAndMessages(null) drops every pending message, not only what = 2.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    private FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            // When the back stack is not empty and its top entry names an existing fragment, pending
            // messages are dropped and resumed is cleared. When it is empty, the 6000 ms timer
            // restarts exactly as in onResume.
            int count = hostActivity.getSupportFragmentManager().getBackStackEntryCount();
            if (count > 0) {
                FragmentManager.BackStackEntry backStackEntry = hostActivity.getSupportFragmentManager().getBackStackEntryAt(count - 1);
                // The entry name is looked up as a fragment tag, so an entry with a null name or a
                // name that matches no fragment tag leaves both the flag and the pending messages
                // as they were.
                if (backStackEntry != null && hostActivity.getSupportFragmentManager().findFragmentByTag(backStackEntry.getName()) != null) {
                    handler.removeCallbacksAndMessages(null);
                    resumed = false;
                }
            } else {
                resumed = true;
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(2, 6000);
            }
        }
    };

    /**
     * Created lazily by the first showProgressDialog call and then reused, so the cancelable flag
     * and message of that first call stay in effect for later calls.
     */
    private AlertDialog progressDialog;
    private CustomerParam appConfig;

    /**
     * Filled by the manual measure pass in onViewCreated, before the first layout, not from the
     * pager's laid-out size.
     */
    private int viewPagerWidth;
    private int viewPagerHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goodies, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View goodies_root = view.findViewById(R.id.goodies_root);
        // Measures the root with AT_MOST specs bounded by the window size, so measured sizes exist
        // before layout runs. For example, on a 1080 x 1920 window the root is offered at most
        // 1080 wide and 1920 high.
        CustomerParam customerParam = new CustomerParam();
        int screenWidth = customerParam.getWindowWidth(hostActivity);
        int maxHeight = customerParam.getWindowHeight(hostActivity);
        int width = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        goodies_root.measure(width, height);

        // 取得測量後的 ViewPager 寬、高
        viewPagerWidth = goodies_root.findViewById(R.id.viewPager).getMeasuredWidth();
        viewPagerHeight = goodies_root.findViewById(R.id.viewPager).getMeasuredHeight();

        AppLog.logDebug(logTag, "viewPager measure width " + viewPagerWidth + ", height " + viewPagerHeight);

        viewPager = (ViewPager2) view.findViewById(R.id.viewPager);

        // 以反射替換 ViewPager2 的 mScroller
        try {
            // getDeclaredField throws NoSuchFieldException when ViewPager2 declares no field of
            // that name. The catch below then prints the stack trace, and the pager keeps its own
            // scrolling.
            Field mScroller = ViewPager2.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        indicatorLayout = (ViewGroup) view.findViewById(R.id.page_indicator);

        // Shown as non-cancelable with no message before the request; every callback of
        // loadCampaigns dismisses it.
        showProgressDialog(false, "");
        loadCampaigns();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an AppCompatActivity.
        hostActivity = (AppCompatActivity) context;

        appConfig = new CustomerParam();
        // Click tracking and the analytics event run on every attach, not once per app session.
        appConfig.trackClick(hostActivity, "url", "http://app.carrier.example/UIUXMonthPromoOther");
        AnalyticsLogger.logFirebaseEvent(hostActivity, "優惠", "示範電信用戶獨享", "UIUX_優惠_本月優惠_異業優惠");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on hostActivity from onAttach, which the fragment lifecycle runs before
        // onCreate; onDestroy removes this same instance.
        hostActivity.getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDestroy() {
        AppLog.logInfo(logTag, "onDestroy");
        super.onDestroy();
        // After pending messages are dropped, the adapter caches are cleared and the reference is
        // nulled, so a later load would build a new adapter.
        handler.removeCallbacksAndMessages(null);

        if (adapter != null) {
            adapter.clearCaches();
            adapter = null;
        }

        if (backStackListener != null) {
            // Passes the same listener instance that onCreate handed to addOnBackStackChangedListener.
            hostActivity.getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
        // Removing first leaves exactly one pending message, due in 6000 ms.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(2, 6000);
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void loadCampaigns() {
        AppLog.logDebug(logTag, "callApi");
        String url = buildCampaignUrl();
        ApiClient.getJson(hostActivity, url, new ApiCallback(){
            @Override
            public void onComplete(JSONObject responseJson) {
                try {
                    JSONArray campaigns = responseJson.optJSONArray("campaignInfo_list");
                    // A missing or empty "campaignInfo_list" gives length 0: nothing is built, no
                    // adapter is set, and only the finally block runs.
                    int length = (campaigns != null)?campaigns.length():0;
                    if(length != 0){
                        LinkedList<GoodiesItem> slides = new LinkedList<>();
                        int index = 0;
                        LinearLayout.LayoutParams pageIndicatorParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);

                        AppLog.logDebug(logTag, "compign size " + length);
                        for(int i = 0; i < length; i++){
                            JSONObject campaign = campaigns.getJSONObject(i);
                            GoodiesItem slide = new GoodiesItem();
                            slide.title = campaign.optString("news_subject");
                            slide.imageUrl = (campaign.has("news_img"))?"https://" + CustomerParam.csHost + campaign.getString("news_img"):null;
                            slide.linkUrl = (campaign.has("context_url"))?campaign.getString("context_url"):null;
                            slides.add(slide);

                            ImageView indicator = new ImageView(hostActivity);
                            // The first dot starts selected to match setCurrentItem(1), which
                            // shows the first real campaign.
                            indicator.setImageResource((index == 0)?R.mipmap.select_on:R.mipmap.select_off);
                            indicator.setLayoutParams(pageIndicatorParams);
                            indicatorLayout.addView(indicator);

                            index += 1;
                        }

                        // 首尾各加一個複本，供循環輪播
                        GoodiesItem last = new GoodiesItem(slides.getFirst());
                        slides.addFirst(new GoodiesItem(slides.getLast()));
                        slides.addLast(last);
                        index = 0;
                        for(GoodiesItem slide : slides){
                            slide.position = index++;
                        }

                        // An existing adapter only swaps its list reference; setAdapter on the
                        // next step makes the pager use the new list.
                        if(adapter == null){
                            adapter = new GoodiesAdapter(slides);
                        }else{
                            adapter.setItems(slides);
                        }

                        viewPager.setAdapter(adapter);
                        viewPager.registerOnPageChangeCallback(pageChangeListener);
                        // Item 1 is the first real campaign; item 0 would show the copy of the
                        // last one.
                        viewPager.setCurrentItem(1);

                        handler.removeMessages(2);
                        // This call also removes the what = 2 messages, then one fresh message is
                        // queued whatever the value of resumed.
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(2, 6000);
                    }
                } catch (JSONException e) {
                    AppLog.logError(logTag, e.getMessage());
                } finally {
                    // Runs on JSONException too, which getJSONObject or getString can throw, so
                    // the dialog never stays up after a response.
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(VolleyError error, String csErrorCode, String csVolleyMsg, String volleyMsg) {
                dismissProgressDialog();
            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {
                dismissProgressDialog();
            }
        }, getClass().getSimpleName());
    }

    private String buildCampaignUrl(){
        // Uri.Builder encodes each query value. The log replaces the token with Uri.encode of it,
        // which is the same encoding appendQueryParameter applies, so the masked text matches the
        // URL.
        Uri.Builder builder = Uri.parse(CustomerParam.campaignApiUrl).buildUpon();
        builder.appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("type", "CI0030");
        String url = builder.build().toString();
        AppLog.logDebug(logTag, " url=" + url.replace("token=" + Uri.encode(CustomerParam.token), "token=***"));

        return url;
    }

    /**
     * A null or empty msg keeps the layout's own text. Touches outside never cancel the dialog;
     * the back key cancels it only when isCancel is true.
     */
    private void createProgressDialog(boolean isCancel, String msg)
    {
        progressDialog = new AlertDialog.Builder(hostActivity).create();
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View progressDialogView = inflater.inflate(R.layout.progressbar_alert, null);

        if(!TextUtils.isEmpty(msg)){
            TextView dialogMessage = (TextView) progressDialogView.findViewById(R.id.msg);
            dialogMessage.setText(msg);
        }
        progressDialog.setView(progressDialogView);
        progressDialog.setCancelable(isCancel);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Exceptions from dismiss are logged and not rethrown, so callers in network callbacks are not
     * interrupted.
     */
    public void dismissProgressDialog()
    {
        try
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
        catch (Exception e) {
            AppLog.logError(logTag, e.getMessage());
        }
    }

    public void showProgressDialog(boolean isCancel, String msg)
    {
        // Does nothing when the fragment is not added; once the dialog exists, isCancel and msg
        // are ignored.
        if (!isAdded()) return;
        if (progressDialog == null)
        {
            createProgressDialog(isCancel, msg);
        }
        try
        {
            if (!progressDialog.isShowing())
            {
                progressDialog.show();
            }
        }
        catch (Exception e)
        {
            AppLog.logError(logTag, e.getMessage());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Fragment被顯示時的回調
            setToolbarTitle();
        }
    }

    /**
     * Assumes the host is a CustomActivity; any other host throws ClassCastException here.
     */
    public void setToolbarTitle()
    {
        ((CustomActivity)hostActivity).toolbarTitle.setText(hostActivity.getString(R.string.content_title_exclusive_offer));
    }

    private ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback(){
        @Override
        public void onPageScrollStateChanged(int position) {
            // The parameter is the scroll state, not a page index. Any state other than idle (0),
            // such as dragging or settling, cancels the pending message until the next
            // onPageSelected.
            if(position != 0){
                handler.removeMessages(2);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // With N campaigns the count is N + 2, max is N + 1 and limit is N, and dot i is lit
            // when position is i + 1. For N = 3, position 2 lights dot 1. Positions 0 and 4 light
            // no dot in this pass; the jump below fires onPageSelected again for the real page,
            // which lights the right dot.
            int count = viewPager.getAdapter().getItemCount();
            int max = count - 1;
            int limit = max - 1;
            int index = 0;
            if (indicatorLayout != null) {
                for (index = 0; index < limit; index++) {
                    ((ImageView) indicatorLayout.getChildAt(index)).setImageResource((index == position-1) ? R.mipmap.select_on : R.mipmap.select_off);
                }
            }

            // 停在首尾複本時，跳到對應的真實頁
            int select = 1;
            // For N = 3, position 0 (copy of C) maps to 3 (real C), position 4 (copy of A) maps to
            // 1, and positions 1 to 3 map to themselves.
            if(position == 0){
                select = limit;
            }else if(position == max){
                select = 1;
            }else{
                select = position;
            }

            if(position != select){
                // Without smooth scrolling the swap from copy to real page happens in one frame,
                // so the loop looks continuous.
                viewPager.setCurrentItem(select, false);
            }

            handler.removeMessages(2);
            // The timer restarts only while the fragment is added, visible and resumed; otherwise
            // it stays off until onResume or the back stack empties.
            if (isAdded() && !isDetached() && !isRemoving() && isVisible() && resumed) {
                handler.sendEmptyMessageDelayed(2, 6000);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    /**
     * One instance is created per bind and holds that bind's item; the pager is passed to the
     * PhotoTouchListener constructor.
     */
    public class GoodiesTouchListener extends PhotoTouchListener {
        private GoodiesItem item;

        public GoodiesTouchListener(ZoomImageView view, GoodiesItem item) {
            super(view, viewPager);

            this.item = item;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A null or empty link returns false. Any other link returns true even when the
            // fragment is not added, in which case nothing is opened. The one renew link goes to
            // CouponPageLauncher instead of the browser.
            String linkUrl = item.linkUrl;
            AppLog.logDebug("GoodiesFragment", linkUrl);
            if(!TextUtils.isEmpty(linkUrl)){
                if(isAdded()){
                    if(linkUrl.equals("https://service.carrier.example/appurl/app_renew.jsp")){
                        CouponPageLauncher.instance.showCouponPage((CustomActivity) hostActivity, GoodiesFragment2.this, false, "");
                    }else{
                        ((CustomActivity) hostActivity).openBrowserURL(linkUrl);
                    }
                }

                return true;
            }

            return false;
        }
    }

    class GoodiesAdapter extends RecyclerView.Adapter<GoodiesAdapter.GoodiesViewHolder> implements View.OnClickListener{
        private List<GoodiesItem> items;
        private HashMap<String, Bitmap> cache = new HashMap<>();
        private SparseArray<Bitmap> sparseCache;

        public GoodiesAdapter(List<GoodiesItem> items){
            setItems(items);

            sparseCache = new SparseArray<>();
        }

        public void clearCaches(){
            if(sparseCache != null){
                sparseCache.clear();
            }

            if(cache != null){
                cache.clear();
            }
        }

        public void setItems(List<GoodiesItem> items){
            this.items = items;
        }

        /**
         * Returns null when no list is set; an index outside the list throws from List.get.
         */
        public GoodiesItem getItem(int position){
            return (items != null)?items.get(position):null;
        }

        /**
         * Each bind creates a new touch listener and a new Picasso Target for the holder.
         */
        public void bindItem(GoodiesViewHolder holder, int position){
            GoodiesItem item = getItem(position);
            holder.imageView.setCustomizeOnTouchListener(new GoodiesTouchListener(holder.imageView, item));
            holder.imageView.setViewPager2(viewPager);
            Target imageTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    holder.imageView.setImageBitmapResetBase(bitmap, true);
                    holder.imageView.setImageDrawable(new RecyclableBitmapDrawable(getResources(), bitmap));
                    fitImage(holder.imageView, bitmap);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }
            };

            // Picasso holds Targets weakly, so this strong reference from the holder keeps the
            // target alive until the bitmap arrives.
            holder.imageTarget = imageTarget;
            Picasso.get().load(item.imageUrl).noPlaceholder().noFade().into(imageTarget);
        }

        private void fitImage(ZoomImageView imageView, Bitmap bitmap){
            // 計算符合 ImageView寬高 比例的矩陣
            Matrix matrix = computeFitMatrix(imageView, bitmap);
        }

        /**
         * Fit-center scaling: the smaller of the two ratios scales the bitmap, then it is centred.
         * For a 1000 x 500 view and a 2000 x 500 bitmap the ratios are 0.5 and 1, so the factor is
         * 0.5. The bitmap becomes 1000 x 250 and is translated by (0, 125). Returns null when
         * imageView is null; a view not yet laid out has size 0, which gives a factor of 0.
         */
        private Matrix computeFitMatrix(ZoomImageView imageView, Bitmap bitmap) {
            Matrix matrix = null;
            if(imageView != null){
                matrix = new Matrix();
                float viewPortWidth = imageView.getWidth();
                float viewPortHeight = imageView.getHeight();
                float imageWidth = bitmap.getWidth();
                float imageHeight = bitmap.getHeight();
                float scaleWidth = viewPortWidth / imageWidth;
                float scaleHeight = viewPortHeight / imageHeight;
                float scaleFactor = Math.min(scaleWidth, scaleHeight);
                matrix.postScale(scaleFactor, scaleFactor);

                float translateX = (viewPortWidth - imageWidth * scaleFactor) / 2f;
                float translateY = (viewPortHeight - imageHeight * scaleFactor) / 2f;
                matrix.postTranslate(translateX, translateY);
            }

            return matrix;
        }

        @Override
        public GoodiesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.moregoodies_item_layout, viewGroup, false);
            GoodiesViewHolder holder = new GoodiesViewHolder(viewItem);

            return holder;
        }

        @Override
        public void onBindViewHolder(GoodiesViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            // The count includes the two end copies, so N campaigns give N + 2 pages.
            return (items != null)?items.size():0;
        }

        @Override
        public void onClick(View v) {

        }

        class GoodiesViewHolder extends RecyclerView.ViewHolder {
            private ZoomImageView imageView;
            private Target imageTarget;
            GoodiesViewHolder(View itemView) {
                super(itemView);
                imageView = (ZoomImageView) itemView.findViewById(R.id.imageView);
            }
        }
    }
}
