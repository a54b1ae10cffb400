/*
 * Hosts an in-app web page in a WebView and links it to native screens. Once attached and created,
 * the view lifecycle builds the WebView and waits for FastRenewalManager.fetchAbTestSettings to
 * call back. It then loads the link argument, sending AES-encrypted, Base64-encoded subscriber and
 * device values as extra request headers. Navigation is intercepted: appfun.html?action= URLs are
 * routed to native fragments, activities or API calls, the exact app login page restarts
 * MainActivity, pages on the configured host load in place, and other links open in a browser.
 * File uploads go through camera and storage permission prompts and then a picker that also offers
 * the camera. Meanwhile the WebView's pending callback is held in a shared field until a result
 * handler answers it.
 */
package com.ixvinix.pt.customerservice.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.VolleyError;
import com.google.firebase.perf.metrics.Trace;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.FCM.NotificationHandler;
import com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill.BillingStatusFragment;
import com.ixvinix.pt.customerservice.Fragment.DCB.PaymentDetailFragment;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalFragment;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalManager;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.CreditCardPagerFragment;
import com.ixvinix.pt.customerservice.Fragment.UUPON.UuponFragment;
import com.ixvinix.pt.customerservice.Fragment.UUPON.UuponFragment2;
import com.ixvinix.pt.customerservice.Fragment.UUPON.UuponSignInFragment;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.Fragment.benefits.OfferTabsFragment;
import com.ixvinix.pt.customerservice.Fragment.benefits.ServiceWebFragment;
import com.ixvinix.pt.customerservice.Fragment.benefits.ValueAddWebFragment;
import com.ixvinix.pt.customerservice.Fragment.bill.BillFragment;
import com.ixvinix.pt.customerservice.Fragment.BillMrgSep.BillMergeFragment;
import com.ixvinix.pt.customerservice.Fragment.CellGuide.TeachingListFragment;
import com.ixvinix.pt.customerservice.Fragment.calldetails.ApplyCallDetailsFragment;
import com.ixvinix.pt.customerservice.Fragment.changeprofile.EditAddressPhoneFragment;
import com.ixvinix.pt.customerservice.Fragment.contract.ContractRatesFragment;
import com.ixvinix.pt.customerservice.Fragment.customerservice.CustomerMailBox;
import com.ixvinix.pt.customerservice.Fragment.Discount.DiscountTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Discount.VipDiscountFragment;
import com.ixvinix.pt.customerservice.Fragment.Donation.DonationTabFragment;
import com.ixvinix.pt.customerservice.Fragment.inquiry_roaming.RoamingRateFragment;
import com.ixvinix.pt.customerservice.Fragment.Mymomo.MymomoFragment;
import com.ixvinix.pt.customerservice.Fragment.My_Charges.ChargesTabFragment;
import com.ixvinix.pt.customerservice.Fragment.MoreRates.MoreRatesFragment;
import com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail.NotOutDetailFragment2;
import com.ixvinix.pt.customerservice.Fragment.payment.BankAccountCreditCardPayment;
import com.ixvinix.pt.customerservice.Fragment.payment.CreditCardFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.NewPaymentAccountFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.NewTabConvenienceStorePayment;
import com.ixvinix.pt.customerservice.Fragment.payment.SmallPaymentListFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidBalanceFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidTopUpWebViewFragment;
import com.ixvinix.pt.customerservice.Fragment.prepaid.PrepaidWebviewFragment;
import com.ixvinix.pt.customerservice.Fragment.Recommended_Rates.RecommendedRatesFragment;
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RoamingDataFragment;
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RoamingHelperFragment;
import com.ixvinix.pt.customerservice.Fragment.roaminghelper.RoamingVoiceFragment;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingContinentFragment;
import com.ixvinix.pt.customerservice.Fragment.roamingapplication.RoamingRecordTabsFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.MsisdnQueryFragment;
import com.ixvinix.pt.customerservice.Fragment.Setting.SettingTabFragment;
import com.ixvinix.pt.customerservice.ModelFactory.UuPonViewModelFactory;
import com.ixvinix.pt.customerservice.ViewModel.UuponViewModel;
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository4;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.MapFragmentActivity;
import com.ixvinix.pt.customerservice.activity.RuntimeMap_Activity;
import com.ixvinix.pt.customerservice.activity.WifiMapFragmentActivity;
import com.ixvinix.pt.customerservice.common.CouponPageLauncher;
import com.ixvinix.pt.customerservice.manager.LoginManager;
import com.ixvinix.pt.customerservice.manager.PerfTraceHelper;
import com.ixvinix.pt.customerservice.models.CustomerServiceConfig;
import com.ixvinix.pt.customerservice.models.ServiceItemInfo;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.PermissionUtils;
import com.ixvinix.pt.customerservice.util.PhoneFormatter;

import java.io.File;
import java.io.IOException;
import java.security.spec.AlgorithmParameterSpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class WebFragment extends BaseFragment {

    private String host = "service.example";
    private final String tag = WebFragment.class.getName();
    /**
     * Static, so the value survives this instance. Each onCreate resets it to false, and only the
     * CHGUser action sets it to true, just before the fragment pops itself.
     */
    public static boolean isUserChanged = false;

    private WebView webView;
    private File cameraFile;
    private String url;
    private CustomerParam config;
    AppCompatActivity hostActivity;

    /**
     * Extra HTTP headers passed to webView.loadUrl. loadWithEncryptedParams fills it and the
     * restartChat action reuses it as is. Keys stay in the map between loads because it is a
     * field.
     */
    private HashMap params = new HashMap();
    /**
     * Static key and IV bytes for every encryptAes call, shared by all instances. If either one is
     * empty at load time, loadWithEncryptedParams skips the load entirely.
     */
    public static String aesKey = "";
    public static String aesIv = "";
    /**
     * Output location given to the camera by createCameraIntent. On Android 10+ it is a MediaStore
     * row that deleteUnusedCameraUri removes when the capture is not used. In the camera branch of
     * cameraLauncher it is the Uri handed back to the page.
     */
    Uri cameraUri;
    /**
     * The WebView's pending upload callback, stored by onShowFileChooser. The result handlers
     * below answer it at most once and then set it to null. cameraLauncher treats null as "no
     * request pending" and drops the result.
     */
    ValueCallback filePathCallback;
    /**
     * Visible display height seen on the previous layout pass. onGlobalLayout only recomputes when
     * this changes, so the requestLayout it issues does not set off an endless relayout loop at an
     * unchanged height.
     */
    private int lastViewHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Cached result of the last checkNeededPermissions call.
     */
    private boolean hasPermissions;
    /**
     * Cleared and refilled on each checkNeededPermissions call, so repeated checks never pile up
     * duplicate entries.
     */
    private List<String> permissionsToRequest = new ArrayList<>();
    /**
     * Written by the UUPON specialTypeDetail observer and read later by the typeDetail observer.
     * They are fields so the values survive between those two asynchronous callbacks.
     */
    private String onGoing = "";
    private String noticeUrl = "";//有此欄位不為空值時改導 Notice 頁
    /**
     * Performance trace for the current page. Each onPageStarted replaces it, and onPageFinished
     * stops it with 200. A main-frame HTTP error stops it with the real status code and nulls it,
     * so the finish callback does not stop it a second time.
     */
    private Trace trace = null;

    /**
     * Always true here. hasPermission therefore reduces to the runtime check, and openFileChooser
     * below Android 13 always takes the storage-permission branch. A subclass returning false
     * would skip both checks.
     */
    public boolean requiresStoragePermission() {
        return true;
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it records that
     * permission in permissionsToRequest and returns false. Only openFileChooser calls it, and
     * only below Android 13.
     */
    private boolean checkNeededPermissions() {
        permissionsToRequest.clear();
        if (!hasPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hasPermissions = (permissionsToRequest.size() <= 0);
        return hasPermissions;
    }

    /**
     * 檔案權限詢問結果: 允許則開啟檔案選擇器, 否則提示權限訊息.
     */
    ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean result) {
                    // On a grant the picker opens at once. filePathCallback stays pending until
                    // cameraLauncher answers it.
                    if (result) {
                        Intent intent = createPickerIntent();
                        cameraLauncher.launch(intent);
                    } else {
                        // On a denial, shows the same dialog as handleCameraPermission. Both
                        // buttons answer the pending upload with an empty array so the page's
                        // request ends, and only position 0 also starts RuntimeMap_Activity.
                        ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
                        dialog.setDialogTitle(getResources().getString(R.string.app_name) + "訊息");
                        dialog.setContent(getResources().getString(R.string.run_time_messgae14));
                        dialog.setButtonTexts(new String[]{getResources().getString(R.string.run_time_messgae7), getResources().getString(R.string.cancel)});
                        dialog.setListener((v, position) -> {
                            if (filePathCallback != null)
                                filePathCallback.onReceiveValue(new Uri[]{});
                            filePathCallback = null;
                            if (position == 0) {
                                Intent i = new Intent(hostActivity, RuntimeMap_Activity.class);
                                startActivity(i);
                            }
                        });
                        dialog.show();
                    }
                }
            });

    /**
     * Created as a field initializer because registerForActivityResult must be called before the
     * fragment is created; a later call throws. Turns the chooser result from createPickerIntent
     * into the Uri array the WebView upload expects.
     */
    ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // The request was already answered or cleared, e.g. by a permission dialog, so the
            // result is dropped.
            if (filePathCallback == null)
                return;

            if (result.getResultCode() == Activity.RESULT_OK) {
                // A picked item makes the camera output row made for this chooser unnecessary, so
                // it is deleted on Android 10+.
                if (result.getData() != null && result.getData().getData() != null) { //代表是要開啟相簿
                    Uri results[] = new Uri[]{result.getData().getData()};
                    filePathCallback.onReceiveValue(results);
                    deleteUnusedCameraUri();
                } else { //拍照
                    // With no data Uri, the camera wrote to cameraUri through EXTRA_OUTPUT, so
                    // that Uri is returned. If creating it failed, cameraUri is null and the page
                    // gets an empty array.
                    Uri results = getCameraUri();
                    if (results != null)
                        filePathCallback.onReceiveValue(new Uri[]{results});
                    else
                        filePathCallback.onReceiveValue(new Uri[]{});
                }
            } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                // Cancel ends the page's request with an empty array and removes the unused
                // MediaStore row on Android 10+.
                filePathCallback.onReceiveValue(new Uri[]{});
                deleteUnusedCameraUri();
            }
            // Cleared at the end so a late or repeated result cannot answer the same WebView
            // request twice.
            filePathCallback = null;
        }
    });

    /**
     * Fetches JSON from ServiceItemInfo's service URL while a progress dialog shows. On success it
     * opens RoamingDataFragment with the parsed service_item. An empty item shows the
     * no-roaming-data message instead of navigating.
     */
    private void openRoamingHelper() {
        ServiceItemInfo serviceInfo = new ServiceItemInfo();
        ((CustomActivity) activity).showProgressAlert(false, null);

        ApiClient.getJson(activity,
                serviceInfo.getServiceUrl(),
                new ApiCallback() {
                    @Override
                    public void onComplete(JSONObject response) {
                        // Any exception from parsing or navigation falls back to the generic error
                        // alert. The finally block dismisses the progress dialog on every
                        // completion path.
                        try {
                            serviceInfo.parseResponse(response);
                            if (TextUtils.isEmpty(serviceInfo.serviceItem)) {
                                ((CustomActivity) activity).msgAlert(activity.getResources().getString(R.string.no_roaming_data), false);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("service_item", serviceInfo.serviceItem);

                                // 進入下一頁
                                FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                                        WebFragment.this,
                                        new RoamingDataFragment(),
                                        R.id.custom_Layout,
                                        bundle,
                                        true,
                                        true, false);
                            }
                        } catch (Exception e) {
                            ((CustomActivity) activity).errorAlert();
                        } finally {
                            ((CustomActivity) activity).dismissProgressAlert();
                        }
                    }

                    @Override
                    public void onError(VolleyError e, String code, String message, String rawData) {
                        ((CustomActivity) activity).dismissProgressAlert();
                        // A message from the server is shown as is. An empty one falls back to the
                        // generic error alert.
                        if (TextUtils.isEmpty(message))
                            ((CustomActivity) activity).errorAlert();
                        else
                            ((CustomActivity) activity).msgAlert(message, false);
                    }

                    @Override
                    public void onFail(CsVolleyError e) {
                        ((CustomActivity) activity).dismissProgressAlert();
                        ((CustomActivity) activity).errorAlert();
                    }
                }
                , getClass().getSimpleName());
    }

    /**
     * 建立拍照用的圖片檔案.
     *
     * @return 圖片檔案
     */
    private File createImageFile() throws IOException {
        // Names have one-second resolution, so two captures within the same second map to the same
        // file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        // App-specific external pictures directory, which needs no storage permission. mkdir
        // creates only the last path level.
        File storageDir = hostActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        // Only builds the path. The camera app writes the file through the FileProvider Uri made
        // in createCameraIntent.
        File imageFile = new File(storageDir, imageFileName);
        return imageFile;
    }

    /**
     * 在 MediaStore 中新增一筆圖片資料, 供拍照輸出使用.
     *
     * @return 圖片的 Uri
     */
    private Uri insertImageUri() {
        // The row is inserted with empty values, so MediaStore fills defaults and the camera
        // writes the image into it later. insert returns null on failure, which leaves the camera
        // intent without EXTRA_OUTPUT.
        ContentValues values = new ContentValues();

        // 插入圖片信息，返回圖片的 Uri
        return hostActivity.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Removes the MediaStore row made for a capture that did not happen.
     */
    private void deleteUnusedCameraUri() {
        // Only on Android 10+, where cameraUri is a MediaStore row from insertImageUri. Below that
        // it is a FileProvider Uri and is left alone. Nulling it afterwards stops a second delete
        // of the same row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cameraUri != null) {
            hostActivity.getContentResolver().delete(cameraUri, null, null);
            cameraUri = null;
        }
    }

    /**
     * Shows the progress dialog, then defers the real load until the A/B settings callback runs.
     * The dialog is dismissed later by onPageFinished, or by the early return in
     * loadWithEncryptedParams.
     */
    private void loadWebView() {
        ((CustomActivity) hostActivity).showProgressAlert(false, "");
        FastRenewalManager.getInstance().fetchAbTestSettings(activity, url -> loadWithEncryptedParams(url));
    }

    private void loadWithEncryptedParams(String url) {
        // Without both key and IV nothing can be encrypted. So no page is loaded, and only the
        // spinner is dismissed.
        if (TextUtils.isEmpty(WebFragment.aesKey) || TextUtils.isEmpty(WebFragment.aesIv)) {
            ((CustomActivity) hostActivity).dismissProgressAlert();
            return;
        }

        // The subscriber id header is filled only when a token exists. Otherwise the key is still
        // sent, with an empty value.
        if (CustomerParam.hasToken())
            params.put("SSUSD", toCleanString(encryptAes(CustomerParam.getSubscrId().getBytes(), WebFragment.aesKey.getBytes(), WebFragment.aesIv.getBytes())));
        else
            params.put("SSUSD", "");
        // Each value is encrypted with the static key and IV, then stripped of the line breaks
        // Base64.DEFAULT inserts, because HTTP header values cannot contain newlines.
        params.put("os", toCleanString(encryptAes("android".getBytes(), WebFragment.aesKey.getBytes(), WebFragment.aesIv.getBytes())));
        params.put("ver", toCleanString(encryptAes(CustomerParam.appVersion.getBytes(), WebFragment.aesKey.getBytes(), WebFragment.aesIv.getBytes())));
        params.put("device_brand", toCleanString(encryptAes(Build.BRAND.getBytes(), WebFragment.aesKey.getBytes(), WebFragment.aesIv.getBytes())));
        params.put("device_type", toCleanString(encryptAes(Build.MODEL.getBytes(), WebFragment.aesKey.getBytes(), WebFragment.aesIv.getBytes())));

        // ANDROID_ID can be null or empty on some devices. In that case no DEVICEID entry is added
        // on this call.
        String androidId = Settings.Secure.getString(hostActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        AppLog.logDebug("androidId", androidId);
        if (!TextUtils.isEmpty(androidId))
            params.put("DEVICEID", toCleanString(encryptAes(androidId.getBytes(), WebFragment.aesKey.getBytes(), WebFragment.aesIv.getBytes())));

        // Loads this.url, the link argument read in onCreate, with params sent as additional
        // request headers.
        webView.loadUrl(this.url, params);
    }


    /**
     * 建立拍照 Intent (MediaStore.ACTION_IMAGE_CAPTURE).
     * <p>
     * Android 10 以上由 MediaStore 取得輸出 Uri, 否則建立檔案並透過 FileProvider 取得 Uri,
     * 並設為拍照的輸出位置。
     *
     * @return 拍照 Intent
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cameraUri = insertImageUri();
            } else {
                // The authority must match a FileProvider declared for packageName + ".provider",
                // otherwise getUriForFile throws IllegalArgumentException, which this catch does
                // not handle.
                cameraUri = FileProvider.getUriForFile(hostActivity, hostActivity.getPackageName() + ".provider", createImageFile());
            }
            // A null Uri (failed MediaStore insert) leaves the intent without EXTRA_OUTPUT. The
            // camera branch of cameraLauncher then answers with an empty array.
            if (cameraUri != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            }
        } catch (IOException ex) {
            // Only createImageFile throws IOException here. The intent is still returned and the
            // chooser still opens.
            AppLog.logError(tag, ex.getMessage());
        }
        return cameraIntent;
    }

    /**
     * 開啟檔案選擇器 (含拍照), 需要時先詢問檔案權限.
     */
    private void openFileChooser() {
        // From Android 13 no storage permission is requested and the picker opens at once. Below
        // that, a missing WRITE_EXTERNAL_STORAGE goes through permissionLauncher, which opens the
        // picker on a grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent intent = createPickerIntent();
            cameraLauncher.launch(intent);
        } else {
            if (requiresStoragePermission()) {
                if (!checkNeededPermissions()) {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }else{
                    Intent intent = createPickerIntent();
                    cameraLauncher.launch(intent);
                }
            } else {
                //不需要檔案權限
                Intent intent = createPickerIntent();
                cameraLauncher.launch(intent);
            }
        }
    }


    /**
     * 相機權限詢問結果.
     */
    ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissions -> {
        // The contract returns a map from each requested permission to whether it was granted. The
        // cast only names that map type.
        handleCameraPermission((Map<String, Boolean>) permissions);
    });

    /**
     * Only clears all WebView cookies, asynchronously; the callback logs whether any were removed.
     * It runs from initWebView, from onHiddenChanged before a reload, and from the restartChat
     * action. A RuntimeException from the cookie manager is logged and page loading carries on.
     */
    private void loadData() {
        CookieManager cookieManager = null;
        try {
            cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                public void onReceiveValue(Boolean result) {
                    AppLog.logDebug(tag, "Cookie removed: " + result);
                }
            });
        } catch (RuntimeException e) {
            AppLog.logError(tag, e.getMessage());
        }
    }

    /**
     * [web]AES加密 (AES/CBC/PKCS5Padding), 結果以 Base64 編碼.
     */
    public byte[] encryptAes(byte[] original, byte[] key, byte[] iv) {
        try {
            AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeySpec newKey = new SecretKeySpec(key, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);

            return Base64.encode(cipher.doFinal(original), Base64.DEFAULT);
        } catch (Exception ex) {
            AppLog.logError(tag, ex.getMessage());
        }
        return null;
    }

    /**
     * 移除換行符號.
     */
    public String toCleanString(byte[] bytes) {
        // "\r\n" is removed first so a CRLF pair goes as a whole, then any lone \r or \n. For
        // example "abc\r\ndef\n" becomes "abcdef". The bytes are decoded with the platform default
        // charset.
        return new String(bytes)
                .replaceAll("\r\n", "")
                .replaceAll("\r", "")
                .replaceAll("\n", "");
    }

    /**
     * 建立選擇圖片的選擇器 Intent, 並附上拍照 Intent.
     *
     * @return 選擇器 Intent
     */
    public Intent createPickerIntent() {
        // 創建選擇文件的 Intent
        Intent takePictureIntent = new Intent();
        // Any app that can return an openable image can answer this request.
        takePictureIntent.setAction(Intent.ACTION_GET_CONTENT);
        takePictureIntent.setType("image/*");
        takePictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // 創建拍照 Intent
        Intent cameraintent = createCameraIntent();
        // The camera intent becomes an extra entry in the chooser, so image sources and the camera
        // appear in one list. Each call inserts a new camera output row on Android 10+, which
        // cameraLauncher removes when that output goes unused.
        Intent[] intentArray = new Intent[]{cameraintent};
        // 創建選擇器
        Intent chooserIntent = Intent.createChooser(takePictureIntent, "");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        return chooserIntent;
    }

    /**
     * Called from onCreateView before the view is returned. JavaScript and DOM storage are on for
     * the page. LOAD_NO_CACHE fetches every load from the network, and form data and passwords are
     * not saved. Cookies are cleared before the first load.
     */
    public void initWebView(View mParentView) {
        webView = (WebView) mParentView.findViewById(R.id.webview);
        webView.setWebViewClient(new WebPageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setScrollbarFadingEnabled(false);
        webView.requestFocus();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);

        loadData();
    }

    /**
     * Read by the camera branch of cameraLauncher.
     */
    public Uri getCameraUri() {
        return cameraUri;
    }

    private boolean isAppHost(String url) {
        String urlHost = Uri.parse(url).getHost();
        if (urlHost == null)
            return false;
        urlHost = urlHost.toLowerCase(Locale.ROOT);
        return urlHost.equals(host) || urlHost.endsWith("." + host);
    }

    /**
     * Since requiresStoragePermission is true here, this is just the runtime permission check for
     * the given permission.
     */
    public boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return !requiresStoragePermission() ||
                (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * hostActivity and config must be set here, because onCreate, the launchers and every dialog
     * use them. A host that is not an AppCompatActivity fails the cast with ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (AppCompatActivity) context;
        config = new CustomerParam();
    }

    /**
     * Deletes cameraFile if it exists, then pops the back stack. The CHGUser action also calls
     * this directly to leave the page.
     */
    @Override
    public void onBackPressed() {
        if (cameraFile != null && cameraFile.exists()) {
            cameraFile.delete();
            cameraFile = null;
        }

        FragmentUtils.popBackStack(hostActivity.getSupportFragmentManager(), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The link argument becomes this.url, which loadWithEncryptedParams loads later. Without
        // arguments it stays null.
        Bundle bundle = getArguments();
        if (bundle != null)
            url = bundle.getString("link");


        // Picks the new toolbar when the A/B test is on and the user is not prepaid, otherwise the
        // older toolbar. The same condition decides the queryTWMPhoneNbr target. Newlines in the
        // title resource are removed.
        if (CustomerParam.isAbTestEnabled(hostActivity) && !config.isPrepaidUser(hostActivity))
            setNewToolBarTitle(hostActivity.getResources().getString(R.string.content_title_online_serviece).replace("\n", ""), false, false, true);
        else
            setToolBarTitle(hostActivity.getResources().getString(R.string.content_title_online_serviece).replace("\n", ""));

        // The host is switched here, before any URL is intercepted, so isAppHost and the login
        // check use the stage host from the first navigation on.
        if (CustomerParam.environment.equals(CustomerParam.STAGE_ENV))
            host = "stage.service.example";

        isUserChanged = false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppLog.logDebug(tag, "onCreateOptionsMenu");

        // The menu is cleared first so items left by other fragments do not stack with this menu.
        if (null != menu)
            menu.clear();

        inflater.inflate(R.menu.textonline_toolbar_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mParentView = inflater.inflate(R.layout.fragment_web, container, false);
        initWebView(mParentView);
        // ADJUST_RESIZE makes the host window shrink when the keyboard opens, which the global
        // layout listener then picks up as a smaller visible frame.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return mParentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when the fragment becomes visible again: cookies are cleared and the current page
        // is reloaded.
        if (!hidden){
            loadData();
            webView.reload();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // action_close is reported as handled so it does not reach super. Nothing else is done
        // with it here.
        if (itemId == R.id.action_close)
            return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        // The top padding equals the action bar plus status bar heights, e.g. 56 + 24 = 80 px, so
        // the page starts below both bars.
        root.setPadding(0,
                DisplayUtils.getActionBarHeight(hostActivity) + DisplayUtils.getStatusBarHeight(hostActivity),
                0,
                0);

        // These are the root's layout params, not the header map field of the same name.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) root.getLayoutParams();

        // enables calculations to see if the keyboard is active
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            // gets called after layout has been done but before display of the view so it is invisible for the user
            @SuppressLint("ObsoleteSdkInt")
            public void onGlobalLayout() {
                Rect displayFrame = new Rect();
                root.getWindowVisibleDisplayFrame(displayFrame); // find out the height, it does not count the non visible part: the keyboard

                // Example: root view 2000 px tall and visible frame 1200 px gives heightDiff 800,
                // which is above 2000 / 4 = 500, so the height is 2000 - 800 = 1200. A 1900 px
                // frame gives 100, so the height is 1900. Either way the root matches the visible
                // area.
                if (displayFrame.bottom - displayFrame.top != lastViewHeight) {
                    int heightDiff = root.getRootView().getHeight() - (displayFrame.bottom - displayFrame.top);

                    // if more than 25% of the screen, its probably a keyboard
                    if (heightDiff > root.getRootView().getHeight() / 4)
                        params.height = root.getRootView().getHeight() - heightDiff;
                    else
                        params.height = displayFrame.bottom - displayFrame.top;

                    // requestLayout applies the new height. Caching the height next means the
                    // layout pass it triggers finds no change and stops there.
                    root.requestLayout(); // request a re-layout now using the new layout params
                    // and cache display height for next time
                    lastViewHeight = displayFrame.bottom - displayFrame.top;
                }
            }
        };
        // Added to root's observer. onDestroyView removes it so it no longer resizes a view that
        // is gone.
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // The load starts only after the padding and keyboard listener are in place.
        loadWebView();
    }

    @Override
    public void onDestroyView() {
        // Detaches the keyboard listener and nulls it, so a repeated onDestroyView does nothing.
        if (layoutListener != null) {
            hostActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
    }

    class ChromeClient extends WebChromeClient {
        /**
         * Returning true tells the WebView the app shows the dialog itself. The page's alert()
         * stays blocked until the single button calls result.confirm.
         */
        @Override
        //處理alert
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.d(tag, "message=" + message);
            ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
            dialog.setDialogTitle("");
            dialog.setContent(message);
            dialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
            dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View v, int position) {
                    result.confirm();
                }
            });
            dialog.show();
            return true;
        }

        /**
         * The page's own message is not shown. The text is the system error string, or the network
         * error string when getActiveNetworkInfo returns null because there is no active network.
         * Position 0 makes confirm() return true and position 1 makes it return false.
         */
        @Override
        //处理confirm
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            String msg = hostActivity.getResources().getString(R.string.systemerror);
            //进行网络状态判断
            ConnectivityManager conn = (ConnectivityManager) hostActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info == null) {
                msg = getResources().getString(R.string.networkerror);
            }
            ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
            dialog.setDialogTitle("");
            dialog.setContent(msg);
            dialog.setButtonTexts(new String[]{getResources().getString(R.string.sure), getResources().getString(R.string.cancel)});
            dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View v, int position) {
                    if (position == 0) {
                        result.confirm();
                    } else if (position == 1) {
                        result.cancel();
                    }
                }
            });
            dialog.show();
            return true;
        }

        /**
         * Stores the callback first so every later path can answer it. Returning true commits the
         * app to answering it. filterDeniedPermissions gives the still-denied permissions, so an
         * empty array means the camera is granted and the chooser opens at once.
         */
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            //==== 取得WebView 要上傳的檔案 ======
            WebFragment.this.filePathCallback = filePathCallback;

            PermissionUtils.Companion util = PermissionUtils.Companion;
            String[] permissions = util.filterDeniedPermissions(activity,
                    new String[]{Manifest.permission.CAMERA});
            if (permissions.length == 0) {
                WebFragment.this.openFileChooser();
            } else {
                util.requestPermissions(permissionsLauncher, permissions);
            }
            return true;
        }
    }

    /**
     * <笔记>
     * onPageStarted 執行時間 - onPageFinished 執行時間 = 網頁下載(Download)時間.
     */
    class WebPageClient extends WebViewClient {

        /**
         * Stops the trace with 200 and dismisses the spinner that loadWebView opened. If a
         * main-frame HTTP error already stopped the trace, it is null here and nothing more is
         * done with it.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            AppLog.logDebug(tag, " onPageFinished url : " + url);
            if (null != trace) {
                PerfTraceHelper.instance.stopTrace(trace, 200);
            }
            ((CustomActivity) hostActivity).dismissProgressAlert();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each page start begins a new trace for that URL and replaces the previous one.
            trace = PerfTraceHelper.instance.startWebViewTrace(url);
            AppLog.logDebug(tag, "onPageStarted=" + url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame errors end the trace, with the real status code. Errors on
            // subresources leave it running.
            if (null != trace && request.isForMainFrame()) {
                PerfTraceHelper.instance.stopTrace(trace, errorResponse.getStatusCode());
                trace = null;
            }
        }

        /**
         * Returning true cancels the WebView's own load and false lets it load. URLs are handled
         * in this order: app actions, the login page, same-host pages in place, and everything
         * else in a browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLog.logDebug(tag, "shouldOverrideUrlLoading=" + url);

            // The match is on a substring, so "appfun.html?action=" anywhere in the URL counts.
            // The checks below are separate ifs, but each compares the action with a different
            // literal, so at most one branch runs. An appfun URL is never loaded in the WebView.
            if (url.contains("appfun.html?action=")) {
                String action = PhoneFormatter.getQueryParam(url, "action", false);
                AppLog.logDebug(tag, "action=" + action);
                // Logs out, finishes the host if it is not already finishing, and starts
                // MainActivity.
                if (action.equals("login")) {//登出,返回登入
                    LoginManager loginManager = new LoginManager(hostActivity, null);
                    loginManager.logout();
                    Intent intent = new Intent();
                    intent.setClass(hostActivity, MainActivity.class);
                    if (!hostActivity.isFinishing())
                        hostActivity.finish();
                    System.gc();
                    hostActivity.startActivity(intent);
                }
                if (action.equals("extraPackage")) {//故事流量包
                    config.openNewBuy(hostActivity, WebFragment.this);
                }
                // Passes the stored isV_D flag on to NotOutDetailFragment2.
                if (action.equals("nonBilling")) {//超量看明細
                    Bundle b = new Bundle();
                    b.putBoolean("isV_D", PreferenceHelper.getInstance(hostActivity).getBoolean("isV_D"));
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new NotOutDetailFragment2(),
                            R.id.custom_Layout, b, true, true, false);
                }
                // Stores pay_bt = "show" in preferences before opening BillFragment with from =
                // "pay_bt". The plain bill action opens it without arguments.
                if (action.equals("pay")) {//帳單繳費
                    Bundle b = new Bundle();
                    b.putString("from", "pay_bt");
                    PreferenceHelper.getInstance(hostActivity).putString("pay_bt", "show");
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new BillFragment(),
                            R.id.custom_Layout, b, true, true, false);
                }
                if (action.equals("barcodeBilling")) {//超商帳單下載
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new NewTabConvenienceStorePayment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("optimumPackage")) {//幫您選資費
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new RecommendedRatesFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("Contract")) {//合約查詢
                    config.openMyContract(hostActivity, WebFragment.this);
                }
                if (action.equals("4gRateplan")) {//4G加碼方案
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new MoreRatesFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("InternetDiscount")) {//無線上網優惠申請
                    config.showMiApply(hostActivity, WebFragment.this);
                }
                if (action.equals("orderInquiry")) {//myfone 訂購
                    Bundle b = new Bundle();
                    b.putString("title", hostActivity.getString(R.string.content_title_myfone));
                    b.putString("service_item", "myfone");
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new ServiceWebFragment(),
                            R.id.custom_Layout, b, true, true, false);
                }
                if (action.equals("myVideo")) {//myvideo訂購
                    Bundle b = new Bundle();
                    b.putString("title", hostActivity.getString(R.string.toolbar_content_title_myvideo));
                    b.putString("service_item", "myVideo-1");
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new ServiceWebFragment(),
                            R.id.custom_Layout, b, true, true, false);
                }
                if (action.equals("travel")) {//國際漫遊申辦與查詢
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new RoamingContinentFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("storeLbs")) {//門市資訊
                    Intent intent = new Intent();
                    intent.setClass(hostActivity, MapFragmentActivity.class);
                    hostActivity.startActivity(intent);
                }
                if (action.equals("qualityNotice")) {//品質通報
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new CustomerMailBox(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("talkToTalk")) {//直撥留言
                    Bundle b = new Bundle();
                    b.putString("from", "talkToTalk");
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new SettingTabFragment(),
                            R.id.custom_Layout, b, true, true, false);
                }
                if (action.equals("recordQuery")) {//出國上網記錄查詢
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new RoamingRecordTabsFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("travelHelp")) {//我要申辦上網限流
                    Bundle b = new Bundle();
                    b.putInt("type", 1);
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new RoamingHelperFragment(),
                            R.id.custom_Layout, b, true, true, false);
                }
                // Opens RepairStatusFragment with the URL in CustomerParam.trustIndexUrl.
                if (action.equals("trusIndex")) {//滿意度指標
                    Bundle b = new Bundle();
                    b.putString("url", CustomerParam.trustIndexUrl);
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new RepairStatusFragment(),
                            R.id.custom_Layout, b, true, true, false);
                }
                // Opens CustomerParam.prePayCardUrl outside the app, in a browser, like
                // showTopupInput.
                if (action.equals("prePayCard")) {//線上儲值
                    ((CustomActivity) hostActivity).openBrowserURL(CustomerParam.prePayCardUrl);
                }
                if (action.equals("serviceAccount")) {//我的服務帳號
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new ValueAddWebFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("showTopupInput")) {//儲值金額
                    ((CustomActivity) hostActivity).openBrowserURL(CustomerParam.topupInputUrl);
                }
                if (action.equals("bill")) {//帳單繳費
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new BillFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("autoPaymentform")) {//申辦信用卡自動扣款
                    Bundle b = new Bundle();
                    b.putString("link", CustomerParam.autoPaymentUrl);
                    b.putInt("title_res_id", R.string.content_title_credit_card_transfer);
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new BankAccountCreditCardPayment(),
                            R.id.custom_Layout, b, true, true, false);
                }
                if (action.equals("EbillDetail")) {//明細通知
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new ApplyCallDetailsFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("EbillApply")) {//電子帳單狀況
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new BillingStatusFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                // PastBillFragment is shared by recentSixBill, eInvoiceRecord and paymentHistory.
                // All pass point 0, and only from differs: Home, Invoice or PayRecord.
                if (action.equals("recentSixBill")) {//近期帳單(最新)
                    Bundle b = new Bundle();
                    b.putInt("point", 0);
                    b.putString("from", "Home");
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new PastBillFragment(),
                            R.id.custom_Layout, b, true, true, false);
                }
                if (action.equals("getBillCombine")) {//合併寄送
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new BillMergeFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("mpPrepay")) {//小額付款
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new SmallPaymentListFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("eInvoiceRecord")) {//電子發票
                    Bundle b = new Bundle();
                    b.putInt("point", 0);
                    b.putString("from", "Invoice");
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new PastBillFragment(),
                            R.id.custom_Layout, b, true, true, false);
                }
                if (action.equals("transactionDetails")) {//儲值交易明細
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new PaymentDetailFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("creditCardDueDate")) {//信用卡繳款截止日
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new CreditCardFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("paymentHistory")) {//繳款記錄
                    Bundle b = new Bundle();
                    b.putInt("point", 0);
                    b.putString("from", "PayRecord");
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new PastBillFragment(),
                            R.id.custom_Layout, b, true, true, false);
                }
                if (action.equals("accountTransferQuery")) {//轉帳繳費資料查詢
                    Bundle b = new Bundle();
                    b.putInt("title_res_id", R.string.check_box_atm_payment);
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new NewPaymentAccountFragment(),
                            R.id.custom_Layout, b, true, true, false);
                }
                if (action.equals("changeAddress")) {//更改個人資料
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new EditAddressPhoneFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("courseRegistration")) {//我要報名
                    Bundle b = new Bundle();
                    b.putString("title", hostActivity.getString(R.string.myfone_lesson));
                    b.putString("url", CustomerParam.courseUrl);
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new WebPageFragment(),
                            R.id.custom_Layout, b, true, true, false);
                }
                if (action.equals("mobileAction")) {//手機操作教學
                    Bundle b = new Bundle();
                    b.putString("title", hostActivity.getString(R.string.content_title_phone_operator_teach));
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new TeachingListFragment(),
                            R.id.custom_Layout, b, true, true, false);
                }
                if (action.equals("promoCross")) {//優惠交叉銷售
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new OfferTabsFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                // membership, monthlyCoupon and benefits all send VIP users to DiscountTabFragment
                // and other users to VipDiscountFragment. Only the first two add a from tag.
                if (action.equals("membership")) {//優惠策略_我要當會員
                    if (config.isVipUser(hostActivity)) {
                        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                                WebFragment.this, new DiscountTabFragment(),
                                R.id.custom_Layout, null, true, true, false);
                    } else {
                        Bundle b = new Bundle();
                        b.putString("from", "membership");
                        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                                WebFragment.this, new VipDiscountFragment(),
                                R.id.custom_Layout, b, true, true, false);
                    }
                }
                if (action.equals("monthlyCoupon")) {//優惠策略_每月優惠券領取
                    if (config.isVipUser(hostActivity)) {
                        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                                WebFragment.this, new DiscountTabFragment(),
                                R.id.custom_Layout, null, true, true, false);
                    } else {
                        Bundle b = new Bundle();
                        b.putString("from", "monthlyCoupon");
                        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                                WebFragment.this, new VipDiscountFragment(),
                                R.id.custom_Layout, b, true, true, false);
                    }
                }
                if (action.equals("benefits")) {//優惠策略_會員禮遇
                    if (config.isVipUser(hostActivity)) {
                        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                                WebFragment.this, new DiscountTabFragment(),
                                R.id.custom_Layout, null, true, true, false);
                    } else {
                        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                                WebFragment.this, new VipDiscountFragment(),
                                R.id.custom_Layout, null, true, true, false);
                    }
                }
                if (action.equals("prepaid")) {//預付卡使用查詢
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new PrepaidBalanceFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("prepaidRate")) {//儲值資費
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new RoamingVoiceFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("payMessage")) {//繳費提示訊息
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new PayNotifyFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("internationalRates")) {//國際漫遊與國內資費
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new RoamingRateFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("wifiService")) {//無線上網服務
                    Intent intent = new Intent();
                    intent.setClass(hostActivity, WifiMapFragmentActivity.class);
                    hostActivity.startActivity(intent);
                }
                // Same condition as the toolbar choice in onCreate: A/B test on and not prepaid.
                if (action.equals("queryTWMPhoneNbr")) {//門號查詢
                    if (CustomerParam.isAbTestEnabled(hostActivity) && !config.isPrepaidUser(hostActivity))
                        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                                WebFragment.this, new MsisdnQueryFragment(),
                                R.id.custom_Layout, null, true, true, false);
                    else
                        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                                WebFragment.this, new MsisdnInquiryFragment(),
                                R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("prepayTopup")) {//線上加值
                    Bundle b = new Bundle();
                    b.putString("title", hostActivity.getString(R.string.online_stored_value));
                    // The stage environment gets its own top-up link. Otherwise the production
                    // link has "1" appended.
                    if (CustomerParam.environment.equals(CustomerParam.STAGE_ENV))
                        b.putString("link", CustomerParam.prepayTopupStageUrl);
                    else
                        b.putString("link", CustomerParam.prepayTopupUrl + "1");
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new PrepaidTopUpWebViewFragment(),
                            R.id.custom_Layout, b, true, true, false);
                }
                if (action.equals("changePackage4GEnterPage")) {//續約/快辦(資費轉換)
                    // The stored isV_D flag chooses ChargesTabFragment, filled with six stored
                    // plan values, over ContractRatesFragment.
                    if (PreferenceHelper.getInstance(hostActivity).getBoolean("isV_D")) {//旋轉門
                        Bundle b = new Bundle();
                        b.putString("gprs_prs_short_desc", PreferenceHelper.getInstance(hostActivity).getString("gprs_prs_short_desc"));
                        b.putString("primary_prs_short_desc", PreferenceHelper.getInstance(hostActivity).getString("primary_prs_short_desc"));
                        b.putString("gprs_packHage_code", PreferenceHelper.getInstance(hostActivity).getString("gprs_package_code"));
                        b.putString("primary_package_code", PreferenceHelper.getInstance(hostActivity).getString("primary_package_code"));
                        b.putString("phone_nbr", PreferenceHelper.getInstance(hostActivity).getString("V_D_phone_nbr"));
                        b.putString("type_4G", PreferenceHelper.getInstance(hostActivity).getString("4G_type"));
                        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                                WebFragment.this, new ChargesTabFragment(),
                                R.id.custom_Layout, b, true, true, false);
                    } else//續約/快辦(資費轉換)
                        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                                WebFragment.this, new ContractRatesFragment(),
                                R.id.custom_Layout, null, true, true, false);
                }
                // Sets the static flag before popping the fragment through onBackPressed.
                if (action.equals("CHGUser")) {
                    isUserChanged = true;
                    onBackPressed();
                }
                // Reloads this.url with the header map already built, without re-encrypting the
                // values.
                if (action.equals("restartChat")) {
                    loadData();
                    webView.loadUrl(WebFragment.this.url, params);
                }
                if (action.equals("Donate")) {//捐贈
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new DonationTabFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                // Checks the account status through NotificationHandler with argument -1.
                if (action.equals("CellTrans")) {
                    //活動手機換現金
                    new NotificationHandler(activity, null, WebFragment.this).checkAccountStatus(-1);
                }
                if (action.equals("FPInto")) {//家庭方案申辦或查詢
                    ApiClient.showFamilyPlanFragment(hostActivity, WebFragment.this, tag);
                }
                // Fetches the service item and opens RoamingDataFragment, as described at
                // openRoamingHelper.
                if (action.equals("RoamUsageBuy")) { //額外上網包
                    openRoamingHelper();
                }
                if (action.equals("PrepaidPay")) { //預付卡線上儲值
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), WebFragment.this, new PrepaidWebviewFragment(), R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("PPMgmt")) {
                    //預付卡號儲值帳號管理
                    config.showCi0063Promo(activity, true, WebFragment.this);
                }
                if (action.equals("momoQueryPromo")) { //momo查詢
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), WebFragment.this, new MymomoFragment(), R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("TWMCreditCard")) { //信用卡代辦緩辦--直接跳到卡片選擇頁
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), WebFragment.this, new CreditCardPagerFragment(), R.id.custom_Layout, null, true, true, false);
                }
                if (action.equals("UUPON")) {//轉點服務/點數查詢
                    CustomerServiceRepository4 repository = new CustomerServiceRepository4(activity);
                    UuPonViewModelFactory viewModelFactory = new UuPonViewModelFactory(repository);
                    // Activity-scoped, so the view model outlives this fragment. Each terminal
                    // outcome below but the member's UUPON home clears the whole activity
                    // ViewModelStore so the next UUPON tap starts fresh; the home reads the member
                    // number from this view model.
                    UuponViewModel viewModel = new ViewModelProvider(activity, viewModelFactory).get(UuponViewModel.class);
                    ((CustomActivity) activity).showProgressAlert(false, null);
                    // The view model is activity-scoped and survives repeated taps. Old observers
                    // are removed first so each tap keeps one observer per LiveData and does not
                    // navigate several times.
                    viewModel.getSpecialTypeDetail().removeObservers(getViewLifecycleOwner());
                    viewModel.getSpecialTypeDetail().observe(getViewLifecycleOwner(), new Observer<CustomerServiceConfig>() {
                        @Override
                        public void onChanged(CustomerServiceConfig config) {
                            // Keeps the two values for the typeDetail observer, then requests the
                            // second type detail that drives it.
                            onGoing = config.getOnGoing();
                            noticeUrl = config.getNoticeUrl();
                            viewModel.loadTypeDetail("F0027");
                        }
                    });

                    viewModel.getTypeDetail().removeObservers(getViewLifecycleOwner());
                    viewModel.getTypeDetail().observe(getViewLifecycleOwner(), new Observer<CustomerServiceConfig>() {
                        @Override
                        public void onChanged(CustomerServiceConfig config) {


                            CustomerParam.transferRequestUrl = config.getInfo1() + "/forwarder/TransferReq";
                            CustomerParam.addMemberUrl = config.getInfo1() + "/WaliBridgeGateWay/api/AddMember";
                            CustomerParam.exchangePointUrl = config.getInfo1() + "/WaliBridgeGateWay/api/ExchangePoint";

                            //有 NoticeUrl 時改導 Notice 頁, 不進入優惠券頁
                            if (TextUtils.isEmpty(noticeUrl)) { //沒有 URL

                                // The phone number comes from phone_no for a manual login and from
                                // sso_phone_no otherwise. It is decrypted before being sent as
                                // CP_NO.
                                String phoneNo = "";
                                if (PreferenceHelper.getInstance(activity).getString("thisLoginType").equals("manual"))
                                    phoneNo = CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("phone_no"));
                                else
                                    phoneNo = CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("sso_phone_no"));
                                // A separate request map. It does not touch the header map field
                                // of the same name.
                                HashMap params = new HashMap<>();
                                params.put("CP_NO", phoneNo);

                                viewModel.loadCouponPage(params);
                            } else {
                                ((CustomActivity) activity).dismissProgressAlert();
                                activity.getViewModelStore().clear();
                                Bundle bundle = new Bundle();
                                bundle.putString("onGoing", onGoing);
                                bundle.putString("noticeURL", noticeUrl);
                                // 進入下一頁首頁
                                FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                                        WebFragment.this,
                                        new UuponFragment2(),
                                        R.id.custom_Layout, bundle, true,
                                        true, false);
                            }
                        }
                    });

                    viewModel.getCouponPage().removeObservers(getViewLifecycleOwner());
                    viewModel.getCouponPage().observe(getViewLifecycleOwner(), couponPage -> {
                        ((CustomActivity) activity).dismissProgressAlert();
                        // Both a success flag and a non-empty member number are needed for the
                        // UUPON home. Any other result goes to sign-in.
                        if (couponPage.isSyoriOk() && !TextUtils.isEmpty(couponPage.getKaiinNo())) { //代表 VIP 會員
                            FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                                    WebFragment.this,
                                    new UuponFragment(),
                                    R.id.custom_Layout, null, true, true, false);

                        } else { //未登錄共通系統
                            activity.getViewModelStore().clear();
                            FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                                    WebFragment.this,
                                    new UuponSignInFragment(),
                                    R.id.custom_Layout, null, true, true, false);
                        }
                    });

                    viewModel.getUuponBalanceError().removeObservers(getViewLifecycleOwner());
                    // The error value is cast to String and shown as the alert text.
                    viewModel.getUuponBalanceError().observe(getViewLifecycleOwner(), baseException -> {
                        AppLog.logDebug("waliUUPON", "錯誤");
                        ((CustomActivity) activity).dismissProgressAlert();
                        ((CustomActivity) activity).msgAlert((String) baseException, false);
                        activity.getViewModelStore().clear();
                    });
                    // Started only after all four observers are in place.
                    viewModel.loadTypeDetail("F0039");
                }
                // Hands off to CouponPageLauncher with false and an empty string.
                if (action.equals("LimitTimePromo")) {
                    CouponPageLauncher.instance
                            .showCouponPage((CustomActivity) activity, WebFragment.this, false, "");
                }
                // Checks renewal status behind a progress dialog. Every outcome dismisses the
                // dialog first.
                if (action.equals("ContractRT")) {
                    ((CustomActivity) activity).showProgressAlert(false, null);
                    FastRenewalManager.getInstance().checkRenewalStatus(activity, new ApiCallback() {
                        @Override
                        public void onComplete(JSONObject response) {
                            ((CustomActivity) activity).dismissProgressAlert();
                            // A successful reply that leaves fastRenewalUrl empty is still shown
                            // as an error.
                            if (TextUtils.isEmpty(FastRenewalManager.getInstance().fastRenewalUrl))
                                ((CustomActivity) activity).errorAlert(false);
                            else {
                                Bundle b = new Bundle();
                                b.putString("link", FastRenewalManager.getInstance().fastRenewalUrl);
                                b.putString("subject", "智能續約");
                                FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(),
                                        WebFragment.this, new FastRenewalFragment(),
                                        R.id.custom_Layout, b, true, true, false);
                            }
                        }

                        @Override
                        public void onError(VolleyError e, String code, String message, String rawData) {
                            ((CustomActivity) activity).dismissProgressAlert();
                            ((CustomActivity) activity).errorAlert(false);
                        }

                        @Override
                        public void onFail(CsVolleyError e) {
                            ((CustomActivity) activity).dismissProgressAlert();
                            ((CustomActivity) activity).errorAlert(false);
                        }
                    });
                }
                // Opens VersionInfoFragment with no arguments.
                if (action.equals("AppVerInfo")) {
                    FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                            WebFragment.this, new VersionInfoFragment(),
                            R.id.custom_Layout, null, true, true, false);
                }
                // Every appfun URL is consumed here, even when no action matched.
                return true;
            } else if (url.contains(host + "/app/login.html")) {
                if (("https://" + host + "/app/login.html").equals(url)) {//如果登入倒頁面也login 則需要回到login
                    Intent intent = new Intent();
                    intent.setClass(hostActivity, MainActivity.class);
                    if (!hostActivity.isFinishing())
                        hostActivity.finish();
                    System.gc();
                    hostActivity.startActivity(intent);
                }
                return true;
            }

            // Pages on the configured host or its subdomains load inside the WebView.
            if (isAppHost(url))
                return false;

            ((CustomActivity) hostActivity).openBrowserURL(url);//所有外部連結通通用瀏覽器開啟
            // Returns true because the browser, not the WebView, now handles the link.
            return true;
        }
    }

    /**
     * 相機權限詢問結果: 允許則開啟檔案選擇器, 否則提示權限訊息.
     *
     * @param filterPermissions 權限詢問結果
     */
    private void handleCameraPermission(Map<String, Boolean> filterPermissions) {
        // A missing entry gives null, which Boolean.TRUE.equals treats as a denial.
        Boolean camera = filterPermissions.get(Manifest.permission.CAMERA);
        if (Boolean.TRUE.equals(camera)) {
            openFileChooser();
        } else {
            ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
            dialog.setDialogTitle(getResources().getString(R.string.app_name) + "訊息");
            dialog.setContent(getResources().getString(R.string.run_time_messgae14));
            dialog.setButtonTexts(new String[]{getResources().getString(R.string.run_time_messgae7), getResources().getString(R.string.cancel)});
            // ChooserActionListener ends the pending upload and, for the first button, opens
            // RuntimeMap_Activity, just like the denial dialog in permissionLauncher.
            dialog.setListener(new ChooserActionListener(this));
            dialog.show();
        }
    }
}
