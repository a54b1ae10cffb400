/*
 * Builds the CI0061 phone-binding URL and reads a reply of bound numbers. Each number is stored as
 * a map with the keys phone_encoder, subscrid and uid, alongside the unbound and content strings
 * and a Reminder array.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindingInfo extends ServiceModel {
   /**
    * phoneEncoderKey is public, static and not final. It names both the reply key that is read and
    * the map key that is written, so reassigning it changes both for every instance.
    */
   public static String phoneEncoderKey = "phone_encoder";
   public String content;
   public List phoneList = new ArrayList();
   public JSONArray reminder;
   public String unbound;

   public String buildPhoneInfoUrl() {
      Uri.Builder builder = Uri.parse(CustomerParam.phoneBindingUrl).buildUpon();
      builder.appendQueryParameter("ver", CustomerParam.appVersion);
      builder.appendQueryParameter("token", CustomerParam.token);
      builder.appendQueryParameter("os", "android");
      builder.appendQueryParameter("type", "CI0061");
      return builder.build().toString();
   }

   /**
    * unbound and content are set first. Without phone_nbr_list, or with an entry that is not an
    * object, phoneList gets none of the numbers. phoneList is not cleared here, so a second parse
    * appends to it.
    */
   public void parseResponse(JSONObject response) {
      this.unbound = response.optString("unbound");
      this.content = response.optString("content");
      try {
         JSONArray phones = response.getJSONArray("phone_nbr_list");
         // Maps are collected in a local list and added to phoneList only after every element has
         // parsed, so a failure part-way through adds none of them.
         List parsed = new ArrayList();

         for(int index = 0; index < phones.length(); ++index) {
            JSONObject phone = phones.getJSONObject(index);
            Map entry = new HashMap();
            String key = phoneEncoderKey;
            entry.put(key, phone.optString(key));
            entry.put("subscrid", phone.optString("subscrid"));
            entry.put("uid", phone.optString("uid"));
            parsed.add(entry);
         }

         this.phoneList.addAll(parsed);

         // reminder is read only after the list has parsed. It stays unset when phone_nbr_list is
         // missing or malformed, and it is null when the reply has no Reminder array.
         this.reminder = response.optJSONArray("Reminder");
      } catch (JSONException exception) {
         exception.printStackTrace();
      }

   }
}
