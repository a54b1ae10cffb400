/*
 * Shows one promotional image fetched from the ads API in a zoomable view, and opens the image's
 * link when the download text is tapped. Once the views exist, a ZoomImageView is built in code,
 * callAPI requests the JSON, stores the link URL and hands the image URL to loadImage. The
 * loader's completion callback scales the bitmap to the space under the bars and reveals the
 * download text. A progress dialog from the hosting CustomActivity covers the request and is
 * dismissed on success, error or failure.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.manager.ImageLoaderHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.ImageOptionsProvider;
import com.ixvinix.pt.customerservice.util.UrlOpener;
import com.ixvinix.pt.customerservice.RecyclableBitmapDrawable;
import com.ixvinix.pt.customerservice.widget.photoviwer.PhotoTouchListener;
import com.ixvinix.pt.customerservice.widget.photoviwer.ZoomImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONObject;

/**
 * 3C購物通頁面
 * img: 圖片網址
 * url: 圖片的連結網址，使用者點擊下載按鈕可以開啟此網址
 */
public class Shop3cFragment extends BaseFragment implements View.OnClickListener {
    private final String tag = Shop3cFragment.class.getSimpleName();

    /**
     * Set in onAttach and later cast to CustomActivity for the dialogs, so the host must be a
     * CustomActivity.
     */
    private AppCompatActivity activity;
    private ZoomImageView photoViewer;
    private TextView downloadText;
    /**
     * Filled from the response's url field; it stays null until the response arrives and is empty
     * if the field is absent, and onClick does nothing in either case.
     */
    private String downloadUrl;
    private LinearLayout imageContainer;
    private ImageView imageView;

    public Shop3cFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // uses the activity kept by the base fragment
        String title = super.activity.getString(R.string.content_title_myfone3c).replace("\n", "");
        // Newlines in the title string are dropped so the toolbar shows it on one line.
        setToolBarTitle(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myfone3c, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View rootView = view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(rootView, StatusBarMode.StatusBarAndActionBar);
        imageView = (ImageView) view.findViewById(R.id.img_V);
        imageContainer = (LinearLayout) view.findViewById(R.id.img_V_Linear);
        // The zoom view is created in code and appended to the container beside the layout's
        // ImageView, and the loaded image is shown in it.
        photoViewer = new ZoomImageView(activity);
        photoViewer.setCustomizeOnTouchListener(new SingleTapIgnoringListener(photoViewer));

        imageContainer.addView(photoViewer);
        downloadText = (TextView) view.findViewById(R.id.download_menu);
        downloadText.setOnClickListener(this);
        // The request starts only after the views are found, since its callbacks write into
        // imageView, photoViewer and downloadText.
        callAPI();
    }

    private void callAPI() {
        // The token and app version come from static CustomerParam fields, so they must be set
        // before this fragment opens.
        String url = CustomerParam.adsApiUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&SEQ=2";
        ((CustomActivity) activity).showProgressAlert(false, null);

        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                // optString returns an empty string for a missing key instead of throwing, so a
                // missing img or url gives empty strings. The catch covers anything thrown while
                // starting the load, and finally dismisses the progress dialog either way.
                try {
                    String imgUrl = response.optString("img");
                    downloadUrl = response.optString("url");
                    loadImage(imgUrl);
                } catch (Exception e) {
                    ((CustomActivity) activity).errorAlert();
                } finally {
                    ((CustomActivity) activity).dismissProgressAlert();
                }

            }

            // Both error paths dismiss the progress dialog first and then show the error alert.
            @Override
            public void onError(VolleyError volleyError, String str, String user, String other) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }

        }, Shop3cFragment.this.getClass().getSimpleName());

    }

    private void loadImage(String url) {
        ImageLoaderHelper.getInstance(activity).displayImage(url, imageView,
                ImageOptionsProvider.createImageOptions(),
                new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                    }

                    @Override
                    public void onLoadingComplete(
                            String imageUri,
                            View view,
                            Bitmap loadedImage) {
                        // Nothing is done when the load gave no bitmap or the fragment has left
                        // its activity, since the code below needs the activity and resources.
                        if (loadedImage == null || !Shop3cFragment.this.isAdded()) {
                            return;
                        }
                        // resize
                        CustomerParam bannerActionHandler = new CustomerParam();
                        DisplayMetrics dm = bannerActionHandler.getDisplayMetrics(activity);
                        // 56 dp converted to pixels, e.g. density 3 gives 168 px.
                        int actionbarHeight = (int) (dm.density * 56);
                        int windowHeight = bannerActionHandler.getWindowHeight(activity);
                        // The scale makes the image height fit the window minus the 56 dp value,
                        // the action bar and the status bar. E.g. a 2000 px window, 168 px, a 168
                        // px action bar and a 72 px status bar leave 1592 px, so a 796 px tall
                        // image gets scale 2.0 on both axes, keeping its aspect ratio.
                        float scale = ((float) windowHeight - actionbarHeight - (DisplayUtils.getActionBarHeight(activity)
                                + DisplayUtils.getStatusBarHeight(activity))) / (float) loadedImage.getHeight();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        // createBitmap with the matrix makes a new, filtered, scaled bitmap and
                        // leaves the loaded one as it is.
                        Bitmap bitmap = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);
                        photoViewer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        photoViewer.setImageBitmapResetBase(bitmap, true);
                        if (!Shop3cFragment.this.isAdded()) {
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            // The zoom view's drawable is replaced with a RecyclableBitmapDrawable
                            // wrapping the same scaled bitmap.
                            photoViewer.setImageDrawable(new RecyclableBitmapDrawable(getResources(), bitmap));
                        }
                        // The download text becomes visible only once an image is shown, so the
                        // link cannot be tapped before the response has arrived.
                        downloadText.setVisibility(View.VISIBLE);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // With no url from the response, nothing is tracked or opened.
        if (!TextUtils.isEmpty(downloadUrl)) {
            CustomerParam utils = new CustomerParam();
            utils.trackClick(activity, "url", "http://cs.example/UIUX3CBuyDownload");
            AnalyticsLogger.logFirebaseEvent(activity, "優惠", "範例電信用戶獨享", "優惠_3C購物通_下載電子型錄");
            UrlOpener.open(activity, downloadUrl);
        }
    }

    /**
     * Returning true from onSingleTapUp consumes single taps without calling the base
     * PhotoTouchListener's version, while every other gesture keeps the base behaviour.
     */
    class SingleTapIgnoringListener extends PhotoTouchListener {
        public SingleTapIgnoringListener(ZoomImageView imageView) {
            super(imageView, null);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }
}
