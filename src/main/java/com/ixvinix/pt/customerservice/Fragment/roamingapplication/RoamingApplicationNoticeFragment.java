/*
 * Shows a notice page for a roaming service; after the user confirms a text dialog, it requests
 * the notice detail and moves on. onViewCreated reads the service item, name, image paths, link
 * and info_1 text from the arguments, then loads two images scaled to the window width. Tapping
 * the sure button opens a dialog with the info_1 text, and that dialog's button calls
 * fetchNoticeDetail. A successful response replaces this page with RoamingApplicationFragment5,
 * carrying only name and img_3_url. Any failure shows a timeout dialog and keeps the user here.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.databinding.RoamingApplicationStep31Binding;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.StatusBarHelper;
import com.ixvinix.pt.customerservice.util.UrlOpener;
import com.ixvinix.pt.customerservice.common.AppLogger;

import org.json.JSONObject;

/**
 * Its onClick serves only the sure button, which is the one view registered with this listener.
 */
public class RoamingApplicationNoticeFragment extends BaseFragment implements View.OnClickListener {

    private RoamingApplicationStep31Binding binding;
    private static final String TAG = "n";
    private ImageView imageView1, imageView2;
    private TextView sureButton;
    private String serviceName, imageUrl1, imageUrl2, imageLink, infoText;
    private String serviceItem,  imageUrl3, actionType;
    /**
     * Created in onCreate and used to read the window width when scaling loaded images.
     */
    protected CustomerParam deviceHelper;

    /**
     * Sends request type RP0018 for the service item through the timeout variant with 50000. The
     * response body is never read; only reaching onComplete decides that navigation happens.
     */
    private void fetchNoticeDetail() {
        ((CustomActivity) activity).showProgressAlert(false, null);
        String url = Uri.parse(CustomerParam.commonApiUrl).buildUpon()
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("type", "RP0018")
                .appendQueryParameter("os", "android")
                .appendQueryParameter("svc_item", serviceItem)
                .build().toString();
        ApiClient.getJsonWithTimeout(activity, url, new ApiCallback() {
                    @Override
                    public void onComplete(JSONObject json) {
                        ((CustomActivity) activity).dismissProgressAlert();
                        // The next page receives only the service name and the third image path.
                        Bundle bundle = new Bundle();
                        bundle.putString("name", serviceName);
                        bundle.putString("img_3_url", imageUrl3);
                        // Puts RoamingApplicationFragment5 in the custom_Layout container and
                        // hides the fragment held in hideFragment.
                        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment,
                                new RoamingApplicationFragment5(),
                                R.id.custom_Layout,
                                bundle, true, false, false);
                    }

                    @Override
                    public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
                        ((CustomActivity) activity).dismissProgressAlert();
                        showTimeoutDialog();
                    }

                    @Override
                    public void onFail(CsVolleyError volleyError) {
                        ((CustomActivity) activity).dismissProgressAlert();
                        showTimeoutDialog();
                    }
                },
                getClass().getSimpleName(), 50000);
    }

    /**
     * The single button's listener does nothing, so the user stays on this page and can tap sure
     * again to retry the request.
     */
    private void showTimeoutDialog() {
        ButtonAlertDialog alertDialog = new ButtonAlertDialog(activity);
        alertDialog.setDialogTitle("");
        alertDialog.setContent(getResources().getString(R.string.error_timeout));
        alertDialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
        alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View view, int which) {
            }
        });
        alertDialog.show();
    }

    private void loadImage(final ImageView imageView, String url) {
        url = "https://" + CustomerParam.csHost + url;
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(activity));
        imageLoader.displayImage(url, imageView, buildDisplayOptions(), new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A null bitmap is skipped. Otherwise the image is scaled uniformly so its width
                // matches the window: 720 wide on a 1440 window gives ratio 2.0, doubling the
                // height too.
                if (loadedImage == null) return;
                Bitmap originalImage = loadedImage;
                int windowWidth = deviceHelper.getWindowWidth(activity);
                float ratio = (float) windowWidth / originalImage.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                Bitmap scaledImage = Bitmap.createBitmap(originalImage, 0, 0,
                        originalImage.getWidth(), originalImage.getHeight(),
                        matrix, true);
                ((ImageView) view).setImageBitmap(scaledImage);
            }
        });
    }

    /**
     * Loaded images are cached on disk but not in memory, keep full size without downsampling,
     * follow EXIF orientation, and decode as 32-bit ARGB_8888.
     */
    public com.nostra13.universalimageloader.core.DisplayImageOptions buildDisplayOptions() {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /**
     * Shows info_1 as text without web links; only this dialog's sure button goes on to
     * fetchNoticeDetail.
     */
    @java.lang.Override
    public void onClick(android.view.View view) {
        ButtonAlertDialog alertDialog = new ButtonAlertDialog(activity);
        alertDialog.setDialogTitle("");
        alertDialog.setAutoLinkWeb(false);
        alertDialog.setContent(infoText);
        alertDialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
        alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View alertView, int buttonIndex) {
                fetchNoticeDetail();
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    @java.lang.Override
    public void onCreate(@androidx.annotation.Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the prepaid check below, which reads it.
        deviceHelper = new CustomerParam();
        // Uses the new toolbar style only when isAbTestEnabled is true and the user is not
        // prepaid; every other case gets the plain title.
        if (CustomerParam.isAbTestEnabled(activity) && !deviceHelper.isPrepaidUser(activity)) {
            setNewToolBarTitle(
                    getString(R.string.roaming_application_title),
                    false,
                    false,
                    true);
        } else {
            setToolBarTitle(getString(R.string.roaming_application_title));
        }
        AppLogger.logInfo(TAG, "onCreate");
    }

    @java.lang.Override
    public android.view.View onCreateView(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup container, @androidx.annotation.Nullable android.os.Bundle savedInstanceState) {
        binding = RoamingApplicationStep31Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @java.lang.Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.INSTANCE.applyInsets(binding.container, StatusBarHelper.StatusBarMode.StatusBarAndActionBar);
        imageView1 = (ImageView) view.findViewById(R.id.imageV);
        imageView2 = (ImageView) view.findViewById(R.id.imageV2);
        sureButton= (TextView) view.findViewById(R.id.sure);

        // getArguments must be non-null here; each missing key leaves its field null.
        serviceItem = getArguments().getString("svc_item");
        serviceName = getArguments().getString("name");
        imageUrl1 = getArguments().getString("img_1_url");
        imageUrl2 = getArguments().getString("img_2_url");
        imageUrl3 = getArguments().getString("img_3_url");
        imageLink = getArguments().getString("img_1_link");
        infoText = getArguments().getString("info_1");
        actionType = getArguments().getString("action_type");

        // Both images go through the same loader and window-width scaling, and each finishes
        // independently of the other.
        loadImage(imageView1, imageUrl1);
        loadImage(imageView2, imageUrl2);

        // Only a non-empty img_1_link makes the first image tappable, and the tap opens that link
        // through UrlOpener.
        if (imageLink != null && imageLink.length() > 0) {
            imageView1.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlOpener.openUrl(activity, imageLink);
                }
            });
        }

        sureButton.setOnClickListener(this);
    }
}
