package com.ixvinix.pt.customerservice.manager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.api.AreaRequest;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide cache of the city order, a city-to-areas map and a zip lookup loaded through
 * AreaRequest. The activity from the latest caller is used for later requests.
 */
public class LocationDataManager {
    private final String tag = LocationDataManager.class.getSimpleName();
    private static volatile LocationDataManager instance;
    private AppCompatActivity activity;
    private String[] cityOrder;
    private HashMap areaMap = new HashMap();
    private HashMap zipMap = new HashMap();

    private LocationDataManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * @param activity: the activity that called the UI
     */
    public static LocationDataManager getInstance(AppCompatActivity activity) {
        // Double-checked lazy creation. Later calls replace the kept activity with their own.
        if (instance == null) {
            synchronized (LocationDataManager.class) {
                if (instance == null){
                    instance = new LocationDataManager(activity);
                }
            }
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * Clear data: cityOrder and areaMap.
     */
    public void clear() {
        // zipMap is not cleared here. It is only replaced when a later response carries a
        // non-empty zip object.
        if (null != cityOrder) {
            Arrays.fill(cityOrder, null);
            cityOrder = null;
        }
        if (null != areaMap) {
            areaMap.clear();
        }
    }

    /**
     * @param city: city name key
     * @return an string array, when areaMap is null or size <= 0, it will return size 0 array
     */
    public String[] getAreas(String city) {
        String[] areaArray = new String[0];
        if (null != areaMap && areaMap.size() > 0) {
            // The map only holds non-empty arrays. A city with no entry yields null, not an empty
            // array, once the map has any entries.
            areaArray = (String[]) areaMap.get(city);
        }
        return areaArray;
    }

    /**
     * Request the data of cityOrder, areaMap, zipMap.
     * @callback: LocationCallback
     */
    public void loadLocations(final LocationCallback callback) {
        AreaRequest area = new AreaRequest();
        area.requestInfo(activity, new ApiCallback() {
            @Override
            public void onComplete(JSONObject result) {
                // Cleared before parsing, so a response without city_order or area leaves those
                // empty rather than stale.
                clear();
                if (null != result) {
                    JSONArray cityOrderArray = result.optJSONArray("city_order");
                    setCityOrder(cityOrderArray);
                    JSONObject areaDict = result.optJSONObject("area");
                    setAreas(areaDict);
                    JSONObject zipDict = result.optJSONObject("zip");
                    setZipMap(zipDict);
                }
                // onSuccess is called even for a null result, and city order and areas stay
                // cleared.
                callback.onSuccess();
            }

            @Override
            public void onError(VolleyError error, String statusCode, String statusMessage, String url) {
                callback.onError(error);
            }

            @Override
            public void onFail(CsVolleyError error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * Call loadLocations function first to get area data, then use getCityOrder function.
     * @return an string array, or null when no city order has been loaded
     */
    public String[] getCityOrder() {
        return cityOrder;
    }

    /**
     * Call loadLocations function first to get area data, then use getZipMap function.
     * @return a hash map
     */
    public HashMap getZipMap() {
        return zipMap;
    }

    /**
     * @param result: json object from api call
     */
    public void setAreas(JSONObject result) {
        if (null != result) {
            JSONArray keys = result.names(); // used for traverse all containers
            if (null != keys && keys.length() > 0) {
                // A fresh map replaces the old one only when the object has at least one key.
                // Cities whose value is missing, not an array, or empty get no entry.
                areaMap = new HashMap();
                int keyLength = keys.length();
                for (int i = 0; i < keyLength; i++) {
                    String key = keys.optString(i);
                    JSONArray areaArray = result.optJSONArray(key);
                    if (null != areaArray) {
                        int arrayLength = areaArray.length();
                        if (arrayLength > 0) {
                            String[] areas = new String[arrayLength];
                            for (int j = 0; j < arrayLength; j++) {
                                String area = areaArray.optString(j);
                                areas[j] = area;
                            }
                            areaMap.put(key, areas);
                        }
                    }
                }
            }
        }
    }

    /**
     * @param result: json array from api call
     */
    public void setCityOrder(JSONArray result) {
        if (null != result) {
            int length = result.length();
            if (length > 0) {
                // A missing or empty array leaves cityOrder as it was, which is null after
                // clear().
                cityOrder = new String[length];
                for (int i = 0; i < length; i++) {
                    String city = result.optString(i);
                    cityOrder[i] = city;
                }
            }
        }
    }

    /**
     * @param result: json object from api call
     */
    public void setZipMap(JSONObject result) {
        if (null != result) {
            JSONArray keys = result.names(); // used for traverse all containers
            if (null != keys && keys.length() > 0) {
                // Each array element is an object whose first name is the area. The entry key
                // joins the city key and that name, e.g. city "A" with {"B":"100"} gives "AB" ->
                // "100".
                zipMap = new HashMap();
                int keyLength = keys.length();
                for (int i = 0; i < keyLength; i++) {
                    String key = keys.optString(i);
                    JSONArray areaArray = result.optJSONArray(key);
                    if (null != areaArray) {
                        int arrayLength = areaArray.length();
                        if (arrayLength > 0) {
                            for (int j = 0; j < arrayLength; j++) {
                                JSONObject jsonObject;
                                try {
                                    // An element that cannot be read as an object, or whose value
                                    // is missing, is skipped after its trace is printed. The
                                    // remaining elements still load.
                                    jsonObject = areaArray.getJSONObject(j);
                                    JSONArray names = jsonObject.names();
                                    if (null == names) {
                                        continue;
                                    }
                                    // Only the first name of each element is used. Any further
                                    // names are ignored.
                                    String name = names.optString(0);
                                    String zipValue = jsonObject.getString(name);
                                    zipMap.put(key + name, zipValue);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public interface LocationCallback {
        void onSuccess();

        void onError(VolleyError error);

        void onFail(CsVolleyError error);
    }
}
