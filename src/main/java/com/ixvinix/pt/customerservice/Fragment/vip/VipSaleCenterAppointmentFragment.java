/*
 * Runs a screen for booking a visit to one store, with a date, a time slot, a service type and a
 * telephone number. The store, the bookable dates and the time lists per store and date come in
 * through the fragment arguments. After the view is built, two requests run in a chain: first the
 * available service types, then the already reserved dates, and the progress alert stays up until
 * that chain ends. The time, service and phone pickers are child fragments that report back
 * through one shared ItemUpdateListener. Each field view shows formatted text while its tag holds
 * the raw value that the confirm check and the booking request read.
 */
package com.ixvinix.pt.customerservice.Fragment.vip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.VipMapFragmentActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.listener.ItemUpdateListener;
import com.ixvinix.pt.customerservice.models.AppointmentTimeList;
import com.ixvinix.pt.customerservice.models.StoreItem;
import com.ixvinix.pt.customerservice.models.VipAppointmentDate;
import com.ixvinix.pt.customerservice.models.VipAppointmentTime;
import com.ixvinix.pt.customerservice.models.VipServiceItem;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.BitmapUtil;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the current choices in view tags rather than in separate fields, so any code that sets a
 * choice must set both the text and the tag.
 */
public class VipSaleCenterAppointmentFragment extends BaseFragment {

    private static final String logTag = "com.ixvinix.pt.customerservice.Fragment.vip.g";
    /**
     * Each of these four views shows a formatted value and keeps the raw server-format value in
     * its tag; validation and buildBookingUrl read only the tags.
     */
    private TextView dateView;
    private TextView timeView;
    private TextView telView;
    private TextView projectItemView;


    private Bitmap headerBitmap;
    private DatePickerDialog datePickerDialog;

    private String subId;

    private StoreItem storeItem;
    /**
     * Holds VipAppointmentDate items from the "date_item" argument; the first one is the default
     * date and all of them become the selectable days in the picker.
     */
    private ArrayList dateItems = new ArrayList(1);

    /**
     * Maps the key storeItem.id + raw date string to an AppointmentTimeList; onViewCreated and the
     * time click both build this same key.
     */
    private HashMap timeMap = new HashMap(1);
    /**
     * Filled by serviceCallback with VipServiceItem entries: name is the value sent to the server
     * and code is the label shown.
     */
    private ArrayList serviceItems = new ArrayList(1);
    /**
     * Keys are Integer indexes 0..n-1 and values are reserved date strings; the confirm check
     * walks the indexes with get(i), so the keys must stay contiguous from zero.
     */
    private HashMap reservedDates = new HashMap(1);


    /**
     * Shared by the time, service-item and phone child fragments; position 1 carries a raw time
     * string, 2 a VipServiceItem and 3 a telephone string.
     */
    private ItemUpdateListener projectListener = new ItemUpdateListener() {
        @Override
        public void onItemUpdated(int position, Object obj) {
            switch (position){
                case 1:
                    // Shows the formatted slot but keeps the unformatted string in the tag,
                    // because buildBookingUrl cuts its first four characters.
                    timeView.setText(formatTimeDisplay((String) obj));
                    timeView.setTag(obj);
                    break;

                case 2:
                    // The label shown is the item's code, while the whole item goes into the tag
                    // so its name can be sent with the booking.
                    projectItemView.setText(((VipServiceItem)obj).code);
                    projectItemView.setTag(obj);
                    break;
                case 3:
                    // The phone is shown as entered; the confirm check only tests that this tag is
                    // non-empty.
                    telView.setText((String) obj);
                    telView.setTag(obj);
                default:
                    break;
            }
        }

    };


    /**
     * Dispatches by view id: confirm validates the choices and sends the booking, store address
     * opens the map, and date, time, service item and telephone each open their pickers.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.confirm:
                    // Refuses a date that matches a date the user has already reserved; this runs
                    // first, so it wins over the phone and service checks.
                    String date = (String) dateView.getTag();
                    if (reservedDates!=null)
                    for (int i = 0;i<reservedDates.size();i++){
                        String reservedDate = (String)reservedDates.get(i);
                        if (reservedDate.equals(date)) {
                            errorAlert(activity.getString(R.string.hasbooked_sale_center_appointment));
                            return;
                        }
                    }

                    // The checks run in order (phone, then service item), and only the first
                    // failing one is shown.
                    if (TextUtils.isEmpty((String)telView.getTag())) {
                        errorAlert(activity.getString(R.string.sale_center_appointment_choose_input_phone_title));
                        return;
                    } else {
                        if (projectItemView.getTag() == null) {
                            errorAlert(activity.getString(R.string.sale_center_appointment_content_item_error));
                            return;
                        }
                        ((CustomActivity) activity).showProgressAlert(false, "");
                        // The progress alert shown just before this call is dismissed in every
                        // branch of confirmCallback.
                        ApiClient.getJson(activity, buildBookingUrl(), confirmCallback, logTag);
                    }
                    break;
                case R.id.storeAddress:
                    // Opens the store map screen, passing the whole StoreItem as the "store_item"
                    // parcelable with action "store" and type "vip".
                    Intent intent = new Intent();
                    intent.setClass(activity, VipMapFragmentActivity.class);
                    intent.setAction("store");
                    intent.setType("vip");

                    Bundle args = new Bundle();
                    args.putParcelable("store_item", storeItem);
                    intent.putExtras(args);
                    activity.startActivity(intent);
                    break;


                case R.id.date:
                    showDatePicker();
                    break;


                case R.id.time:
                    Bundle arg = new Bundle();
                    // Time slots depend on the chosen date, so without a date tag an error is
                    // shown; otherwise the list stored under storeItem.id + date is passed to the
                    // time chooser.
                    String receivedDate = (String)dateView.getTag();
                    if (!TextUtils.isEmpty(receivedDate)) {
                        String receivedKey = storeItem.id + receivedDate;
                        ChooseAppointmentTimeFragment fragment = new ChooseAppointmentTimeFragment();
                        fragment.setCallback(projectListener);
                        arg.putParcelable("time_list", (Parcelable) timeMap.get(receivedKey));
                        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment, fragment, R.id.custom_Layout, arg, true, true, false);
                    } else {
                        errorAlert(activity.getString(R.string.sale_center_appointment_content_date_error));
                    }
                    break;

                case R.id.project_item:
                    Bundle args2 = new Bundle();
                    // serviceItems stays empty until serviceCallback fills it, so tapping before
                    // the request returns shows the item error instead of an empty chooser.
                    if (serviceItems == null || serviceItems.size() == 0)
                        errorAlert(activity.getString(R.string.sale_center_appointment_content_item_error));
                    else {
                        ChooseServiceItemFragment fragment = new ChooseServiceItemFragment();
                        fragment.setCallback(projectListener);
                        args2.putParcelableArrayList("service_item_list", serviceItems);
                        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment, fragment, R.id.custom_Layout, args2, true, true, false);
                    }
                    break;

                case R.id.tel:
                    Bundle args3 = new Bundle();
                    // The phone fragment gets an empty bundle and reports the entered number back
                    // through projectListener with position 3.
                    InputPhoneFragment fragment3 = new InputPhoneFragment();
                    fragment3.setListener(projectListener);
                    FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment, fragment3, R.id.custom_Layout, args3, true, true, false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Used for failures while loading the screen: shows the system error text, or the network
     * error text when no network is available, and returns only when the fragment is still
     * attached.
     */
    public void errorAlert() {
        if (!isAdded())
            return;
        try {
            String strMsg = activity.getString(R.string.systemerror);
            if (!NetworkUtils.isNetworkAvailable(activity))
                strMsg = activity.getString(R.string.networkerror);

            ButtonAlertDialog alert = new ButtonAlertDialog(activity);
            alert.setDialogTitle(activity.getString(R.string.toolbar_title_sale_center_appointment));
            alert.setContent(strMsg);
            alert.setButtonTexts(new String[]{activity.getString(R.string.sure)});
            alert.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int btnPosition) {
                    // Pressing the button leaves this screen, since without the loaded data the
                    // form cannot be used.
                    onBackPressed();
                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used for user-facing validation and booking errors; unlike errorAlert(), the button runs no
     * action of its own, so the user stays on the form.
     */
    public void errorAlert(String errMsg) {
        if (!isAdded())
            return;
        try {
            String strMsg = errMsg;
            // An empty or null message falls back to the same system or network error text that
            // errorAlert() uses.
            if (TextUtils.isEmpty(errMsg)) {
                strMsg = activity.getString(R.string.systemerror);
                if (!NetworkUtils.isNetworkAvailable(activity))
                    strMsg = activity.getString(R.string.networkerror);
            }

            ButtonAlertDialog alert = new ButtonAlertDialog(activity);
            alert.setDialogTitle(activity.getString(R.string.toolbar_title_sale_center_appointment));
            alert.setContent(strMsg);
            alert.setButtonTexts(new String[]{activity.getString(R.string.sure)});
            alert.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int btnPosition) {

                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps a Date in a Calendar in the default time zone and locale, for the date picker's list
     * of selectable days.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Builds the booking request (type CI0025) from the view tags; reservedTime sends only the
     * first four characters of the time tag, so "123456789" sends "1234".
     */
    private String buildBookingUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.apiUrl).buildUpon();
        builder.appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "CI0025")
                .appendQueryParameter("storeId", storeItem.id)
                .appendQueryParameter("reservedDate", (String) dateView.getTag())
                .appendQueryParameter("reservedTime", ((String)timeView.getTag()).substring(0,4))
                .appendQueryParameter("serviceType", ((VipServiceItem)projectItemView.getTag()).name)
                .appendQueryParameter("Telephone", (String) telView.getTag());

        builder.appendQueryParameter("token", CustomerParam.token);
        String url = builder.build().toString();
        AppLog.logDebug(logTag, " url=" + url);
        return url;
    }

    /**
     * Builds the request for the list of available service types (type CI0027) that loadData
     * starts.
     */
    private String buildServiceListUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.apiUrl).buildUpon();
        builder.appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "CI0027");
        builder.appendQueryParameter("token", CustomerParam.token);
        String url = builder.build().toString();
        AppLog.logDebug(logTag, " url=" + url);
        return url;
    }


    /**
     * Builds the request for the user's existing reservations (type CI0023), which serviceCallback
     * sends after the service list arrives.
     */
    private String buildReservedDatesUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.apiUrl).buildUpon();
        builder.appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "CI0023")
                .appendQueryParameter("status", "");
        builder.appendQueryParameter("token", CustomerParam.token);
        String url = builder.build().toString();
        AppLog.logDebug(logTag, " url=" + url);
        return url;
    }

    /**
     * Splits an eight-digit yyyyMMdd string as 4/2/rest, so "12345678" becomes "1234/56/78"; an
     * empty or null input gives "".
     */
    private String formatDate(String date){
        if (!TextUtils.isEmpty(date))
        date = date.substring(0, 4) + "/" +
                date.substring(4, 6) + "/" +
                date.substring(6, date.length());
        else
            date = "";
        return date;
    }

    /**
     * Builds the visible slot label from fixed offsets, so "123456789" becomes "12:34 5 67:89";
     * the input needs at least seven characters.
     */
    private String formatTimeDisplay(String date){
        if (!TextUtils.isEmpty(date)) {
             date = date.substring(0, 2) + ":" +
                    date.substring(2, 4) + " " +
                    date.substring(4, 5) + " " +
                    date.substring(5, 7) + ":" +
                    date.substring(7, date.length());
        } else {
            date = "";
        }
        return date;
    }

    /**
     * Builds the slot text for the result screen using different cut points, so "123456789"
     * becomes "12:34567:89".
     */
    private String formatTimeValue(String date){
        if (!TextUtils.isEmpty(date))
             date = date.substring(0, 2) + ":" +
                    date.substring(2, 7) + ":" +
                    date.substring(7, date.length());
        else
            date = "";
        return date;
    }

    /**
     * Handles the service-type list: it fills serviceItems, preselects the first entry and then
     * chains to the reserved-dates request, so the progress alert stays up on success; a null
     * response, a parse error or a request failure dismisses it and shows errorAlert().
     */
    private ApiCallback serviceCallback = new ApiCallback() {
        @Override
        public void onComplete(final JSONObject json) {
            try {
                if (json != null) {
                    // Each entry maps "servicetype" to name and "servicetypename" to code;
                    // optString gives "" for a missing key.
                    JSONArray array = json.optJSONArray("availservicelist");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = (JSONObject) array.get(i);
                            VipServiceItem item = new VipServiceItem();
                            item.name = obj.optString("servicetype");
                            item.code = obj.optString("servicetypename");

                            serviceItems.add(item);
                        }

                        // When the list is empty no item is preselected, and the project_item tag
                        // stays null until the user picks one.
                        projectItemView.setText(((VipServiceItem)serviceItems.get(0)).code);
                        projectItemView.setTag(serviceItems.get(0));
                    }
                    // Runs even when the service list is empty, so the reserved dates are still
                    // loaded.
                    ApiClient.getJson(activity, buildReservedDatesUrl(), reservedDateCallback, logTag);
                } else {
                    ((CustomActivity) activity).dismissProgressAlert();
                    errorAlert();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ((CustomActivity) activity).dismissProgressAlert();
                errorAlert();
            }
        }

        @Override
        public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
            ((CustomActivity) activity).dismissProgressAlert();
            errorAlert();
        }

        @Override
        public void onFail(CsVolleyError customerError) {
            ((CustomActivity) activity).dismissProgressAlert();
            errorAlert();
        }
    };


    /**
     * Fills reservedDates from "reserveddatalist"; the finally block dismisses the progress alert,
     * which ends the loading chain begun in loadData whether parsing succeeds or not.
     */
    private ApiCallback reservedDateCallback = new ApiCallback() {
        @Override
        public void onComplete(final JSONObject json) {
            try {
                if (json != null) {
                    JSONArray array = json.optJSONArray("reserveddatalist");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String reservedDate = obj.optString("reserveddate");

                            // The loop index is the key, which matches the indexed lookup in the
                            // confirm check.
                            reservedDates.put(i, reservedDate);
                        }
                    }
                } else {
                    errorAlert();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                errorAlert();
            }  finally {
                ((CustomActivity) activity).dismissProgressAlert();
            }
        }

        @Override
        public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
            ((CustomActivity) activity).dismissProgressAlert();
            errorAlert();
        }

        @Override
        public void onFail(CsVolleyError customerError) {
            ((CustomActivity) activity).dismissProgressAlert();
            errorAlert();
        }
    };

    /**
     * An empty "errmsg" means the booking succeeded and the result fragment is shown; otherwise
     * the server message is shown as it stands, and a null response or a parse error shows the
     * timeout text.
     */
    private ApiCallback confirmCallback = new ApiCallback() {
        @Override
        public void onComplete(final JSONObject json) {
            try {
                if (json!=null) {
                    // Success is judged only by this field being empty or missing, because
                    // optString returns "" when the key is absent.
                    String errMsg = json.optString("errmsg");
                    if (TextUtils.isEmpty((errMsg))) {
                        AppointmentResultFragment fragment = new AppointmentResultFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("store_name", storeItem.name);

                        // Joins the formatted date and the formatted slot value with a space,
                        // reading the same tags that were sent in the booking request.
                        String time =  formatDate((String)dateView.getTag()) + " " +
                                formatTimeValue((String)timeView.getTag());

                        bundle.putString("time",time);
                        bundle.putString("service_item",((VipServiceItem)projectItemView.getTag()).code);
                        bundle.putString("tel", (String)telView.getTag());

                        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment, fragment, R.id.custom_Layout, bundle, true, true, false);

                    } else {
                        errorAlert(errMsg);
                    }
                } else {
                    errorAlert(activity.getString(R.string.error_timeout));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                errorAlert(activity.getString(R.string.error_timeout));
            }  finally {
                ((CustomActivity) activity).dismissProgressAlert();
            }
        }

        @Override
        public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
            ((CustomActivity) activity).dismissProgressAlert();
            // Passing "" makes errorAlert(String) choose the system or network error text.
            errorAlert("");
        }

        @Override
        public void onFail(CsVolleyError customerError) {
            ((CustomActivity) activity).dismissProgressAlert();
            errorAlert("");
        }
    };

    /**
     * Turns the picked day into the raw yyyyMMdd tag and its slashed display text; it does not
     * change the time tag, which may still hold a slot from the previous date.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            String strDay = Integer.toString(dayOfMonth);
            // The picker gives zero-based months, so one is added before padding; month index 2
            // and day 5 give "03" and "05", so the tag is the year followed by "0305".
            String strMonth = Integer.toString((monthOfYear + 1));
            String strYear = Integer.toString(year);

            if (dayOfMonth < 10)
                strDay = "0" + strDay;

            if ((monthOfYear + 1) < 10)
                strMonth = "0" + strMonth;

            String dateString = strYear + strMonth + strDay;
            AppLog.logDebug(logTag, "dateString = " + dateString);
            dateView.setText(formatDate(dateString));
            dateView.setTag(dateString);

        }
    };

    //跳出日期選擇盒
    private void showDatePicker() {
        // With no date items toCalendars returns null and the picker is not opened.
        Calendar[] calendars = toCalendars(dateItems);
        if (calendars == null)
            return;
        final Calendar calendar = Calendar.getInstance();
        // The dialog opens on today's date, but only the days from dateItems can be picked.
        datePickerDialog = DatePickerDialog.newInstance(
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setAccentColor(ContextCompat.getColor(activity, R.color.date_dialog_color));
        datePickerDialog.setSelectableDays(calendars);
        datePickerDialog.setOnDateSetListener(dateSetListener);
        datePickerDialog.show(activity.getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Parses each item's yyyyMMdd date into a Calendar; an empty or null list gives null instead
     * of an empty array.
     */
    private Calendar[] toCalendars(ArrayList datas) {
        Calendar[] calendars = null;
        if (dateItems != null) {
            int nWhole = datas.size();
            if ((nWhole > 0)) {
                calendars = new Calendar[nWhole];
                for (int i = 0; i < datas.size(); i++) {
                    VipAppointmentDate item = (VipAppointmentDate) datas.get(i);
                    DateFormat format = new SimpleDateFormat("yyyyMMdd");
                    Calendar calendar = Calendar.getInstance();
                    try {
                        Date date = format.parse(item.date);
                         calendar = toCalendar(date);
                    } catch (Exception e) {
                        AppLog.logExceptionWithMessage(logTag, e);
                    }
                    calendars[i] = calendar;
                }
                return calendars;
            }
        }
        return calendars;
    }


    /**
     * Chooses the toolbar style, shows the progress alert that the loading chain later dismisses,
     * and reads the store, dates and time map from the arguments; an exception while reading is
     * swallowed, so those fields keep their earlier values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomerParam cp = new CustomerParam();
        // The new toolbar title is used only when the A/B test flag is on and the user is not a
        // prepaid user.
        if (CustomerParam.isAbTestEnabled(activity) && !cp.isPrepaidUser(activity)) {
            setNewToolBarTitle(getString(R.string.toolbar_title_sale_center_appointment), false, false, true);
        } else {
            setToolBarTitle(getString(R.string.toolbar_title_sale_center_appointment));
        }

        ((CustomActivity) activity).showProgressAlert(false, "");
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                subId = bundle.getString("sub_id");
                storeItem = bundle.getParcelable("store_item");
                dateItems = bundle.getParcelableArrayList("date_item");
                // The time map arrives as a Serializable and is cast to HashMap; its keys must
                // follow the storeItem.id + date form.
                timeMap = (HashMap)bundle.getSerializable("time_hashmap");

            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_sale_center_appointment, null);
    }

    /**
     * Releases what this fragment owns: the scaled header bitmap, the loaded lists, an open date
     * picker and the progress alert.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (headerBitmap != null) {
            // Only the bitmap decoded in onViewCreated is recycled; when the resource is set
            // directly this field stays null.
            headerBitmap.recycle();
        }
        if (serviceItems != null) {
            serviceItems.clear();
        }
        if (reservedDates != null) {
            reservedDates.clear();
        }

        if (datePickerDialog!=null)
           datePickerDialog.dismiss();

        ((CustomActivity) activity).dismissProgressAlert();
    }

    /**
     * Needs storeItem, a non-empty dateItems and a time list with at least one slot for the first
     * date, because the defaults are read without checks; it starts loading data as its last step.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewUtilsKt.applyInsetsPadding((RelativeLayout)view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);

        ImageView introImage = (ImageView) view.findViewById(R.id.intro_image);
        CustomerParam sParam = new CustomerParam();
        int iwidth = sParam.getWindowWidth(activity);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, so the resource size is known without loading its pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.salecenterappointment_intro, options);
        int width = options.outWidth;
        // An image at least as wide as the window is shown from the resource as it is; a narrower
        // one is decoded again and scaled up to the window width.
        if(width>=iwidth){
            introImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            introImage.setImageResource(R.mipmap.salecenterappointment_intro);
        } else {
            // For example, a 1080-pixel window and a 540×300 image give a ratio of 2.0 and a
            // target of 1080×600; if decoding returns null, the resource is shown instead.
            float ratio = (float)iwidth / (float) width;
            int iheight = options.outHeight;
            iheight = (int)(iheight*ratio);
            headerBitmap = BitmapUtil.decodeSampledBitmap(activity, R.mipmap.salecenterappointment_intro, iwidth, iheight);
            if (headerBitmap == null) {
                introImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                introImage.setImageResource(R.mipmap.salecenterappointment_intro);
            } else {
                introImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                introImage.setImageBitmap(headerBitmap);
            }

        }

        TextView storeNameView = (TextView) view.findViewById(R.id.storeName);
        storeNameView.setText(storeItem.name);

        TextView storeAddress = (TextView) view.findViewById(R.id.storeAddress);
        storeAddress.setOnClickListener(clickListener);
        storeAddress.setText(storeItem.address);


//      日期
        dateView = (TextView) view.findViewById(R.id.date);
        dateView.setOnClickListener(clickListener);
        // The first bookable date is the default, and its raw form doubles as the lookup key for
        // the default time list below.
        String date = ((VipAppointmentDate) dateItems.get(0)).date;
        dateView.setText(formatDate(date));
        dateView.setTag(date);

//      時間

        timeView = (TextView) view.findViewById(R.id.time);
        timeView.setOnClickListener(clickListener);
        // Looks up the slots for this store and date and preselects the first one.
        AppointmentTimeList timeList = (AppointmentTimeList)timeMap.get(storeItem.id + date);
        String time = ((VipAppointmentTime) timeList.items.get(0)).time;
        timeView.setText(formatTimeDisplay(time));
        timeView.setTag(time);

//      服務項目
        projectItemView = (TextView) view.findViewById(R.id.project_item);
        projectItemView.setOnClickListener(clickListener);

//      電話
        telView = (TextView) view.findViewById(R.id.tel);
        telView.setOnClickListener(clickListener);

        // 確定
        Button btnConfirm = (Button) view.findViewById(R.id.confirm);
        btnConfirm.setOnClickListener(clickListener);

        // Called after all views and listeners are set, because the callbacks write to
        // projectItemView.
        loadData();
    }

    /**
     * Starts the chain: the service list first, then in serviceCallback the reserved dates.
     */
    private void loadData() {
        ApiClient.getJson(activity, buildServiceListUrl(), serviceCallback, logTag);
    }


}
