/*
 * Shows the prepaid-service entry screen: a header image whose path comes from the stored
 * "CI0063_url" preference, an auto-scrolling news banner, and a button that starts the prepaid
 * application flow. loadBannerConfig fetches the banner items and hands them to showBanners, which
 * binds BannerAdapter to the ViewPager2 and starts a timer. scrollHandler moves one page forward
 * per message 2, and pageChangeListener wraps the ends and re-arms the timer. onResume, onPause
 * and onStop start and cancel that timer through the shared isResumed flag. The button either asks
 * a prepaid user to log out, or queries the server for the CI0064 status and routes to the
 * agreement screen, a message or a choice dialog.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog.AlertButtonListener;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.manager.ImageLoaderHelper;
import com.ixvinix.pt.customerservice.manager.LoginManager;
import com.ixvinix.pt.customerservice.models.NewsList;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.widget.photoviwer.FixedDurationScroller;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Callback;

import java.lang.reflect.Field;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class PrepaidNoServiceFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "e0";

    /**
     * Drives the banner auto-scroll: each message 2 moves one page forward with animation and
     * posts the next message 2 after autoScrollDelay, so a single pending message keeps the loop
     * running until it is removed or a guard fails.
     */
    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                // The loop stops by itself, since no new message is posted, when the fragment is
                // not added, is detached, is being removed, is hidden, is not resumed, or the
                // pager is not yet bound.
                if (isAdded() && !isDetached() && !isRemoving() && isVisible() && isResumed && bannerPager != null) {
                    int curPosition = bannerPager.getCurrentItem();
                    bannerPager.setCurrentItem(curPosition+1, true);
                    sendEmptyMessageDelayed(2, autoScrollDelay);
                }
            }
        }
    };
    private ViewPager2 bannerPager;
    private BannerAdapter bannerAdapter;
    private TextView changeButton;
    protected CustomerParam helper;
    /**
     * Milliseconds between automatic page turns.
     */
    private long autoScrollDelay = 3000;
    /**
     * Set true in onResume and false in onPause and onStop; both scrollHandler and onPageSelected
     * check it before scheduling the next turn.
     */
    private boolean isResumed;
    /**
     * Height of the first scaled banner bitmap; 0 means the pager height has not been fixed yet,
     * so the resize happens only once.
     */
    private int bannerHeight = 0;
    private String imageUrl;

    private ImageView bannerImage;

    private ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Any drag or settling cancels the pending auto-scroll so the timer does not fight a
            // user swipe; onPageSelected re-arms it when a page is selected.
            if (state != ViewPager2.SCROLL_STATE_IDLE) {
                scrollHandler.removeMessages(2);
            }
        }

        @Override
        public void onPageSelected(int position) {
            int size = bannerPager.getAdapter().getItemCount();
            // 滑到頭尾時跳到另一端，形成循環
            int autoNextPosition = size - 2;
            // Position 0 maps to size - 2 and position size - 1 maps to 1, while any inner
            // position maps to itself; with size 5, 0 goes to 3, 4 goes to 1 and 2 stays at 2.
            if (position > 0) {
                autoNextPosition = 1;
                if (position < size - 1) {
                    autoNextPosition = position;
                }
            }
            if (position != autoNextPosition) {
                // The jump is made without animation so the wrap is not seen as a scroll; it
                // selects a new page and so runs onPageSelected again, where that position maps to
                // itself.
                bannerPager.setCurrentItem(autoNextPosition, false);
            }
            // Restarts the countdown from the newly selected page, so each page stays shown for
            // autoScrollDelay whether it was reached by swipe, timer or wrap.
            scrollHandler.removeMessages(2);
            if (isAdded() && !isDetached() && !isRemoving() && isVisible() && isResumed) {
                scrollHandler.sendEmptyMessageDelayed(2, autoScrollDelay);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new CustomerParam();
        // With the A/B test flag on and a non-prepaid user, the title goes into the new toolbar
        // style; otherwise the classic toolbar is used. Line breaks in the resource string are
        // removed to give a one-line title.
        if (CustomerParam.isAbTestEnabled(activity) && !helper.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.content_title_monthly_pre_mag)
                    .replace("\n", ""), false, false, true);
        } else {
            setToolBarTitle(getString(R.string.content_title_monthly_pre_mag).replace("\n", ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prepaid_management_noservice_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pads the root so content sits below the status bar and action bar.
        ViewUtilsKt.applyInsetsPadding((RelativeLayout) view.findViewById(R.id.root),
                StatusBarMode.StatusBarAndActionBar);

        bannerPager = (ViewPager2)view.findViewById(R.id.bannerViewPager);

        // Tries to replace the pager's internal scroller with a FixedDurationScroller by
        // reflection; if the field is absent or cannot be set, the exception is dropped and the
        // pager keeps its default scroll speed.
        try {
            Field mField = ViewPager2.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedDurationScroller mScroller = new FixedDurationScroller(bannerPager.getContext());
            mField.set(bannerPager, mScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }

        bannerImage = (ImageView)view.findViewById(R.id.imgV);

        changeButton = (TextView)view.findViewById(R.id.change_Bt);
        changeButton.setOnClickListener(this);


        PreferenceHelper shre = PreferenceHelper.getInstance(activity);
        // Path saved by PrepaidSuccessFragment from the CI0063 response; an empty value leaves
        // only the host after the scheme.
        imageUrl = shre.getString("CI0063_url");
        imageUrl = "https://"+ CustomerParam.csHost+imageUrl;
        // Passing false leaves the pager height alone; only the image is scaled to the window
        // width.
        loadImage(bannerImage, imageUrl, false);

        loadBannerConfig();
    }

    private void loadBannerConfig() {
        NewsList newsList = new NewsList();
        String url = newsList.getNewsUrl();
        // Logged GET tagged with this class name; errors and failures are ignored, so after a
        // failed request the pager keeps whatever it showed before.
        ApiClient.getJsonLogged(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                newsList.parseNews(response);
                // The response can arrive after the fragment has left its activity; this check
                // keeps the code from touching views in that state.
                if (isAdded()) {
                    if (newsList.newsList.size() != 0) {
                        // Copies the parsed list into an array because BannerAdapter indexes its
                        // items by position.
                        NewsList.NewsItem[] items = new NewsList.NewsItem[newsList.newsList.size()];
                        newsList.newsList.toArray(items);
                        showBanners(items);
                    } else {
                        // An empty news list hides the pager instead of showing an empty carousel.
                        bannerPager.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(VolleyError ex, String errorCode, String title, String errorMessage) {

            }

            @Override
            public void onFail(CsVolleyError ex) {
            }
        }, getClass().getSimpleName());
    }

    /**
     * Loads the URL through the shared image loader and, on success, scales the bitmap so its
     * width equals the window width with the aspect ratio kept; when needSetViewPagerHeight is
     * true it also fixes the pager height once.
     */
    private void loadImage(ImageView imageView, String ImageUrl, boolean needSetViewPagerHeight) {
        ImageLoaderHelper.getInstance(activity).displayImage(ImageUrl, imageView, ImageLoaderHelper.displayOptionsSampled, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null && isAdded()) {
                    //有圖片就load
                    ImageView xImageView = (ImageView) view;
                    int winW = helper.getWindowWidth(activity);
                    // Example: on a 1080-pixel-wide window a 540x300 bitmap gives a ratio of 2.0
                    // and becomes 1080x600.
                    float ratio = (float) winW / loadedImage.getWidth();
                    Matrix matrix = new Matrix();
                    matrix.postScale(ratio, ratio);
                    Bitmap resizeBmp = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);
                    xImageView.setImageBitmap(resizeBmp);
                    // The original bitmap is recycled right after the scaled copy is made, so only
                    // resizeBmp may be used from here on. At scale 1 createBitmap returns the
                    // original itself, which is then kept.
                    if (resizeBmp != loadedImage) {
                        loadedImage.recycle();
                    }
                    // Only the first qualifying image sets the pager size; after that bannerHeight
                    // stays non-zero and later loads leave the pager alone.
                    if (needSetViewPagerHeight & bannerHeight == 0) {
                        //只做一次
                        bannerHeight = resizeBmp.getHeight();
                        // Width is the window width and height is the scaled bitmap height, so the
                        // pager matches the image.
                        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(helper.getWindowWidth(activity), resizeBmp.getHeight());
                        bannerPager.setLayoutParams(lp);
                    }
                }
            }
        });
    }


    /**
     * 切換提醒通知
     */
    private void showLoginRequiredDialog() {
        // Shown to prepaid users: OK, at index 0, logs out, closes the current activity and starts
        // MainActivity, while Cancel only closes the dialog. Any exception while building the
        // dialog is only printed.
        try {
            ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
            dialog.setDialogTitle("");
            dialog.setContent(activity.getResources().getString(R.string.prepaid_management_prepaidlogin_msg));
            dialog.setAutoLinkWeb(false);
            dialog.setUseHtml(false);
            dialog.setButtonTexts(new String[] { getResources().getString(R.string.sure), getResources().getString(R.string.cancel) });
            dialog.setListener(new AlertButtonListener() {
                @Override
                public void action(View view, int which) {
                    if (which == 0 ) {
                        LoginManager manager = new LoginManager(activity, null);
                        manager.logout();

                        Intent intent = new Intent();
                        intent.setClass(activity, MainActivity.class);

                        // finish is called only if the activity is not already finishing;
                        // startActivity is still called on it afterwards, since it remains a
                        // usable Context until destroyed.
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                        System.gc();
                        activity.startActivity(intent);

                    }
                }
            });
            dialog.show();

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }



    /**
     * 顯示CI0064狀態
     * @param CI0064text  註冊狀態內容
     * @param url 跳轉網址
     */
    public void showServiceDialog( String CI0064text, String url) {
        // Button indices follow the order given to setButtonTexts: 0 opens url in the browser, 1
        // opens the store map, 2 cancels and leaves this screen.
        try {
            ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
            dialog.setDialogTitle("");
            dialog.setContent(CI0064text);
            dialog.setButtonTexts(new String[] { getResources().getString(R.string.content_title_introdution_prepaid_card),
                    getResources().getString(R.string.prepaid_management_search_store),
                    getResources().getString(R.string.cancel)
            });
            dialog.setListener(new AlertButtonListener() {
                @Override
                public void action(View view, int which) {
                    if (which == 0 ) {
                        ((CustomActivity) activity).openBrowserURL(url);  //開啟網頁
                    } else if (which == 1) {
                        Intent intent = new Intent();
                        intent.setClass(activity, MapFragmentActivity.class);
                        activity.startActivity(intent);
                    }
                    else if (which == 2){
                        // On cancel, the bottom navigation bar is shown again for non-prepaid
                        // users under the A/B test, matching the toolbar choice made in onCreate,
                        // and then this fragment is popped off the back stack.
                        if(CustomerParam.isAbTestEnabled(activity)){
                            if (!helper.isPrepaidUser(activity)) {
                                ((MainActivity) activity).bottomNavView.setVisibility(View.VISIBLE);
                            }
                        }
                        FragmentUtils.popBackStack(activity.getSupportFragmentManager(), true);
                    }
                }
            });
            dialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }


    /**
     * Binds the items to the pager and starts auto-scroll; null or empty input leaves the pager
     * untouched, and an existing adapter is reused with the new items.
     */
    public void showBanners(NewsList.NewsItem[] items) {
        if (items != null && items.length > 0) {
            if (bannerAdapter == null) {
                bannerAdapter = new BannerAdapter(items);
            } else {
                bannerAdapter.setItems(items);
            }
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.registerOnPageChangeCallback(pageChangeListener);
            // Starts at position 1 rather than 0, so position 0 is reached only by scrolling back
            // and is then redirected by onPageSelected.
            bannerPager.setCurrentItem(1);
            bannerAdapter.notifyDataSetChanged();
            scrollHandler.removeMessages(2);
            // Clears any earlier timer, including one posted by onResume, so only one auto-scroll
            // loop runs.
            scrollHandler.removeCallbacksAndMessages(null);
            scrollHandler.sendEmptyMessageDelayed(2, autoScrollDelay);
        }
    }

    /**
     * Adapter for the banner pages: each page shows one NewsItem, whose image is loaded with
     * Picasso and scaled to the window width, and a click opens the item's clickUri.
     */
    class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder>
            implements View.OnClickListener {
        private NewsList.NewsItem[] banners;
        /**
         * Both caches are cleared and set to null by release.
         */
        private SparseArray<View> viewCache;
        private LinkedList<View> viewedItems = new LinkedList<>();

        public BannerAdapter(NewsList.NewsItem[] items) {
            setItems(items);
            viewCache = new SparseArray<>();
        }

        /**
         * Replaces only the array reference; the caller must then notify the adapter, as
         * showBanners does.
         */
        public void setItems(NewsList.NewsItem[] items) {
            this.banners = items;
        }

        public void release() {
            if (viewCache != null) {
                viewCache.clear();
                viewCache = null;
            }
            if (viewedItems != null) {
                viewedItems.clear();
                viewedItems = null;
            }
        }

        @Override
        public int getItemCount() {
            // A null array counts as zero pages.
            return banners != null ? banners.length : 0;
        }

        @NonNull
        @Override
        public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.teaching_img_item_layout, parent, false);
            BannerViewHolder holder = new BannerViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
            bindView(holder, position);
        }

        /**
         * Loads the image with no placeholder or fade; on success it reads the bitmap back from
         * the ImageView, scales it to the window width and, if the pager height is still unset,
         * fixes the pager to the scaled height. The item is stored as the view tag for onClick.
         */
        public void bindView(BannerViewHolder holder, int position) {
            NewsList.NewsItem newsItem = banners[position];
            Picasso.get().load(newsItem.imageUrl).noPlaceholder().noFade().into(holder.imageView,
                    new Callback() {
                        @Override
                        public void onSuccess() {
                            Bitmap loadedImage = ((BitmapDrawable) holder.imageView.getDrawable()).getBitmap();
                            if (isAdded()) {
                                int winW = helper.getWindowWidth(activity);
                                float ratio = (float) winW / loadedImage.getWidth();
                                Matrix matrix = new Matrix();
                                matrix.postScale(ratio, ratio);
                                Bitmap resizeBmp = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);
                                holder.imageView.setImageBitmap(resizeBmp);
                                // Shares bannerHeight with loadImage, so whichever qualifying load
                                // finishes first sets the pager size.
                                if (bannerHeight == 0) {
                                    //只做一次
                                    bannerHeight = resizeBmp.getHeight();
                                    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(helper.getWindowWidth(activity), resizeBmp.getHeight());
                                    bannerPager.setLayoutParams(lp);
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {

                        }


                    });
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.setOnClickListener(this);
            // onClick reads this tag; it is overwritten on each rebind, so a recycled view carries
            // its current item.
            holder.imageView.setTag(newsItem);
        }

        @Override
        public void onClick(View view) {
            int curPosition = bannerPager.getCurrentItem();
            NewsList.NewsItem newsItem = (NewsList.NewsItem) view.getTag();
            // Falls back to the item at the pager's current position when the view has no tag.
            if (newsItem == null && banners != null) {
                newsItem = banners[curPosition];
            }
            // Items with a null or empty clickUri do nothing when clicked.
            if (newsItem != null && !TextUtils.isEmpty(newsItem.clickUri)) {
                ((CustomActivity) activity).openBrowserURL(newsItem.clickUri);
            }
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            BannerViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // Clearing isResumed and removing every message stops auto-scroll; the handler's guard
        // would also stop any message already being handled.
        isResumed = false;
        scrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        isResumed = true;
        // Removes any leftover message first so resuming never starts a second loop; the first
        // turn comes after autoScrollDelay.
        scrollHandler.removeCallbacksAndMessages(null);
        scrollHandler.sendEmptyMessageDelayed(2, autoScrollDelay);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        isResumed = false;
        scrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Tears down the pager views, cancels all messages and drops the handler and adapter;
        // after this scrollHandler is null, so nothing may post to it.
        bannerPager.removeAllViews();
        scrollHandler.removeMessages(2);
        scrollHandler.removeCallbacksAndMessages(null);
        scrollHandler = null;
        if (bannerAdapter != null) {
            bannerAdapter.release();
            bannerAdapter = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Prepaid users are asked to log out instead of applying; other users query the server for
        // their CI0064 status behind a progress alert.
        if (helper.isPrepaidUser(activity)) {
            showLoginRequiredDialog();
        } else {

            ((CustomActivity) activity).showProgressAlert(false, null);

            // Uri.Builder encodes each appended value; type CI0064 selects the application-status
            // query.
            Uri builder = Uri.parse(CustomerParam.serviceUrl).buildUpon()
                    .appendQueryParameter("ver", CustomerParam.appVersion)
                    .appendQueryParameter("token", CustomerParam.token)
                    .appendQueryParameter("os", "android")
                    .appendQueryParameter("type", "CI0064")
                    .build();

            String url = builder.toString();
            ApiClient.getJsonLogged(activity, url, new ApiCallback() {
                @Override
                public void onComplete(JSONObject response) {
                    try {

                        // getJSONObject and getString throw JSONException when a key is missing,
                        // and the catch below turns that into a generic error alert.
                        JSONObject jsoncsApp = response.getJSONObject("cs_app");
                        // ret_code "0" means success: apply "Y" replaces this screen with the
                        // agreement fragment; otherwise show_type "1" shows content as a plain
                        // message, and any other show_type shows the three-button dialog with url.
                        if ("0".equals(jsoncsApp.getString("ret_code"))) {

                            if (jsoncsApp.getString("apply").equals("Y")) { //進入預付卡申辦頁
                                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                                        hideFragment, new PrepaidAgreementFragment(), R.id.custom_Layout, null,true, false, false);
                            } else {
                                String show_type = jsoncsApp.getString("show_type");     // 1:訊息
                                String content = jsoncsApp.getString("content");

                                 if (show_type.equals("1")) { //訊息
                                    ((CustomActivity) activity).msgAlert(content, true);
                                }
                                else{
                                    String url = jsoncsApp.getString("url");
                                    showServiceDialog(content, url);
                                }
                            }

                        } else { //error

                            // For a non-zero ret_code the server's errMsg is shown if present,
                            // otherwise a generic error; optString yields an empty string when the
                            // key is missing.
                            String errMsg = jsoncsApp.optString("errMsg");
                            if (TextUtils.isEmpty(errMsg)) {
                                ((CustomActivity) activity).errorAlert();
                            } else {
                                ((CustomActivity) activity).msgAlert(errMsg, true);
                            }

                        }

                    } catch (JSONException e) {
                        ((CustomActivity) activity).errorAlert();
                        e.printStackTrace();
                    } finally {
                        // The progress alert opened before the request is dismissed on every path;
                        // a failure while dismissing is only printed, so it cannot hide the alert
                        // already shown.
                        try {
                            ((CustomActivity) activity).dismissProgressAlert();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(VolleyError ex, String errorCode, String title, String errorMessage) {
                    // Network errors and API failures both show the generic error and then dismiss
                    // the progress alert.
                    try {
                        ((CustomActivity) activity).errorAlert();
                    }finally{
                        try{
                            ((CustomActivity) activity).dismissProgressAlert();
                        }catch(Exception f){
                            f.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFail(CsVolleyError ex) {
                    try{
                        ((CustomActivity) activity).errorAlert();
                    }finally{
                        try{
                            ((CustomActivity) activity).dismissProgressAlert();
                        }catch(Exception f){
                            f.printStackTrace();
                        }
                    }

                }
            }, getClass().getSimpleName());

        }
    }

}
