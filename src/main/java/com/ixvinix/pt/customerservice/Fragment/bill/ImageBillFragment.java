/*
 * Displays a past bill as image pages in a WebView, or a no-data message. onAttach sets up the
 * toolbar, and onViewCreated sets the ActionBar title from the arguments and reads the bill
 * number, month, new-bill flag and test-bill flag. onResume then shows a dialog that pops the back
 * stack, shows the no-data text, fetches through callAPI, or redraws cached HTML. callAPI requests
 * the pages, and applyResponse fills an asset HTML template with one base64 image row per page for
 * setUI to load. The button opens BillDetailFragment with the same bill keys, and onDestroyView
 * puts the past-bill ActionBar title back.
 */
package com.ixvinix.pt.customerservice.Fragment.bill;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.models.BillRequest;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.ToolbarHelper;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageBillFragment extends BaseFragment {
    private final static String TAG = "o";
    protected AppCompatActivity hostActivity;
    protected CustomerParam appState;
    private TextView noDataText;
    private Button downloadButton;
    private WebView webView;
    /**
     * After a successful response this holds the last page's data. onResume uses non-null to skip
     * refetching.
     */
    private String poStream;
    private String htmlContent;
    private String billNo;
    private String billMonth;
    /**
     * Any non-null value, including an empty string, sends onResume to the dialog path.
     */
    private String newBill;
    /**
     * Passed both to the service query and to BillDetailFragment. A missing argument becomes the
     * text "null" in the URL.
     */
    private String isTstBill;
    public void initWebView(View view) {
        // Must run in onCreateView, because onViewCreated configures webView straight away.
        webView = view.findViewById(R.id.webView);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, and later code also casts it to CustomActivity,
        // otherwise ClassCastException is thrown.
        hostActivity = (AppCompatActivity) context;
        setByToolbarUtil(Boolean.TRUE, Boolean.FALSE);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppLogger.logInfo(TAG, "onBackPressed");
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appState = new CustomerParam();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.logInfo(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.newimagebilling, container, false);
        initWebView(view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.logInfo(TAG, "onDestroyView");
        // 恢復原本的 ActionBar title
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // Leaving this screen resets the title to past_bill, undoing the per-bill title set in
            // onViewCreated.
            ToolbarHelper.INSTANCE.setActionBarTitle(actionBar, this.getString(R.string.past_bill));
        }
        ((MainActivity) activity).setlinevisibility(View.GONE);
    }
    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
    }
    @Override
    public void onResume() {
        super.onResume();
        // newBill is checked before the bill number, so while it is set no fetch happens even for
        // a valid bill.
        if (newBill == null) {
            // A null, empty or "no" bill number shows the no-data message without a request.
            if (billNo == null || billNo.length() == 0 || billNo.equals("no")) {
                showNoData();
            } else if (poStream == null) {
                callAPI();
            } else {
                setUI();
            }
        } else {
            ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
            dialog.setDialogTitle("");
            dialog.setContent(getResources().getString(R.string.small_mp_nonew));
            dialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
            dialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int buttonIndex) {
                    // Every button index closes the screen by popping the back stack.
                    hostActivity.getSupportFragmentManager().popBackStack();
                }
            });
            dialog.show();
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        AppLogger.logInfo(TAG, "onViewCreated");

        // 從 Bundle 中獲取數據
        ActionBar actionBar = activity.getSupportActionBar();
        Bundle arguments = getArguments();
        // The title is only set when both the ActionBar and the arguments exist. The getArguments
        // calls below still assume the arguments are present.
        if(actionBar != null && arguments != null) {
            String title = arguments.getString("title");
            // 設置 ActionBar title
            ToolbarHelper.INSTANCE.setActionBarTitle(actionBar, title);
        }

        RelativeLayout rootLayout = view.findViewById(R.id.iamgebilling_root);
        ViewUtilsKt.applyInsetsPadding(rootLayout, StatusBarMode.StatusBarAndActionBar);

        // These are read before onResume runs, which depends on them.
        billNo = getArguments().getString("bill_no");
        billMonth = getArguments().getString("bill_Month");
        newBill = getArguments().getString("new_bill");
        isTstBill = getArguments().getString("is_tst_bill");
        noDataText = view.findViewById(R.id.nodata_txt);
        downloadButton = view.findViewById(R.id.doownLoad_PDF);
        webView.requestFocus();
        webView.setScrollbarFadingEnabled(true);
        webView.requestFocus();

        final WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        // The button stays hidden if showNoData ran, so this handler only fires when pages are
        // displayed.
        downloadButton.setOnClickListener(this::openFullBill);
    }
    private void openFullBill(View v) {
        Bundle arguments = new Bundle();
        arguments.putString("title", getArguments().getString("title"));
        arguments.putString(BillRequest.billNoKey, billNo);
        arguments.putString(BillRequest.issueDateKey, billMonth);
        // Unlike the query string, the detail view receives the test-bill flag under a BillRequest
        // key.
        arguments.putString(BillRequest.isTstBillKey, isTstBill);

        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), this, new BillDetailFragment(), R.id.custom_Layout, arguments, true, true, false);
    }
    private void showNoData() {
        try {
            // This fixed prefix is the start that the type branches below extend or replace.
            String string = "\u8a72\u671f\u7121";
            // The checks use contains and are independent, so they combine. Example: type "12"
            // yields the prefix, sixbilltitle and ncc_wording.
            if (getArguments().getString("type") != null && getArguments().getString("type").contains("1")) {
                string = "\u8a72\u671f\u7121" + hostActivity.getResources().getString(R.string.sixbilltitle);
            }
            if (getArguments().getString("type") != null && getArguments().getString("type").contains("2")) {
                string += hostActivity.getResources().getString(R.string.ncc_wording);
            }
            if (getArguments().getString("type") != null && getArguments().getString("type").contains("3")) {
                // A null or non-numeric month throws here, and the catch leaves the views
                // unchanged. Example: "201902" yields only no_rep_data2, while "201905" appends
                // no_rep_data.
                if (Integer.valueOf(billMonth) <= 201902) {
                    string = hostActivity.getResources().getString(R.string.no_rep_data2);
                }else{
                    string = string + hostActivity.getResources().getString(R.string.no_rep_data);
                }
            }
            // Hides the WebView and button so only the message is visible.
            webView.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(string);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }
    private void callAPI() {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        // Values are concatenated without URL encoding, so a missing month or flag is sent as
        // "null".
        String param = "?token=" + CustomerParam.token +
                "&type=CI0015" +
                "&ver=" + CustomerParam.appVersion +
                "&os=android" +
                "&bill_no=" + billNo +
                "&issue_date=" + billMonth +
                "&is_tst_bill=" + isTstBill;

        String url = CustomerParam.SERVICE_URL + param;

        // The progress alert shown before this call is dismissed in every callback.
        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject j) {
                AppLog.logDebug("csapp", j.toString());
                try {
                    // applyResponse catches its own JSON and IO errors. This catch handles other
                    // runtime exceptions from it or from setUI with errorAlert(false).
                    applyResponse(j);
                    setUI();
                } catch (final Exception e) {
                    ((CustomActivity) hostActivity).errorAlert(false);
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorCode, String csResponseCode, String csResponseMsg) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert(false);
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert(false);
            }
        }, this.getClass().getSimpleName());
    }

    private void applyResponse(JSONObject j) {
        try {
            // Throws JSONException when the key is missing or is not an array, and that error is
            // reported through errorAlert.
            JSONArray po_streams = j.getJSONArray("po_streams");
            if (po_streams.length() > 0) {
                InputStream input = hostActivity.getAssets().open("imageBilldual.html");
                byte[] buffer = new byte[input.available()];
                input.read(buffer);
                input.close();
                // The whole template is read into memory and decoded with the platform default
                // charset.
                htmlContent = new String(buffer);
                String repStr = "";

                // Each po_stream is a base64 PNG page, placed into the template as a table row
                for(int x = 0; x < po_streams.length(); ++x) {
                    JSONObject streamData = po_streams.getJSONObject(x);
                    // This is reassigned on each pass and ends as the last page's data.
                    poStream = streamData.getString("po_stream");
                    repStr = repStr + "<tr><td width=\"50%\" align=\"center\" valign=\"center\"><img width=300 src=\"data:image/png;base64," + poStream + "\" /></td></tr>";
                }
                // String.replace swaps every "data123" occurrence in the template for the built
                // rows.
                htmlContent = htmlContent.replace("data123", repStr);
                setUI();
            } else {
                // An empty array leaves poStream null, so the next resume requests again.
                showNoData();
            }
        } catch (JSONException ex) {
            AppLogger.logException(TAG, ex);
            ((CustomActivity) hostActivity).errorAlert();
        } catch (IOException e) {
            AppLogger.logException(TAG, e);
            ((CustomActivity) hostActivity).errorAlert();
        } finally {
            // The dismiss call has its own try block so an exception there is logged instead of
            // escaping the finally block.
            try {
                ((CustomActivity) hostActivity).dismissProgressAlert();
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }
    }

    private void setUI() {
        // The pages are embedded as data URIs, so the base URL is never used to resolve a
        // resource. The encoding is left null and the history URL is empty.
        webView.loadDataWithBaseURL("fake://not/needed", htmlContent, "text/html", null, "");
    }
}
