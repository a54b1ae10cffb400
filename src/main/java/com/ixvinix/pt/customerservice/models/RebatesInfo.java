/*
 * Holds a rebate reply as a title, a description and a list of RebatesInfoItem built from the info
 * array. It builds no request URL itself.
 */
package com.ixvinix.pt.customerservice.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RebatesInfo extends ServiceModel {
   private String title = "";
   private String desc = "";
   private ArrayList items = new ArrayList();

   public final String getDesc() {
      return this.desc;
   }

   public final ArrayList getItems() {
      return this.items;
   }

   public final String getTitle() {
      return this.title;
   }

   public void parseResponse(JSONObject response) {
      // A null response makes title and desc null rather than empty, and leaves items empty after
      // the clear below.
      this.title = response != null ? response.optString("title") : null;
      this.desc = response != null ? response.optString("desc") : null;
      // items is cleared before it is filled, so each parse replaces the previous list instead of
      // appending to it.
      this.items.clear();
      JSONArray info = response != null ? response.optJSONArray("info") : null;
      if (info != null) {
         int length = info.length();

         for(int index = 0; index < length; ++index) {
            // Each info element must be an object. A non-object element gives null, and the next
            // call on it throws.
            JSONObject entry = info.optJSONObject(index);
            RebatesInfoItem item = new RebatesInfoItem();
            item.setRebateAmount(entry.optString("item"));
            item.setRebateType(entry.optString("amt"));
            this.items.add(item);
         }

      }
   }
}
