package com.ixvinix.pt.customerservice.models;

/**
 * One row of the saved-numbers table New_UserTable (UserDao). phoneNum, token, subId, uid and
 * custId are stored encrypted; isIpLogin is "0" for a number+password login and "1" for a login
 * with this phone's number.
 */
public class UserData {
    public long rowId;
    public String phoneNum;
    public String token;
    public String subId;
    public String uid;
    public String status;
    public String userKind;
    public String isIpLogin;
    public String commonService;
    public String billBanner;
    public String billBannerTime;
    public String ecommerceBanner;
    public String ecommerceBannerTime;
    public String custId;

    /**
     * Only the row id and the login kind: the other fields are encrypted or secret.
     */
    @Override
    public String toString() {
        return "UserData{rowId=" + rowId + ", isIpLogin=" + isIpLogin + ", status=" + status + "}";
    }
}
