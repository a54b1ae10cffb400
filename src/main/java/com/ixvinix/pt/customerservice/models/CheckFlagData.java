/*
 * Requests a check flag with type FP0002 from CustomerParam.fpApiUrl. It keeps the flag and, when
 * the flag is N, an error description.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class CheckFlagData extends ServiceModel {
    private String checkFlag = "";
    private String errMsgDesc = "";

    public final String getCheckFlag() {
        return this.checkFlag;
    }

    public final String getErrMsgDesc() {
        return this.errMsgDesc;
    }

    public final String buildUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.fpApiUrl).buildUpon();
        // Here type comes first in the query, before token, os and ver.
        builder.appendQueryParameter("type", "FP0002")
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion);
        String payload = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
        return payload;
    }

    public void updateFromJson(JSONObject data) {
        Intrinsics.checkNotNullParameter(data, "data");
        String checkFlag = data.optString("check_flag");
        Intrinsics.checkNotNullExpressionValue(checkFlag, "optString(...)");
        this.checkFlag = checkFlag;
        // errMsgDesc is read only when the flag is exactly N. For any other flag, including an
        // empty one, the earlier errMsgDesc stays as it was. For example, a reply of N with a
        // message followed by a reply of Y still leaves that message in getErrMsgDesc.
        if (Intrinsics.areEqual(this.checkFlag, "N")) {
            String errMsgDesc = data.optString("errMsgDesc");
            Intrinsics.checkNotNullExpressionValue(errMsgDesc, "optString(...)");
            this.errMsgDesc = errMsgDesc;
        }
    }
}
