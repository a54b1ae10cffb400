/*
 * Shows one roaming service for a chosen country, submits an application for it, and routes the
 * user according to the server's reply. onViewCreated copies the fragment arguments into fields,
 * fills the country, name and description texts, and loads the banner image. It fetches the fee
 * text through callAPI only when the sub-type is not BC and the action type is not C, D or E. The
 * read button runs submitApplication, and each outcome of that request leads to checkApplyStatus,
 * either directly or after an error dialog's button is tapped. checkApplyStatus then opens the
 * next page or shows a MessageDialog, and openNextPage forwards the argument fields, plus
 * projectFee and hasService set by the two requests, to AutoCallback.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.MessageDialog;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.databinding.RoamingApplicationStep3Binding;
import com.ixvinix.pt.customerservice.manager.ImageLoaderHelper;
import com.ixvinix.pt.customerservice.models.ServiceStatusInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.StatusBarHelper;
import com.ixvinix.pt.customerservice.util.UrlOpener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so the read button is wired with setOnClickListener(this).
 */
public class RoamingApplicationDetailFragment extends BaseFragment implements View.OnClickListener {

    private RoamingApplicationStep3Binding binding;
    private static final String TAG = "l";
    /**
     * Copied from the fragment arguments in onViewCreated and mostly passed on under the same keys
     * in openNextPage; actionType and subType also decide whether the fee line is shown.
     */
    private String serviceItem, serviceName, imageUrl1, imageUrl2, imageUrl3, imageLink, actionType, subType, info1, info2, info3;
    /**
     * projectFee starts empty and is replaced only when callAPI reads project_fee, so openNextPage
     * forwards an empty string when the fee request was skipped or failed before that key.
     */
    private String countryCode, countryName, feeText, projectFee = "";
    private ImageView imageView1, imageView2;
    private TextView readButton, toCountry, serviceItemName, serviceItemMoney, pkLongDscrText;
    /**
     * Set in onAttach from the host context; the image loader, callAPI and showDialog use it,
     * while the status and submit requests use the inherited activity field.
     */
    protected AppCompatActivity appActivity;
    /**
     * Created in onAttach, so it already exists when onCreate asks it whether the user is prepaid.
     */
    protected CustomerParam deviceHelper;
    private String shareNum, mainMsisdn, pkLongDscr,isRenew;
    /**
     * Start as empty strings but are overwritten in onViewCreated with whatever the arguments
     * hold, which may be null.
     */
    private String applyStartDay = "";
    private String applyEndDay = "";
    /**
     * Stays empty until checkApplyStatus gets a response whose canApply is Y; only then is the
     * server's hasService stored for openNextPage.
     */
    private String hasService = "";
    /**
     * Asks the server whether the application may continue and picks the next step. canApply Y
     * with empty copywriting opens the next page at once, and canApply Y with copywriting shows a
     * dialog whose confirm button proceeds. Any other canApply value shows a dialog whose confirm
     * button pops the back stack. For example, Y with copywriting "" skips every dialog.
     */
    private void checkApplyStatus(){
        ServiceStatusInfo statusInfo = new ServiceStatusInfo();
        AppLogger.logInfo(TAG, "url=" + statusInfo.buildStatusUrl());
        ((CustomActivity) activity).showProgressAlert(false, null);
        ApiClient.getJsonWithTimeout(activity, statusInfo.buildStatusUrl(), new ApiCallback(){
            @Override
            public void onComplete(JSONObject json) {
                // Fills statusInfo from the response before any getter below is read.
                statusInfo.fromJson(json);
                ((CustomActivity) activity).dismissProgressAlert();
                if(statusInfo.getCanApply().equals("Y")) {
                    hasService = statusInfo.getHasService();
                    if (statusInfo.getCopywriting().isEmpty()) {
                        openNextPage();
                    } else {
                        showDialog(statusInfo.getCopywriting(),
                                statusInfo.getButtonText(),
                                statusInfo.getExitButtonText(),
                                true);
                    }
                } else {
                    showDialog(statusInfo.getCopywriting(),
                            statusInfo.getButtonText(),
                            statusInfo.getExitButtonText(),
                            false);
                }
            }

            // Both failure callbacks only hide the progress alert and show the generic error
            // alert, leaving the user on this page.
            @Override
            public void onError(VolleyError volleyError, String errorCode,
                                String title, String errorMessage) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }
        }, getClass().getSimpleName(), 50000);
    }

    /**
     * Sends the application, then rechecks status instead of reading this response, so success,
     * error and failure all end in checkApplyStatus.
     */
    private void submitApplication() {
        ((CustomActivity) activity).showProgressAlert(false, null);
        ApiClient.getJson(activity, buildSubmitUrl(), new ApiCallback() {
            @Override
            public void onComplete(JSONObject json) {
                ((CustomActivity) activity).dismissProgressAlert();
                checkApplyStatus();
            }

            @Override
            public void onError(VolleyError error, String errorCode, String errorType, final String message) {
                ((CustomActivity) activity).dismissProgressAlert();
                // Error code 1 carries a server message shown as HTML with clickable web links,
                // and the status check waits until the user taps its single button; any other
                // error code goes straight to the check.
                if (errorCode.equals("1")) {
                    ButtonAlertDialog dailog = new ButtonAlertDialog(activity);
                    dailog.setDialogTitle("");
                    dailog.setAutoLinkWeb(true);
                    dailog.setUseHtml(true);
                    dailog.setContent(message);
                    dailog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
                    dailog.setListener((alertView, buttonIndex) -> {
                        checkApplyStatus();
                    });
                    dailog.show();
                } else {
                    checkApplyStatus();
                }

            }

            @Override
            public void onFail(CsVolleyError volleyError) {
                ((CustomActivity) activity).dismissProgressAlert();
                checkApplyStatus();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Builds the apply URL from the token, platform, app version, country code and service item;
     * Uri.Builder encodes each query value.
     */
    private String buildSubmitUrl() {
        return Uri.parse(CustomerParam.roamingApplyUrl).buildUpon()
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("country_cde", countryCode)
                .appendQueryParameter("svc_item", serviceItem)
                .toString();
    }

    /**
     * Hands AutoCallback every argument this page received except img_1_url and img_1_link, plus
     * projectFee and hasService. It places AutoCallback in the custom_Layout container and hides
     * this fragment.
     */
    private void openNextPage() {
        Bundle bundle = new Bundle();
        bundle.putString("svc_item", serviceItem);
        bundle.putString("country_name", countryName);
        bundle.putString("country_cde", countryCode);
        bundle.putString("name", serviceName);
        bundle.putString("img_2_url", imageUrl2);
        bundle.putString("img_3_url", imageUrl3);
        bundle.putString("action_type", actionType);
        bundle.putString("info_1", info1);
        bundle.putString("info_2", info2);
        bundle.putString("info_3", info3);
        bundle.putString("subType", subType);
        bundle.putString("project_fee", projectFee);
        bundle.putString("share_num", shareNum);
        bundle.putString("main_msisdn", mainMsisdn);
        bundle.putString("pk_long_dscr", pkLongDscr);
        bundle.putString("is_renew", isRenew);
        bundle.putString("svc_apply_s_day", applyStartDay);
        bundle.putString("svc_apply_e_day", applyEndDay);
        bundle.putString("has_service", hasService);
        AppLogger.logDebug("main_msisdn","main_msisdn="+mainMsisdn);
        // Only action type D forwards cs_detail, read straight from this fragment's arguments;
        // actionType must be non-null here because equals is called on it.
        if (actionType.equals("D")) {
            bundle.putString("cs_detail", getArguments().getString("cs_detail"));
        }
        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment,
                new AutoCallback(),
                R.id.custom_Layout,
                bundle, true, false, false);
    }

    private void loadImage(final ImageView imageView, String url) {
        url = "https://" + CustomerParam.csHost + url;
        ImageLoaderHelper.getInstance(appActivity).displayImage(url, imageView, ImageLoaderHelper.displayOptionsSampled,
                new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Skips a missing bitmap and a fragment that is no longer added, because
                        // the scaling below reads the window width through the activity.
                        if (loadedImage == null || !isAdded()) return;
                        Bitmap originalImage = loadedImage;
                        int windowWidth = deviceHelper.getWindowWidth(activity);
                        // Scales uniformly to the window width: a 540 by 300 image on a 1080-wide
                        // window gives ratio 2.0 and a 1080 by 600 bitmap.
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
     * Joins the three API parts into one line with the amount in red between dark grey text, for
     * example front Fee, amount 100, behind per day. Html.fromHtml turns the font tags into styled
     * text.
     */
    private void setFeeText(String left_txt, String money_txt, String right_text) {
        feeText = "<font color=\"#333333\">" + left_txt + "</font>" + "<font color=\"#C00000\">" + money_txt + "</font>" + "<font color=\"#333333\">" + right_text + "</font>";
        serviceItemMoney.setText(Html.fromHtml("<font color=\"#333333\">" + left_txt + "</font>" + "<font color=\"#C00000\">" + money_txt + "</font>" + "<font color=\"#333333\">" + right_text + "</font>"));
    }

    /**
     * isFirst is true when canApply was Y, and confirm then opens the next page; otherwise confirm
     * pops the back stack. The exit button switches to RoamingRecordTabsFragment with no
     * arguments, and both buttons dismiss the dialog after navigating.
     */
    private void showDialog(String title, String okButtonText, String cancelButtonText, boolean isFirst) {
        final MessageDialog dialog = new MessageDialog(appActivity);
        dialog.setContentText(title);
        dialog.setApplyButton(okButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirst) {
                    openNextPage();
                } else {
                    FragmentUtils.popBackStack(activity.getSupportFragmentManager(), true);
                }
                dialog.dismiss();
            }
        });
        dialog.setExitButton(cancelButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment,
                        new RoamingRecordTabsFragment(),
                        R.id.custom_Layout,
                        null, true, false, false);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Fetches the fee text for this country and service with request type RP0024, then fills the
     * fee line from front, project_fee and behind.
     */
    private void callAPI() {
        ((CustomActivity) appActivity).showProgressAlert(false, null);
        String url = Uri.parse(CustomerParam.commonApiUrl).buildUpon()
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("type", "RP0024")
                .appendQueryParameter("country_cde", countryCode)
                .appendQueryParameter("project_item", serviceItem)
                .build().toString();
        ApiClient.getJson(appActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject json) {
                // getString throws on a missing key, so a response without behind still stores
                // project_fee before the error alert; the finally block hides the progress alert
                // on both paths.
                try {
                    String front = json.getString("front");
                    projectFee = json.getString("project_fee");
                    String behind = json.getString("behind");
                    setFeeText(front, projectFee, behind);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((CustomActivity) appActivity).errorAlert();
                } finally {
                    ((CustomActivity) appActivity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError volleyError, String errorCode, String title, String errorMessage) {
                ((CustomActivity) appActivity).dismissProgressAlert();
                ((CustomActivity) appActivity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError csVolleyError) {
                ((CustomActivity) appActivity).dismissProgressAlert();
                ((CustomActivity) appActivity).errorAlert();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Keeps the host as an AppCompatActivity, so a host context of any other type fails this cast.
     */
    @java.lang.Override
    public void onAttach(@androidx.annotation.NonNull android.content.Context context) {
        super.onAttach(context);
        appActivity = (AppCompatActivity) context;
        deviceHelper = new CustomerParam();
    }

    /**
     * Only the read button is registered, so this handler always submits the application.
     */
    @java.lang.Override
    public void onClick(android.view.View view) {
        submitApplication();
    }

    @java.lang.Override
    public void onCreate(@androidx.annotation.Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        // Recorded as the fragment to hide when openNextPage or the exit button pushes the next
        // page.
        hideFragment = this;
        AppLogger.logInfo(TAG, "onCreate");
    }

    @java.lang.Override
    public android.view.View onCreateView(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup container, @androidx.annotation.Nullable android.os.Bundle savedInstanceState) {
        binding = RoamingApplicationStep3Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @java.lang.Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the binding reference, which is read only in onViewCreated for the root layout
        // insets.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.INSTANCE.applyInsets(binding.rootLayout, StatusBarHelper.StatusBarMode.StatusBarAndActionBar);
        readButton = (TextView) view.findViewById(R.id.read);
        imageView1 = (ImageView) view.findViewById(R.id.imageV);
        imageView2 = (ImageView) view.findViewById(R.id.imageV2);
        toCountry = (TextView) view.findViewById(R.id.to_country);
        serviceItemName = (TextView) view.findViewById(R.id.service_item_name);
        serviceItemMoney = (TextView) view.findViewById(R.id.service_item_money);
        pkLongDscrText = (TextView) view.findViewById(R.id.pk_long_dscrText);

        // getArguments must be non-null here; each missing key leaves its field null.
        serviceItem = getArguments().getString("svc_item");
        serviceName = getArguments().getString("name");
        imageUrl1 = getArguments().getString("img_1_url");
        imageUrl2 = getArguments().getString("img_2_url");
        imageUrl3 = getArguments().getString("img_3_url");
        imageLink = getArguments().getString("img_1_link");
        actionType = getArguments().getString("action_type");
        subType = getArguments().getString("subType");
        info1 = getArguments().getString("info_1");
        info2 = getArguments().getString("info_2");
        info3 = getArguments().getString("info_3");
        countryCode = getArguments().getString("country_cde");
        countryName = getArguments().getString("country_name");
        shareNum=getArguments().getString("share_num");
        mainMsisdn=getArguments().getString("main_msisdn");
        pkLongDscr=getArguments().getString("pk_long_dscr");
        applyStartDay=getArguments().getString("svc_apply_s_day");
        applyEndDay=getArguments().getString("svc_apply_e_day");
        isRenew=getArguments().getString("is_renew");

        toCountry.setText(Html.fromHtml("<font color=\"#333333\">" + appActivity.getResources().getString(R.string.roaming_application2_title2) + "</font>" + "<font color=\"#E95504\"> " + countryName + "</font>"));
        serviceItemName.setText(Html.fromHtml("<font color=\"#333333\">" + appActivity.getResources().getString(R.string.roaming_application3_title) + "</font>" + "<font color=\"#E95504\"> " + serviceName + "</font>"));
        // An empty or null description hides its text view instead of leaving a blank line.
        if (TextUtils.isEmpty(pkLongDscr)) {
            pkLongDscrText.setVisibility(View.GONE);
        }else{
            pkLongDscrText.setText(pkLongDscr);
        }

        // Sub-type BC, or action type C, D or E, hides the fee line, and any other action type
        // fetches it. For example, subType null with actionType A calls callAPI. actionType must
        // be non-null once subType is not BC.
        if (!TextUtils.isEmpty(subType) && subType.equals("BC")) {
            serviceItemMoney.setVisibility(View.GONE);
        } else {
            if (actionType.equals("C") || actionType.equals("E")) {
                serviceItemMoney.setVisibility(View.GONE);
            } else if (actionType.equals("D")) {
                serviceItemMoney.setVisibility(View.GONE);
            } else {
                callAPI();
            }
        }

        loadImage(imageView1, imageUrl1);

        // Only a non-empty img_1_link makes the banner tappable, and the tap opens that link
        // through UrlOpener.
        if (imageLink != null && imageLink.length() > 0) {
            imageView1.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlOpener.openUrl(appActivity, imageLink);
                }
            });
        }

        readButton.setOnClickListener(this);

    }
}
