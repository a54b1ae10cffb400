package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CI0086: whether a prepaid number can book a recurring top-up for a store style, and what it can
 * book. Style "S" books a date between start_date and end_date (both in format); other styles pick
 * one of rOptions, each a map of titleKey and valueKey.
 */
public class ApplyOptions extends ServiceModel {
   public static final String titleKey = "title";
   public static final String valueKey = "value";
   public String apply = "";
   public String errMsgDesc = "";
   public String format = "";
   public String start_date = "";
   public String end_date = "";
   public ArrayList<String> reminderList = new ArrayList<>();
   public ArrayList<HashMap<String, String>> rOptions = new ArrayList<>();

   public String buildUrl(String storeStyle, String phoneNbr) {
      Uri.Builder builder = Uri.parse(CustomerParam.ciUrl).buildUpon();
      builder.appendQueryParameter("ver", CustomerParam.appVersion);
      builder.appendQueryParameter("token", CustomerParam.token);
      builder.appendQueryParameter("os", "android");
      builder.appendQueryParameter("type", "CI0086");
      builder.appendQueryParameter("store_style", storeStyle);
      builder.appendQueryParameter("phone_nbr", phoneNbr);
      return builder.build().toString();
   }

   /**
    * Missing keys give "" and missing arrays leave the lists empty; the lists are refilled on
    * every call.
    */
   public void parse(JSONObject response) {
      this.apply = response.optString("apply");
      this.errMsgDesc = response.optString("errMsgDesc");
      this.format = response.optString("format");
      this.start_date = response.optString("start_date");
      this.end_date = response.optString("end_date");
      this.reminderList.clear();
      JSONArray reminders = response.optJSONArray("reminder");
      for (int i = 0; reminders != null && i < reminders.length(); i++) {
         this.reminderList.add(reminders.optString(i));
      }
      this.rOptions.clear();
      JSONArray options = response.optJSONArray("r_options");
      for (int i = 0; options != null && i < options.length(); i++) {
         JSONObject option = options.optJSONObject(i);
         HashMap<String, String> entry = new HashMap<>();
         entry.put(titleKey, option.optString(titleKey));
         entry.put(valueKey, option.optString(valueKey));
         this.rOptions.add(entry);
      }
   }
}
