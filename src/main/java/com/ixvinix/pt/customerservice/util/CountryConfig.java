/*
 * Holds the parsed country, operator and service JSON configurations in static fields and turns
 * them into lookup maps for callers. The setters are reached through the shared instance from
 * getInstance but write static fields, so the static getters and all three lookups see whatever
 * was set last. Each lookup first reads its list nested under "cs_app", falls back to the same
 * list at the top level when that read fails, and then flattens the matching entries into a map.
 */
package com.ixvinix.pt.customerservice.util;

import com.ixvinix.pt.customerservice.AppLog;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryConfig {

    private static CountryConfig instance;
    public static JSONObject countryConfig =null;
    public static JSONObject operatorConfig =null;
    public static JSONObject serviceConfig =null;
    public static CountryConfig getInstance() {
        if(instance ==null)
            instance = new CountryConfig();
        return instance;
    }
    public   static JSONObject getCountryConfig()
    {
       return  countryConfig;
    }
    public  static JSONObject getOperatorConfig(){
        return operatorConfig;
    }
    public  static JSONObject getServiceConfig(){
        return serviceConfig;
    }
    /**
     * A lookup reads its configuration with no null check of its own, so the matching setter must
     * run before any lookup.
     */
    public  void setCountryConfig(JSONObject jsonObject)
    {
        countryConfig = jsonObject;
    }
    public  void setOperatorConfig(JSONObject jsonObject)
    {
        operatorConfig = jsonObject;
    }
    public void setServiceConfig(JSONObject jsonObject)
    {
        serviceConfig = jsonObject;
    }

    /**
     * call this method when you want to get all of the available countries
     */
    public Hashtable getConnectionIds() throws JSONException {
    Hashtable connectionids = new Hashtable();
        JSONArray conList = null;
        JSONObject obj = null;
        // Any failure here, such as a missing "cs_app" key or a value of another type, is
        // swallowed so conList stays null and the top-level fallback is tried.
        try {
            obj = (JSONObject) countryConfig.get("cs_app");
            conList = (JSONArray) obj.get("con_list");
        } catch (Exception e) {
        }
        // If neither list exists, this get throws JSONException to the caller.
        if (conList == null)
            conList = (JSONArray) countryConfig.get("con_list");
        for (int i = 0; i < conList.length(); i++) {
                JSONObject conIndexItem = (JSONObject) conList.get(i);
                String conID = conIndexItem.get("con_id").toString();
                // Keys are country names and values their con_id as text, e.g.
                // {"con_name":"A","con_id":7} gives "A" -> "7"; a repeated name keeps its last
                // entry's id.
                connectionids.put(conIndexItem.get("con_name").toString(), conID);



        }

        return connectionids;
    }
    /**
     * call this method when you want to get the countries for the phone's country code
     */
    public Map getCountryNamesByCode(String countryCode) throws JSONException {
        AppLog.logDebug("countries","countries="+ countryConfig.toString());
        JSONArray conList = null;
        JSONObject obj = null;
        try {
            obj = (JSONObject) countryConfig.get("cs_app");
            conList = (JSONArray) obj.get("con_list");
        } catch (Exception e) {
        }
        if (conList == null)
            conList = (JSONArray) countryConfig.get("con_list");
        Map countries = new HashMap();
        // Only matching entries are numbered, so keys run country_name0, country_name1 and so on
        // without gaps.
        int counter = 0;
        for (int i = 0; i < conList.length(); i++) {
            JSONObject conIndexItem = (JSONObject) conList.get(i);
            // The code is compared as text, so a numeric con_code of 44 matches the string "44".
            if(countryCode.equals(conIndexItem.get("con_code").toString()))
            {
                countries.put("country_name" + counter, conIndexItem.get("con_name").toString());
                counter++;
            }
        }
        return countries;
    }
    /**
     * call this method when you want to get the vplnms for the selected  country con_id
     */
    public Map getVplmnByConId(String con_id) throws JSONException {
        JSONArray consList = null;
        JSONObject obj =null;
        try {
            obj = (JSONObject) operatorConfig.get("cs_app");
            consList= (JSONArray) obj.get("cons_list");

        }catch(Exception e)
        {
        }
        if(consList ==null)
            consList= (JSONArray) operatorConfig.get("cons_list");
        Map vplmns = new HashMap();
        int counter=0;
        for (int i = 0; i < consList.length(); i++) {
            JSONObject operatorConItem =(JSONObject) consList.get(i);
            // The inner list is read before the con_id check, so every entry, matching or not,
            // needs a con_list array or get throws JSONException.
            JSONArray vplmnList = (JSONArray) operatorConItem.get("con_list");
            if(con_id.equals(operatorConItem.get("con_id").toString()))
            {
                for(int j=0;j<vplmnList.length();j++)
                {
                    String vplmnname=((JSONObject) vplmnList.get(j)).get("vplmnname").toString();
                    String vplmncode=((JSONObject) vplmnList.get(j)).get("vplmncode").toString();
                    // The counter runs across all matching entries, so two matches with two
                    // operators each give keys vplmnname0 to vplmnname3; each value joins name and
                    // code with "!".
                    vplmns.put("vplmnname"+counter, vplmnname+"!"+vplmncode);
                    counter++;
                }
            }
        }
        return vplmns;
    }
}
