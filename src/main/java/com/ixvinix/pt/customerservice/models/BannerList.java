/*
 * Builds the banner-list request and parses its JSON reply into UUPONBannerItem objects.
 * buildRequest wraps the caller's parameters in a map naming the UUPON service and the BannerList
 * function, with the dataset built by UuponViewModel.queryParams. parseResponse records the reply
 * code and, when that code starts with "0", replaces the banners list with one item per BANNER
 * element. isSuccess then reports whether the stored code is exactly "0".
 */
package com.ixvinix.pt.customerservice.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;

public final class BannerList extends SerializableModel {

    private String resultCode = "";
    private final ArrayList<UUPONBannerItem> banners = new ArrayList<>();

    public final ArrayList<UUPONBannerItem> getBanners() {
        return banners;
    }

    public final Map buildRequest(HashMap hashMap) {
        Map map = new HashMap();
        map.put("srv_id", "UUPON");
        map.put("func_id", "BannerList");
        map.put("dataset", com.ixvinix.pt.customerservice.ViewModel.UuponViewModel.queryParams.toQueryString(hashMap));
        return map;
    }

    /**
     * This check is stricter than the one in parseResponse: a code of "00" fills the banners yet
     * makes this return false.
     */
    public final boolean isSuccess() {
        return "0".equals(resultCode);
    }

    public void parseResponse(String response) {
        try {
            AppLog.logDebug("UUPONbanner", response);
            // Replies containing DS_retcode are skipped whole, leaving resultCode and banners as
            // they were.
            if (!response.contains("DS_retcode")) {
                JSONObject data = new JSONObject(response);
                resultCode = data.optString("code");
                if (!resultCode.startsWith("0"))
                    return;
                // The list is cleared only after a code starting with "0", so a failure reply
                // keeps the banners from the last good one.
                banners.clear();
                JSONArray bannerArray = data.optJSONArray("BANNER");
                if (bannerArray != null) {
                    int start = 0;
                    int end = bannerArray.length();
                    for( ; start < end; start++) {
                        JSONObject imgObj = bannerArray.optJSONObject(start);
                        UUPONBannerItem banner = new UUPONBannerItem();
                        banner.setBannerId(imgObj.optString("id"));
                        banner.setTitle(imgObj.optString("name"));
                        banner.setSubtitle(imgObj.optString("type"));
                        banner.setImageUrl(imgObj.optString("image"));
                        banner.setStartTime(imgObj.optString("app_content"));
                        banner.setEndTime(imgObj.optString("link"));

                        // optInt gives 0 when sort is missing or not numeric.
                        banner.setSortOrder(imgObj.optInt("sort"));
                        banner.setValidFrom(imgObj.optString("start_time"));
                        banner.setValidTo(imgObj.optString("end_time"));

                        banner.setLinkUrl(imgObj.optString("activityStartTime"));
                        banner.setActionType(imgObj.optString("activityEndTime"));
                        banners.add(banner);
                    }
                }

            }
        } catch (JSONException e) {
            // A body that is not valid JSON reaches the caller as JSONException, though
            // parseResponse declares no checked exception.
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception such as JSONException unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The constructor is private, so the defaults field is the only instance.
     */
    public static final class Defaults {
        private Defaults() {
        }

        /**
         * A new map is returned on each call, so a caller can add to it without changing later
         * defaults.
         */
        public final HashMap getDefaultParams() {
            HashMap map = new HashMap();
            map.put("languageType", "zh");
            map.put("pageNo", "1");
            map.put("pageItems", "1000");
            return map;
        }
    }

    public static final Defaults defaults = new Defaults();
    public static final int itemLimit = 8;

}
