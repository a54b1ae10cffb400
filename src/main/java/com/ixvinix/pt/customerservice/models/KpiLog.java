package com.ixvinix.pt.customerservice.models;

/**
 * One network-quality event of the KPI log (KpiTable, KpiLogDao): the API call that failed and the
 * network state at that moment. n, o and p are signal levels in dBm. The one-letter field names are
 * the ones KpiLogReporter, KpiLogSender, KpiLogService and KpiLogDao use.
 */
public class KpiLog {
    /** event_time */
    public String a;
    /** time_zone */
    public String b;
    /** token */
    public String d;
    /** subid */
    public String e;
    /** url */
    public String f;
    /** api_name */
    public String g;
    /** http_code */
    public String h;
    /** return_code */
    public String i;
    /** return_error_message */
    public String j;
    /** operator_name */
    public String k;
    /** network_type */
    public String l;
    /** indicator: RSRP, RSSI or RSCP */
    public String m;
    /** lte_rsrp */
    public int n;
    /** gsm_rssi */
    public int o;
    /** wifi_rssi */
    public int p;
    /** is_air_mode */
    public String q;
    /** is_data_network_avalible */
    public String r;
    /** cell_id */
    public String s;
    /** app_version */
    public String t;
    /** os_version */
    public String u;
    /** phoneBrand */
    public String v;
    /** phoneModel */
    public String w;
    /** errorType */
    public String x;
    /** msisdn */
    public String y;
    /** rowid of the stored row */
    public long z;
    /** SourceIP */
    public String A;
    /** DnsIP */
    public String B;
    /** DnsURL */
    public String C;

    /**
     * The token and msisdn are left out.
     */
    @Override
    public String toString() {
        return "KpiLog{rowId=" + z + ", eventTime=" + a + ", apiName=" + g
                + ", httpCode=" + h + ", returnCode=" + i + ", networkType=" + l
                + ", errorType=" + x + "}";
    }
}
