/*
 * Lets a user pick a new end date for a roaming service item and submit it. onCreate reads the
 * service item, the lowerday and upperday offsets and an image path from the arguments;
 * onViewCreated binds the views, loads the image and fetches the server time into
 * effectiveDateMillis. Tapping the start date opens a date picker limited to a run of days counted
 * from that server time and ending at upperDays. Tapping read shows a confirmation dialog with the
 * chosen date and time and sends them to the change-end-date URL. On success, this screen is
 * replaced with RoamingChangeDateSuccessFragment.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;
import com.ixvinix.pt.customerservice.util.ImageOptionsProvider;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class RoamingChangeRecordDateFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG;
    private TextView serviceItemText;
    private TextView effectiveDateText;
    private TextView expectEndDateText;
    private TextView startDateText;
    private TextView startTimeText;
    private TextView readButton;
    private String serviceItem;
    private ImageView imageView;
    private String imageUrl;
    /**
     * Day offsets from the server date that bound the selectable range; both are parsed from
     * string arguments in onCreate, and the range is empty unless upperDays exceeds lowerDays.
     */
    private int lowerDays;
    private int upperDays;
    /**
     * Shared by buildSelectableDates and showDatePicker, each of which resets it from
     * effectiveDateMillis, so showDatePicker must reset it again after building the day list.
     */
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    private ArrayList dateList = new ArrayList(1);
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            String dayStr = Integer.toString(dayOfMonth);
            // monthOfYear is zero-based, hence the +1; months and days under 10 get a leading
            // zero, so month index 2 and day 5 become "03" and "05", giving a yyyyMMdd string.
            String monthStr = Integer.toString((monthOfYear) + 1);
            if (dayOfMonth < 10) {
                dayStr = "0" + dayStr;
            }
            if ((monthOfYear + 1) < 10) {
                monthStr = "0" + monthStr;
            }
            String dateString = Integer.toString(year) + monthStr + dayStr;
            AppLogger.logDebug(TAG, "dateString = " + dateString);
            startDateText.setText(formatDisplayDate(dateString));
            // The view shows the slashed form while the tag keeps the raw yyyyMMdd string.
            startDateText.setTag(dateString);
        }
    };

    static {
        TAG = "d";
    }

    public RoamingChangeRecordDateFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root);
        // Top padding of status bar plus action bar height keeps the content below both bars.
        root.setPadding(0, DisplayUtils.getStatusBarHeight(hostActivity) + DisplayUtils.getActionBarHeight(hostActivity), 0, 0);

        serviceItemText = (TextView) view.findViewById(R.id.svc_item_dscr);
        effectiveDateText = (TextView) view.findViewById(R.id.eff_date);
        expectEndDateText = (TextView) view.findViewById(R.id.expect_end_date);
        startDateText = (TextView) view.findViewById(R.id.reservation_date_start);
        startTimeText = (TextView) view.findViewById(R.id.reservation_time_start);
        imageView = (ImageView) view.findViewById(R.id.imageV);
        readButton = (TextView) view.findViewById(R.id.read);
        startDateText.setOnClickListener(this);
        readButton.setOnClickListener(this);

        //	初始載入圖片
        if (!TextUtils.isEmpty(imageUrl)) {
            // imageUrl was set from the arguments in onCreate, which runs before onViewCreated.
            loadImage(imageUrl, imageView);
        }
        // The server time request is asynchronous; until it succeeds effectiveDateMillis stays 0,
        // and that value is the base from which buildSelectableDates and showDatePicker count
        // days.
        fetchServerDate();
        bindServiceInfo();

    }

    private void loadImage(String imageUrl, final ImageView imageView) {

        String loadUrl = "https://" + CustomerParam.csHost + imageUrl;

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(hostActivity));
        // Caches are cleared before every display, so the image is fetched again rather than
        // reused.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();

        imageLoader.displayImage(loadUrl, imageView, ImageOptionsProvider.createImageOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (bitmap != null && isAdded()) {
                    // 根據螢幕寬度調整圖片的尺寸
                    int width = appConfig.getWindowWidth(activity);

                    // 获取图片的实际尺寸
                    int imageWidth = bitmap.getWidth();
                    int imageHeight = bitmap.getHeight();

                    // 计算调整后的图片高度以保持比例
                    float ratio = (float) width / imageWidth;
                    // Same width-fit scaling as the success screen, e.g. a 720 px window and a
                    // 360x500 bitmap give ratio 2.0 and a height of 1000 px, but with no top
                    // margin here.
                    int newHeight = (int) (imageHeight * ratio);

                    // 设置ImageView的布局参数
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            newHeight
                    );
                    imageView.setLayoutParams(layoutParams);

                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When isAbTestEnabled is true and the user is not prepaid, the new-style title is used;
        // otherwise the plain title.
        if (CustomerParam.isAbTestEnabled(activity) && !appConfig.isPrepaidUser(activity))
            setNewToolBarTitle(getString(R.string.change_date_title), false, false, true);
        else
            setToolBarTitle(getString(R.string.change_date_title));

        serviceItem = getArguments().getString("svc_item");

        // Integer.valueOf throws NumberFormatException if either argument is missing or not a
        // whole number, so both must arrive as numeric strings.
        lowerDays =Integer.valueOf(getArguments().getString("lowerday"));
        upperDays =Integer.valueOf(getArguments().getString("upperday"));
        imageUrl = getArguments().getString("img_url");
        hideFragment = this;
        AppLogger.logInfo(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.roaming_application_changerecorddate, null);
    }

    private String formatDisplayDate(String dateStr) {
        // Inserts slashes after the fourth and sixth characters of a yyyyMMdd string. Empty or
        // null input gives an empty string, and a non-empty string shorter than six characters
        // throws StringIndexOutOfBoundsException.
        String finalDateString = "";
        if (!TextUtils.isEmpty(dateStr)) {
            finalDateString = dateStr.substring(0, 4) + "/" + dateStr.substring(4, 6) + "/" + dateStr.substring(6, dateStr.length());
        }
        return finalDateString;
    }

    private void showDatePicker() {

        // A null result means upperDays is not greater than lowerDays, so no dialog opens.
        Calendar[] selectableDates = buildSelectableDates(lowerDays, upperDays);
        if (selectableDates == null)
            return;

        calendar = Calendar.getInstance();
        Date date = new Date();
        date = new Date(effectiveDateMillis);
        calendar.setTime(date);
        // Preselects the server date moved by lowerDays, which is the first selectable day when
        // lowerDays is non-zero.
        if (lowerDays != 0)
            calendar.add(Calendar.DATE, lowerDays);
        datePickerDialog = DatePickerDialog.newInstance(
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setAccentColor(ContextCompat.getColor(hostActivity, R.color.date_dialog_color));
        // Only the days built above can be chosen in the picker.
        datePickerDialog.setSelectableDays(selectableDates);
        datePickerDialog.setOnDateSetListener(dateSetListener);
        datePickerDialog.show(hostActivity.getSupportFragmentManager(), "DatePickerDialog");
    }

    private AppCompatActivity hostActivity;
    protected CustomerParam appConfig;

    private void invokeSubmit(final String dateRange) {

        ButtonAlertDialog alertDialog = new ButtonAlertDialog(hostActivity);
        alertDialog.setUseHtml(false);
        alertDialog.setDialogTitle(hostActivity.getResources().getString(R.string.change_date_title));
        // The confirmation text ends with the date and time that will be sent as new_endDate.
        alertDialog.setContent(hostActivity.getResources().getString(R.string.change_date_content) + "\n" + dateRange);
        alertDialog.setButtonTexts(new String[]{
                hostActivity.getResources().getString(R.string.sure),
                hostActivity.getResources().getString(R.string.cancel),
        });
        alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {

            @Override
            public void action(View view, int index) {
                // Index 0 is the first button, the sure text; any other index takes no action in
                // this listener.
                switch (index) {
                    case 0:
                        final String newEndDate = dateRange;
                        submitNewEndDate(newEndDate);
                        break;
                }
            }

        });
        alertDialog.show();
    }

    private void submitNewEndDate(final String newEndDate) {

        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        // new_endDate is the display string from onClick: the date with slashes, a space, then the
        // time text. startDate and old_endDate come unchanged from the eff_date and
        // expect_end_date arguments.
        String changeDateUrl = Uri.parse(CustomerParam.changeEndDateUrl).buildUpon()
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("serviceItem", serviceItem)
                .appendQueryParameter("startDate", getArguments().getString( "eff_date") )
                .appendQueryParameter("old_endDate", getArguments().getString("expect_end_date"))
                .appendQueryParameter("new_endDate", newEndDate)
                .build().toString();
        AppLogger.logDebug("startDate",getArguments().getString( "eff_date"));
        AppLogger.logDebug("old_endDate",getArguments().getString( "eff_date"));
        AppLogger.logDebug("new_endDate",newEndDate);
        ApiClient.getJson(hostActivity, changeDateUrl, new ApiCallback() {

            @Override
            public void onComplete(JSONObject response) {
                ((CustomActivity) hostActivity).dismissProgressAlert();

                //handle success;
                String imageUrl = response.optString("img_url");
                Bundle bundle = new Bundle();
                bundle.putString("new_endDat", newEndDate);
                bundle.putString("img_url", imageUrl);
                RoamingChangeDateSuccessFragment fragment = new RoamingChangeDateSuccessFragment();

                // Hands the new date and image path to RoamingChangeDateSuccessFragment, which
                // reads them under the new_endDat and img_url keys.
                FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(),
                        RoamingChangeRecordDateFragment.this,
                        fragment, R.id.custom_Layout, bundle, true, false,false);
            }

            @Override
            public void onError(VolleyError volleyError, String reCode, String rtCode, String rtMsg) {
                //handle error
                if (!TextUtils.isEmpty(reCode)) {
                    // Only reCode 9 with a non-empty rtMsg shows the server's own message; every
                    // other error path shows the generic error alert.
                    if (reCode.equals("9")) {
                        if (TextUtils.isEmpty(rtMsg))
                            ((CustomActivity) hostActivity).errorAlert();
                        else
                            ((CustomActivity) hostActivity).msgAlert(rtMsg, true);
                    } else {
                        ((CustomActivity) hostActivity).errorAlert();
                    }
                } else {
                    ((CustomActivity) hostActivity).errorAlert();
                }
                ((CustomActivity) activity).dismissProgressAlert();

            }

            // On a transport failure the progress alert is dismissed before the generic error
            // alert shows.
            @Override

            public void onFail(CsVolleyError error) {
                //handle exception
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }

        }, getClass().getSimpleName());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (AppCompatActivity) context;
        appConfig = new CustomerParam();

    }

    @Override
    public void onClick(View view) {
        if (view == startDateText) {
            showDatePicker();
        } else if (view == readButton) {
            // Joins the shown date and time with a space; if the user never picked a date, this is
            // the date part of expect_end_date set by bindServiceInfo.
            final String dateRange = startDateText.getText().toString() + " "
                    + startTimeText.getText().toString();
            invokeSubmit(dateRange);
        }

    }

    /**
     * Server time in epoch milliseconds, written only on the success path of fetchServerDate.
     */
    private long effectiveDateMillis;

    public void fetchServerDate() {

        ((CustomActivity) hostActivity).showProgressAlert(false, null);
        // Only os and ver are sent; the response supplies the current server time and the pattern
        // to parse it with.
        String uri = Uri.parse(CustomerParam.serverTimeUrl).buildUpon()
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .build().toString();

        ApiClient.getJson(hostActivity, uri, new ApiCallback() {

            @Override
            public void onComplete(JSONObject response) {
                // handle the result
                try {

                    // If a key is missing or the time does not parse, an error alert shows and
                    // effectiveDateMillis keeps its previous value; the finally block dismisses
                    // the progress alert on every outcome.
                    String dateTimeString = response.getString("date_time");
                    String formatString = response.getString("format");
                    // The pattern comes from the response itself, so date_time is parsed with
                    // whatever format the server names, in the default locale and time zone.
                    DateFormat format = new SimpleDateFormat(formatString);
                    effectiveDateMillis = format.parse(dateTimeString).getTime();

                } catch (JSONException e) {
                    e.printStackTrace();
                    ((CustomActivity) hostActivity).errorAlert();
                } catch (ParseException e) {

                    ((CustomActivity) hostActivity).errorAlert();
                    e.printStackTrace();
                } finally {
                    ((CustomActivity) hostActivity).dismissProgressAlert();
                }

            }

            @Override
            public void onError(VolleyError volleyError, String errorCode, String title, String errorMessage) {
                //handle error
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                //handle exception
                ((CustomActivity) hostActivity).dismissProgressAlert();
                ((CustomActivity) hostActivity).errorAlert();
            }

        }, getClass().getSimpleName());
    }

    private void bindServiceInfo() {

        serviceItemText.setText(getArguments().getString("svc_item_dscr"));
        effectiveDateText.setText(getArguments().getString("eff_date"));
        expectEndDateText.setText(getArguments().getString("expect_end_date"));
        // expect_end_date must hold a date and a time separated by a space: the first part seeds
        // the start date text and the second the time text. Without a space, index 1 throws
        // ArrayIndexOutOfBoundsException.
        startDateText.setText(getArguments().getString("expect_end_date").split(" ")[0]);
        startTimeText.setText(getArguments().getString("expect_end_date").split(" ")[1]);

    }

    /**
     * Wraps a Date in a Calendar for the default time zone and locale.
     */
    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private Calendar[] buildSelectableDates(int lowerDays, int upperDays) {

        Calendar[] selectableDates = null;
        // size counts the days after lowerDays up to upperDays; with size 0 or less the method
        // returns null.
        int size = upperDays - lowerDays;
        if (size > 0) {
            calendar = Calendar.getInstance();
            Date date = new Date();
            date = new Date(effectiveDateMillis);
            calendar.setTime(date);
            if (lowerDays != 0) {
                // With a non-zero lowerDays, slot 0 holds the server date plus lowerDays and the
                // loop fills the rest, e.g. lowerDays 2 and upperDays 5 give size 3 and four days:
                // +2, +3, +4, +5.
                selectableDates = new Calendar[size + 1];

                calendar.add(Calendar.DATE, lowerDays);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                // Formatting to yyyyMMdd and parsing back drops the time of day, so each entry
                // sits at local midnight; the loop below does the same.
                String formatted = sdf.format(calendar.getTime());
                AppLogger.logDebug(TAG, "formatted = " + formatted);

                try {
                    selectableDates[0] = toCalendar(sdf.parse(formatted));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // With lowerDays 0 the server date itself is not included: upperDays 3 gives three
                // days, +1, +2 and +3.
                selectableDates = new Calendar[size];
            }

            for (int i = 0; i < size; i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                try {
                    // Each pass advances the shared calendar by one day before formatting, so
                    // entries are consecutive; a failed parse leaves that slot null while the
                    // following days still advance.
                    calendar.add(Calendar.DATE, 1);
                    String formatted = sdf.format(calendar.getTime());
                    AppLogger.logDebug(TAG, "formatted = " + formatted);
                    if (lowerDays != 0) {
                        selectableDates[i + 1] = toCalendar(sdf.parse(formatted));
                    } else {
                        selectableDates[i] = toCalendar(sdf.parse(formatted));
                    }
                } catch (Exception e) {
                    AppLogger.logDebug(TAG, "Exception = " + e.toString());
                }
            }
        }
        return selectableDates;
    }

}
