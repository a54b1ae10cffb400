/*
 * Shows a prepaid-management screen with a looping image banner carousel, two optional description
 * texts and six buttons that each open another fragment. onViewCreated wires the views and then
 * calls requestPrepaidInfo. Its callback fills the carousel through setBanners and the texts
 * through applyPrepaidInfo. The carousel adds one extra page at each end, and pageChangeListener
 * jumps from an end page to the matching real page without animation, so swiping appears endless.
 * Auto-scroll is a self-reposting delayed message with what 2 on a main-looper Handler, which the
 * lifecycle callbacks and the resumed flag start and stop.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.models.NewsInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.widget.photoviwer.FixedDurationScroller;
import com.squareup.picasso.Callback;

import java.lang.reflect.Field;
import java.util.LinkedList;

import org.json.JSONObject;

public class PrepaidManagementFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "d0";

    /**
     * Static, so one value is shared by every instance; this fragment only resets it to false when
     * it becomes shown again in onHiddenChanged.
     */
    public static boolean skipNextResume = false;
    protected CustomerParam helper;
    private AppCompatActivity hostActivity;

    private ViewPager2 bannerPager;
    private BannerAdapter bannerAdapter;
    /**
     * Milliseconds between automatic page advances (3000 is 3 seconds); used for every post of
     * message 2.
     */
    private long autoScrollDelay = 3000;
    /**
     * Zero means the pager has not yet been sized; the first successfully loaded banner image sets
     * both this and the pager height.
     */
    private int bannerHeight = 0;
    /**
     * Each message 2 animates the pager one page forward and posts the next message, forming a
     * loop. If the fragment is not added, is detached, removing or hidden, is not resumed, or the
     * pager is null, nothing is reposted and the loop stops until another method posts again.
     */
    private Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 2 && isAdded() && !isDetached() && !isRemoving() && isVisible() && resumed && bannerPager != null) {
                int currentPos = bannerPager.getCurrentItem();
                bannerPager.setCurrentItem(currentPos + 1, true);
                sendEmptyMessageDelayed(2, autoScrollDelay);
            }
        }
    };
    /**
     * True from onResume until onPause or onStop; the handler and onPageSelected check it before
     * scheduling an advance.
     */
    private boolean resumed;

    private TextView monthlyDescText, onlineDescText;
    private Button btnBalanceQuery, btnMonthlyPay,btnOnlineTopUp, btnTopUpHistory,btnLockBinding,btnScheduledResult;

    /**
     * Requests the URL built by NewsInfo through ApiClient.getJsonLogged, passing the class simple
     * name as the last argument. On success the response is parsed into the same NewsInfo. Error
     * and failure callbacks do nothing, so the banner and texts stay as the layout defined them.
     */
    private void requestPrepaidInfo() {
        final NewsInfo newsInfo = new NewsInfo();
        ApiClient.getJsonLogged(activity, newsInfo.buildNewsUrl(), new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                newsInfo.parseResponse(response);
                // The response can arrive after the fragment has been removed; this check keeps
                // the view updates from running then.
                if (PrepaidManagementFragment.this.isAdded()) {
                    if (!newsInfo.newsList.isEmpty()) {
                        // The parsed list is copied into an array because setBanners and
                        // BannerAdapter work on arrays.
                        NewsInfo.NewsItem[] newsList = new NewsInfo.NewsItem[newsInfo.newsList.size()];
                        newsInfo.newsList.toArray(newsList);
                        PrepaidManagementFragment.this.setBanners(newsList);
                    } else {
                        // With no news items the whole carousel is removed from the layout.
                        PrepaidManagementFragment.this.bannerPager.setVisibility(View.GONE);
                    }
                    PrepaidManagementFragment.this.applyPrepaidInfo(newsInfo);
                }
            }

            @Override
            public void onError(VolleyError volleyError, String errorCode, String title, String errorMessage) {
            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {
            }
        }, getClass().getSimpleName());
    }

    /**
     * Each text is filled and made visible only when its value is non-empty; a null or empty value
     * leaves that view as the layout set it.
     */
    private void applyPrepaidInfo(NewsInfo info) {
        if (!TextUtils.isEmpty(info.monthlyDesc)) {
            monthlyDescText.setText(info.monthlyDesc);
            monthlyDescText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(info.onlineDesc)) {
            onlineDescText.setText(info.onlineDesc);
            onlineDescText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty array does nothing. Otherwise the adapter is created once and reused, and
     * the pager starts at position 1, the first real banner, because position 0 is the padding
     * page. For example, with 3 banners the adapter reports 5 items, and positions 0 to 4 show
     * banners 2, 0, 1, 2, 0.
     */
    public void setBanners(NewsInfo.NewsItem[] banners) {
        if (banners != null && banners.length > 0) {
            if (this.bannerAdapter == null) {
                this.bannerAdapter = new BannerAdapter(banners);
            } else {
                this.bannerAdapter.updateBanners(banners);
            }

            bannerPager.setAdapter(this.bannerAdapter);
            bannerPager.registerOnPageChangeCallback(pageChangeListener);

            bannerPager.setCurrentItem(1);

            bannerAdapter.notifyDataSetChanged();
            // Clearing every pending message before posting keeps a single auto-scroll chain
            // running after new banners arrive.
            autoScrollHandler.removeMessages(2);
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler.sendEmptyMessageDelayed(2, autoScrollDelay);
        }
    }

    private ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Any drag or settle cancels the pending automatic advance, so it cannot fight a user
            // swipe; onPageSelected schedules a fresh one afterwards.
            if (state != ViewPager2.SCROLL_STATE_IDLE) {
                autoScrollHandler.removeMessages(2);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            int itemCount = bannerPager.getAdapter().getItemCount();
            // Wrap around when the first or last page is reached
            int realIndex = position;
            // With 5 items (3 banners), landing on position 4 maps to 1 and landing on 0 maps to
            // 3. Each pair shows the same banner, so the jump without animation is invisible.
            // Positions 1 to 3 are left as they are. The jump triggers onPageSelected again with
            // the real index, which then needs no further jump.
            if (realIndex > 0) {
                if (realIndex >= itemCount - 1) {
                    realIndex = 1;
                }
            } else {
                realIndex = itemCount - 2;
            }
            if (position != realIndex) {
                bannerPager.setCurrentItem(realIndex, false);
            }
            // Removing first and reposting only while the fragment is visible and resumed means a
            // manual swipe restarts the full delay.
            autoScrollHandler.removeMessages(2);
            if (PrepaidManagementFragment.this.isAdded() && !PrepaidManagementFragment.this.isDetached() && !PrepaidManagementFragment.this.isRemoving() && PrepaidManagementFragment.this.isVisible() && PrepaidManagementFragment.this.resumed) {
                autoScrollHandler.sendEmptyMessageDelayed(2, autoScrollDelay);
            }
        }

    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other context makes this cast throw
        // ClassCastException.
        this.hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onBackPressed() {
        // Without a non-empty "from" argument, one back-stack entry is popped. With one, the whole
        // back stack is cleared and the toolbar and bottom bar are refreshed, which requires the
        // host to be a MainActivity.
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString("from"))) {
            FragmentUtils.popBackStack(hostActivity.getSupportFragmentManager(), true);
        } else {
            FragmentUtils.clearBackStack(hostActivity.getSupportFragmentManager());
            ((MainActivity) hostActivity).updateToolBarAndBottomBarStatus();
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked view is compared by identity with the six buttons, and a view that matches
        // none does nothing. Each branch logs an analytics event, records the click with its URL
        // through helper.trackClick, and then hides this fragment while placing a new fragment in
        // R.id.custom_Layout without arguments.
        if (view == this.btnBalanceQuery) {
            AnalyticsLogger.logFirebaseEvent(this.hostActivity, "服務", "預付卡專區", "UIUX_服務_預付卡小管家_餘額及效期查詢");
            this.helper.trackClick(this.hostActivity, "url", "http://csapp.example/UIUXPPMgmtQAcct");
            FragmentUtils.hideAndReplaceFragment(this.hostActivity.getSupportFragmentManager(), this.hideFragment, new PrepaidFeaturesFragment(), R.id.custom_Layout, null, true, false, false);
        } else if (view == this.btnMonthlyPay) {
            AnalyticsLogger.logFirebaseEvent(this.hostActivity, "服務", "預付卡專區", "UIUX_服務_預付卡小管家_月租帳單儲值");
            this.helper.trackClick(this.hostActivity, "url", "http://csapp.example/UIUXPPMgmtPostPayCHG");
            FragmentUtils.hideAndReplaceFragment(this.hostActivity.getSupportFragmentManager(), this.hideFragment, new PrepaidManagementFeaturesFragment(), R.id.custom_Layout, null, true, false, false);
        } else if (view == this.btnOnlineTopUp) {
            AnalyticsLogger.logFirebaseEvent(this.hostActivity, "服務", "預付卡專區", "UIUX_服務_預付卡小管家_線上儲值");
            this.helper.trackClick(this.hostActivity, "url", "http://csapp.example/UIUXPPMgmtOnlinCHG");
            FragmentUtils.hideAndReplaceFragment(this.hostActivity.getSupportFragmentManager(), this.hideFragment, new PrepaidFeaturesFragment4(), R.id.custom_Layout, null, true, false, false);
        }else if (view == this.btnTopUpHistory) {
            AnalyticsLogger.logFirebaseEvent(this.hostActivity, "服務", "預付卡專區", "UIUX_服務_預付卡小管家_儲值紀錄查詢");
            this.helper.trackClick(this.hostActivity, "url", "http://csapp.example/UIUXPPMgmtQCHG");
            FragmentUtils.hideAndReplaceFragment(this.hostActivity.getSupportFragmentManager(), this.hideFragment, new PrepaidNumberListFragment(), R.id.custom_Layout, null, true, false, false);

        }else if (view == this.btnLockBinding) {
            AnalyticsLogger.logFirebaseEvent(this.hostActivity, "服務", "預付卡專區", "UIUX_服務_預付卡小管家_新增解除門號綁定");
            this.helper.trackClick(this.hostActivity, "url", "http://csapp.example/UIUXPPMgmtSetup");
            FragmentUtils.hideAndReplaceFragment(this.hostActivity.getSupportFragmentManager(), this.hideFragment, new PrepaidManagementFeatures5Fragment(), R.id.custom_Layout, null, true, false, false);
        }else if (view == this.btnScheduledResult) {
            AnalyticsLogger.logFirebaseEvent(this.activity, "服務", "預付卡專區", "UIUX_服務_預付卡小管家_定期預約儲值結果");
            this.helper.trackClick(this.activity, "url", "http://csapp.example/UIUXPPMgmtPostPayCHGQuery");
            FragmentUtils.hideAndReplaceFragment(this.hostActivity.getSupportFragmentManager(), this.hideFragment, new PrepaidFeaturesFragment5(), R.id.custom_Layout, null, true, false, false);
        }

    }

    /**
     * The title string has its newlines removed so it shows on one line. When the AB test is
     * enabled and the user is not a prepaid user, the new-style toolbar setter is used; otherwise
     * the plain title setter is used.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.helper = new CustomerParam();
        if(CustomerParam.isAbTestEnabled(activity)&&!helper.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.content_title_monthly_pre_mag).replace("\n", ""),false,false,true);
        }else{
            setToolBarTitle(getString(R.string.content_title_monthly_pre_mag).replace("\n", ""));
        }
        // Stores this fragment as the one that the hideAndReplaceFragment calls in onClick hide.
        this.hideFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = layoutInflater.inflate(R.layout.prepaid_management_service_fragment, viewGroup, false);
        return v;
    }

    /**
     * Removes the pager's child views, drops all pending messages, clears the handler reference
     * and releases the adapter's collections.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        bannerPager.removeAllViews();
        autoScrollHandler.removeMessages(2);
        autoScrollHandler.removeCallbacksAndMessages(null);
        autoScrollHandler = null;

        if(bannerAdapter != null) {
            bannerAdapter.releaseCache();
            bannerAdapter = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to shown is handled; becoming hidden leaves skipNextResume unchanged.
        if(!hidden) {
            skipNextResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // Clearing resumed and every message stops the auto-scroll loop while the fragment is
        // paused.
        resumed = false;
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        resumed = true;
        // Clearing before posting guarantees a single chain even if onResume runs while messages
        // are still queued.
        autoScrollHandler.removeCallbacksAndMessages(null);
        autoScrollHandler.sendEmptyMessageDelayed(2, autoScrollDelay);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        // Same stop as in onPause, so the loop stays off if onStop runs on its own.
        resumed = false;
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view with id root must be a LinearLayout for this cast to succeed.
        ViewUtilsKt.applyInsetsPadding((LinearLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);

        this.monthlyDescText = view.findViewById(R.id.monthly_desc_Txt);
        this.onlineDescText = view.findViewById(R.id.online_desc_Txt);

        this.bannerPager = view.findViewById(R.id.bannerViewPager);
        // Swap the pager's scroller through reflection; failures are ignored
        try {
            Field mScroller = ViewPager2.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(bannerPager.getContext());
            mScroller.set(bannerPager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignored) {
        }

        // All six buttons share this fragment as their click listener, and onClick tells them
        // apart by reference.
        this.btnBalanceQuery = view.findViewById(R.id.prepaid_management_bt1);
        this.btnMonthlyPay = view.findViewById(R.id.prepaid_management_bt2);
        this.btnOnlineTopUp = view.findViewById(R.id.prepaid_management_bt3);
        this.btnTopUpHistory = view.findViewById(R.id.prepaid_management_bt4);
        this.btnLockBinding = view.findViewById(R.id.prepaid_management_bt5);
        this.btnScheduledResult = view.findViewById(R.id.prepaid_management_bt6);
        this.btnBalanceQuery.setOnClickListener(this);
        this.btnMonthlyPay.setOnClickListener(this);
        this.btnOnlineTopUp.setOnClickListener(this);
        this.btnTopUpHistory.setOnClickListener(this);
        this.btnLockBinding.setOnClickListener(this);
        this.btnScheduledResult.setOnClickListener(this);
        // Called last so that the view fields used by the response callback are already assigned.
        requestPrepaidInfo();
    }

    /**
     * Holds the banner array and reports two more items than banners, one padding page at each
     * end. Every position maps to a banner with (position - 1 + length) % length, the same formula
     * onClick uses.
     */
    class BannerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private NewsInfo.NewsItem[] banners;
        private LinkedList pendingHolders = new LinkedList();
        private SparseArray viewCache;

        public BannerAdapter(NewsInfo.NewsItem[] banners) {
            updateBanners(banners);
            this.viewCache = new SparseArray();
        }

        public void bindBanner(final BannerViewHolder holder, int position) {
            // Example with 3 banners: position 0 gives (0 - 1 + 3) % 3 = 2, the last banner, and
            // position 4 gives 6 % 3 = 0, the first.
            NewsInfo.NewsItem banner = this.banners[(position - 1 + this.banners.length) % this.banners.length];
            //loading banner
            Picasso.get()
                    .load(banner.imageUrl)
                    .noPlaceholder()
                    .noFade().into(holder.image, new Callback() {
                        @Override
                        public void onError(Exception e) {
                        }

                        @Override
                        public void onSuccess() {
                            // Reads the bitmap that Picasso placed into the view so it can be
                            // rescaled to the window width.
                            Bitmap bitmap = ((BitmapDrawable) holder.image.getDrawable()).getBitmap();
                            if (PrepaidManagementFragment.this.isAdded()) {
                                // Example: a window 1080 px wide and a 540×200 bitmap give a ratio
                                // of 2.0 and a 1080×400 scaled bitmap.
                                float ratio = (float) helper.getWindowWidth(activity) / bitmap.getWidth();
                                Matrix matrix = new Matrix();
                                matrix.postScale(ratio, ratio);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                holder.image.setImageBitmap(bitmap);
                                // Only the first image loaded sets the pager size, for example
                                // 1080×400 from the case above. Later banners of other heights
                                // keep that size.
                                if (bannerHeight == 0) {
                                    bannerHeight = bitmap.getHeight();
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(helper.getWindowWidth(activity), bitmap.getHeight());
                                    bannerPager.setLayoutParams(params);
                                }
                            }
                        }
                    });
            // The scale type, click listener and tag are set right away rather than in the
            // callback, so a tap works while the image is still loading.
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.image.setOnClickListener(this);
            holder.image.setTag(banner);
        }

        @Override
        public BannerAdapter.BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each page inflates its own item layout; BannerViewHolder keeps its imageView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teaching_img_item_layout, parent, false);
            return new BannerViewHolder(view);
        }

        /**
         * Clears and drops both collections; onDestroy calls this before releasing the adapter.
         */
        public void releaseCache() {
            if (this.viewCache != null) {
                this.viewCache.clear();
                this.viewCache = null;
            }

            if (this.pendingHolders != null) {
                this.pendingHolders.clear();
                this.pendingHolders = null;
            }
        }

        /**
         * Only replaces the array reference; setBanners calls notifyDataSetChanged afterwards so
         * the pager rebinds.
         */
        public void updateBanners(NewsInfo.NewsItem[] banners) {
            this.banners = banners;
        }

        @Override
        public int getItemCount() {
            // For example, 3 banners give 5 items; a null or empty array gives 0, so the pager
            // shows nothing.
            return banners != null && this.banners.length > 0 ? this.banners.length + 2 : 0;
        }

        @Override
        public void onClick(View v) {
            // The banner comes from the tag set in bindBanner. Only when the tag is missing is it
            // derived from the pager's current item with the padding formula.
            int pos = bannerPager.getCurrentItem();
            NewsInfo.NewsItem banner = (NewsInfo.NewsItem) v.getTag();
            if (banner == null && this.banners != null) {
                banner = this.banners[(pos - 1 + this.banners.length) % this.banners.length];
            }

            // Only banners with a non-empty clickUri open a link, and they are opened by the host
            // activity, which must be a CustomActivity.
            if (banner != null && !TextUtils.isEmpty(banner.clickUri)) {
                ((CustomActivity) hostActivity).openBrowserURL(banner.clickUri);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder, so the cast to BannerViewHolder always
            // matches.
            bindBanner((BannerViewHolder) holder, position);
        }

        /**
         * Holds the single ImageView into which bindBanner loads a banner image.
         */
        class BannerViewHolder extends RecyclerView.ViewHolder {
            private ImageView image;

            BannerViewHolder(View view) {
                super(view);
                this.image = (ImageView) view.findViewById(R.id.imageView);
            }
        }
    }
}
