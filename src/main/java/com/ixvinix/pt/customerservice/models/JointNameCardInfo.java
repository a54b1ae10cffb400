/*
 * Builds the CP0001 request URL and turns its reply into data for a card pager. It reads status
 * strings, a card type from has_card, up to three tab titles, a banner list per tab, and a bottom
 * button for tabs one and two. parseResponse reads tab1, tab2 and tab3 in that order, so a title's
 * position in tabTitles matches its tab number only when the earlier tabs exist. tabTitles is
 * cleared on each parse, but the banner lists are not, so a second parse appends to them. The
 * getters return the internal lists themselves.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.JointNameCard.CreditCardPagerFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class JointNameCardInfo extends ServiceModel {
   private String caaStatus = "";
   private String cardStatus = "";
   /**
    * hasCard holds one of the CreditCardPagerFragment type constants, not a yes/no flag. It is 0
    * until parseResponse runs.
    */
   private int hasCard;
   private final String logTag = JointNameCardInfo.class.getSimpleName();
   private String tab1ButtonText = "";
   private String tab1LandingUrl = "";
   private String tab2ButtonText = "";
   private String tab2LandingUrl = "";
   /**
    * These are raw lists of JointNameCardBannerItem. Each one is filled only from its own tab's
    * prom_list.
    */
   private ArrayList tab1Banners = new ArrayList();
   private ArrayList tab2Banners = new ArrayList();
   private ArrayList tab3Banners = new ArrayList();
   private ArrayList tabTitles = new ArrayList();
   private String twmBindCard = "";

   public final String getTab1ButtonText() {
      return this.tab1ButtonText;
   }

   public final String getTab2ButtonText() {
      return this.tab2ButtonText;
   }

   public final String getCaaStatus() {
      return this.caaStatus;
   }

   public final String getCardStatus() {
      return this.cardStatus;
   }

   public final int getHasCard() {
      return this.hasCard;
   }

   public final String getTab1LandingUrl() {
      return this.tab1LandingUrl;
   }

   public final String getTab2LandingUrl() {
      return this.tab2LandingUrl;
   }

   public final ArrayList getTab1Banners() {
      return this.tab1Banners;
   }

   public final ArrayList getTab2Banners() {
      return this.tab2Banners;
   }

   public final ArrayList getTab3Banners() {
      return this.tab3Banners;
   }

   public final ArrayList getTabTitles() {
      return this.tabTitles;
   }

   public final String getTwmBindCard() {
      return this.twmBindCard;
   }

   /**
    * ver, token, os and the fixed type CP0001 are appended to CustomerParam.joinNameCardUrl. No
    * per-call input goes into this URL.
    */
   public final String buildRequestUrl() {
      Uri.Builder builder = Uri.parse(CustomerParam.joinNameCardUrl).buildUpon();
      builder.appendQueryParameter("ver", CustomerParam.appVersion);
      builder.appendQueryParameter("token", CustomerParam.token);
      builder.appendQueryParameter("os", "android");
      builder.appendQueryParameter("type", "CP0001");
      String url = builder.build().toString();
      Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
      return url;
   }

   /**
    * A null response is tolerated. The three status strings become null rather than empty, hasCard
    * gets the none type, no tab is read, and the log line at the end writes "null".
    */
   public void parseResponse(JSONObject response) {
      String value;
      if (response != null) {
         value = response.optString("twmBindCard");
      } else {
         value = null;
      }

      this.twmBindCard = value;
      if (response != null) {
         value = response.optString("cardStatus");
      } else {
         value = null;
      }

      this.cardStatus = value;
      if (response != null) {
         value = response.optString("caaStatus");
      } else {
         value = null;
      }

      this.caaStatus = value;
      if (response != null) {
         value = response.optString("has_card");
      } else {
         value = null;
      }

      int cardType;
      // has_card is matched against Y case-sensitively, since false means case is not ignored. So
      // "y", "N" or a missing key all give the none type.
      if (kotlin.text.StringsKt.equals(value, "Y", false)) {
         cardType = CreditCardPagerFragment.Companion.getTypeMember();
      } else {
         cardType = CreditCardPagerFragment.Companion.getTypeNone();
      }

      this.hasCard = cardType;
      // Only the titles are reset. tabTitles always reflects this reply, while the banner lists
      // and the button fields can keep contents from earlier parses.
      this.tabTitles.clear();
      boolean hasTab;
      if (response != null) {
         hasTab = response.has("tab1");
      } else {
         hasTab = false;
      }

      if (hasTab) {
         // tab1 must be a JSON object. If it is present as another type, optJSONObject returns
         // null and the title read throws.
         JSONObject tab = response.optJSONObject("tab1");
         this.tabTitles.add(tab.optString("title"));
         // The button is taken only when bottom_button has both button_text and landing_url.
         // Otherwise the previous text and URL stay, and those start empty.
         if (tab.has("bottom_button") && tab.optJSONObject("bottom_button").has("button_text") && tab.optJSONObject("bottom_button").has("landing_url")) {
            value = tab.optJSONObject("bottom_button").optString("button_text");
            Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
            this.tab1ButtonText = value;
            value = tab.optJSONObject("bottom_button").optString("landing_url");
            Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
            this.tab1LandingUrl = value;
         }

         if (tab.has("prom_list")) {
            JSONArray promList = tab.optJSONArray("prom_list");
            // A missing, non-array or empty prom_list is skipped. Each element must be an object,
            // or optString is called on null and throws.
            if (promList != null && promList.length() > 0) {
               int length = promList.length();

               for(int index = 0; index < length; ++index) {
                  JSONObject prom = promList.optJSONObject(index);
                  // Eight string fields of each promotion are copied into one item, which is
                  // appended in reply order.
                  JointNameCardBannerItem item = new JointNameCardBannerItem();
                  item.setItemName(prom.optString("click_uri"));
                  item.setItemCode(prom.optString("composition"));
                  item.setPrice(prom.optString("csseq"));
                  item.setImageUrl(prom.optString("subject"));
                  item.setLinkUrl(prom.optString("title_img_uri"));
                  item.setDescription(prom.optString("isbanner"));
                  item.setStartDate(prom.optString("desc"));
                  item.setEndDate(prom.optString("order"));
                  this.tab1Banners.add(item);
               }
            }
         }
      }

      if (response != null) {
         hasTab = response.has("tab2");
      } else {
         hasTab = false;
      }

      // tab2 is handled the same way as tab1, but fills the tab2 button fields and the tab2 list.
      if (hasTab) {
         JSONObject tab = response.optJSONObject("tab2");
         this.tabTitles.add(tab.optString("title"));
         if (tab.has("bottom_button") && tab.optJSONObject("bottom_button").has("button_text") && tab.optJSONObject("bottom_button").has("landing_url")) {
            value = tab.optJSONObject("bottom_button").optString("button_text");
            Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
            this.tab2ButtonText = value;
            value = tab.optJSONObject("bottom_button").optString("landing_url");
            Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
            this.tab2LandingUrl = value;
         }

         if (tab.has("prom_list")) {
            JSONArray promList = tab.optJSONArray("prom_list");
            if (promList != null && promList.length() > 0) {
               int length = promList.length();

               for(int index = 0; index < length; ++index) {
                  JSONObject prom = promList.optJSONObject(index);
                  JointNameCardBannerItem item = new JointNameCardBannerItem();
                  item.setItemName(prom.optString("click_uri"));
                  item.setItemCode(prom.optString("composition"));
                  item.setPrice(prom.optString("csseq"));
                  item.setImageUrl(prom.optString("subject"));
                  item.setLinkUrl(prom.optString("title_img_uri"));
                  item.setDescription(prom.optString("isbanner"));
                  item.setStartDate(prom.optString("desc"));
                  item.setEndDate(prom.optString("order"));
                  this.tab2Banners.add(item);
               }
            }
         }
      }

      if (response != null) {
         hasTab = response.has("tab3");
      } else {
         hasTab = false;
      }

      // tab3 has no bottom_button handling, so it adds only a title and banners.
      if (hasTab) {
         JSONObject tab = response.optJSONObject("tab3");
         this.tabTitles.add(tab.optString("title"));
         if (tab.has("prom_list")) {
            JSONArray promList = tab.optJSONArray("prom_list");
            if (promList != null && promList.length() > 0) {
               int length = promList.length();

               for(int index = 0; index < length; ++index) {
                  JSONObject prom = promList.optJSONObject(index);
                  JointNameCardBannerItem item = new JointNameCardBannerItem();
                  item.setItemName(prom.optString("click_uri"));
                  item.setItemCode(prom.optString("composition"));
                  item.setPrice(prom.optString("csseq"));
                  item.setImageUrl(prom.optString("subject"));
                  item.setLinkUrl(prom.optString("title_img_uri"));
                  item.setDescription(prom.optString("isbanner"));
                  item.setStartDate(prom.optString("desc"));
                  item.setEndDate(prom.optString("order"));
                  this.tab3Banners.add(item);
               }
            }
         }
      }

      // Logging runs after parsing, so a parse that throws leaves no log of the reply.
      AppLog.logDebug(this.logTag, String.valueOf(response));
   }
}
