/*
 * Drives many different list screens with one BaseAdapter. The viewType passed to the constructor
 * picks both the row layout that inflateItemView inflates and the way each row's fields are filled
 * from the data. getCount and getItem take rows from the first data source that is present, in a
 * fixed order: a non-empty String array, then nested arrays, a List of Maps, bitmaps, or a Map
 * keyed by Integer position. Callers supply shared click listeners, checked-state arrays, a
 * selected position and a delete-mode flag, and tappable views carry their row position as a tag
 * so those listeners can tell which row was touched. For rate-change rows, the CancelReserve
 * button calls fetchPreprimaryRates, which makes one or two rate-change requests and then shows
 * RateChangeSuccessFragment in the activity's custom_Layout container.
 */
package com.ixvinix.pt.customerservice;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.Fragment.RatesChange.RateChangeSuccessFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.models.ApplyOptions;
import com.ixvinix.pt.customerservice.models.PhoneBindingInfo;
import com.ixvinix.pt.customerservice.models.ReservationRecordResponse;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.PhoneFormatter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiTypeListAdapter extends BaseAdapter {
    /**
     * When true, logDebug writes to logcat under logTag. It starts false, so exceptions caught
     * while binding rows in inflateItemView leave no trace unless it is switched on.
     */
    boolean debugLog = false;
    String logTag = "CSAPP";

    /**
     * Plain string rows, used directly by viewTypes 7 and 11. getCount and getItem look at this
     * array first and only when it is non-empty, so the List and Map constructors pass an empty
     * array to let their own source be the one counted.
     */
    private String[] items;
    /**
     * Set only in the constructor and never changed, so every row of one adapter uses the same
     * layout. This is what lets inflateItemView assume that a recycled convertView carries a
     * ViewHolder with the expected views in the expected order.
     */
    private int viewType;

    /**
     * Second and third sources in the precedence order that getCount and getItem share; they are
     * only checked there.
     */
    private String[][] itemArrays;
    private String[][][] nestedItems;

    /**
     * One flag per row, read by position in viewTypes 9, 10, 25, 29, 32, 33, 40 and 42 to set each
     * CheckedTextView. The caller owns the array and must make it at least as long as the row
     * count. A shorter array throws inside the binding try, which leaves that row partly bound.
     */
    private boolean[] checkedStates;
    /**
     * Raw List whose elements are cast to Map and read by string keys in most viewTypes. getCount
     * uses it only when items is empty and itemArrays and nestedItems are null.
     */
    private List dataList;
    /**
     * Raw Map read with Integer keys equal to row positions, both by getItem and by viewTypes 20
     * and 41, so a map keyed by anything else yields null text. getCount uses its size as the row
     * count when no earlier source is set.
     */
    private Map mapData;
    /**
     * Fifth source in the getCount and getItem order; it is only counted and returned here.
     */
    private Bitmap[] bitmaps;

    private AppCompatActivity activity;

    private LayoutInflater inflater;
    private Resources resources;
    private DisplayMetrics displayMetrics;

    /**
     * Holder of the row currently being bound. inflateItemView reassigns it on every call, either
     * to a new holder or to the one stored in the recycled view's tag, so it only means something
     * during that call.
     */
    private ViewHolder holder;
    /**
     * Listener for the main control of a row: the checkable text in the choice types, and the
     * delete icon in viewTypes 46 and 51. The views are tagged with their Integer position so the
     * listener can look the row up.
     */
    private View.OnClickListener itemClickListener;

    /**
     * Read only by viewType 44 to choose between the delete icon and the arrow icon. setDeleteMode
     * does not redraw the rows, so the new icon appears only when rows are bound again.
     */
    private boolean deleteMode;
    /**
     * Shared listener for secondary controls: the cancel buttons in types 15 and 48, the info icon
     * in 25, the expand icon in 42, and whole rows in 44 and 52. Each of these views is given its
     * position as a tag in the same bind.
     */
    private View.OnClickListener actionClickListener;

    private AdapterView adapterView;
    /**
     * Per-row expanded flags for viewType 42. They set the arrow icon's selected state and whether
     * the detail list shows. inflateItemView creates the array, all false, when it is needed.
     */
    private boolean[] expandedStates;
    /**
     * Fragment that hideAndReplaceFragment hides when fetchPreprimaryRates succeeds without a
     * second query. It comes from setFragment, so it must be set before the CancelReserve button
     * is used.
     */
    private Fragment fragment;

    private int defaultIndex = -1;

    /**
     * Single selected row for viewTypes 38 and 47. The start value -1 matches no position, so no
     * row is checked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    /**
     * Attached only to viewType 15's change button, which is shown when the row's changed value is
     * "Y".
     */
    private View.OnClickListener changeClickListener;
    /**
     * Attached to viewType 15's renew button, which is tagged with the row position in the same
     * bind.
     */
    private View.OnClickListener renewClickListener;

    private final String autoType = "auto";
    /**
     * Compared with the stored thisLoginType preference in viewTypes 45, 46, 50 and 51. A match
     * selects the phone_no preference and login type "0". Any other value selects sso_phone_no and
     * "1".
     */
    private final String manualType = "manual";

    /**
     * Main constructor. It keeps the activity for resources, fragment transactions and
     * CustomActivity calls, and caches an inflater and the default display's metrics. viewType 42
     * uses the density from those metrics to turn dp padding into pixels.
     */
    public MultiTypeListAdapter(AppCompatActivity context, String[] items, int viewType) {
        this.activity = context;
        this.viewType = viewType;
        setItems(items);
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        displayMetrics = new DisplayMetrics();

        // The metrics are filled once here and reused for every later bind.
        Display display = context.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
    }

    public MultiTypeListAdapter(AppCompatActivity context, Map dataMap, int viewType) {
        // Delegates with an empty array so items has length 0 and getCount moves on to the map.
        this(context, new String[0], viewType);
        setMapData(dataMap);
    }

    public MultiTypeListAdapter(AppCompatActivity context, List dataList, int viewType) {
        // Delegates with an empty array so items has length 0 and getCount moves on to dataList.
        this(context, new String[0], viewType);
        setDataList(dataList);
    }

    /**
     * Requests rate-change data by zone when zoneId is non-empty, or otherwise by pkey_id and
     * charge code. In this class it is called only from fetchPreprimaryRates with a non-empty
     * old_zone_id, so that path always takes the zone form. On success it replaces the current
     * fragment with RateChangeSuccessFragment, passing preFee under the key "data". Every outcome
     * dismisses the progress alert that fetchPreprimaryRates showed.
     */
    private void fetchRatesChange(String zoneId, String pkeyID, String chargeCode, String preFee) {
        String urlStr;
        // A null or empty zoneId selects the pkey form, which also needs pkeyID and chargeCode.
        // Both forms carry the token, os and app version from CustomerParam.
        if (zoneId != null && !"".equals(zoneId)) {
            urlStr = CustomerParam.rateChangeByZoneUrl + "?token=" + CustomerParam.token + "&os=android" + "&ver=" + CustomerParam.appVersion
                    + "&zone_id=" + zoneId;
        } else {
            urlStr = CustomerParam.rateChangeByPkeyUrl + "?token=" + CustomerParam.token + "&os=android" + "&ver=" + CustomerParam.appVersion
                    + "&pkey_id=" + pkeyID + "&charge_code=" + chargeCode;
        }

        // The response body is not read in any callback; success alone moves the flow on to the
        // result screen.
        ApiCallback listener = new ApiCallback() {
            public void onComplete(JSONObject result) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", preFee);
                    // If building or committing the fragment change throws, errorAlert is shown
                    // instead. The finally block dismisses the progress alert in both cases, so
                    // success and failure end with no alert left open.
                    FragmentUtils.replaceFragment(activity.getSupportFragmentManager(),
                            new RateChangeSuccessFragment(),
                            R.id.custom_Layout, bundle, true, true, false);
                } catch (Exception errCode) {
                    ((CustomActivity)activity).errorAlert();
                } finally {
                    ((CustomActivity)activity).dismissProgressAlert();
                }
            }

            // onFail and onError end the same way: they dismiss the progress alert and then show
            // errorAlert, leaving the current screen in place.
            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity)activity).dismissProgressAlert();
                ((CustomActivity)activity).errorAlert();
            }

            @Override
            public void onError(VolleyError error, String errorCode, String errorMessage, String detailMes) {
                ((CustomActivity)activity).dismissProgressAlert();
                ((CustomActivity)activity).errorAlert();
            }
        };

        // Results come back only through the listener's callbacks. The adapter's simple class name
        // is passed as the last argument.
        ApiClient.getJson(activity, urlStr, listener, this.getClass().getSimpleName());
    }

    /**
     * Handles the CancelReserve button of viewType 24's first row. It shows a progress alert,
     * reads the row's map at index, picks one of three request URLs, and on success either makes a
     * second request or shows the result fragment. Each path ends by dismissing the progress
     * alert, either here or in fetchRatesChange. Because the activity is cast to CustomActivity
     * throughout, it must be one.
     */
    private void fetchPreprimaryRates(int index) {
        ((CustomActivity)activity).showProgressAlert(false, null);

        // All six values are read from the same row map and cast to String. A missing key gives
        // null, which the checks below treat the same as empty for preprimary_time and zone_id.
        String preFee = (String) ((Map)this.dataList.get(index)).get("pre_fee1");
        String pkeyID = (String) ((Map)this.dataList.get(index)).get("pkey_id");
        String chargeCode = (String) ((Map)this.dataList.get(index)).get("preprimary_charge_code");
        String oldZoneId = (String) ((Map)this.dataList.get(index)).get("old_zone_id");
        String preprimaryTime =  (String) ((Map)this.dataList.get(index)).get("preprimary_time");
        String zoneId = (String) ((Map)this.dataList.get(index)).get("zone_id");
        boolean isPrimaryTimeValid = preprimaryTime != null && !preprimaryTime.equals("");
        boolean isZoneIDValid = zoneId != null && !zoneId.equals("");
        // isOldZoneValid needs both preprimary_time and zone_id to be non-null and non-empty.
        // old_zone_id plays no part in it.
        boolean isOldZoneValid = isPrimaryTimeValid && isZoneIDValid;

        String urlStr;
        // Case one applies when isOldZoneValid holds and old_zone_id is not the empty string (null
        // also passes); it queries by pkey_id. Case two applies otherwise when old_zone_id is
        // non-empty; it queries by zone. Case three falls back to pkey_id. Example:
        // preprimary_time "t", zone_id "z", old_zone_id "o" sends a pkey request, then a zone
        // request for "o" from onComplete. Leaving preprimary_time empty with old_zone_id "o"
        // sends a single zone request.
        if (isOldZoneValid && !"".equals(oldZoneId)) {
            // use pkeyID
            urlStr = CustomerParam.rateChangeByPkeyUrl + "?token=" + CustomerParam.token + "&os=android" + "&ver=" + CustomerParam.appVersion
                    + "&pkey_id=" + pkeyID + "&charge_code=" + chargeCode;
        } else if (oldZoneId != null && !"".equals(oldZoneId)) {
            // use zoneID
            urlStr = CustomerParam.rateChangeByZoneUrl + "?token=" + CustomerParam.token + "&os=android" + "&ver=" + CustomerParam.appVersion
                    + "&zone_id=" + oldZoneId;
        } else {
            // do not have zoneID
            urlStr = CustomerParam.rateChangeByPkeyUrl + "?token=" + CustomerParam.token + "&os=android" + "&ver=" + CustomerParam.appVersion
                    + "&pkey_id=" + pkeyID + "&charge_code=" + chargeCode;
        }

        // Success never reads the response. It only decides whether a second, zone-based request
        // is needed before the result screen.
        ApiCallback listener = new ApiCallback() {
            public void onComplete(JSONObject result) {
                try {
                    // 有 old_zone_id 時再以 zone_id 查詢一次
                    if (isOldZoneValid && oldZoneId != null && !"".equals(oldZoneId))
                    {
                        // The second request takes over the open progress alert and the final
                        // fragment change, so this branch does not dismiss the alert itself.
                        fetchRatesChange(oldZoneId, pkeyID, chargeCode, preFee);
                    } else {
                        ((CustomActivity)activity).dismissProgressAlert();

                        Bundle bundle = new Bundle();
                        bundle.putString("data", preFee);
                        // This path covers a single request. The fragment from setFragment is
                        // hidden while RateChangeSuccessFragment is shown, with preFee passed
                        // under "data". An exception in this block shows errorAlert and dismisses
                        // the progress alert.
                        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), fragment,
                                new RateChangeSuccessFragment(),
                                R.id.custom_Layout, bundle, true, true, false);
                    }
                } catch (Exception errCode) {
                    ((CustomActivity)activity).errorAlert();
                    ((CustomActivity)activity).dismissProgressAlert();
                }
            }

            // Either failure callback dismisses the progress alert and shows errorAlert, and no
            // second request is made.
            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity)activity).dismissProgressAlert();
                ((CustomActivity)activity).errorAlert();
            }

            @Override
            public void onError(VolleyError error, String errorCode, String errorMessage, String detailMes) {
                ((CustomActivity)activity).dismissProgressAlert();
                ((CustomActivity)activity).errorAlert();
            }
        };

        // The chosen URL is sent once here, and the listener above decides what follows.
        ApiClient.getJson(activity, urlStr, listener, this.getClass().getSimpleName());
    }

    /**
     * Writes to logcat only when debugLog is true; otherwise it does nothing.
     */
    private void logDebug(String message) {
        if (debugLog)
            Log.d(logTag, message);
    }

    public String[] getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // Sources are tried in a fixed order and the first one present wins: a non-empty items
        // array, itemArrays, nestedItems, dataList, bitmaps, then mapData. With none set, it
        // prints a message to standard output and reports zero rows. Example: the List constructor
        // leaves items as an empty array, so this check fails and dataList.size() becomes the
        // count.
        if (items != null && items.length > 0) {
            return items.length;
        } else if (itemArrays != null) {
            return itemArrays.length;
        } else if (nestedItems != null) {
            return nestedItems.length;
        } else if (dataList != null) {
            return dataList.size();
        } else if (bitmaps != null) {
            return bitmaps.length;
        } else if (mapData != null) {
            return mapData.size();
        } else {
            System.out.println("customAdapter Count Never Setting");
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Uses the same order as getCount, so a position indexes the same source that was counted.
        // For mapData the position is autoboxed to an Integer key, and a map without that key
        // returns null.
        if (items != null && items.length > 0) {
            return items[position];
        } else if (itemArrays != null) {
            return itemArrays[position];
        } else if (nestedItems != null) {
            return nestedItems[position];
        } else if (dataList != null) {
            return dataList.get(position);
        } else if (bitmaps != null) {
            return bitmaps[position];
        } else if (mapData != null) {
            return mapData.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the data is reordered.
        return position;
    }

    /**
     * Each listed viewType hands the row to inflateItemView, which both creates or reuses the view
     * and binds its data. For a viewType not listed, the switch does nothing and convertView is
     * returned as passed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        switch (viewType) {
            case 7:
                view = inflateItemView(view, position);
                // 無 break，接續下一個 case
            case 9:
                view = inflateItemView(view, position);
                break;
            case 10:
                view = inflateItemView(view, position);
                break;
            case 11:
                view = inflateItemView(view, position);
                break;
            case 15:
                view = inflateItemView(view, position);
                break;
            case 16:
                view = inflateItemView(view, position);
                break;
            case 17:
                view = inflateItemView(view, position);
                break;
            case 18:
                view = inflateItemView(view, position);
                break;
            case 20:
                view = inflateItemView(view, position);
                break;
            case 23:
                view = inflateItemView(view, position);
                break;
            case 24:
                view = inflateItemView(view, position);
                break;
            case 25:
                view = inflateItemView(view, position);
                break;
            case 27:
                view = inflateItemView(view, position);
                break;
            case 29:
                view = inflateItemView(view, position);
                break;
            case 30:
                view = inflateItemView(view, position);
                break;
            case 32:
                view = inflateItemView(view, position);
                // 無 break，接續下一個 case
            case 33:
                view = inflateItemView(view, position);
                break;
            case 34:
                view = inflateItemView(view, position);
                break;
            case 37:
                view = inflateItemView(view, position);
                break;
            case 38:
                view = inflateItemView(view, position);
                break;
            case 39:
                view = inflateItemView(view, position);
                break;
            case 40:
                view = inflateItemView(view, position);
                break;
            case 41:
                view = inflateItemView(view, position);
                break;
            case 42:
                view = inflateItemView(view, position);
                break;
            case 43:
                view = inflateItemView(view, position);
                break;
            case 44:
                view = inflateItemView(view, position);
                break;
            case 45:
                view = inflateItemView(view, position);
                break;
            case 46:
                view = inflateItemView(view, position);
                break;
            case 47:
                view = inflateItemView(view, position);
                break;
            case 48:
                view = inflateItemView(view, position);
                break;
            case 49:
                view = inflateItemView(view, position);
                break;
            case 50:
                view = inflateItemView(view, position);
                break;
            case 51:
                view = inflateItemView(view, position);
                break;
            case 52:
                view = inflateItemView(view, position);
                break;
            case 53:
                view = inflateItemView(view, position);
                break;
        }

        // The returned view is the inflated or recycled row, with its ViewHolder stored in the
        // tag.
        return view;
    }

    /**
     * Reflects the last value given to setSelectedPosition, or -1 before any.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setAdapterView(AdapterView adapterView) {
    this.adapterView = adapterView;
}

    public void setChangeClickListener(View.OnClickListener changeClickListener) {
        this.changeClickListener = changeClickListener;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The array is kept by reference, so changes the caller makes to it appear on the next bind.
     */
    public void setCheckedStates(boolean[] checkedStates) {
        this.checkedStates = checkedStates;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setDataList(List list) {
        this.dataList = list;
    }

    public void setMapData(Map map) {
        this.mapData = map;
    }

    public void setRenewClickListener(View.OnClickListener listener) {
        this.renewClickListener = listener;
    }

    /**
     * Storing the new position and calling notifyDataSetChanged rebinds the visible rows, so
     * viewTypes 38 and 47 move the check mark from the old row to the new one in one step.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Works in two phases. First, if convertView is null, it inflates the layout chosen by
     * viewType, collects its views into a ViewHolder in a fixed order, and stores the holder as
     * the view's tag; otherwise it takes the holder from the recycled view's tag. Second, it
     * writes the data for position into holder.getViews()[i], where each index matches the
     * argument order used when that holder was built. It returns the row view.
     */
    public View inflateItemView(View convertView, final int position) {
        View view = convertView;
        if (view == null) {
            // The argument order of each ViewHolder here sets the indices the binding switch uses.
            // Adding or reordering a view means renumbering every getViews() index for that
            // viewType below.
            switch (viewType) {
                case 7:
                case 11:
                    // Types 7 and 11 share the address layout, which has one text view that
                    // receives items[position].
                    view = inflater.inflate(R.layout.choose_address_list_item, null);
                    TextView addressText = (TextView) view.findViewById(R.id.addressTag);
                    holder = new ViewHolder(addressText);
                    break;
                case 9:
                    // The single CheckedTextView holds the country name and the checked mark.
                    view = inflater.inflate(R.layout.roaming_application_list_item, null);
                    CheckedTextView checkBox = (CheckedTextView) view.findViewById(R.id.country_name);
                    holder = new ViewHolder(checkBox);
                    break;
                case 10:
                    view = inflater.inflate(R.layout.roaming_application2_list_item, null);

                    LinearLayout linear_header = (LinearLayout) view.findViewById(R.id.Linear_header);
                    RelativeLayout linear_content = (RelativeLayout) view.findViewById(R.id.Linear_content);
                    LinearLayout campaignLinear = (LinearLayout) view.findViewById(R.id.campaign_Layout);
                    TextView class_nameText = (TextView) view.findViewById(R.id.class_name);
                    CheckedTextView checkBox2 = (CheckedTextView) view.findViewById(R.id.checkBox);
                    TextView main_titleText = (TextView) view.findViewById(R.id.main_title);
                    TextView sub_titleText = (TextView) view.findViewById(R.id.sub_title);
                    TextView campaignText = (TextView) view.findViewById(R.id.campaign);

                    // Indices: 0 header layout, 1 content layout, 2 class name, 3 checkbox, 4 main
                    // title, 5 subtitle, 6 campaign layout, 7 campaign text. The two promotion
                    // labels are not in the holder and are looked up on the row during binding.
                    holder = new ViewHolder(linear_header, linear_content, class_nameText, checkBox2
                            , main_titleText, sub_titleText, campaignLinear, campaignText);
                    break;
                case 15:
                    view = inflater.inflate(R.layout.roaming_application_record_list_item, null);

                    TextView svc_item_dscrText = (TextView) view.findViewById(R.id.svc_item_dscr);
                    TextView action_typeText = (TextView) view.findViewById(R.id.action_type);
                    TextView eff_dateText = (TextView) view.findViewById(R.id.eff_date);
                    TextView expect_end_dateText = (TextView) view.findViewById(R.id.expect_end_date);
                    Button cancellationBtn = (Button) view.findViewById(R.id.cancellations);

                    TextView time_startText = (TextView) view.findViewById(R.id.time_start);
                    TextView time_endText = (TextView) view.findViewById(R.id.time_end);
                    Button chang_dateBtn = (Button) view.findViewById(R.id.chang_date);

                    LinearLayout main_phonenum_Linear = (LinearLayout) view.findViewById(R.id.main_phonenum_Linear);
                    LinearLayout share_phonenum_Linear = (LinearLayout) view.findViewById(R.id.share_phonenum_Linear);

                    TextView main_numText = (TextView) view.findViewById(R.id.main_num);
                    TextView share_phonenumText = (TextView) view.findViewById(R.id.share_phonenum);

                    LinearLayout renewLinear = (LinearLayout) view.findViewById(R.id.renewLinear);
                    TextView renew_StatusText = (TextView) view.findViewById(R.id.renew_Status);
                    Button renew_Button = (Button) view.findViewById(R.id.renew_Button);
                    TextView roaming_renew_textText = (TextView) view.findViewById(R.id.roaming_renew_text);

                    View roaming_border = view.findViewById(R.id.roaming_border);

                    View svc_item_url_layout = view.findViewById(R.id.svc_item_url_layout);
                    View svc_item_url_title = view.findViewById(R.id.svc_item_url_title);
                    View svc_item_url_icon = view.findViewById(R.id.svc_item_url_icon);

                    View svc_item_country = view.findViewById(R.id.svc_item_country);
                    View svc_item_country_layout = view.findViewById(R.id.svc_item_country_layout);


                    // Holds 22 views. 0 to 3 are the description, action type and the two date
                    // texts. 4 is the cancel button, 5 and 6 the start and end titles, 7 the
                    // change button. 8 and 9 are the leader and share layouts, with 10 and 11
                    // their texts. 12 to 15 are the renew layout, status, button and note. 16 is
                    // the border, 17 to 19 the URL layout, title and icon, and 20 and 21 the
                    // country text and layout.
                    holder = new ViewHolder(svc_item_dscrText, action_typeText, eff_dateText, expect_end_dateText,
                            cancellationBtn, time_startText, time_endText, chang_dateBtn
                            , main_phonenum_Linear, share_phonenum_Linear, main_numText, share_phonenumText,
                            renewLinear, renew_StatusText, renew_Button, roaming_renew_textText, roaming_border,
                            svc_item_url_layout, svc_item_url_title, svc_item_url_icon, svc_item_country, svc_item_country_layout);
                    break;
                case 34:
                    view = inflater.inflate(R.layout.roaming_application_record_list_item2, null);

                    TextView programText = (TextView) view.findViewById(R.id.program);
                    TextView service_startText = (TextView) view.findViewById(R.id.service_start);
                    TextView service_endText = (TextView) view.findViewById(R.id.service_end);

                    // Program name at index 0, service start at 1 and service end at 2.
                    holder = new ViewHolder(programText, service_startText, service_endText);
                    break;
                // Types 16, 17 and 18 inflate the same teaching layout and differ only in the map
                // key bound later: mp_desc, type_desc and item_desc.
                case 16:

                    view = inflater.inflate(R.layout.teaching_list_item, null);

                    TextView tachingTitle = (TextView) view.findViewById(R.id.teching_title);

                    holder = new ViewHolder(tachingTitle);
                    break;

                case 17:

                    view = inflater.inflate(R.layout.teaching_list_item, null);

                    TextView tachingTitle2 = (TextView) view.findViewById(R.id.teching_title);

                    holder = new ViewHolder(tachingTitle2);
                    break;
                case 18:

                    view = inflater.inflate(R.layout.teaching_list_item, null);

                    TextView tachingTitle3 = (TextView) view.findViewById(R.id.teching_title);

                    holder = new ViewHolder(tachingTitle3);
                    break;
                case 20:

                    view = inflater.inflate(R.layout.barcode_expired_list_item, null);

                    TextView expired_list_text = (TextView) view.findViewById(R.id.expired_list_text);

                    // The single text receives the mapData value for this position, not a dataList
                    // entry.
                    holder = new ViewHolder(expired_list_text);
                    break;
                case 23:
                    view = inflater.inflate(R.layout.morerates4g_list_item, null);

                    TextView morerates4g_title = (TextView) view.findViewById(R.id.morerates4g_title);
                    TextView morerates4g_value = (TextView) view.findViewById(R.id.morerates4g_value);

                    // Title at index 0 receives desc_2, and value at index 1 receives desc_6.
                    holder = new ViewHolder(morerates4g_title, morerates4g_value);
                    break;
                case 24:
                    view = inflater.inflate(R.layout.rateschange_list_item, null);

                    TextView reservation = (TextView) view.findViewById(R.id.reservation);
                    TextView package_nme_old = (TextView) view.findViewById(R.id.package_nme_old);
                    TextView package_nme = (TextView) view.findViewById(R.id.package_nme);

                    LinearLayout preprimary_time_Linear = (LinearLayout) view.findViewById(R.id.preprimary_time_Linear);
                    LinearLayout preprimary_effective_time_Linear = (LinearLayout) view.findViewById(R.id.preprimary_effective_time_Linear);

                    TextView preprimary_time = (TextView) view.findViewById(R.id.preprimary_time);
                    TextView preprimary_effective_time = (TextView) view.findViewById(R.id.preprimary_effective_time);
                    Button CancelReserve = (Button) view.findViewById(R.id.CancelReserve);
                    LinearLayout reservation_Linear = (LinearLayout) view.findViewById(R.id.reservation_Linear);

                    // Indices: 0 to 2 are the reservation or date text and the old and new package
                    // names. 3 and 4 are the two time layouts, 5 and 6 their texts, 7 the
                    // CancelReserve button and 8 the reservation layout.
                    holder = new ViewHolder(reservation, package_nme_old, package_nme, preprimary_time_Linear, preprimary_effective_time_Linear,
                            preprimary_time, preprimary_effective_time, CancelReserve, reservation_Linear);
                    break;

                case 25:
                    view = inflater.inflate(R.layout.rateschangedata_list_item, null);

                    CheckedTextView checkBoxText = (CheckedTextView) view.findViewById(R.id.checkBox_data);
                    ImageView info_img = (ImageView) view.findViewById(R.id.info_img);

                    // Checkable package text at index 0 and info icon at index 1, each tagged
                    // separately so their listeners can tell the rows apart.
                    holder = new ViewHolder(checkBoxText, info_img);
                    break;
                case 27:
                    view = inflater.inflate(R.layout.donation_record_list_item, null);

                    TextView donation_date = (TextView) view.findViewById(R.id.donation_date);
                    TextView donation_record2 = (TextView) view.findViewById(R.id.donation_record2);
                    TextView donation_record3 = (TextView) view.findViewById(R.id.donation_record3);
                    TextView donation_record4 = (TextView) view.findViewById(R.id.donation_record4);

                    // Date, name, amount and channel texts, in the order they are bound.
                    holder = new ViewHolder(donation_date, donation_record2, donation_record3, donation_record4);
                    break;
                case 29:
                    view = inflater.inflate(R.layout.cancel_ebilling_item, null);

                    CheckedTextView checkBoxText4 = (CheckedTextView) view.findViewById(R.id.checkBox_data);

                    holder = new ViewHolder(checkBoxText4);
                    break;
                case 30:
                    view = inflater.inflate(R.layout.free_tied_detail, null);

                    TextView discount_Title = (TextView) view.findViewById(R.id.discount_Title);
                    TextView discount_Value = (TextView) view.findViewById(R.id.discount_Value);
                    TextView free_tied_eff_date = (TextView) view.findViewById(R.id.free_tied_eff_date);
                    TextView free_tied_end_date = (TextView) view.findViewById(R.id.free_tied_end_date);
                    TextView free_tied_dscr = (TextView) view.findViewById(R.id.free_tied_dscr);

                    // Notice title, notice, the two formatted dates and the remark, at indices 0
                    // to 4.
                    holder = new ViewHolder(discount_Title, discount_Value, free_tied_eff_date, free_tied_end_date, free_tied_dscr);
                    break;
                case 32:
                    // Type 32 reuses type 25's layout, and binding hides the info image.
                    view = inflater.inflate(R.layout.rateschangedata_list_item, null);

                    CheckedTextView checkBoxText2 = (CheckedTextView) view.findViewById(R.id.checkBox_data);
                    ImageView info_img2 = (ImageView) view.findViewById(R.id.info_img);

                    holder = new ViewHolder(checkBoxText2, info_img2);
                    break;
                case 33:
                    // Type 33 reuses type 29's layout and adds txt_data, which binding hides on
                    // every bind.
                    view = inflater.inflate(R.layout.cancel_ebilling_item, null);

                    CheckedTextView checkBoxText5 = (CheckedTextView) view.findViewById(R.id.checkBox_data);
                    TextView txt_data = (TextView) view.findViewById(R.id.txt_data);

                    holder = new ViewHolder(checkBoxText5, txt_data);
                    break;
                case 37:
                    view = inflater.inflate(R.layout.rateschange_update_4g_list_item, null);

                    TextView svc_number = (TextView) view.findViewById(R.id.svc_number);
                    TextView svc_name = (TextView) view.findViewById(R.id.svc_name);

                    // The name goes in at index 0 and the number view at index 1, the opposite of
                    // the lookup order above. Binding writes the row number into index 1.
                    holder = new ViewHolder(svc_name, svc_number);
                    break;
                case 38:
                    view = inflater.inflate(R.layout.style_prepaid_management_features1_list_item, null);

                    CheckedTextView checkBoxText7 = (CheckedTextView) view.findViewById(R.id.checkBox_data);

                    holder = new ViewHolder(checkBoxText7);
                    break;
                case 39:
                    view = inflater.inflate(R.layout.style_prepaid_management_features4_1_list_item, null);

                    TextView prepaid_management_record_list_value1 = (TextView) view.findViewById(R.id.prepaid_management_record_list_value1);
                    TextView prepaid_management_record_list_value2 = (TextView) view.findViewById(R.id.prepaid_management_record_list_value2);

                    holder = new ViewHolder(prepaid_management_record_list_value1, prepaid_management_record_list_value2);
                    break;
                case 40:
                    // Type 40 uses the same layout as type 38 but takes its checked mark from
                    // checkedStates instead of selectedPosition.
                    view = inflater.inflate(R.layout.style_prepaid_management_features1_list_item, null);

                    CheckedTextView checkBoxText10 = (CheckedTextView) view.findViewById(R.id.checkBox_data);

                    holder = new ViewHolder(checkBoxText10);
                    break;
                case 41:
                    view = inflater.inflate(R.layout.free_tied_list_item, null);

                    TextView free_tied_desc = (TextView) view.findViewById(R.id.free_tied_desc);

                    holder = new ViewHolder(free_tied_desc);
                    break;
                case 42:
                    view = inflater.inflate(R.layout.fast_renewal_list_item, null);

                    CheckedTextView fast_renewal_service_name = (CheckedTextView) view.findViewById(R.id.fast_renewal_service_name);
                    ImageView show_img = (ImageView) view.findViewById(R.id.show_img);
                    LinearLayout detail_Linear = (LinearLayout) view.findViewById(R.id.detail_Linear);

                    // Indices: 0 checkable service name, 1 expand arrow, 2 detail layout that
                    // binding fills with bullet lines.
                    holder = new ViewHolder(fast_renewal_service_name, show_img, detail_Linear);
                    break;
                case 43:
                    view = inflater.inflate(R.layout.fast_renewal_notice_item, null);

                    TextView notice_item = (TextView) view.findViewById(R.id.notice_item);
                    TextView notice = (TextView) view.findViewById(R.id.notice);

                    holder = new ViewHolder(notice_item, notice);
                    break;
                case 44:
                    view = inflater.inflate(R.layout.muti_login_item, null);

                    LinearLayout phoneNumLinear = (LinearLayout) view.findViewById(R.id.phoneNumLinear);
                    TextView phoneNumTxt = (TextView) view.findViewById(R.id.phoneNum_Txt);
                    ImageView login_img = (ImageView) view.findViewById(R.id.login_img);

                    // Phone text at index 0, icon at 1, and the whole row layout at 2, which
                    // receives the click listener.
                    holder = new ViewHolder(phoneNumTxt, login_img, phoneNumLinear);
                    break;
                case 45:
                    view = inflater.inflate(R.layout.dashboard_mutilogin_item, null);

                    TextView dashboard_number = (TextView) view.findViewById(R.id.dashboard_number);
                    ImageView check_img = (ImageView) view.findViewById(R.id.check_img);

                    holder = new ViewHolder(dashboard_number, check_img);
                    break;
                case 46:
                    view = inflater.inflate(R.layout.multiple_login_manage_item, null);

                    TextView number = (TextView) view.findViewById(R.id.number);
                    ImageView delete_img = (ImageView) view.findViewById(R.id.delete_img);

                    // Phone text at index 0 and the status or delete icon at 1.
                    holder = new ViewHolder(number, delete_img);
                    break;
                case 47:
                    view = inflater.inflate(R.layout.prepaid_management_circle_item, null);

                    CheckedTextView favorite_circlechecked = (CheckedTextView) view.findViewById(R.id.checkBox_data);
                    holder = new ViewHolder(favorite_circlechecked);
                    break;
                case 48:
                    view = inflater.inflate(R.layout.prepaid_management_features_setting_item, null);

                    TextView date_of_Application = (TextView) view.findViewById(R.id.date_of_Application);
                    TextView stored_type = (TextView) view.findViewById(R.id.stored_type);
                    LinearLayout stored_cycle_Linear = (LinearLayout) view.findViewById(R.id.stored_cycle_Linear);
                    TextView stored_cycle = (TextView) view.findViewById(R.id.stored_cycle);

                    LinearLayout reservation_date_Linear = (LinearLayout) view.findViewById(R.id.reservation_date_Linear);
                    TextView reservation_date = (TextView) view.findViewById(R.id.reservation_date);
                    TextView stored_products = (TextView) view.findViewById(R.id.stored_products);
                    LinearLayout next_stored_day_Linear = (LinearLayout) view.findViewById(R.id.next_stored_day_Linear);
                    TextView next_stored_day = (TextView) view.findViewById(R.id.next_stored_day);
                    LinearLayout email_notification_Linear = (LinearLayout) view.findViewById(R.id.email_notification_Linear);
                    TextView email_notification = (TextView) view.findViewById(R.id.email_notification);

                    Button cancellations = (Button) view.findViewById(R.id.cancellations);

                    // Twelve views: the apply date, type title, cycle layout and text,
                    // reservation-date layout and text, product, next-refill layout and text, mail
                    // layout and text, and the cancel button last at index 11.
                    holder = new ViewHolder(date_of_Application, stored_type, stored_cycle_Linear, stored_cycle, reservation_date_Linear, reservation_date,
                            stored_products, next_stored_day_Linear, next_stored_day, email_notification_Linear, email_notification, cancellations);
                    break;
                case 49:
                    view = inflater.inflate(R.layout.prepaid_management_features_storerresult_item, null);

                    TextView store_Type = (TextView) view.findViewById(R.id.stored_type);
                    TextView store_date = (TextView) view.findViewById(R.id.storerresult_store_date);
                    TextView store_product = (TextView) view.findViewById(R.id.stored_products);
                    TextView stored_results = (TextView) view.findViewById(R.id.prepaid_management_stored_results);
                    LinearLayout prepaid_management_description_Linear = (LinearLayout) view.findViewById(R.id.prepaid_management_description_Linear);
                    TextView prepaid_management_description = (TextView) view.findViewById(R.id.prepaid_management_description);

                    // Type title, store date, product, status, then the failure-reason layout and
                    // text at indices 4 and 5.
                    holder = new ViewHolder(store_Type, store_date, store_product, stored_results, prepaid_management_description_Linear, prepaid_management_description);
                    break;
                case 50:
                    view = inflater.inflate(R.layout.new_dashboard_mutilogin_item, null);

                    TextView n_dashboard_number = (TextView) view.findViewById(R.id.dashboard_number);
                    TextView img_text = (TextView) view.findViewById(R.id.check_text);
                    ImageView n_check_img = (ImageView) view.findViewById(R.id.check_img);

                    // Phone text at index 0, the check image at 1 and the check text at 2. Binding
                    // shows either the text or the image for the current account.
                    holder = new ViewHolder(n_dashboard_number, n_check_img, img_text);
                    break;

                case 51:
                    view = inflater.inflate(R.layout.new_multiple_login_manage_item, null);

                    TextView n_number = (TextView) view.findViewById(R.id.number);
                    ImageView n_delete_img = (ImageView) view.findViewById(R.id.delete_img);
                    TextView n_check_txt = (TextView) view.findViewById(R.id.check_text);

                    // Same three-slot order as type 50, with a delete image at index 1, so both
                    // types bind slot 2 as the current-account text.
                    holder = new ViewHolder(n_number, n_delete_img, n_check_txt);
                    break;
                case 52:
                    view = inflater.inflate(R.layout.new_multiple_login_manage_item, null);

                    ConstraintLayout phoneNumConst = (ConstraintLayout) view.findViewById(R.id.phoneNumConst);
                    TextView n_number2 = (TextView) view.findViewById(R.id.number);
                    ImageView n_login_img = (ImageView) view.findViewById(R.id.delete_img);

                    // Type 52 reuses type 51's layout but keeps phoneNumConst at index 2 instead
                    // of the check text.
                    holder = new ViewHolder(n_number2, n_login_img, phoneNumConst);
                    break;
                case 53:
                    view = inflater.inflate(R.layout.new_pay_records_list_item, null);

                    TextView datetile = (TextView) view.findViewById(R.id.datetile);
                    TextView money = (TextView) view.findViewById(R.id.money);
                    View line = (View) view.findViewById(R.id.line);

                    // Date text, amount text and the separator line at index 2.
                    holder = new ViewHolder(datetile, money, line);
                    break;
            }
            // The tag is what lets a recycled row be rebound without new lookups. view stays null
            // here only for a viewType with no case in this switch.
            if (view != null)
                view.setTag(holder);
        } else {
            // Reuse relies on viewType being fixed for the adapter, so a recycled row always holds
            // the views this type's binding expects.
            holder = (ViewHolder) view.getTag();
        }

        // Any exception during binding is caught below, and the row keeps whatever was set before
        // the failure. Causes include a required map key that is missing and then dereferenced,
        // bad JSON, an index past checkedStates, or a date that does not parse.
        try {
            switch (viewType) {
                case 7:
                case 11:
                    ((TextView) holder.getViews()[0]).setText(items[position]);
                    break;
                // The Integer position tag lets itemClickListener find the row, and checkedStates
                // supplies the checked mark.
                case 9:
                    ((CheckedTextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("country_name"));
                    ((CheckedTextView) holder.getViews()[0]).setOnClickListener(itemClickListener);
                    ((CheckedTextView) holder.getViews()[0]).setChecked(checkedStates[position]);
                    ((CheckedTextView) holder.getViews()[0]).setTag(Integer.valueOf(position));
                    break;
                case 10:
                    // A map with class_name is a section header: the header layout is shown, the
                    // content is hidden, and only the class name is written. Any other row shows
                    // the content with name, detail, campaign text, checkbox and promotion labels.
                    if (((Map) dataList.get(position)).get("class_name") != null) {

                        ((LinearLayout) holder.getViews()[0]).setVisibility(View.VISIBLE);
                        ((RelativeLayout) holder.getViews()[1]).setVisibility(View.GONE);

                        ((TextView) holder.getViews()[2]).setText((String) ((Map) dataList.get(position)).get("class_name"));
                    } else {

                        ((LinearLayout) holder.getViews()[0]).setVisibility(View.GONE);
                        ((RelativeLayout) holder.getViews()[1]).setVisibility(View.VISIBLE);

                        ((TextView) holder.getViews()[4]).setText((String) ((Map) dataList.get(position)).get("name"));

                        // An empty detail is made INVISIBLE, which keeps its space in the layout.
                        if (TextUtils.isEmpty((String) ((Map) dataList.get(position)).get("detail"))) {
                            ((TextView) holder.getViews()[5]).setVisibility(View.INVISIBLE);
                        } else {
                            ((TextView) holder.getViews()[5]).setVisibility(View.VISIBLE);
                            ((TextView) holder.getViews()[5]).setText((String) ((Map) dataList.get(position)).get("detail"));
                        }

                        // An empty pk_short_dscr hides the campaign layout. Otherwise the layout
                        // is shown with that text.
                        if (TextUtils.isEmpty((String) ((Map) dataList.get(position)).get("pk_short_dscr"))) { //無活動
                            ((LinearLayout) holder.getViews()[6]).setVisibility(View.GONE);
                        } else {
                            // When campaign text is present, an empty detail is collapsed with
                            // GONE instead, so the campaign block sits right under the name.
                            // Example: detail "" with pk_short_dscr "x" gives detail GONE and
                            // campaign VISIBLE. Detail "" with pk_short_dscr "" gives detail
                            // INVISIBLE and campaign GONE.
                            if (TextUtils.isEmpty((String) ((Map) dataList.get(position)).get("detail"))) {
                                ((TextView) holder.getViews()[5]).setVisibility(View.GONE);
                            }
                            ((LinearLayout) holder.getViews()[6]).setVisibility(View.VISIBLE);
                            ((TextView) holder.getViews()[7]).setText((String) ((Map) dataList.get(position)).get("pk_short_dscr"));
                        }

                        ((CheckedTextView) holder.getViews()[3]).setOnClickListener(itemClickListener);
                        ((CheckedTextView) holder.getViews()[3]).setChecked(checkedStates[position]);
                        ((CheckedTextView) holder.getViews()[3]).setTag(position);

                        // 標籤旗標：限時優惠、APP限定
                        final int TIME_PROMOTION = 1;
                        // Bit flags combined into displayLabel: 1 for the limited-offer label and
                        // 2 for the app-only label. A row carrying both gives 1 | 2 = 3, and both
                        // visibility tests below pass.
                        final int APP_ONLY = 1 << 1;
                        
                        // These label views are looked up on the row view on each bind, not stored
                        // in the holder.
                        TextView viewTimePromotion = (TextView)view.findViewById(R.id.label_limited_offer);
                        TextView viewAppOnly       = (TextView)view.findViewById(R.id.label_app_only);
                        
                        // 解析需要顯示哪些標籤
                        int displayLabel = 0;
                        
                        // property_info holds a JSON array string of objects with a dscr field. A
                        // null or empty value leaves displayLabel at 0, which hides both labels.
                        String property_info = (String) ((Map) dataList.get(position)).get("property_info");
                        
                        // A parse failure is swallowed here. Bits set before the bad entry are
                        // kept and later entries are skipped, so binding of the row still goes on
                        // to set the label visibility.
                        try {
                            if(property_info != null && !property_info.isEmpty()) {
                                // property_info 為 JSON 陣列，逐筆比對 dscr
                                JSONArray   jArray = new JSONArray(property_info);
                                
                                // Each entry is compared in turn, and repeated descriptions just
                                // set the same bit again.
                                for(int i=0 ; i<jArray.length() ; i++) {
                                    JSONObject entity = jArray.getJSONObject(i);
                                    String dscr = entity.optString("dscr");
                                    
                                    // Only exact matches with the two literal descriptions count;
                                    // optString gives "" for an entry without dscr, which matches
                                    // neither.
                                    if("限時優惠".equals(dscr)) displayLabel = displayLabel | TIME_PROMOTION;
                                    if("APP限定".equals(dscr)) displayLabel = displayLabel | APP_ONLY;
                                    
                                }
                                
                            }
                            
                        } catch(Exception exp) {
                            // 解析失敗時沿用已解析到的標籤
                        }
                        
                       // 限時優惠標籤
                        if((displayLabel & TIME_PROMOTION) != 0) viewTimePromotion.setVisibility(View.VISIBLE);
                        else viewTimePromotion.setVisibility(View.GONE);
                        
                        // APP限定標籤
                        if((displayLabel & APP_ONLY) != 0) viewAppOnly.setVisibility(View.VISIBLE);
                        else viewAppOnly.setVisibility(View.GONE);

                    }
                    break;
                case 15:

                    // The border separator at index 16 is hidden only on the last row. Example:
                    // with 4 rows, position 3 hides it and positions 0 to 2 show it.
                    if (position == dataList.size() - 1) {//最後一個條目 隐藏segment
                        ((View) holder.getViews()[16]).setVisibility(View.GONE);
                    } else {
                        ((View) holder.getViews()[16]).setVisibility(View.VISIBLE);
                    }
                    // 主標題
                    ((TextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("svc_item_dscr"));
                    // 副標題
                    ((TextView) holder.getViews()[1]).setText((String) ((Map) dataList.get(position)).get("action_type"));
                    // 網址
                    String svcUrlTitle = (String) ((Map) dataList.get(position)).get("svcUrlTitle");
                    String svcUrl = (String) ((Map) dataList.get(position)).get("svcUrl");
                    // The URL title and icon appear only when both svcUrlTitle and svcUrl are
                    // non-empty. The title is underlined through an HTML u tag, and both the title
                    // and the icon open svcUrl through CustomActivity.openBrowserURL. Both keys
                    // must be present, because isEmpty on null throws into the catch below.
                    if (!svcUrlTitle.isEmpty() && !svcUrl.isEmpty()) {
                        ((View) holder.getViews()[17]).setVisibility(View.VISIBLE);
                        ((TextView) holder.getViews()[18]).setText(Html.fromHtml("<u>" + svcUrlTitle + "</u>"));
                        ((TextView) holder.getViews()[18]).setOnClickListener(new View.OnClickListener() { // 網址title
                            // The listener keeps the svcUrl of this bind, so a recycled row gets a
                            // new listener with its own URL.
                            @Override
                            public void onClick(View v) {
                                ((CustomActivity)activity).openBrowserURL(svcUrl);
                            }
                        });
                        ((View) holder.getViews()[19]).setOnClickListener(new View.OnClickListener() {  //鏈接圖標
                            @Override
                            public void onClick(View v) {
                                ((CustomActivity)activity).openBrowserURL(svcUrl);
                            }
                        });
                    } else {
                        ((View) holder.getViews()[17]).setVisibility(View.GONE);
                    }
                    // 國家
                    String roamingCountry = (String) ((Map) dataList.get(position)).get("roaming_country");
                    // roaming_country must be present. An empty value hides the country layout;
                    // otherwise the layout is shown with the country text.
                    if (roamingCountry.isEmpty()) {
                        ((View) holder.getViews()[21]).setVisibility(View.GONE);
                    } else {
                        ((TextView) holder.getViews()[20]).setText(roamingCountry);
                        ((View) holder.getViews()[21]).setVisibility(View.VISIBLE);
                    }

                    //生效日
                    if (((String) ((Map) dataList.get(position)).get("type")).equals("service_list")) {
                        ((TextView) holder.getViews()[2]).setText(((String) ((Map) dataList.get(position)).get("eff_date")).replace("\n", " "));
                        ((TextView) holder.getViews()[3]).setText(((String) ((Map) dataList.get(position)).get("expect_end_date")).replace("\n", " "));
                    } else {
                        ((TextView) holder.getViews()[2]).setText(((String) ((Map) dataList.get(position)).get("action_date")).replace("\n", " "));
                        ((TextView) holder.getViews()[3]).setText(((String) ((Map) dataList.get(position)).get("end_date")).replace("\n", " "));
                    }

                    // 取消按鈕
                    ((Button) holder.getViews()[4]).setText(activity.getResources().getString(R.string.Cancellations));

                    //變更按鈕
                    if (!TextUtils.isEmpty((String) ((Map) dataList.get(position)).get("changed")) && ((String) ((Map) dataList.get(position)).get("changed")).equals("Y")) {
                        ((Button) holder.getViews()[7]).setTag(position);
                        ((Button) holder.getViews()[7]).setVisibility(View.VISIBLE);
                        ((Button) holder.getViews()[7]).setOnClickListener(changeClickListener);
                        ((TextView) holder.getViews()[5]).setText("方案開始");
                        ((TextView) holder.getViews()[6]).setText("方案結束");

                        ((Button) holder.getViews()[4]).setVisibility(View.GONE);
                        // In the changed branch the cancel button is first hidden and shown again
                        // only when cancel is "Y", and the leader and share layouts are hidden.
                        // The cancel text was reset to the Cancellations string just above on
                        // every bind, so a recycled row does not keep the cancel_share text set by
                        // the sharing branches.
                        if (((String) ((Map) dataList.get(position)).get("cancel")).equals("Y")) {
                            ((Button) holder.getViews()[4]).setVisibility(View.VISIBLE);
                            ((Button) holder.getViews()[4]).setTag(position);
                            ((Button) holder.getViews()[4]).setOnClickListener(actionClickListener);
                        } else {
                            ((Button) holder.getViews()[4]).setVisibility(View.GONE);
                        }

                        ((LinearLayout) holder.getViews()[8]).setVisibility(View.GONE); //主號
                        ((LinearLayout) holder.getViews()[9]).setVisibility(View.GONE); //分享號碼

                    } else {
                        // Records that are not service_list always show the cancel button and use
                        // the reservation start and end titles. service_list records, below, use
                        // the literal plan titles and let sharing or the cancel flag decide the
                        // button. Dates follow the same split: service_list reads eff_date and
                        // expect_end_date, other types read action_date and end_date, with
                        // newlines replaced by spaces.
                        if (!((String) ((Map) dataList.get(position)).get("type")).equals("service_list")) { //非 service_list 類型
                            ((Button) holder.getViews()[7]).setVisibility(View.GONE); //變更按鈕

                            ((Button) holder.getViews()[4]).setVisibility(View.VISIBLE);
                            ((Button) holder.getViews()[4]).setTag(position);
                            ((Button) holder.getViews()[4]).setOnClickListener(actionClickListener);

                            ((TextView) holder.getViews()[5]).setText(activity.getResources().getString(R.string.reservation_start_title));
                            ((TextView) holder.getViews()[6]).setText(activity.getResources().getString(R.string.reservation_end_title));


                            //分享
                            if (!TextUtils.isEmpty((String) ((Map) dataList.get(position)).get("is_leader"))) {
                                ((LinearLayout) holder.getViews()[8]).setVisibility(View.VISIBLE);
                                ((LinearLayout) holder.getViews()[9]).setVisibility(View.VISIBLE);

                                //主號
                                ((TextView) holder.getViews()[10]).setText((String) ((Map) dataList.get(position)).get("leader"));

                                //分享號碼
                                if (TextUtils.isEmpty((String) ((Map) dataList.get(position)).get("sub_msisdn"))) {
                                    ((LinearLayout) holder.getViews()[9]).setVisibility(View.GONE);
                                } else {
                                    // sub_msisdn holds a JSON array string of numbers. An empty
                                    // array hides the share layout; otherwise the entries are
                                    // joined with newlines. An is_leader of "N" renames the cancel
                                    // button to cancel_share, and this is reached only when
                                    // sub_msisdn is non-empty.
                                    JSONArray phoneArray = new JSONArray((String) ((Map) dataList.get(position)).get("sub_msisdn"));

                                    if (phoneArray.length() == 0) {
                                        ((LinearLayout) holder.getViews()[9]).setVisibility(View.GONE);
                                    } else {
                                        String share = "";
                                        // A newline follows every element except the last.
                                        // Example: ["a","b","c"] becomes "a\nb\nc".
                                        for (int i = 0; i < phoneArray.length(); i++) {
                                            if (i != phoneArray.length() - 1) {
                                                share = share + phoneArray.get(i).toString() + "\n";
                                            } else {
                                                share = share + phoneArray.get(i).toString();
                                            }
                                        }

                                        ((TextView) holder.getViews()[11]).setText(share);
                                    }

                                    //離開共享
                                    if (((String) ((Map) dataList.get(position)).get("is_leader")).equals("N")) {
                                        ((Button) holder.getViews()[4]).setText(activity.getResources().getString(R.string.cancel_share));
                                    }
                                }
                            } else {
                                ((LinearLayout) holder.getViews()[8]).setVisibility(View.GONE); //主號
                                ((LinearLayout) holder.getViews()[9]).setVisibility(View.GONE); //分享號碼
                            }

                        } else { //service_list 類型
                            ((Button) holder.getViews()[7]).setVisibility(View.GONE); //變更按鈕
                            ((TextView) holder.getViews()[5]).setText("方案開始");
                            ((TextView) holder.getViews()[6]).setText("方案結束");

                            // For service_list, a non-empty is_leader shows the cancel button and
                            // the leader and share layouts, as in the branch above. Without
                            // sharing, the cancel flag alone decides the button.
                            if (!TextUtils.isEmpty((String) ((Map) dataList.get(position)).get("is_leader"))) {
                                ((Button) holder.getViews()[4]).setVisibility(View.VISIBLE);
                                ((Button) holder.getViews()[4]).setTag(position);
                                ((Button) holder.getViews()[4]).setOnClickListener(actionClickListener);

                                ((LinearLayout) holder.getViews()[8]).setVisibility(View.VISIBLE);
                                ((LinearLayout) holder.getViews()[9]).setVisibility(View.VISIBLE);

                                //主號
                                ((TextView) holder.getViews()[10]).setText((String) ((Map) dataList.get(position)).get("leader"));

                                //分享號碼
                                if (TextUtils.isEmpty((String) ((Map) dataList.get(position)).get("sub_msisdn"))) {
                                    ((LinearLayout) holder.getViews()[9]).setVisibility(View.GONE);
                                } else {
                                    // Same parsing and joining as the reservation branch.
                                    // Malformed JSON throws into the outer catch, leaving the
                                    // renew block unbound.
                                    JSONArray phoneArray = new JSONArray((String) ((Map) dataList.get(position)).get("sub_msisdn"));

                                    if (phoneArray.length() == 0) {
                                        ((LinearLayout) holder.getViews()[9]).setVisibility(View.GONE);
                                    } else {
                                        String share = "";
                                        for (int i = 0; i < phoneArray.length(); i++) {
                                            if (i != phoneArray.length() - 1) {
                                                share = share + phoneArray.get(i).toString() + "\n";
                                            } else {
                                                share = share + phoneArray.get(i).toString();
                                            }
                                        }

                                        ((TextView) holder.getViews()[11]).setText(share);
                                    }

                                    //離開共享
                                    if (((String) ((Map) dataList.get(position)).get("is_leader")).equals("N")) {
                                        ((Button) holder.getViews()[4]).setText(activity.getResources().getString(R.string.cancel_share));
                                    }
                                }
                            } else {//無分享
                                // The cancel key must be present here. Both outcomes hide the
                                // leader and share layouts, so a recycled sharing row does not
                                // show them.
                                if (((String) ((Map) dataList.get(position)).get("cancel")).equals("Y")) {
                                    ((Button) holder.getViews()[4]).setVisibility(View.VISIBLE);
                                    ((Button) holder.getViews()[4]).setTag(position);
                                    ((Button) holder.getViews()[4]).setOnClickListener(actionClickListener);

                                    ((LinearLayout) holder.getViews()[8]).setVisibility(View.GONE); //主號
                                    ((LinearLayout) holder.getViews()[9]).setVisibility(View.GONE); //分享號碼
                                } else {
                                    ((Button) holder.getViews()[4]).setVisibility(View.GONE);
                                    ((LinearLayout) holder.getViews()[8]).setVisibility(View.GONE); //主號
                                    ((LinearLayout) holder.getViews()[9]).setVisibility(View.GONE); //分享號碼
                                }
                            }
                        }
                    }

                    //自動續約
                    if (((String) ((Map) dataList.get(position)).get("has_renew")).equals("Y")) {
                        ((LinearLayout) holder.getViews()[12]).setVisibility(View.VISIBLE);

                        // When has_renew is "Y", the renew block is shown. A renew_status of "Y"
                        // shows the applied status in black and a gray-outlined cancel button. Any
                        // other value shows the not-applied status in gray and an orange apply
                        // button. Both keys must be present.
                        if (((String) ((Map) dataList.get(position)).get("renew_status")).equals("Y")) { //已開通
                            ((TextView) holder.getViews()[13]).setText(activity.getResources().getString(R.string.roaming_auto_renew_applied));
                            ((TextView) holder.getViews()[13]).setTextColor(ContextCompat.getColor(activity, R.color.black)); //黑色
                            ((Button) holder.getViews()[14]).setText(activity.getResources().getString(R.string.roaming_auto_renew_cancel)); //取消開通
                            ((Button) holder.getViews()[14]).setTextColor(ContextCompat.getColor(activity, R.color.gray_7e7e7e));
                            ((Button) holder.getViews()[14]).setBackgroundResource(R.drawable.bg_white_border_lightgray_radius6);
                        } else { //未开通
                            ((TextView) holder.getViews()[13]).setText(activity.getResources().getString(R.string.roaming_auto_renew_not_yet_apply));
                            ((TextView) holder.getViews()[13]).setTextColor(ContextCompat.getColor(activity, R.color.gray_aeaeae)); //灰色
                            ((Button) holder.getViews()[14]).setText(activity.getResources().getString(R.string.roaming_auto_renew_apply)); //開通
                            ((Button) holder.getViews()[14]).setTextColor(ContextCompat.getColor(activity, R.color.white));
                            ((Button) holder.getViews()[14]).setBackgroundResource(R.drawable.bg_orange_border_orange_ff6700_button);
                        }

                        ((Button) holder.getViews()[14]).setOnClickListener(renewClickListener);
                        ((Button) holder.getViews()[14]).setTag(position);

                        // Runs on the renew note each time the block is shown, after the status
                        // and button have been styled.
                        DisplayUtils.fitTextOnLayout(((TextView) holder.getViews()[15]));

                    } else {
                        ((LinearLayout) holder.getViews()[12]).setVisibility(View.GONE);
                    }

                    // When has_renew is not "Y", the block is hidden, so a recycled row does not
                    // keep the renew controls.
                    break;
                // str_time and cls_time must be present, and their newlines are replaced by spaces
                // so each fits on one line.
                case 34:
                    ((TextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("svc_item_dscr"));
                    ((TextView) holder.getViews()[1]).setText(((String) ((Map) dataList.get(position)).get("str_time")).replace("\n", " "));
                    ((TextView) holder.getViews()[2]).setText(((String) ((Map) dataList.get(position)).get("cls_time")).replace("\n", " "));
                    break;
                case 16:

                    ((TextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("mp_desc"));
                    break;
                case 17:

                    ((TextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("type_desc"));
                    break;
                case 18:

                    ((TextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("item_desc"));
                    break;
                // Reads mapData by an Integer key equal to the position. A missing key sets null
                // text, which shows as empty.
                case 20:

                    ((TextView) holder.getViews()[0]).setText((String) mapData.get(Integer.valueOf(position)));
                    break;
                case 23:

                    ((TextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("desc_2"));
                    ((TextView) holder.getViews()[1]).setText((String) ((Map) dataList.get(position)).get("desc_6"));
                    break;
                case 24:

                    // Only the first row can be a reservation. When position 0 has
                    // preprimary_effective_time, it shows the reservation title, the old
                    // description, pre_fee1, both time layouts and the CancelReserve button. Every
                    // other row shows eff_date and the old and new package names with those extras
                    // hidden. The hiding in the else branch matters because the first row's view
                    // can be recycled for a later row.
                    if (position == 0 && ((Map) dataList.get(position)).get("preprimary_effective_time") != null) {
                        ((TextView) holder.getViews()[0]).setText(activity.getResources().getString(R.string.reservation));
                        ((TextView) holder.getViews()[1]).setText((String) ((Map) dataList.get(position)).get("oldstrPrimaryDesc"));
                        ((TextView) holder.getViews()[2]).setText((String) ((Map) dataList.get(position)).get("pre_fee1"));

                        ((LinearLayout) holder.getViews()[3]).setVisibility(View.VISIBLE);
                        ((LinearLayout) holder.getViews()[4]).setVisibility(View.VISIBLE);

                        // A null or empty preprimary_time hides only its own layout, and the
                        // effective time is still shown.
                        if ((String) ((Map) dataList.get(position)).get("preprimary_time") == null || ((String) ((Map) dataList.get(position)).get("preprimary_time")).length() == 0) {
                            ((LinearLayout) holder.getViews()[3]).setVisibility(View.GONE);
                        } else {
                            ((TextView) holder.getViews()[5]).setText((String) ((Map) dataList.get(position)).get("preprimary_time"));
                        }

                        ((TextView) holder.getViews()[6]).setText((String) ((Map) dataList.get(position)).get("preprimary_effective_time"));

                        ((Button) holder.getViews()[7]).setVisibility(View.VISIBLE);
                        ((Button) holder.getViews()[7]).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is a final parameter captured by the listener, so the
                                // click always refers to the row bound at this moment.
                                fetchPreprimaryRates(position);
                            }
                        });
                    } else {
                        ((TextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("eff_date"));
                        ((TextView) holder.getViews()[1]).setText((String) ((Map) dataList.get(position)).get("package_nme_old"));
                        ((TextView) holder.getViews()[2]).setText((String) ((Map) dataList.get(position)).get("package_nme"));

                        ((LinearLayout) holder.getViews()[3]).setVisibility(View.GONE);
                        ((LinearLayout) holder.getViews()[4]).setVisibility(View.GONE);
                        ((Button) holder.getViews()[7]).setVisibility(View.GONE);
                    }
                    break;
                // The text is packagetype followed directly by packagename, with no separator. The
                // checkbox and the info icon each carry the position.
                case 25:

                    ((CheckedTextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("packagetype") + (String) ((Map) dataList.get(position)).get("packagename"));
                    ((CheckedTextView) holder.getViews()[0]).setChecked(checkedStates[position]);
                    ((CheckedTextView) holder.getViews()[0]).setTag(position);
                    ((CheckedTextView) holder.getViews()[0]).setOnClickListener(itemClickListener);

                    ((ImageView) holder.getViews()[1]).setTag(position);
                    ((ImageView) holder.getViews()[1]).setOnClickListener(actionClickListener);
                    break;

                // The amount is followed by the yuan string resource; a null amount shows as
                // "null" before it, through string concatenation.
                case 27:

                    ((TextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("create_date"));
                    ((TextView) holder.getViews()[1]).setText((String) ((Map) dataList.get(position)).get("cp_name"));
                    ((TextView) holder.getViews()[2]).setText((String) ((Map) dataList.get(position)).get("amount") + activity.getResources().getString(R.string.yuan));
                    ((TextView) holder.getViews()[3]).setText((String) ((Map) dataList.get(position)).get("channel_id"));
                    break;
                // Single checkable description with its mark from checkedStates and the position
                // in its tag.
                case 29:

                    ((CheckedTextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("desc"));
                    ((CheckedTextView) holder.getViews()[0]).setOnClickListener(itemClickListener);
                    ((CheckedTextView) holder.getViews()[0]).setTag(position);

                    ((CheckedTextView) holder.getViews()[0]).setChecked(checkedStates[position]);
                    break;
                // Shows the checkable text and hides txt_data on every bind, then binds
                // timezone_dscr like type 32.
                case 33:

                    ((CheckedTextView) holder.getViews()[0]).setVisibility(View.VISIBLE);
                    ((TextView) holder.getViews()[1]).setVisibility(View.GONE);
                    ((CheckedTextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("timezone_dscr"));
                    ((CheckedTextView) holder.getViews()[0]).setOnClickListener(itemClickListener);
                    ((CheckedTextView) holder.getViews()[0]).setTag(position);
                    ((CheckedTextView) holder.getViews()[0]).setChecked(checkedStates[position]);
                    break;
                // The title is the notice string followed by the position plus one, so position 0
                // reads as notice 1.
                case 30:

                    ((TextView) holder.getViews()[0]).setText(activity.getResources().getString(R.string.content_title_queryContract_notice) + (position + 1));
                    ((TextView) holder.getViews()[1]).setText((String) ((Map) dataList.get(position)).get("notice"));
                    // Parsing and formatting with the same pattern rewrites a date that parses
                    // into the zero-padded yyyy/MM/dd form. A value that does not parse throws
                    // ParseException into the catch, which leaves the remaining texts of the row
                    // unbound.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
                    // An empty eff_date or end_date skips parsing entirely and leaves that text
                    // view as it is.
                    if (!TextUtils.isEmpty((String) ((Map) dataList.get(position)).get("eff_date")))
                        ((TextView) holder.getViews()[2]).setText(sdf1.format(sdf1.parse((String) ((Map) dataList.get(position)).get("eff_date"))));
                    if (!TextUtils.isEmpty((String) ((Map) dataList.get(position)).get("end_date")))
                        ((TextView) holder.getViews()[3]).setText(sdf1.format(sdf1.parse((String) ((Map) dataList.get(position)).get("end_date"))));
                    ((TextView) holder.getViews()[4]).setText((String) ((Map) dataList.get(position)).get("remark"));
                    break;
                // Binds timezone_dscr with its mark from checkedStates and hides the info image
                // that the shared layout carries.
                case 32:
                    ((CheckedTextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("timezone_dscr"));
                    ((CheckedTextView) holder.getViews()[0]).setChecked(checkedStates[position]);
                    ((CheckedTextView) holder.getViews()[0]).setTag(Integer.valueOf(position));
                    ((CheckedTextView) holder.getViews()[0]).setOnClickListener(itemClickListener);
                    ((ImageView) holder.getViews()[1]).setVisibility(View.GONE);
                    break;
                // Writes the row number into the number view at index 1, so position 0 shows "1.".
                // The service name goes to index 0.
                case 37:
                    ((TextView) holder.getViews()[1]).setText((position + 1) + ".");
                    ((TextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("svc_name"));
                    break;
                // The value under PhoneBindingInfo.phoneEncoderKey is Base64-decoded with NO_WRAP
                // and turned into a String with the platform default charset. A malformed value
                // throws IllegalArgumentException into the catch.
                case 38:
                    // 名稱以 Base64 編碼儲存
                    ((CheckedTextView) holder.getViews()[0]).setText(new String(Base64.decode((String) ((Map) dataList.get(position)).get(PhoneBindingInfo.phoneEncoderKey), Base64.NO_WRAP)));
                    ((CheckedTextView) holder.getViews()[0]).setTag(Integer.valueOf(position));
                    // The checked mark comes from selectedPosition rather than checkedStates, so
                    // at most one row is checked.
                    if (position == selectedPosition) {
                        ((CheckedTextView) holder.getViews()[0]).setChecked(true);
                    } else {
                        ((CheckedTextView) holder.getViews()[0]).setChecked(false);
                    }
                    ((CheckedTextView) holder.getViews()[0]).setOnClickListener(itemClickListener);
                    break;
                // Label description at index 0 and transaction time at index 1, copied as they
                // are.
                case 39:
                    ((TextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("srvc_label_dscr"));
                    ((TextView) holder.getViews()[1]).setText((String) ((Map) dataList.get(position)).get("transaction_time"));

                    break;
                // Like type 38 but without decoding, and with its mark from checkedStates, so
                // several rows can be checked.
                case 40:
                    ((CheckedTextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("displayName"));
                    ((CheckedTextView) holder.getViews()[0]).setChecked(checkedStates[position]);
                    ((CheckedTextView) holder.getViews()[0]).setTag(Integer.valueOf(position));
                    ((CheckedTextView) holder.getViews()[0]).setOnClickListener(itemClickListener);
                    break;
                // Numbers each entry from mapData, for example position 2 with value v shows "3.
                // v", and clears any compound drawables left on a recycled view.
                case 41:

                    ((TextView) holder.getViews()[0]).setText((position + 1) + ". " + (String) mapData.get(Integer.valueOf(position)));
                    ((TextView) holder.getViews()[0]).setCompoundDrawables(null, null, null, null);
                    break;
                case 42:

                    ((CheckedTextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("project_name"));
                    ((CheckedTextView) holder.getViews()[0]).setTag(position);
                    ((CheckedTextView) holder.getViews()[0]).setChecked(checkedStates[position]);
                    ((CheckedTextView) holder.getViews()[0]).setOnClickListener(itemClickListener);

                    // 資費內容開合狀態
                    JSONArray jsonArray = new JSONArray((String) ((Map) dataList.get(position)).get("contents"));
                    ((LinearLayout) holder.getViews()[2]).removeAllViews();
                    // contents must be a JSON array string. The detail layout was emptied just
                    // above, because a recycled row would otherwise keep the old row's bullet
                    // lines.
                    if (jsonArray.length() > 0){
                        for (int i = 0; i < jsonArray.length(); i++) {
                            TextView content = new TextView(activity);
                            content.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            ));
                            content.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            // Padding is given in dp and converted to pixels through density. At
                            // density 2.0, the values 48, 4, 10 and 4 become 96, 8, 20 and 8, and
                            // the cast drops any fraction.
                            content.setPadding((int)(48*displayMetrics.density), (int)(4*displayMetrics.density), (int)(10*displayMetrics.density),(int)(4*displayMetrics.density));
                            // Text size is in scaled pixels, so it follows the user's font-size
                            // setting.
                            content.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                            // The first two bullet lines use the orange colour and every later
                            // line uses gray.
                            if (i == 0 || i == 1) {
                                content.setTextColor(activity.getResources().getColor(R.color.tab_layout_orange));
                            } else {
                                content.setTextColor(activity.getResources().getColor(R.color.gray_text));
                            }
                            // Each line is a bullet character plus the trimmed entry. optString
                            // turns non-string entries into their text form.
                            content.setText("\u2022 " + jsonArray.optString(i).trim());
                            ((LinearLayout) holder.getViews()[2]).addView(content);
                        }
                    }
                    // The array is recreated, all false, when it is null or shorter than dataList.
                    // Example: length 3 with a list of 5 becomes a new array of 5, and the earlier
                    // flags are lost.
                    if (this.expandedStates == null || this.expandedStates.length < dataList.size()) {
                        this.expandedStates = new boolean[dataList.size()];
                    }
                    ((ImageView) holder.getViews()[1]).setSelected(this.expandedStates[position]);
                    ((ImageView) holder.getViews()[1]).setTag(position);
                    ((ImageView) holder.getViews()[1]).setOnClickListener(actionClickListener);
                    // The same flag drives both the arrow's selected state and whether the detail
                    // layout is shown.
                    if(this.expandedStates[position]) {
                        ((LinearLayout) holder.getViews()[2]).setVisibility(View.VISIBLE);
                    } else {
                        ((LinearLayout) holder.getViews()[2]).setVisibility(View.GONE);
                    }
                    break;
                case 43:

                    ((TextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("notice_item"));
                    ((TextView) holder.getViews()[1]).setText((String) ((Map) dataList.get(position)).get("notice"));
                    break;
                // The stored phoneNum is passed through CustomerParam.decrypt before it is
                // displayed.
                case 44:

                    ((TextView) holder.getViews()[0]).setText(CustomerParam.decrypt((String) ((Map) dataList.get(position)).get("phoneNum")));
                    ((LinearLayout) holder.getViews()[2]).setTag(position);
                    // deleteMode picks the icon on every bind, and the whole row layout carries
                    // the position tag and actionClickListener.
                    if (deleteMode) {
                        ((ImageView) holder.getViews()[1]).setImageResource(R.mipmap.ic_account_delete);
                    } else {
                        ((ImageView) holder.getViews()[1]).setImageResource(R.mipmap.ic_login_account_arrow);
                    }
                    ((LinearLayout) holder.getViews()[2]).setOnClickListener(actionClickListener);

                    break;
                // Shows each saved account and marks the one currently logged in with the check
                // image.
                case 45:

                    String phone_no = "";
                    // Which preference holds the current phone depends on thisLoginType: "manual"
                    // reads phone_no, and any other value reads sso_phone_no.
                    if (PreferenceHelper.getInstance(activity).getString("thisLoginType").equals(manualType)) {
                        phone_no = PreferenceHelper.getInstance(activity).getString("phone_no");
                    } else {
                        phone_no = PreferenceHelper.getInstance(activity).getString("sso_phone_no");
                    }

                    String localPhone = CustomerParam.decrypt((String) ((Map) dataList.get(position)).get("phoneNum"));
                    // Only a decrypted number exactly 10 characters long goes through
                    // PhoneFormatter.maskMiddle. Any other length is shown unchanged.
                    if (localPhone.length() != 10) {
                        ((TextView) holder.getViews()[0]).setText(localPhone);
                    } else {
                        String phone = PhoneFormatter.maskMiddle(localPhone);
                        ((TextView) holder.getViews()[0]).setText(phone);
                    }

                    // loginType is "0" for a manual login and "1" otherwise, matching the values
                    // compared with the row's isiplogin.
                    String loginType = PreferenceHelper.getInstance(activity).getString("thisLoginType").equals(manualType) ? "0" : "1";

                    // With no stored phone, no row is the current account, so the check image is
                    // hidden.
                    if (TextUtils.isEmpty(phone_no)) { //記錄為空
                        ((ImageView) holder.getViews()[1]).setVisibility(View.GONE);
                    } else {
                        // The check image appears only when the decrypted stored phone equals this
                        // row's phone and isiplogin equals loginType. The non-short-circuit &
                        // evaluates both sides, so isiplogin must be present even when the phones
                        // differ.
                        if (CustomerParam.decrypt(phone_no).equals(localPhone) & ((String) ((Map) dataList.get(position)).get("isiplogin")).equals(loginType)) {
                            ((ImageView) holder.getViews()[1]).setVisibility(View.VISIBLE);
                        } else {
                            ((ImageView) holder.getViews()[1]).setVisibility(View.GONE);
                        }
                    }
                    // An isiplogin of "1" adds the SIM icon at the end of the text. Otherwise the
                    // drawables are cleared so a recycled row loses the icon.
                    if (((String) ((Map) dataList.get(position)).get("isiplogin")).equals("1")) {
                        ((TextView) holder.getViews()[0]).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_account_sim, 0);
                    } else {
                        ((TextView) holder.getViews()[0]).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    break;
                // Same current-account test as type 45, but here it decides between the check
                // image and a delete icon.
                case 46:
                    String phone_no2 = "";
                    if (PreferenceHelper.getInstance(activity).getString("thisLoginType").equals(manualType)) {
                        phone_no2 = PreferenceHelper.getInstance(activity).getString("phone_no");
                    } else {
                        phone_no2 = PreferenceHelper.getInstance(activity).getString("sso_phone_no");
                    }

                    String localPhone2 = CustomerParam.decrypt((String) ((Map) dataList.get(position)).get("phoneNum"));
                    // Masked only for exactly 10 characters, as in type 45.
                    if (localPhone2.length() != 10) {
                        ((TextView) holder.getViews()[0]).setText(localPhone2);
                    } else {
                        String phone = PhoneFormatter.maskMiddle(localPhone2);
                        ((TextView) holder.getViews()[0]).setText(phone);
                    }

                    if (((String) ((Map) dataList.get(position)).get("isiplogin")).equals("1")) {
                        ((TextView) holder.getViews()[0]).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_account_sim, 0);
                    } else {
                        ((TextView) holder.getViews()[0]).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    String type = PreferenceHelper.getInstance(activity).getString("thisLoginType").equals(manualType) ? "0" : "1";
                    // With no stored phone, every row gets the delete icon, itemClickListener and
                    // its position tag.
                    if (TextUtils.isEmpty(phone_no2)) { //記錄為空
                        ((ImageView) holder.getViews()[1]).setImageResource(R.mipmap.ic_account_delete);
                        ((ImageView) holder.getViews()[1]).setOnClickListener(itemClickListener);
                        ((ImageView) holder.getViews()[1]).setTag(Integer.valueOf(position));
                    } else {
                        // The current account gets the check image and its listener is removed, so
                        // tapping it does nothing. Other rows get the delete image,
                        // itemClickListener and the position tag.
                        if (CustomerParam.decrypt(phone_no2).equals(localPhone2) & ((String) ((Map) dataList.get(position)).get("isiplogin")).equals(type)) {
                            ((ImageView) holder.getViews()[1]).setImageResource(R.mipmap.ic_account_check);
                            ((ImageView) holder.getViews()[1]).setOnClickListener(null);
                        } else {
                            ((ImageView) holder.getViews()[1]).setImageResource(R.mipmap.ic_account_delete);
                            ((ImageView) holder.getViews()[1]).setOnClickListener(itemClickListener);
                            ((ImageView) holder.getViews()[1]).setTag(Integer.valueOf(position));
                        }
                    }
                    break;
                // Binds the ApplyOptions title with single choice through selectedPosition, as in
                // type 38.
                case 47:

                    ((CheckedTextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get(ApplyOptions.titleKey));
                    ((CheckedTextView) holder.getViews()[0]).setTag(Integer.valueOf(position));
                    if (position == selectedPosition) {
                        ((CheckedTextView) holder.getViews()[0]).setChecked(true);
                    } else {
                        ((CheckedTextView) holder.getViews()[0]).setChecked(false);
                    }
                    ((CheckedTextView) holder.getViews()[0]).setOnClickListener(itemClickListener);
                    break;
                // Fields are read through ReservationRecordResponse key constants. rechargeType
                // must be present, because equals is called on it directly.
                case 48:

                    ((TextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get(ReservationRecordResponse.applyDate));
                    // A rechargeType of "S" shows the reservation-date layout and hides the cycle
                    // and next-refill layouts. Any other value shows the cycle text and the next
                    // refill date and hides the reservation date. Both branches set every one of
                    // these layouts, so recycled rows switch cleanly.
                    if (((String) ((Map) dataList.get(position)).get(ReservationRecordResponse.rechargeType)).equals("S")) {
                        ((TextView) holder.getViews()[1]).setText(activity.getResources().getString(R.string.stored_reservation_date));
                        ((LinearLayout) holder.getViews()[2]).setVisibility(View.GONE);
                        ((LinearLayout) holder.getViews()[4]).setVisibility(View.VISIBLE);
                        ((TextView) holder.getViews()[5]).setText((String) ((Map) dataList.get(position)).get(ReservationRecordResponse.rechargeShow));
                        ((LinearLayout) holder.getViews()[7]).setVisibility(View.GONE);
                    } else {
                        ((TextView) holder.getViews()[1]).setText(activity.getResources().getString(R.string.stored_cycle));
                        ((LinearLayout) holder.getViews()[2]).setVisibility(View.VISIBLE);
                        ((TextView) holder.getViews()[3]).setText((String) ((Map) dataList.get(position)).get(ReservationRecordResponse.rechargeShow));
                        ((LinearLayout) holder.getViews()[4]).setVisibility(View.GONE);
                        ((LinearLayout) holder.getViews()[7]).setVisibility(View.VISIBLE);
                        ((TextView) holder.getViews()[8]).setText((String) ((Map) dataList.get(position)).get(ReservationRecordResponse.refillDate));
                    }
                    ((TextView) holder.getViews()[6]).setText((String) ((Map) dataList.get(position)).get(ReservationRecordResponse.svcName));
                    // An empty mail hides the notification layout; otherwise it is shown with the
                    // address.
                    if (TextUtils.isEmpty((String) ((Map) dataList.get(position)).get(ReservationRecordResponse.mail))) {
                        ((LinearLayout) holder.getViews()[9]).setVisibility(View.GONE);
                    } else {
                        ((LinearLayout) holder.getViews()[9]).setVisibility(View.VISIBLE);
                        ((TextView) holder.getViews()[10]).setText((String) ((Map) dataList.get(position)).get(ReservationRecordResponse.mail));
                    }
                    ((Button) holder.getViews()[11]).setOnClickListener(actionClickListener);
                    ((Button) holder.getViews()[11]).setTag(Integer.valueOf(position));
                    // The cancel button at index 11 carries actionClickListener and the Integer
                    // position.
                    break;
                case 49:
                    // Chooses the type title from rechargeType as in type 48; the key must be
                    // present.
                    if (((String) ((Map) dataList.get(position)).get(ReservationRecordResponse.rechargeType)).equals("S")) {
                        ((TextView) holder.getViews()[0]).setText(activity.getResources().getString(R.string.stored_reservation_date));

                    } else {
                        ((TextView) holder.getViews()[0]).setText(activity.getResources().getString(R.string.stored_cycle));
                    }
                    ((TextView) holder.getViews()[1]).setText((String) ((Map) dataList.get(position)).get(ReservationRecordResponse.storeDate));
                    ((TextView) holder.getViews()[2]).setText((String) ((Map) dataList.get(position)).get(ReservationRecordResponse.svcName));
                    ((TextView) holder.getViews()[3]).setText((String) ((Map) dataList.get(position)).get(ReservationRecordResponse.status));
                    // An empty failReason hides the description layout; otherwise it is shown with
                    // the reason.
                    if (TextUtils.isEmpty((String) ((Map) dataList.get(position)).get(ReservationRecordResponse.failReason))) {
                        ((LinearLayout) holder.getViews()[4]).setVisibility(View.GONE);
                    } else {
                        ((LinearLayout) holder.getViews()[4]).setVisibility(View.VISIBLE);
                        ((TextView) holder.getViews()[5]).setText((String) ((Map) dataList.get(position)).get(ReservationRecordResponse.failReason));
                    }
                    break;

                // Like type 45, but the current account is shown as the check text instead of the
                // image, with the other rows showing the image.
                case 50:
                    String n_phone_no = "";
                    if (PreferenceHelper.getInstance(activity).getString("thisLoginType").equals(manualType)) {
                        n_phone_no = PreferenceHelper.getInstance(activity).getString("phone_no");
                    } else {
                        n_phone_no = PreferenceHelper.getInstance(activity).getString("sso_phone_no");
                    }
                    String localPhone3 = CustomerParam.decrypt((String) ((Map) dataList.get(position)).get("phoneNum"));
                    // Masked only for exactly 10 characters, as in type 45.
                    if (localPhone3.length() != 10) {
                        ((TextView) holder.getViews()[0]).setText(localPhone3);
                    } else {
                        String phone = PhoneFormatter.maskMiddle(localPhone3);
                        ((TextView) holder.getViews()[0]).setText(phone);
                    }
                    String n_loginType = PreferenceHelper.getInstance(activity).getString("thisLoginType").equals(manualType) ? "0" : "1";

                    // With no stored phone, only the check text is hidden, and the image keeps its
                    // previous visibility.
                    if (TextUtils.isEmpty(n_phone_no)) { //記錄為空
                        ((TextView) holder.getViews()[2]).setVisibility(View.GONE);
                    } else {
                        // The current account shows the check text and hides the image, and every
                        // other row does the opposite. The & evaluates both sides, so isiplogin
                        // must be present.
                        if (CustomerParam.decrypt(n_phone_no).equals(localPhone3) & ((String) ((Map) dataList.get(position)).get("isiplogin")).equals(n_loginType)) {
                            ((TextView) holder.getViews()[2]).setVisibility(View.VISIBLE);
                            ((ImageView) holder.getViews()[1]).setVisibility(View.GONE);
                        } else {
                            ((TextView) holder.getViews()[2]).setVisibility(View.GONE);
                            ((ImageView) holder.getViews()[1]).setVisibility(View.VISIBLE);
                        }
                    }
                    // An isiplogin of "1" adds the tag icon at the end of the text. Otherwise the
                    // drawables are cleared.
                    if (((String) ((Map) dataList.get(position)).get("isiplogin")).equals("1")) {
                        ((TextView) holder.getViews()[0]).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.tag, 0);
                    } else {
                        ((TextView) holder.getViews()[0]).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    break;
                // Like type 46, using the ibtn_delet image and the check text at index 2 for the
                // current account.
                case 51:
                    String n_phone_no2 = "";
                    if (PreferenceHelper.getInstance(activity).getString("thisLoginType").equals(manualType)) {
                        n_phone_no2 = PreferenceHelper.getInstance(activity).getString("phone_no");
                    } else {
                        n_phone_no2 = PreferenceHelper.getInstance(activity).getString("sso_phone_no");
                    }

                    String localPhone4 = CustomerParam.decrypt((String) ((Map) dataList.get(position)).get("phoneNum"));
                    if (localPhone4.length() != 10) {
                        ((TextView) holder.getViews()[0]).setText(localPhone4);
                    } else {
                        String phone = PhoneFormatter.maskMiddle(localPhone4);
                        ((TextView) holder.getViews()[0]).setText(phone);
                    }

                    if (((String) ((Map) dataList.get(position)).get("isiplogin")).equals("1")) {
                        ((TextView) holder.getViews()[0]).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.tag, 0);
                    } else {
                        ((TextView) holder.getViews()[0]).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    String logint = PreferenceHelper.getInstance(activity).getString("thisLoginType").equals(manualType) ? "0" : "1";
                    // With no stored phone, the image becomes the delete icon with
                    // itemClickListener and the position tag.
                    if (TextUtils.isEmpty(n_phone_no2)) { //記錄為空
                        ((ImageView) holder.getViews()[1]).setImageResource(R.mipmap.ibtn_delet);
                        ((ImageView) holder.getViews()[1]).setOnClickListener(itemClickListener);
                        ((ImageView) holder.getViews()[1]).setTag(Integer.valueOf(position));
                    } else {
                        // The current account shows the check text and hides the image with no
                        // listener. Other rows hide the text and show the delete image with
                        // itemClickListener and the position tag.
                        if (CustomerParam.decrypt(n_phone_no2).equals(localPhone4) & ((String) ((Map) dataList.get(position)).get("isiplogin")).equals(logint)) {
                            ((TextView) holder.getViews()[2]).setVisibility(View.VISIBLE);
                            ((ImageView) holder.getViews()[1]).setVisibility(View.GONE);
                            ((ImageView) holder.getViews()[1]).setOnClickListener(null);
                        } else {
                            ((TextView) holder.getViews()[2]).setVisibility(View.GONE);
                            ((ImageView) holder.getViews()[1]).setVisibility(View.VISIBLE);
                            ((ImageView) holder.getViews()[1]).setImageResource(R.mipmap.ibtn_delet);
                            ((ImageView) holder.getViews()[1]).setOnClickListener(itemClickListener);
                            ((ImageView) holder.getViews()[1]).setTag(Integer.valueOf(position));
                        }
                    }
                    break;
                // Always passes the decrypted number through maskMiddle, whatever its length. Both
                // the number and the arrow are tagged with the position and share
                // actionClickListener, so tapping either reports the same row.
                case 52:

                    ((TextView) holder.getViews()[0]).setText(PhoneFormatter.maskMiddle(CustomerParam.decrypt((String) ((Map) dataList.get(position)).get("phoneNum")))); //顯示號碼
                    ((TextView) holder.getViews()[0]).setTag(position);
                    ((ImageView) holder.getViews()[1]).setTag(position);
                    ((ImageView) holder.getViews()[1]).setImageResource(R.mipmap.icon_arrowright_01);
                    ((TextView) holder.getViews()[0]).setOnClickListener(actionClickListener);
                    ((ImageView) holder.getViews()[1]).setOnClickListener(actionClickListener);
                    break;
                case 53:

                    ((TextView) holder.getViews()[0]).setText((String) ((Map) dataList.get(position)).get("bank_post_date")); //顯示日期
                    ((TextView) holder.getViews()[1]).setText("$ " + (String) ((Map) dataList.get(position)).get("amount")); //顯示金額
                    // The separator line is hidden on the last row only. Example: with 4 rows,
                    // position 3 gives 3 + 1 == 4 and hides it.
                    if ((position + 1) == dataList.size()) {
                        ((View) holder.getViews()[2]).setVisibility(View.GONE);
                    } else {
                        ((View) holder.getViews()[2]).setVisibility(View.VISIBLE);
                    }
                    break;
            }

        } catch (Exception e) {
            // The exception message reaches logcat only when debugLog is true, and the partly
            // bound view is still returned.
            logDebug("setViewHealthEduList Exception " + e);
        }
        return view;
    }

    /**
     * Sets the fragment that fetchPreprimaryRates hides when it shows the result screen.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Installs the shared listener for secondary controls. Rows bound after this call use the new
     * listener.
     */
    public void setActionClickListener(View.OnClickListener listener) {
        this.actionClickListener = listener;
    }

    /**
     * Keeps a row's views in a plain array, in constructor-argument order. The binding code
     * reaches each view by a fixed index and casts it back to its type, so the order given at
     * construction must match the indices used for that viewType.
     */
    public class ViewHolder {
        private View[] views;

        public ViewHolder(View... v) {
            this.views = v;
        }

        public View[] getViews() {
            return views;
        }
    }
}
