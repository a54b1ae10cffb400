/*
 * Builds the PN0001 news URL and reads the reply's cs_app object into a linked list of NewsItem
 * entries and two description strings. Once parsing ends, each end of the list is padded with a
 * copy of the item at the other end.
 */
package com.ixvinix.pt.customerservice.models;

import java.util.LinkedList;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsInfo extends ServiceModel {
   public String monthlyDesc;
   public LinkedList newsList = new LinkedList();
   public String onlineDesc;

   public String buildNewsUrl() {
      // Values are joined as they are, in the order token, type, os, ver, with no encoding step.
      return CustomerParam.newsUrl + "?token=" + CustomerParam.token + "&type=PN0001" + "&os=android" + "&ver=" + CustomerParam.appVersion;
   }

   public void parseResponse(JSONObject response) {
      JSONObject csApp = response.optJSONObject("cs_app");
      // Nothing is set unless ret_code is the string "0". A reply without cs_app throws a
      // NullPointerException here.
      if (csApp.optString("ret_code").equals("0")) {
         JSONArray news = csApp.optJSONArray("news");

         for(int index = 0; index < news.length(); ++index) {
            JSONObject entry = news.optJSONObject(index);
            NewsInfo.NewsItem item = new NewsInfo.NewsItem();
            StringBuilder imageUrl = new StringBuilder();
            imageUrl.append("https://");
            imageUrl.append(CustomerParam.csHost);
            imageUrl.append(entry.optString("title_img_uri"));
            item.imageUrl = imageUrl.toString();
            item.clickUri = entry.optString("click_uri");
            this.newsList.add(item);
         }

         // Pad both ends with copies of the opposite end.
         if (this.newsList.size() > 0) {
            NewsInfo.NewsItem firstCopy = new NewsInfo.NewsItem((NewsInfo.NewsItem)this.newsList.getFirst());
            NewsInfo.NewsItem lastCopy = new NewsInfo.NewsItem((NewsInfo.NewsItem)this.newsList.getLast());
            // For items A, B, C the list becomes C, A, B, C, A, and a single item A becomes A, A,
            // A. The padding entries are new objects, so editing one does not change the item it
            // copies.
            this.newsList.addFirst(lastCopy);
            this.newsList.addLast(firstCopy);
         }

         this.monthlyDesc = csApp.optString("monthly_desc");
         this.onlineDesc = csApp.optString("online_desc");
      }

   }

   public static class NewsItem {
      public String clickUri;
      public String imageUrl;

      public NewsItem() {
      }

      /**
       * This copy constructor is used for the padding. It copies the two string references.
       */
      public NewsItem(NewsInfo.NewsItem other) {
         this.imageUrl = other.imageUrl;
         this.clickUri = other.clickUri;
      }
   }
}
