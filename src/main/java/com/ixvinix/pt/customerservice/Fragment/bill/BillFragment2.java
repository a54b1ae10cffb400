/*
 * Shows one bill period as image pages in a WebView, or a text message when there is nothing to
 * show. onViewCreated reads the bill number, month, sub id, new-bill flag and type from the
 * arguments and sets up the WebView and button. onResume then picks one path: a dialog that pops
 * the back stack, the no-data text, a fetch through callAPI, or redrawing HTML that was already
 * built. callAPI sends the query, and applyResponse fills an asset HTML template with one image
 * row per returned page, which setUI loads. The button logs an analytics event chosen by type and
 * opens BillDetailFragment for the same bill.
 */
package com.ixvinix.pt.customerservice.Fragment.bill;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.models.BillRequest;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillFragment2 extends BaseFragment {
    protected AppCompatActivity hostActivity;
    protected CustomerParam appState;
    private WebView webView;
    /**
     * Holds the base64 data of the last page after applyResponse. onResume treats non-null as
     * "already fetched" and redraws htmlContent instead of calling the service again.
     */
    private String poStream;
    /**
     * Any non-null argument value, even an empty string, sends onResume to the dialog path.
     */
    private String newBill;
    private Button downloadButton;
    /**
     * Built once by applyResponse and reused by setUI on later resumes.
     */
    private String htmlContent;
    /**
     * The button handler expects "1", "2" or "3"; showNoData tests with contains, so a value such
     * as "12" matches two branches.
     */
    private String type;
    private TextView noDataText;
    private RelativeLayout rootLayout;
    private String billNo, billMonth,subId;
    /**
     * Must run in onCreateView, because onViewCreated uses webView straight away.
     */
    public void initWebView(View view){
        webView = view.findViewById(R.id.webView);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires an AppCompatActivity host; other code here also casts it to CustomActivity, so
        // any other host throws ClassCastException.
        hostActivity = (AppCompatActivity) context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appState = new CustomerParam();
        // requireArguments throws if the fragment was created without arguments. The same title is
        // passed on when BillDetailFragment is opened.
        setNewToolBarTitle(requireArguments().getString("title"), Boolean.FALSE, Boolean.FALSE, Boolean.TRUE);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newimagebilling, container, false);
        initWebView(view);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // newBill is checked first, so a valid bill number is ignored while it is set. Example:
        // bill_no "A1" with new_bill "" shows the dialog.
        if (newBill == null) {
            // The literal "no" is treated the same as a missing bill number.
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
                    // Every button index closes the screen the same way.
                    hostActivity.getSupportFragmentManager().popBackStack();
                }
            });
            dialog.show();
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootLayout = view.findViewById(R.id.iamgebilling_root);
        ViewUtilsKt.applyInsetsPadding(rootLayout, StatusBarMode.StatusBarAndActionBar);

        // onViewCreated runs before onResume, so these fields are filled by the time onResume
        // reads them.
        billNo = getArguments().getString("bill_no");
        billMonth = getArguments().getString("bill_Month");
        subId = getArguments().getString("subid");
        newBill = getArguments().getString("new_bill");
        type = getArguments().getString("type");
        downloadButton = view.findViewById(R.id.doownLoad_PDF);
        noDataText = view.findViewById(R.id.nodata_txt);
        webView.requestFocus();
        webView.setScrollbarFadingEnabled(true);
        webView.requestFocus();

        final WebSettings webSettings = webView.getSettings();

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);

        downloadButton.setOnClickListener(v -> {
            // A type outside "1" to "3" logs no event but still opens the detail view.
            switch (type) {
                case "1":
                    AnalyticsLogger.logFirebaseEvent(hostActivity,
                            "帳單",
                            "帳單",
                            "UIUX_本期帳單_電信費_查看完整帳單");
                    this.appState.trackClick(hostActivity, "url", "http://csapp.example/UIUXBillDetailTelReviewMore");
                    break;
                case "2":
                    AnalyticsLogger.logFirebaseEvent(hostActivity,
                            "帳單",
                            "帳單",
                            "UIUX_本期帳單_小額及其他_查看完整帳單");
                    this.appState.trackClick(hostActivity, "url", "http://csapp.example/UIUXBillDetailMPReviewMore");
                    break;
                case "3":
                    AnalyticsLogger.logFirebaseEvent(hostActivity,
                            "帳單",
                            "帳單",
                            "UIUX_本期帳單_專案補貼款_查看完整帳單");
                    this.appState.trackClick(hostActivity, "url", "http://csapp.example/UIUXBillDetailOtherReviewMore");
                    break;
            }
            // Only the title, bill number and month are carried over, under BillRequest keys;
            // subId and type are not passed.
            Bundle arguments = new Bundle();
            arguments.putString("title", getArguments().getString("title"));
            arguments.putString(BillRequest.billNoKey, billNo);
            arguments.putString(BillRequest.issueDateKey, billMonth);
            FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), BillFragment2.this, new BillDetailFragment(), R.id.custom_Layout, arguments, true, true, false);
        });
    }
    private void showNoData() {
        try {
            // This fixed prefix is what the branches below append to or replace.
            String string = "\u8a72\u671f\u7121";
            // The three checks are independent, so they combine. Example: type "12" gives the
            // prefix plus sixbilltitle plus ncc_wording.
            if (getArguments().getString("type") != null && getArguments().getString("type").contains("1")) {
                string = "\u8a72\u671f\u7121" + hostActivity.getResources().getString(R.string.sixbilltitle);
            }
            if (getArguments().getString("type") != null && getArguments().getString("type").contains("2")) {
                string += hostActivity.getResources().getString(R.string.ncc_wording);
            }
            if (getArguments().getString("type") != null && getArguments().getString("type").contains("3")) {
                // Integer.valueOf throws for a null or non-numeric month; the catch below swallows
                // it, and the views stay unchanged. Example: "201901" replaces the whole message
                // with no_rep_data2, while "201903" appends no_rep_data.
                if (Integer.valueOf(billMonth) <= 201902) {
                    string = hostActivity.getResources().getString(R.string.no_rep_data2);
                }else{
                     string = string + hostActivity.getResources().getString(R.string.no_rep_data);
                }
            }
            // Hides the WebView and button so only the message remains.
            webView.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void callAPI() {
        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        // With an empty subId the query carries CustomerParam.token; otherwise it adds subid and a
        // fixed token value. Both forms request type CI0015 with version, os, bill number and
        // issue date. The values are joined without URL encoding.
        String param = TextUtils.isEmpty(subId) ? "?token=" + CustomerParam.token + "&type=CI0015" + "&ver=" + CustomerParam.appVersion + "&os=android" + "&bill_no=" + billNo + "&issue_date=" + billMonth : "?token=DEV" + "&subid=" + subId + "&type=CI0015" + "&ver=" + CustomerParam.appVersion + "&os=android" + "&bill_no=" + billNo + "&issue_date=" + billMonth;
        String url = CustomerParam.SERVICE_URL + param;
        // The progress alert shown above is dismissed on every callback path.
        ApiClient.getJson(hostActivity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject j) {
                AppLog.logDebug("csapp", j.toString());
                try {
                    // applyResponse handles its own JSON and IO exceptions. This catch handles
                    // other runtime errors from it or from setUI and shows the generic error
                    // alert.
                    applyResponse(j);
                    setUI();
                } catch (final Exception e) {
                    ((CustomActivity) hostActivity).errorAlert();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }
            }
            @Override
            public void onError(VolleyError error, String errorCode, String csResponseCode, String csResponseMsg) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }
            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }
        }, this.getClass().getSimpleName());
    }
    private void applyResponse(JSONObject j) {
        try {
            // Throws JSONException when the key is missing or is not an array, which leads to the
            // error alert.
            JSONArray po_streams = j.getJSONArray("po_streams");
            if (po_streams.length() > 0) {
                InputStream input = hostActivity.getAssets().open("imageBilldual.html");
                byte[] buffer = new byte[input.available()];
                input.read(buffer);
                input.close();
                // The whole template is held in memory and decoded with the platform default
                // charset.
                htmlContent = new String(buffer);
                String repStr = "";
                // Each po_stream is a base64 PNG page, placed into the template as a table row
                for (int x = 0; x < po_streams.length(); ++x) {
                    JSONObject page = po_streams.getJSONObject(x);
                    // This is overwritten on each pass, so it ends up holding the last page.
                    // onResume only checks whether it is non-null.
                    poStream = page.getString("po_stream");
                    repStr = repStr + "<tr><td width=\"50%\" align=\"center\" valign=\"center\"><img width=300 src=\"data:image/png;base64," + poStream + "\" /></td></tr>";
                }
                // String.replace substitutes every occurrence of the marker, not just the first.
                htmlContent = htmlContent.replace("data123", repStr);
                setUI();
            } else {
                // For an empty array poStream stays null, so the next resume fetches again.
                showNoData();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            ((CustomActivity) hostActivity).errorAlert();
        } catch (IOException ioException) {
            ioException.printStackTrace();
            ((CustomActivity) hostActivity).errorAlert();
        } finally {
            // The dismiss call has its own try block so that an exception from it does not escape
            // the finally block.
            try {
                ((CustomActivity) hostActivity).dismissProgressAlert();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void setUI() {
        // The images are inline data URIs, so nothing is resolved against the base URL. The
        // encoding is left null and the history URL is empty.
        webView.loadDataWithBaseURL("fake://not/needed", htmlContent, "text/html", null, "");
    }
}
