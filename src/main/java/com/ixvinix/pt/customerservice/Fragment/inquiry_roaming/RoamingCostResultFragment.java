/*
 * Shows the roaming rates of one visited network, chosen by the country_name, vplmnname and
 * vplmncode arguments. On view creation, loadRateInfo searches the operator configuration JSON for
 * that country's network entry and stores it in rateJson. Only when a match is found does setUI
 * fill the header, call, data, VoLTE and SMS fields from it, then append one row per entry of the
 * service configuration's SMS list. Missing rate keys show "X" and empty VoLTE sections are
 * hidden. A JSON error in setUI stops filling at that point, leaving the later fields at their
 * layout defaults.
 */
package com.ixvinix.pt.customerservice.Fragment.inquiry_roaming;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.CountryConfig;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoamingCostResultFragment  extends BaseFragment {

    protected AppCompatActivity activity;
    protected CustomerParam commonUtil;
    private String countryName;
    private String vplmnName;
    private String vplmnCode;
    private TextView countryNameView;
    private TextView industryView;
    private TextView countryName2View;
    private TextView updateDateView;
    private TextView voiceLocal;
    private TextView imageLocal;
    private TextView voiceTaiwan;
    private TextView imageTaiwan;
    private TextView voiceAnswer;
    private TextView imageAnswer;
    private TextView sendSms;
    private TextView getSms;
    private LinearLayout gprsListLayout;
    private LinearLayout smsListLayout;
    /**
     * Operator configuration from CountryConfig, searched for the country and its network.
     */
    private JSONObject csJson;
    /**
     * The matching network entry. It stays null when no country and network pair matches or the
     * lookup fails, and setUI is then skipped.
     */
    private JSONObject rateJson;
    /**
     * Service configuration, read in setUI for the SMS rows.
     */
    private JSONObject smsJson;
    /**
     * Most recently inflated SMS row; each loop pass replaces it after the previous row has been
     * added.
     */
    private LinearLayout rowLayout;
    private LinearLayout volteLayout;
    private TextView volteLocalTitle;
    private TextView volteTaiwanTitle;
    private TextView volteAnswerTitle;
    private TextView volteLocal;
    private TextView volteTaiwan;
    private TextView volteAnswer;
    private LinearLayout volteSmsLayout;
    private TextView volteSendSms;
    private TextView volteGetSms;
    private TextView volteSendSmsTitle;
    private TextView volteGetSmsTitle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
        commonUtil = new CustomerParam();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inquiry_roaming_cost_result,null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // the base fragment's activity field, not this class's own
        if (CustomerParam.isAbTestEnabled(super.activity) && !commonUtil.isPrepaidUser(super.activity)) {
            // The newer toolbar form is used only when the A/B flag is on and the user is not
            // prepaid; every other case gets the plain title.
            setNewToolBarTitle(getString(R.string.roaming_cost_title), false, false, true);
        } else {
            setToolBarTitle(getString(R.string.roaming_cost_title));
        }
        hideFragment = this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Top padding equals the status bar plus the action bar height, so the content starts
        // beneath both; for example, 63px and 147px give 210px.
        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        int actionBarHeight = com.ixvinix.pt.customerservice.util.DisplayUtils.getActionBarHeight(activity);
        int statusBarHeight = com.ixvinix.pt.customerservice.util.DisplayUtils.getStatusBarHeight(activity);
        root.setPadding(0, statusBarHeight + actionBarHeight, 0, 0);

        // These three arguments identify the network, and each must match the configuration values
        // exactly for rates to load.
        countryName = getArguments().getString("country_name");
        vplmnName = getArguments().getString("vplmnname");
        vplmnCode = getArguments().getString("vplmncode");
        countryNameView = (TextView) view.findViewById(R.id.country_name);
        industryView = (TextView) view.findViewById(R.id.industry);
        countryName2View = (TextView) view.findViewById(R.id.country_name2);
        updateDateView = (TextView) view.findViewById(R.id.update_date);
        voiceLocal = (TextView) view.findViewById(R.id.voice_phone_local);
        imageLocal =(TextView) view.findViewById(R.id.Image_phone_local);
        voiceTaiwan = (TextView) view.findViewById(R.id.voice_phone_Taiwan);
        imageTaiwan = (TextView) view.findViewById(R.id.Image_phone_Taiwan);
        voiceAnswer = (TextView) view.findViewById(R.id.voice_phone_Answer);
        imageAnswer = (TextView) view.findViewById(R.id.Image_phone_Answer);
        sendSms = (TextView) view.findViewById(R.id.send_sms);
        getSms = (TextView) view.findViewById(R.id.get_sms);
        gprsListLayout = (LinearLayout)view.findViewById(R.id.listview);
        smsListLayout = (LinearLayout)view.findViewById(R.id.listview2);
        volteLayout = (LinearLayout)view.findViewById(R.id.layout_VoTLE);
        volteLocalTitle = (TextView)view.findViewById(R.id.lte_voice_phone_local_title);
        volteTaiwanTitle = (TextView)view.findViewById(R.id.lte_voice_phone_Taiwan_title);
        volteAnswerTitle = (TextView)view.findViewById(R.id.lte_voice_phone_Answer_title);
        volteLocal = (TextView) view.findViewById(R.id.lte_voice_phone_local);
        volteTaiwan = (TextView) view.findViewById(R.id.lte_voice_phone_Taiwan);
        volteAnswer = (TextView) view.findViewById(R.id.lte_voice_phone_Answer);
        volteSmsLayout = (LinearLayout)view.findViewById(R.id.layout_VoTLE_Sms);
        volteSendSms = (TextView)view.findViewById(R.id.text_lte_sendSms);
        volteGetSms = (TextView)view.findViewById(R.id.text_lte_getSms);
        volteSendSmsTitle = (TextView)view.findViewById(R.id.text_lte_sendSms_title);
        volteGetSmsTitle = (TextView)view.findViewById(R.id.text_lte_getSms_title);

        // setUI dereferences rateJson, so it runs only when a match was stored.
        loadRateInfo();
        if (rateJson != null) {
            setUI();
        }
    }

    /**
     * Reads cons_list from under cs_app when present, otherwise from the top level of the
     * configuration. It scans every country whose con_name equals countryName and every network in
     * its con_list; the last network matching both vplmnname and vplmncode wins. Any exception,
     * including a missing key, is printed and leaves rateJson as it was.
     */
    private void loadRateInfo(){
        try{
            this.csJson = CountryConfig.getOperatorConfig();
            JSONArray consList;
            try{
                consList = (JSONArray)((JSONObject)csJson.get("cs_app")).get("cons_list");
            }catch(Exception e){
                consList = (JSONArray)csJson.get("cons_list");
            }

            for (int i=0;i< consList.length();i++) {
                JSONObject obj = (JSONObject) consList.get(i);
                if (obj.get("con_name").equals(countryName)) {
                        JSONArray conList = (JSONArray) obj.get("con_list");
                    for (int ii=0;ii<conList.length();ii++){
                        JSONObject network = (JSONObject) conList.get(ii);
                        if (network.get("vplmnname").equals(vplmnName) && network.get("vplmncode").equals(vplmnCode)) {
                            this.rateJson = network;
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the views from rateJson in a fixed order inside one try block. A JSONException, such
     * as get on an absent key or index, skips every step after it.
     */
    private void setUI(){
        try {
            AppLog.logDebug("Aaa", rateJson.toString());
            // The update date comes from the version_date preference, not from rateJson.
            String updateDate = PreferenceHelper.getInstance(activity).getString("version_date");

            countryNameView.setText(countryName);
            industryView.setText(vplmnName);
            countryName2View.setText(vplmnCode);
            updateDateView.setText(updateDate);
            // In VoLTE_SMS, entry 0 is the sending rate, shown as price + unit + "+" + handling
            // charge, and an empty first price hides the whole VoLTE SMS block. Each later entry
            // overwrites the receiving title and price, so the last one is shown, with "0" shown
            // as free. A missing or empty array hides the block.
            JSONArray volteSMS = rateJson.optJSONArray("VoLTE_SMS");
            if (volteSMS != null && volteSMS.length() > 0)
            {
                for (int j=0;j< volteSMS.length();j++) {
                    JSONObject volteSmsObj = volteSMS.optJSONObject(j);
                    String priceStr = volteSmsObj.optString("value");
                    String idexStr = volteSmsObj.optString("index");
                    if(j==0){
                        if(TextUtils.isEmpty(priceStr))
                        {
                            volteSmsLayout.setVisibility(View.GONE);
                        }else {
                            String moneyunit = getString(R.string.money_unit);
                            String handlecharge = getString(R.string.handle_charge);
                            volteSendSmsTitle.setText(idexStr);
                            volteSendSms.setText(priceStr+moneyunit+"+"+handlecharge);
                        }
                    }else {
                        volteGetSmsTitle.setText(idexStr);
                        if (priceStr.equals("0")){
                            volteGetSms.setText(getString(R.string.free));
                        }else {
                            String moneyunit = getString(R.string.money_unit);
                            volteGetSms.setText(priceStr+moneyunit);
                        }
                    }
                }
            }
            else
            {
                volteSmsLayout.setVisibility(View.GONE);
            }
            // Each of the keys locals, idds and mtcs and their v_ forms shows the value of the
            // last element of its array, or "X" when the key is absent. An empty array makes
            // get(-1) throw, which ends setUI there.
            if(rateJson.has("locals")){
                JSONArray data = (JSONArray) rateJson.get("locals");
                JSONObject obj = (JSONObject) data.get(data.length()-1);
                voiceLocal.setText(obj.get("value").toString());
            }else {
                voiceLocal.setText("X");
            }

            if(rateJson.has("idds")){
                JSONArray data = (JSONArray) rateJson.get("idds");
                JSONObject obj = (JSONObject) data.get(data.length()-1);
                voiceTaiwan.setText(obj.get("value").toString());
            }else {
                voiceTaiwan.setText("X");
            }

            if(rateJson.has("mtcs")){
                JSONArray data = (JSONArray) rateJson.get("mtcs");
                JSONObject obj = (JSONObject) data.get(data.length()-1);
                voiceAnswer.setText(obj.get("value").toString());
            }else {
                voiceAnswer.setText("X");
            }

            if(rateJson.has("v_locals")){
                JSONArray data = (JSONArray) rateJson.get("v_locals");
                JSONObject obj = (JSONObject) data.get(data.length()-1);
                imageLocal.setText(obj.get("value").toString());
            }else {
                imageLocal.setText("X");
            }
            if(rateJson.has("v_idds")){
                JSONArray data = (JSONArray) rateJson.get("v_idds");
                JSONObject obj = (JSONObject) data.get(data.length()-1);
                imageTaiwan.setText(obj.get("value").toString());
            }else {
                imageTaiwan.setText("X");
            }
            if(rateJson.has("v_mtcs")){
                JSONArray data = (JSONArray) rateJson.get("v_mtcs");
                JSONObject obj = (JSONObject) data.get(data.length()-1);
                imageAnswer.setText(obj.get("value").toString());
            }else {
                imageAnswer.setText("X");
            }

            // Only the i == 0 pass adds a row, so one basic-fee row appears when gprss holds at
            // least four entries, priced from entry 0 plus the money unit. For example, 8 entries
            // run two passes but add one row, and 3 entries add none.
            if(rateJson.has("gprss")){
                JSONArray data = (JSONArray) rateJson.get("gprss");
                for(int i=0;i<(data.length()/4);i++) {
                    LinearLayout layout;
                    if(i==0){
                        layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.roamingrate_list_data, null);
                        TextView itemTv = (TextView) layout.findViewById(R.id.item);
                        TextView unitTv = (TextView) layout.findViewById(R.id.unit);
                        TextView amountTv = (TextView) layout.findViewById(R.id.amount);
                        itemTv.setText(getString(R.string.roaming_basic_fee));
                        unitTv.setText("每KB");
                        amountTv.setText(((JSONObject) data.get(0)).get("value")+getString(R.string.money_unit));
                        gprsListLayout.addView(layout);
                    }
                }
            }

            // VoLTE entries 0, 1 and 2 fill the local, Taiwan and answer title and price pairs;
            // further entries are ignored. The block is hidden when the key is absent, when the
            // array is empty, or when all three price views hold empty text after the loop.
            if (rateJson.has("VoLTE"))
            {
                JSONArray volte = (JSONArray)rateJson.get("VoLTE");
                if (volte.length() > 0) {
                    for (int j=0;j< volte.length();j++) {
                        JSONObject obj = volte.optJSONObject(j);
                        if (j==0)
                        {
                            volteLocalTitle.setText(obj.optString("index"));
                            volteLocal.setText(obj.optString("value"));
                        }
                        else if (j==1)
                        {
                            volteTaiwanTitle.setText(obj.optString("index"));
                            volteTaiwan.setText(obj.optString("value"));
                        }
                        else if (j==2)
                        {
                            volteAnswerTitle.setText(obj.optString("index"));
                            volteAnswer.setText(obj.optString("value"));
                        }
                    }
                    if (volteLocal.getText().toString().isEmpty() && volteTaiwan.getText().toString().isEmpty() && volteAnswer.getText().toString().isEmpty())
                    {
                        volteLayout.setVisibility(View.GONE);
                    }
                }
                else
                {
                    volteLayout.setVisibility(View.GONE);
                }
            }
            else
            {
                volteLayout.setVisibility(View.GONE);
            }

            // The plain SMS send rate shows as price + unit + "+" + handling charge, or "X" when
            // the key is absent.
            if (rateJson.has("outsmsintroamrt"))
            {
                String priceStr = rateJson.optString("outsmsintroamrt");
                String moneyunit = getString(R.string.money_unit);
                String handlecharge = getString(R.string.handle_charge);
                sendSms.setText(priceStr+moneyunit+"+"+handlecharge);
            }
            else
            {
                sendSms.setText("X");
            }
            // A receive rate of "0" shows as free. When the key is absent the view keeps its
            // layout text, unlike the send rate.
            if (rateJson.has("insmsintroamrt"))
            {
                String priceStr = rateJson.optString("insmsintroamrt");
                if (priceStr.equals("0"))
                {
                    getSms.setText(getString(R.string.free));
                }
                else
                {
                    String moneyunit = getString(R.string.money_unit);
                    getSms.setText(priceStr+moneyunit);
                }
            }

            // sms_list is looked up under cs_app first, then at the top level. Each entry needs
            // desc, in, out and inter, or get throws and the remaining rows are skipped; one
            // inflated row per entry is appended in list order.
            this.smsJson = CountryConfig.getServiceConfig();
            JSONArray smsList;
            try{
                smsList = (JSONArray)((JSONObject)smsJson.get("cs_app")).get("sms_list");
            }catch(Exception e){
                smsList = (JSONArray)smsJson.get("sms_list");
            }

            for(int i=0;i<smsList.length();i++){
                JSONObject obj = (JSONObject)smsList.get(i);
                rowLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.roamingrate_list_data2, null);
                TextView descTv = (TextView) rowLayout.findViewById(R.id.desc);
                descTv.setText(obj.get("desc").toString());

                TextView incoming = (TextView) rowLayout.findViewById(R.id.in);
                incoming.setText(obj.get("in").toString());

                TextView outgoingTv = (TextView) rowLayout.findViewById(R.id.out);
                outgoingTv.setText(obj.get("out").toString());

                TextView interTv = (TextView) rowLayout.findViewById(R.id.inter);
                interTv.setText(obj.get("inter").toString());
                smsListLayout.addView(rowLayout);
            }
        } catch (JSONException e) {
            // JSON errors are only printed, and views filled before the error keep their values.
            e.printStackTrace();
        }
    }
}
