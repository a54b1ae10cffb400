/*
 * Shows roaming rates as one tab per world region, loading country, rate and SMS cost data into
 * the shared CountryConfig singleton. When the view is created, it seeds the stored version from
 * the bundled rates resource if none is stored, then asks a version endpoint whether newer data
 * exists. If the server version differs and the user agrees, downloadCountries, downloadSms and
 * downloadRates run strictly in that order. Each writes one private file and advances a shared
 * progress dialog, and only the last one commits the new version to preferences. Declined,
 * unreachable and confirmed updates end in loadLocalData, which fills CountryConfig from the saved
 * files or else from bundled raw resources, and then buildTabs creates the region tabs.
 */
package com.ixvinix.pt.customerservice.Fragment.inquiry_roaming;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basetablayout.TabHostFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.models.TabItem;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.ConnectionUtil;
import com.ixvinix.pt.customerservice.util.CountryConfig;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoamingRateFragment extends TabHostFragment implements BackPressListener{
    private static final String tag = RoamingRateFragment.class.getSimpleName();
    private PreferenceHelper preferences;
    private AlertDialog progressDialog;
    private View progressView;
    private List unusedItems = new ArrayList();
    private List unusedPending = new ArrayList();
    /**
     * regionNames, regionIcons and regionCodes are parallel arrays read by the same index in
     * buildTabs, so they must keep the same length and order; regionCodes[i] selects the
     * countries, and the other two label the resulting tab.
     */
    private String [] regionNames={"亞洲","歐洲","美洲","非洲","大洋洲"};
    private Integer [] regionIcons= {R.drawable.asia_select, R.drawable.europe_select, R.drawable.america_select
            , R.drawable.africa_select, R.drawable.oceania_select};
    private String [] regionCodes = {"10", "40", "20", "30", "50"};
    /**
     * Table from country name to id, fetched from CountryConfig in buildTabs and used to attach an
     * id to each listed country.
     */
    private Hashtable countryIds;
    /**
     * Index of the next tab to add; because regions with no countries are skipped, it can lag
     * behind the region index.
     */
    private int tabCount=0;
    /**
     * Running value of the download progress bar. It is reset to zero in downloadCountries and
     * raised by dataSize/10 nine times over the three downloads, so it ends at 9*(dataSize/10),
     * e.g. 900 of 1000.
     */
    private int progress;
    /**
     * Shared helper for saving and reading the data files. downloadCountries creates it and the
     * SMS and rate callbacks reuse it, which is why a download must always start from
     * downloadCountries.
     */
    private ConnectionUtil connection;
    /**
     * Size reported by the version response; it serves as the progress bar maximum and, divided by
     * ten, as the step size.
     */
    private int dataSize;
    /**
     * Locally stored data version, compared with the server version in callAPI.
     */
    private String currentVersion;
    ArrayList tabs = new ArrayList(1);
    /**
     * Set to "no" when reading a saved file fails; loadLocalData consumes and resets it, switching
     * to the bundled resources.
     */
    private String fileState = "";
    /**
     * versionDate and version hold the server values until downloadRates finishes; they are
     * written to preferences only after all three files are saved.
     */
    private String versionDate = "";
    private String version = "";
    /**
     * Becomes true once the server reports a different version; onViewCreated then skips the
     * version check and loads local data directly.
     */
    private boolean needsUpdate = false;
    protected CustomerParam apiConfig;


    /**
     * Shown when building tabs fails on malformed data; its single button leaves the screen
     * through the activity's back handling.
     */
    private void showDataError() {
        ButtonAlertDialog alertDialog = new ButtonAlertDialog(activity);
        String message = getResources().getString(R.string.dataerror);
        alertDialog.setDialogTitle("");
        alertDialog.setContent(message);
        alertDialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
        alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View v, int position) {
                activity.onBackPressed();

                }
        });
        alertDialog.show();
    }
    /**
     * Queries the version endpoint and decides between loading local data and offering a download.
     */
    private void callAPI(){
        ((CustomActivity) activity).showProgressAlert(false,null);

        // The Uri builder encodes each query parameter value (app version, token, OS).
        final String url = Uri.parse(CustomerParam.roamingVersionUrl)
                .buildUpon()
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os","android")
                .build()
                .toString();
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject result) {
                // The finally block dismisses the progress alert on every outcome of this
                // callback; with a null result nothing else happens.
                try {
                    if(result != null){
                        try {
                            versionDate = result.get("version_date").toString();
                            version = result.get("version").toString();
                            // data_size is cast directly to Integer, so the server must send it as
                            // a JSON number.
                            dataSize = (Integer)result.get("data_size");

                            // An empty server version or a match with the stored one means no
                            // download; e.g. stored "3" and server "3" go straight to local data.
                            if("".equals(version)){
                                loadLocalData();
                            }else{
                                if(currentVersion.equals(version)){
                                    loadLocalData();
                                }else{
                                    needsUpdate = true;
                                    ButtonAlertDialog alertDialog = new ButtonAlertDialog(activity);
                                    alertDialog.setDialogTitle("");
                                    String message="";
                                    // When the fragment is not added, a literal message takes the
                                    // place of the string resource.
                                    if(isAdded()){
                                        message= activity.getResources().getString(R.string.roaming_msg5);
                                    }else{
                                        message="1."+"本更新需在上網連線狀態下進行，更新完成後，在未上網連線下也可查詢各國費率。\n"+
                                                "2. 執行資料更新時，本作業將依所在位置酌收國內或國外漫遊上網傳輸費用。";
                                    }
                                    alertDialog.setContent(message);
                                    alertDialog.setButtonTexts(new String[]{activity.getResources().getString(R.string.updatesure),
                                            activity.getResources().getString(R.string.updatecancel)});
                                    alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                                        @Override
                                        public void action(View v, int position) {
                                            // Button 0 starts the download chain; button 1 keeps
                                            // whatever data is already available.
                                            if(position == 0){
                                                downloadCountries();
                                            }else if(position == 1){
                                                loadLocalData();
                                            }
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing field falls back to local data rather than leaving the
                            // screen empty.
                            loadLocalData();
                        }
                    }

                }finally {
                    ((CustomActivity) activity).dismissProgressAlert();
                }
            }

            @Override
            public void onError(VolleyError error, String errorMsg, String errorCode, String errorType) {
                ((CustomActivity) activity).dismissProgressAlert();
                // Network errors fall back to local data without telling the user.
                loadLocalData();
            }

            @Override
            public void onFail(CsVolleyError errorResponse) {
                ((CustomActivity) activity).dismissProgressAlert();
                loadLocalData();
            }
        }, this.getClass().getSimpleName());

    }
    /**
     * First step of the download chain: fetches the countries JSON, writes it to the private file
     * roamingCountries and then starts downloadSms.
     */
    private void downloadCountries(){
        progress = 0;
        // When no dialog exists yet, the third argument becomes the bar maximum (dataSize);
        // otherwise it is the current progress, which is zero here.
        showProgress(false, activity.getResources().getString(R.string.roaming_msg1), progressDialog == null ? dataSize : progress);
        // A fresh helper is created here and reused by the later steps in the chain.
        connection = new ConnectionUtil();
        StringBuilder sb = new StringBuilder();

        sb.append(CustomerParam.roamingCountriesUrl);
        sb.append("?token=");
        sb.append(CustomerParam.token);
        sb.append("&os=android");
        sb.append("&ver=");
        sb.append(CustomerParam.appVersion);
        String url = sb.toString();
        ApiClient.getJson(activity, url, new ApiCallback() {

            @Override
            public void onComplete(JSONObject result) {
                try {
                    String resultStr = result.toString();
                    // The response is re-serialised to a string and written as that string's
                    // bytes.
                    ByteArrayInputStream is = new ByteArrayInputStream(resultStr.getBytes());
                    // Each of the three stages in every download adds dataSize/10; with dataSize
                    // 95 the step is 9, and with dataSize under 10 the step is 0 and the bar never
                    // moves.
                    showProgress(false, activity.getResources().getString(R.string.roaming_msg1), progress += (dataSize/10));
                    // MODE_PRIVATE replaces any earlier file of the same name, so a retried
                    // download overwrites the previous file.
                    FileOutputStream fos = activity.openFileOutput("roamingCountries", Context.MODE_PRIVATE);
                    showProgress(false, activity.getResources().getString(R.string.roaming_msg1), progress += (dataSize/10));
                    connection.saveFile(fos, is);
                    showProgress(false, activity.getResources().getString(R.string.roaming_msg1), progress += (dataSize/10));
                    downloadSms();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing the stored version on failure makes the next visit reseed it from
                    // the bundled resource and check the server again.
                    preferences.putString("version","");
                    dismissProgress();
                    showDownloadError();
                }

            }

            @Override
            public void onError(VolleyError error, String errorMsg, String errorCode, String errorType) {
                preferences.putString("version","");
                dismissProgress();
                showDownloadError();
            }

            @Override
            public void onFail(CsVolleyError errorResponse) {
                preferences.putString("version","");
                dismissProgress();
                showDownloadError();
            }
        }, this.getClass().getSimpleName());

    }
    /**
     * Last step of the chain: saves roamingRates, commits the new version and, once the user
     * confirms, reloads all three files into CountryConfig.
     */
    private void downloadRates(){
        StringBuilder sb1 = new StringBuilder();
        sb1.append(CustomerParam.roamingRatesUrl);
        sb1.append("?token=");
        sb1.append(CustomerParam.token);
        sb1.append("&os=android");
        sb1.append("&ver=");
        sb1.append(CustomerParam.appVersion);
        String url1 = sb1.toString();
        ApiClient.getJson(activity, url1, new ApiCallback() {

            @Override
            public void onComplete(JSONObject result_rate) {
                try {
                    String resultStr1 = result_rate.toString();
                    ByteArrayInputStream is_rate = new ByteArrayInputStream(resultStr1.getBytes());
                    AppLog.logDebug(tag, "is_rate = " + is_rate);
                    showProgress(false, activity.getResources().getString(R.string.roaming_msg1), progress += (dataSize / 10));
                    FileOutputStream fos_rate = activity.openFileOutput("roamingRates", Context.MODE_PRIVATE);
                    AppLog.logDebug(tag, "fos_rate = " + fos_rate);
                    showProgress(false, activity.getResources().getString(R.string.roaming_msg1), progress += (dataSize / 10));
                    connection.saveFile(fos_rate, is_rate);
                    showProgress(false, activity.getResources().getString(R.string.roaming_msg1), progress += (dataSize / 10));

                    // The helper is released here because this is the final download step.
                    connection = null;
                    System.gc();
                    // Committing the version only at this point means a partial download never
                    // records the new version.
                    preferences.putString("version_date", versionDate);
                    preferences.putString("version",version);
                    dismissProgress();
                    ButtonAlertDialog alertDialog = new ButtonAlertDialog(activity);
                    String message = activity.getResources().getString(R.string.roaming_msg2);
                    alertDialog.setDialogTitle("");
                    alertDialog.setContent(message);
                    alertDialog.setButtonTexts(new String[]{activity.getResources().getString(R.string.sure)});
                    alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                        @Override
                        public void action(View v, int position) {
                            // Loading the files into CountryConfig here means loadLocalData skips
                            // its own file read, because all three configs are then present.
                            try {
                                connection = new ConnectionUtil();
                                FileInputStream fis = activity.openFileInput("roamingCountries");
                                JSONObject roamingcountries = new JSONObject(connection.getFile(fis));
                                CountryConfig.getInstance().setCountryConfig(roamingcountries);
                                FileInputStream fis_rate = activity.openFileInput("roamingRates");
                                JSONObject roamingrates = new JSONObject(connection.getFile(fis_rate));
                                CountryConfig.getInstance().setOperatorConfig(roamingrates);
                                FileInputStream fis_sms = activity.openFileInput("smsCosts");
                                JSONObject roamingsms = new JSONObject(connection.getFile(fis_sms));
                                CountryConfig.getInstance().setServiceConfig(roamingsms);
                                connection = null;
                                System.gc();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Marks the read as failed so that loadLocalData uses the bundled
                                // resources instead.
                                fileState = "no";
                                AppLog.logDebug("csapp", "no file");
                            }
                            loadLocalData();
                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    preferences.putString("version","");
                    dismissProgress();
                    showDownloadError();
                }
            }

            @Override
            public void onError(VolleyError error, String errorMsg, String errorCode, String errorType) {
                preferences.putString("version","");
                dismissProgress();
                showDownloadError();
            }

            @Override
            public void onFail(CsVolleyError errorResponse) {
                preferences.putString("version","");
                dismissProgress();
                showDownloadError();
            }
        }, this.getClass().getSimpleName());
    }
    /**
     * Middle step: saves smsCosts with the helper created by downloadCountries, then starts
     * downloadRates.
     */
    private void downloadSms(){
        StringBuilder sb = new StringBuilder();
        sb.append(CustomerParam.smsCostsUrl);
        sb.append("?token=");
        sb.append(CustomerParam.token);
        sb.append("&os=android");
        sb.append("&ver=");
        sb.append(CustomerParam.appVersion);
        String url = sb.toString();
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject result_sms) {
                try {
                    String resultStr2 = result_sms.toString();
                    ByteArrayInputStream is_sms = new ByteArrayInputStream(resultStr2.getBytes());
                    AppLog.logDebug(tag, "is_sms = " + is_sms);
                    showProgress(false, activity.getResources().getString(R.string.roaming_msg1), progress += (dataSize / 10));
                    FileOutputStream fos_sms = activity.openFileOutput("smsCosts", Context.MODE_PRIVATE);
                    AppLog.logDebug(tag, "fos_sms = " + fos_sms);
                    showProgress(false, activity.getResources().getString(R.string.roaming_msg1), progress += (dataSize / 10));
                    connection.saveFile(fos_sms, is_sms);
                    System.gc();

                    showProgress(false, activity.getResources().getString(R.string.roaming_msg1), progress += (dataSize / 10));
                    downloadRates();
                } catch (Exception e) {
                    e.printStackTrace();
                    preferences.putString("version","");
                    dismissProgress();
                    showDownloadError();
                }

            }

            @Override
            public void onError(VolleyError error, String errorMsg, String errorCode, String errorType) {
                preferences.putString("version","");
                dismissProgress();
                showDownloadError();
            }

            @Override
            public void onFail(CsVolleyError errorResponse) {
                preferences.putString("version","");
                dismissProgress();
                showDownloadError();
            }
        }, this.getClass().getSimpleName());
    }
    /**
     * Builds the horizontal progress dialog. The progress text starts as "/maximum", and
     * showProgress later splits off that suffix and keeps it.
     */
    private void createProgressDialog(boolean cancelable, String message, int maximum) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        progressDialog = alertDialogBuilder.create();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        progressView = inflater.inflate(R.layout.progressbar_horizontal_alert, null);
        if (!TextUtils.isEmpty(message)) {
            ((TextView) progressView.findViewById(R.id.msg)).setText(message);
        }
        ((TextView) progressView.findViewById(R.id.progressTxt)).setText("/" + maximum);
        ((ProgressBar) progressView.findViewById(R.id.progressBar)).setMax(maximum);
        progressDialog.setView(progressView);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
    }
    /**
     * Decodes the stream as BIG5 and joins its lines with no separator for as long as the reader
     * reports ready; used for the bundled JSON resources.
     */
    public static String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        br = new BufferedReader(new InputStreamReader(is, "BIG5"));
        while (br.ready()) {
            sb.append(br.readLine());
        }
        br.close();
        return sb.toString();
    }
    /**
     * Fills CountryConfig from the saved files when any of the three configs is missing. It uses
     * the bundled resources when that read fails or an earlier read was marked failed, and then
     * builds the tabs.
     */
    private void loadLocalData() {
        try {
            // The flag is read and cleared at once, so an earlier failure forces the bundled data
            // for this one call only.
            boolean useBundled = "no".equals(fileState);
            fileState = "";
            // When all three configs are already loaded, the saved files are not read again.
            if (!useBundled && !(CountryConfig.getCountryConfig() != null && CountryConfig.getOperatorConfig() != null && CountryConfig.getServiceConfig() != null)) {
                try {
                    connection = new ConnectionUtil();
                    FileInputStream fis = activity.openFileInput("roamingCountries");
                    JSONObject roamingcountries = new JSONObject(connection.getFile(fis));
                    CountryConfig.getInstance().setCountryConfig(roamingcountries);

                    FileInputStream fis_rate = activity.openFileInput("roamingRates");
                    JSONObject roamingrates = new JSONObject(connection.getFile(fis_rate));
                    CountryConfig.getInstance().setOperatorConfig(roamingrates);

                    FileInputStream fis_sms = activity.openFileInput("smsCosts");
                    JSONObject roamingsms = new JSONObject(connection.getFile(fis_sms));
                    CountryConfig.getInstance().setServiceConfig(roamingsms);

                    connection = null;
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                    fileState = "no";
                    AppLog.logDebug("csapp", "no file");
                }

            }

            // Bundled raw resources are the last fallback, each loaded into the same CountryConfig
            // slot as its saved file.
            if (useBundled || fileState.equals("no")) {
                //countries
                JSONObject countrydata = new JSONObject(readStream(getResources().openRawResource(R.raw.countries)));
                CountryConfig.getInstance().setCountryConfig(countrydata);

                //rates
                JSONObject roamingrates = new JSONObject(readStream(getResources().openRawResource(R.raw.rates)));
                CountryConfig.getInstance().setOperatorConfig(roamingrates);

                //sms
                JSONObject roamingsms = new JSONObject(readStream(getResources().openRawResource(R.raw.sms)));
                CountryConfig.getInstance().setServiceConfig(roamingsms);

                fileState = "";
            }
            buildTabs();
            AppLog.logDebug("csapp", "copy files done");
        } catch (Exception e) {
        }
    }
    /**
     * Rebuilds the tab strip from CountryConfig: for each region it collects country names and
     * ids, and adds a tab with a RoamingApplicationFragment only when that region has countries.
     */
    private void buildTabs() {
        // Clearing the tabs, the list and the counter first lets this run again after a reload
        // without duplicating tabs.
        tabLayout.removeAllTabs();
        tabs.clear();
        tabCount = 0;
        Fragment fragment;
        try {
            for (int i = 0; i < regionCodes.length; i++) {

                Map countriesMap = CountryConfig.getInstance().getCountryNamesByCode(regionCodes[i]);

                ArrayList countriesList = new ArrayList();
                if (countriesMap.size() > 0) {
                    // The names map is keyed "country_name0", "country_name1" and so on, so a
                    // region with three countries is read with j = 0, 1 and 2.
                    for (int j = 0; j < countriesMap.size(); j++) {
                        HashMap<String, String> listItem = new HashMap<String, String>();

                        countryIds = CountryConfig.getInstance().getConnectionIds();
                        listItem.put("country_name", (String) countriesMap.get("country_name" + j));
                        // The id is looked up by country name; a name absent from the table yields
                        // a null id.
                        listItem.put("country_id", (String) countryIds.get(countriesMap.get("country_name" + j)));
                        countriesList.add(listItem);
                    }
                    if (countriesList.size() > 0) {
                        Bundle bundle = new Bundle();
                        fragment= new RoamingApplicationFragment();

                        // Each tab's fragment receives its country list under the key "data".
                        bundle.putStringArrayList("data", countriesList);
                        fragment.setArguments(bundle);
                        tabs.add(tabCount, new TabItem(regionNames[i],
                                ResourcesCompat.getDrawable(getResources(), regionIcons[i], null),
                                fragment
                        ));
                        tabCount++;
                    }
                }
            }
            setTabHostData(tabs);
        } catch (JSONException e) {
            e.printStackTrace();
            showDataError();
        }
    }
    /**
     * Offered after a failed download step: the first button restarts the whole chain from
     * downloadCountries, and the second loads whatever local data exists.
     */
    private void showDownloadError() {
        String message = activity.getResources().getString(R.string.download_fail);
        String[] buttons =
                {
                        activity.getResources().getString(R.string.retry),
                        activity.getResources().getString(R.string.exit)
                };

        ButtonAlertDialog alertDialog = new ButtonAlertDialog(activity);
        alertDialog.setDialogTitle("");
        alertDialog.setContent(message);
        alertDialog.setButtonTexts(buttons);
        alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View v, int position) {
                if (position == 0) {
                    downloadCountries();
                } else {
                    loadLocalData();
                }
            }
        });
        alertDialog.show();
    }
    /**
     * Does nothing when no dialog exists or it is already hidden; errors from dismissing are only
     * logged.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Creates the dialog on first use, treating the value as the maximum, and afterwards updates
     * the bar, the "current/max" text and the percentage.
     */
    public void showProgress(boolean cancelable, String message, int progress) {
        // A fragment that is not added shows no dialog.
        if (!isAdded()) return;

        if (progressDialog == null) {
            createProgressDialog(cancelable, message, progress);
        } else {
            // The percentage is progress over the bar maximum times 100, truncated: 300 of 1000
            // shows 30%, and 5 of 12 shows 41%.
            ProgressBar bar = ((ProgressBar) progressView.findViewById(R.id.progressBar));
            bar.setProgress(progress);
            TextView progressTxt = (TextView) progressView.findViewById(R.id.progressTxt);
            // The maximum is recovered from the text after the slash; e.g. progress 300 with the
            // text "200/1000" becomes "300/1000".
            progressTxt.setText(progress + "/" + progressTxt.getText().toString().split("/")[1]);
            ((TextView) progressView.findViewById(R.id.percentage))
                    .setText((int) (((float) progress / (float) bar.getMax()) * 100) + "%");
        }
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on attach so that onCreate can already ask it whether the user is prepaid.
        apiConfig = new CustomerParam();
    }

    @Override
    public void onBackPressed(){
        // Back navigation pops this fragment off the activity's back stack.
        FragmentUtils.popBackStack(activity.getSupportFragmentManager(), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) activity).addOnBackPressedListener(this);
        setHasOptionsMenu(true);
        // With the A/B test enabled, non-prepaid users get the new toolbar style; everyone else
        // gets the plain title.
        if (CustomerParam.isAbTestEnabled(activity)){
            if(!apiConfig.isPrepaidUser(activity)){
                String title= getString(R.string.roaming_cost_title);
                setNewToolBarTitle(title,false,false, true);

            }
            else{
                setToolBarTitle(getString(R.string.roaming_cost_title));
            }
        }else{
            setToolBarTitle(getString(R.string.roaming_cost_title));
        }
    }

    @Override
    public void onDestroy() {
        // The back listener registered in onCreate is removed here, so the activity stops calling
        // into this destroyed fragment.
        super.onDestroy();
        ((MainActivity) activity).removeOnBackPressedListener(this);
    }
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        preferences = PreferenceHelper.getInstance(activity);
        // An empty stored version means first use or a failed earlier download.
        currentVersion = preferences.getString("version");

        if (currentVersion.equals("")) {

            try {
                // The bundled rates resource carries its own version under cs_app.version, which
                // becomes the baseline for the server check.
                JSONObject countrydata = new JSONObject(readStream(getResources().openRawResource(R.raw.rates)));
                JSONObject app = countrydata.getJSONObject("cs_app");
                AppLog.logDebug("result", "result=" + app.toString());

                String version = app.getString("version");
                AppLog.logDebug("version", "version=" + version);

                // set local version name
                preferences.putString("version",version);
                currentVersion = version;

                // needsUpdate is false on a fresh fragment, so this normally calls the server; it
                // is true only if an earlier check in this instance found a newer version.
                if(!needsUpdate){
                    callAPI();
                }else{
                    loadLocalData();
                }
            } catch (Exception e) {
            }

        }else{
            if(!needsUpdate){
                callAPI();
            }else{
                loadLocalData();
            }
        }
    }
}
