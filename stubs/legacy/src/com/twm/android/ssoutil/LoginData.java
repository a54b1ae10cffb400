/*
 * Stand-in for com.twm.android.ssoutil.LoginData (the carrier's single-sign-on SDK, served by no
 * registry). Only the getters the app calls: the answer of the SSO account service.
 */
package com.twm.android.ssoutil;

import java.util.HashMap;
import java.util.Map;

public class LoginData {
    private final String retCode;
    private final String subscrId;
    private final String uid;
    private final String userKind;
    private final String status;
    private final String isAutoLogin;
    private final Map<String, String> extraInfo = new HashMap<String, String>();

    public LoginData(String retCode, String subscrId, String uid, String userKind, String status,
            String isAutoLogin, Map<String, String> extraInfo) {
        this.retCode = retCode;
        this.subscrId = subscrId;
        this.uid = uid;
        this.userKind = userKind;
        this.status = status;
        this.isAutoLogin = isAutoLogin;
        if (extraInfo != null) {
            this.extraInfo.putAll(extraInfo);
        }
    }

    public String getRetCode() {
        return retCode;
    }

    public String getSubscrId() {
        return subscrId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserKind() {
        return userKind;
    }

    public String getStatus() {
        return status;
    }

    public String getIsAutoLogin() {
        return isAutoLogin;
    }

    public String getExtraInfo(String key) {
        String value = extraInfo.get(key);
        return value == null ? "" : value;
    }
}
