/*
 * Builds the news request URL and turns a news response into a list of image and link pairs, then
 * wraps that list with copies of its last and first items. newsList is never cleared, so each
 * parseNews call appends to what earlier calls added.
 */
package com.ixvinix.pt.customerservice.models;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public class NewsList extends ServiceModel {

    public static class NewsItem {
        public String imageUrl;
        public String clickUri;

        public NewsItem() {
        }

        public NewsItem(NewsItem src) {
            imageUrl = src.imageUrl;
            clickUri = src.clickUri;
        }
    }

    public LinkedList<NewsItem> newsList = new LinkedList<>();

    public NewsList() {
    }

    public String getNewsUrl() {
        // Values are joined as they are, with no URL encoding, unlike the Uri.Builder used in the
        // other models.
        return CustomerParam.NEWS_URL
                + "?token=" + CustomerParam.token
                + "&type=" + "PN0002"
                + "&os=" + "android"
                + "&ver=" + CustomerParam.appVersion;
    }

    public void parseNews(JSONObject json) {
        JSONObject content = json.optJSONObject("cs_app");
        // Items are only added when cs_app.ret_code is the text 0; the cs_app object must be
        // present.
        if (content.optString("ret_code").equals("0")) {
            JSONArray arr = content.optJSONArray("news");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                NewsItem item = new NewsItem();
                item.imageUrl = "https://" + CustomerParam.csHost + obj.optString("title_img_uri");
                item.clickUri = obj.optString("click_uri");
                newsList.add(item);
            }

            // prepend a tail and append a head
            if (newsList.size() > 0) {
                // Example: parsed A, B, C become copyC, A, B, C, copyA; the copies are new
                // objects, so changing one leaves its original untouched.
                NewsItem head = new NewsItem(newsList.getFirst());
                NewsItem tail = new NewsItem(newsList.getLast());
                newsList.addFirst(tail);
                newsList.addLast(head);
            }
        }
    }

}
