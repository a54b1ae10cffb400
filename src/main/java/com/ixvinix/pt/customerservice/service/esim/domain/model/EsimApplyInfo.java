/*
 * Immutable holder of seven strings with value equality. equals compares every field and tolerates
 * nulls, but hashCode dereferences the first five fields directly. So eSimUrl, applicableUrl,
 * userCheckUrl, dawnLoadUrl and userCheck must be non-null for hashing, while msgDesc and
 * OEBrejectCde may be null and then count as 0.
 */
package com.ixvinix.pt.customerservice.service.esim.domain.model;

import java.util.Objects;

public final class EsimApplyInfo {
    private final String eSimUrl;
    private final String applicableUrl;
    private final String userCheckUrl;
    private final String dawnLoadUrl;
    private final String userCheck;
    private final String msgDesc;
    private final String OEBrejectCde;

    public EsimApplyInfo(
        String eSimUrl,
        String applicableUrl,
        String userCheckUrl,
        String dawnLoadUrl,
        String userCheck,
        String msgDesc,
        String OEBrejectCde
    ) {
        this.eSimUrl = eSimUrl;
        this.applicableUrl = applicableUrl;
        this.userCheckUrl = userCheckUrl;
        this.dawnLoadUrl = dawnLoadUrl;
        this.userCheck = userCheck;
        this.msgDesc = msgDesc;
        this.OEBrejectCde = OEBrejectCde;
    }

    public final String getApplicableUrl() {
        return applicableUrl;
    }

    public final String getDawnLoadUrl() {
        return dawnLoadUrl;
    }

    public final String getESimUrl() {
        return eSimUrl;
    }

    public final String getMsgDesc() {
        return msgDesc;
    }

    public final String getOebRejectCode() {
        return OEBrejectCde;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so the instanceof test accepts only EsimApplyInfo itself and
        // equality stays symmetric.
        if (!(o instanceof EsimApplyInfo)) {
            return false;
        }
        EsimApplyInfo other = (EsimApplyInfo) o;
        if (!Objects.equals(eSimUrl, other.eSimUrl)) {
            return false;
        }
        if (!Objects.equals(applicableUrl, other.applicableUrl)) {
            return false;
        }
        if (!Objects.equals(userCheckUrl, other.userCheckUrl)) {
            return false;
        }
        if (!Objects.equals(dawnLoadUrl, other.dawnLoadUrl)) {
            return false;
        }
        if (!Objects.equals(userCheck, other.userCheck)) {
            return false;
        }
        if (!Objects.equals(msgDesc, other.msgDesc)) {
            return false;
        }
        return Objects.equals(OEBrejectCde, other.OEBrejectCde);
    }

    public final String getUserCheck() {
        return userCheck;
    }

    public final String getUserCheckUrl() {
        return userCheckUrl;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, wrapping on
        // int overflow. With field hashes 1 to 7 in declaration order, the running value goes 1,
        // 33, 1026, 31810, 986115, 30569571, then 947656708.
        int result = ((((eSimUrl.hashCode() * 31 + applicableUrl.hashCode()) * 31 + userCheckUrl.hashCode()) * 31
                + dawnLoadUrl.hashCode()) * 31 + userCheck.hashCode()) * 31;
        result = (result + (msgDesc == null ? 0 : msgDesc.hashCode())) * 31;
        return result + (OEBrejectCde != null ? OEBrejectCde.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field under its declared name, with nulls shown as the word null.
        return "EsimApplyInfo(eSimUrl=" + eSimUrl + ", applicableUrl=" + applicableUrl + ", userCheckUrl=" + userCheckUrl
                + ", dawnLoadUrl=" + dawnLoadUrl + ", userCheck=" + userCheck + ", msgDesc=" + msgDesc
                + ", OEBrejectCde=" + OEBrejectCde + ")";
    }
}
