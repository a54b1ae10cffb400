/*
 * Shows one promotional image fetched from the server, plus a button that opens the link returned
 * with it. onAttach keeps the host activity and logs a view event. onViewCreated puts a zoomable
 * image view into the container, wires the button and starts the request. The response's "img" is
 * downloaded and scaled to the free screen height, and its "url" is kept for the button. A
 * progress alert is shown before the request and dismissed in all three callbacks. Every method
 * casts and uses hostActivity, so onAttach must run first.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The class acts as its own click listener only for the button registered in onViewCreated.
 */
public class ActionOfferFragment extends Fragment implements View.OnClickListener {
    private final String TAG = ActionOfferFragment.class.getSimpleName();
    private AppCompatActivity hostActivity;

    private ZoomImageView photoView;
    private LinearLayout imageContainer;
    private TextView sureButton;

    private ImageView imageView;

    private CustomerParam helper;

    private String imageUrl;
    /**
     * Both fields stay null until a response arrives, so a click before then does nothing.
     */
    private String linkUrl;

    private void loadImage(final String url) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(hostActivity));
        // Memory and disk caches are cleared before each display, so the image is fetched from the
        // URL again rather than taken from cache.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
        imageLoader.displayImage(url, imageView, ImageOptionsProvider.createImageOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Skips a failed decode and a fragment that is no longer attached; getResources
                // below needs the fragment attached.
                if (loadedImage == null || !isAdded()) return;
                AppLog.logDebug(TAG, "imageUrl=" + url);
                int windowHeight = helper.getWindowHeight(hostActivity);
                int buttonViewDp = 56;
                int bottomHeight = (int) (buttonViewDp * helper.getDisplayMetrics(hostActivity).density);
                // The image is fitted into the window minus a 56dp bottom area, the action bar and
                // the status bar. Example: window 1920, density 3 gives 168 for the bottom area,
                // bars 168+72, so the space is 1920-168-240=1512.
                int scalableHeight = windowHeight - bottomHeight - (DisplayUtils.getActionBarHeight(hostActivity) + DisplayUtils.getStatusBarHeight(hostActivity));
                // With 1512 available and a 756px-high image the ratio is 2.0; the same factor is
                // used for both axes, so width doubles too and the aspect ratio is kept.
                float heightRatio = (float) scalableHeight / (float) loadedImage.getHeight();

                Matrix m = new Matrix();
                m.postScale(heightRatio, heightRatio);
                // The last argument turns on filtering, which smooths the scaled pixels.
                Bitmap scaleBitmap = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), m, true);

                photoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // The scaled bitmap becomes the zoom view's base image and is then set again
                // wrapped in a drawable.
                photoView.setImageBitmapResetBase(scaleBitmap, true);
                if (isAdded()) {
                    photoView.setImageDrawable(new RecyclableBitmapDrawable(getResources(), scaleBitmap));
                } else {
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    imageView.setVisibility(View.VISIBLE);
                }
                // The button is made visible only after an image has been shown.
                sureButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private void callAPI() {
        // Query string with the token, platform, app version and a fixed SEQ of 1.
        String _url = CustomerParam.apiUrl + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&SEQ=1";
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        // The class name is passed along with the request; the callbacks run after the view
        // exists, because the request starts in onViewCreated.
        ApiClient.getJson(hostActivity, _url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                try {
                    // optString returns "" for a missing key, so an absent "img" skips loading,
                    // and finally still dismisses the progress alert.
                    imageUrl = response.optString("img");
                    linkUrl = response.optString("url");
                    if (!TextUtils.isEmpty(imageUrl))
                        loadImage(imageUrl);
                } catch (Exception e) {
                    ((CustomActivity) hostActivity).errorAlert();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }

            // Request errors and failures are handled the same way: close the progress alert, then
            // show the generic error alert.
            @Override
            public void onError(VolleyError e, String errorCode, String status, String desc) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError csError) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity here and a CustomActivity for the alert calls.
        hostActivity = (AppCompatActivity) context;

        helper = new CustomerParam();
        // Logged on every attach, so re-attaching the fragment records the view again.
        helper.trackClick(hostActivity, "url", "http://promo.example/UIUXMonthPromoVAS");
        AnalyticsLogger.logFirebaseEvent(hostActivity, "優惠"
                , "範例電信用戶獨享", "UIUX_優惠_本月優惠_數位加值");
    }

    @Override
    public void onClick(View v) {
        // Opens the link only when the response supplied a non-empty one, and logs the click
        // first.
        if (!TextUtils.isEmpty(linkUrl)) {
            new CustomerParam().trackClick(hostActivity, "url", "http://promo.example/UIUXMonthPromoVASView");
            AnalyticsLogger.logFirebaseEvent(hostActivity, "優惠"
                    , "範例電信用戶獨享", "UIUX_優惠_本月優惠_數位加值_立即看更多");
            UrlOpener.open(hostActivity, linkUrl);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container; the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_action_offer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageView = (ImageView) view.findViewById(R.id.img_V);
        imageContainer = (LinearLayout) view.findViewById(R.id.img_V_Linear);
        // Built in code, so it needs hostActivity from onAttach, and is added as a child of the
        // layout's container.
        photoView = new ZoomImageView(hostActivity);
        photoView.setCustomizeOnTouchListener(new IgnoreTapListener(photoView));
        imageContainer.addView(photoView);

        sureButton = (TextView) view.findViewById(R.id.sure);
        sureButton.setOnClickListener(this);
        // Called last because the callbacks use photoView and sureButton.
        callAPI();
    }

    /**
     * Touch handler for the zoom view that keeps the parent's other gestures but suppresses single
     * taps.
     */
    class IgnoreTapListener extends PhotoTouchListener {
        public IgnoreTapListener(ZoomImageView imageView) {
            super(imageView, null);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning true marks the tap as handled without doing anything.
            return true; //ignore single tap
        }
    }
}
