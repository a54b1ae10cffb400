/*
 * Builds the apply URL on CustomerParam.serviceBaseUrl with type CI0088, reformatting the period
 * first when asked, and reads the cs_app object of the reply. parseResponse sets the public fields
 * according to ret_code.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.CustomerParam;

public class ServiceApplyModel extends ServiceModel {

    public String apply;
    public String errMsgDesc;
    public String isDuplicated;
    public JSONArray reminder;
    public String retCode;

    public String buildApplyUrl(String phoneNumber, String storeType, String svcLabel, String action, String period, @Nullable String email, String periodFormat) {
        // A null or empty email is sent as an empty email parameter rather than left out.
        if (TextUtils.isEmpty(email)) {
            email = "";
        }
        // Reformat the "yyyy/MM/dd" period for store type "S" when a target format is given
        if (storeType.equals("S") & !TextUtils.isEmpty(periodFormat)) {
            // The source pattern is fixed at yyyy/MM/dd in the default locale. The single &
            // evaluates both operands, and TextUtils.isEmpty accepts a null periodFormat. Only
            // ParseException is caught, so a bad periodFormat pattern would surface from the
            // SimpleDateFormat constructor.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            try {
                period = new SimpleDateFormat(periodFormat).format(simpleDateFormat.parse(period));
            } catch (ParseException e) {
                // When parsing fails, the original period string is sent unchanged.
                e.printStackTrace();
            }
        }
        String formattedPeriod = period;
        Uri.Builder buildUpon = Uri.parse(CustomerParam.serviceBaseUrl).buildUpon();
        buildUpon.appendQueryParameter("ver", CustomerParam.appVersion);
        buildUpon.appendQueryParameter("token", CustomerParam.token);
        buildUpon.appendQueryParameter("os", "android");
        buildUpon.appendQueryParameter("phone_nbr", phoneNumber);
        buildUpon.appendQueryParameter("store_type", storeType);
        buildUpon.appendQueryParameter("svc_label", svcLabel);
        buildUpon.appendQueryParameter("action", action);
        buildUpon.appendQueryParameter("period", formattedPeriod);
        buildUpon.appendQueryParameter("email", email);
        buildUpon.appendQueryParameter("type", "CI0088");
        return buildUpon.build().toString();
    }

    public void parseResponse(JSONObject response) {
        JSONObject csApp = response.optJSONObject("cs_app");
        String optString = csApp.optString("ret_code");
        this.retCode = optString;
        // A ret_code of exactly "0" fills apply and reminder. Any other value, including "" for a
        // missing key, fills isDuplicated instead. Fields of the branch not taken keep their
        // earlier values, which are null on a fresh object.
        if (optString.equals("0")) {
            this.apply = csApp.optString("apply");
            this.reminder = csApp.optJSONArray("reminder");
        } else {
            this.isDuplicated = csApp.optString("is_duplicated");
        }
        // errMsgDesc is read whichever branch ran.
        this.errMsgDesc = csApp.optString("errMsgDesc");
    }
}
