package com.ixvinix.pt.customerservice.models;

/**
 * One network-quality event of the KPI log (KpiTable, KpiLogDao): the API call that failed and the
 * network state at that moment. lteRsrp, gsmRssi and wifiRssi are signal levels in dBm.
 */
public class KpiLog {
    public long rowId;
    public String eventTime;
    public String timeZone;
    public String token;
    public String subId;
    public String url;
    public String apiName;
    public String httpCode;
    public String returnCode;
    public String returnErrorMessage;
    public String operatorName;
    public String networkType;
    public String indicator;
    public int lteRsrp;
    public int gsmRssi;
    public int wifiRssi;
    public String isAirMode;
    public String isDataNetworkAvailable;
    public String cellId;
    public String appVersion;
    public String osVersion;
    public String phoneBrand;
    public String phoneModel;
    public String errorType;
    public String msisdn;
    public String sourceIp;
    public String dnsIp;
    public String dnsUrl;

    /**
     * The token and msisdn are left out.
     */
    @Override
    public String toString() {
        return "KpiLog{rowId=" + rowId + ", eventTime=" + eventTime + ", apiName=" + apiName
                + ", httpCode=" + httpCode + ", returnCode=" + returnCode + ", networkType=" + networkType
                + ", errorType=" + errorType + "}";
    }
}
