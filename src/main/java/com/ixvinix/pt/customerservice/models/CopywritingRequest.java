/*
 * Prepares a request of type SB0003 whose form values travel in a JSON body rather than in the
 * query string, and reads back one copywriting text. buildUrl yields the base address with only
 * the token and app version. buildRequestBody assembles a "header" object from the form values,
 * keyed by names taken from the two SmallPaymentQuotaFragment companions, plus an "image" array
 * that pairs each image's data with its extension. parseResponse stores the copywriting string.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;
import android.util.Base64;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl.SmallPaymentQuotaFragment;
import com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl.SmallPaymentQuotaFragment2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopywritingRequest extends ServiceModel {
    public static String copywritingKey;
    public static String typeCode;
    public String copywriting;

    public CopywritingRequest() {
    }

    static {
        // These statics are shared by every instance, so changing them alters every later request
        // and parse.
        typeCode = "SB0003";
        copywritingKey = "copywriting";
    }


    /**
     * Only the token and app version reach the query string; the form values go through
     * buildRequestBody instead.
     */
    public String buildUrl(String username, String organization, String orgPhone, String career, String otherPhone, String creditKind, String creditNo, String limitKey, String otherPhoneKey1, String poStreamKey, String poStreamKey2, ArrayList<String> imageExtension, ArrayList<String> imageData) {
        {
            Uri baseUri = Uri.parse(CustomerParam.baseUrl);
            Uri.Builder uri = baseUri.buildUpon();
            uri.appendQueryParameter("token", CustomerParam.token)
                    .appendQueryParameter("ver", CustomerParam.appVersion);
            Uri built = uri.build();
            return built.toString();
        }
    }

    public String buildRequestBody(String username, String organization, String orgPhone, String career, String otherPhone, String creditKind, String creditNo, String limitKey, String otherPhoneKey1, String poStreamKey, String poStreamKey2, ArrayList<String> imageExtension, ArrayList<String> imageData) {

        // jsonData ends up with two members: "header" holding the form values and "image" holding
        // the picture list.
        JSONObject jsonData = new JSONObject();
        Map<String, String> kvMap = new HashMap<String, String>();

        final String TAG = "SB0003";

        AppLog.logDebug(TAG, "msisdn=" + limitKey);

        try {
            JSONObject header = new JSONObject();

            header.put("type", typeCode);
            header.put("os", "android");
            header.put(SmallPaymentQuotaFragment2.Companion.getMpCode(), username);
            header.put(SmallPaymentQuotaFragment2.Companion.getGpCode(), organization);
            header.put(SmallPaymentQuotaFragment2.Companion.getApCode(), orgPhone);
            header.put(SmallPaymentQuotaFragment2.Companion.getCareerKey(), career);
            header.put(SmallPaymentQuotaFragment2.Companion.getOrganizationKey(), otherPhone);
            header.put(SmallPaymentQuotaFragment2.Companion.getOrgPhoneKey(), creditKind);
            header.put(SmallPaymentQuotaFragment2.Companion.getOtherPhoneKey(), creditNo);
            header.put(SmallPaymentQuotaFragment.Companion.getCreditKindKey(), otherPhoneKey1);
            header.put(SmallPaymentQuotaFragment.Companion.getCreditNoKey(), poStreamKey);
            header.put(SmallPaymentQuotaFragment.Companion.getCreditQuotaKey(), poStreamKey2);
            // The limitKey value is sent Base64-encoded with NO_WRAP, so no line breaks are
            // inserted; for example "0912" becomes "MDkxMg==".
            header.put(ReminderModel2.KEY_MSISDN, new String(Base64.encode(limitKey.getBytes(), Base64.NO_WRAP)));

            // The header is attached only after every put succeeds. A JSONException thrown earlier
            // leaves jsonData without "header", but the body is still returned.
            jsonData.put("header", header);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        AppLog.logDebug(TAG, "Data=" + jsonData.toString());
        // image data
        JSONArray imageArray = new JSONArray();
        JSONObject imageData1 = null;

        // The loop runs over imageData's size and indexes imageExtension at the same positions, so
        // imageExtension must be at least as long; two images need two extensions. An entry whose
        // put fails is skipped and not added.
        for(int i = 0; i < imageData.size(); i++) {
            imageData1 = new JSONObject();
            try {
                imageData1.put(SmallPaymentQuotaFragment.Companion.getImageDataKey(), imageData.get(i));
                imageData1.put(SmallPaymentQuotaFragment.Companion.getImageExtensionKey(), imageExtension.get(i));
                AppLog.logDebug(TAG, "imageExtension=" + imageExtension.get(i));

                imageArray.put(imageData1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // An empty imageData still yields "image": [] in the body.
            jsonData.put("image", imageArray);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonData.toString();
    }

    public void parseResponse(JSONObject jsonRoot) {
        // A missing key gives "" rather than null.
        this.copywriting = jsonRoot.optString(copywritingKey);
    }
}
