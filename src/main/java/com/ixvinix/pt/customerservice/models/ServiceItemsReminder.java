package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the service items that come with a new package (type RP0049). buildUrl sends the package
 * code with CustomerParam's token and version. parseJson turns each "service_items" entry into a
 * map with the keys "svc_item" and "svc_name", adds it to serviceItems, and then stores the
 * reply's copywriting.
 */
public class ServiceItemsReminder extends ServiceModel {

    public static String PACKAGE_SERVICE_TYPE = "RP0049";
    public static String KEY_NEW_PKG_CODE = "new_pkg_code";
    public static String KEY_SERVICE_ITEMS = "service_items";
    public ArrayList serviceItems = new ArrayList();
    public String copywriting;

    public String buildUrl(String newPkgCode) {
        final Uri.Builder builder = Uri.parse(CustomerParam.PACKAGE_URL).buildUpon();
        builder.
                appendQueryParameter("token", CustomerParam.token).
                appendQueryParameter("os", "android").
                appendQueryParameter("ver", CustomerParam.appVersion).
                appendQueryParameter("type", PACKAGE_SERVICE_TYPE).
                appendQueryParameter(KEY_NEW_PKG_CODE, newPkgCode);
        return builder.build().toString();
    }

    public void parseJson(JSONObject responseJson) {
        JSONArray dataList = responseJson.optJSONArray(KEY_SERVICE_ITEMS);
        // The null check in the loop condition means a missing or non-array "service_items" adds
        // nothing. Maps are appended, and serviceItems is never cleared.
        for( int i=0; dataList != null && i<dataList.length(); i++ ) {
            JSONObject json = dataList.optJSONObject(i);
            // A non-object entry becomes an empty object, so its map still gets added with both
            // values set to empty strings. As a result serviceItems gains exactly one map for each
            // array element.
            if (json == null) json = new JSONObject();
            Map item = new HashMap();
            item.put("svc_item", json.optString("svc_item") );
            item.put("svc_name", json.optString("svc_name") );
            serviceItems.add(item);
        }
        copywriting = responseJson.optString("copywriting");
    }


}
