/*
 * Collects a KPI record about a network call and queues it for upload. reportKpiLog runs on a new
 * thread and gathers network type, signal reading, addresses, device and app details, the caller's
 * number and DNS data. It stores the record through KpiLogManager while the table holds fewer than
 * 5000 rows, then starts KpiLogService with the check flag set so that pending rows are sent.
 * checkKpiLogReport only starts that service. Both methods return at once, and any exception
 * inside their threads is logged, losing the record for that call.
 */
package com.ixvinix.pt.customerservice.kpilog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SignalStrength;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.db.manager.KpiLogManager;
import com.ixvinix.pt.customerservice.models.KpiLog;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.NetworkAddressUtils;
import com.ixvinix.pt.customerservice.util.NetworkUtils;
import com.ixvinix.pt.customerservice.util.SignalStrengthListener;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class KpiLogReporter {

    private static final String TAG = "b";
    private static KpiLogReporter instance = null;

    private KpiLogReporter() {
    }

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from creating two instances.
     */
    public static KpiLogReporter getInstance() {
        if (instance == null) {
            synchronized (KpiLogReporter.class) {
                if (instance == null) {
                    instance = new KpiLogReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty string when the package lookup fails, which the sender later reports as NA.
     */
    private String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logExceptionWithMessage(TAG, e);
            return "";
        }
    }

    private long queryLogCount(Context c) {
        long logCount = KpiLogManager.getInstance(c).countKpiLogs();
        AppLog.logDebug(TAG, "getKpiLogCount = " + logCount);
        return logCount;
    }

    /**
     * Passes through KpiLogManager's result, which the caller treats as a failed insert when it is
     * -1.
     */
    private long insertKpiLog(Context c, KpiLog log) {
        AppLog.logDebug(TAG, "insertKpiLog kpiLog " + log.toString());
        return KpiLogManager.getInstance(c).addKpiLog(log);
    }

    /**
     * Stores no record of its own: it only asks KpiLogService to upload whatever is already
     * stored, tagging the request with the caller's class name.
     */
    public void checkKpiLogReport(final Context context, final String fromClassName) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    AppLog.logDebug(KpiLogReporter.TAG, "checkKpiLogReport");
                    Bundle b = new Bundle();
                    b.putString("bundle_kpi_log_from_class", fromClassName);
                    b.putBoolean("bundle_is_check_kpi_log", true);
                    /* call service - upload kpilog */
                    Intent i = new Intent();
                    i.putExtras(b);
                    i.setClass(context, KpiLogService.class);
                    context.startService(i);
                } catch (Exception e) {
                    AppLog.logException(e);
                }

            }
        }).start();
    }

    /**
     * An httpCode of -1 means there is no HTTP status. An empty msisdn makes the number come from
     * saved login preferences. The url is stored whole, cut down to its last path segment, and
     * resolved for host addresses.
     */
    public void reportKpiLog(final Context context, final String msisdn, final String url,
                             final String errorType, final int httpCode,
                             final String returnCode, final String retMsg, final String fromClassName) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    KpiLog kpilog = new KpiLog();
                    // The subtype name and signal indicator set here decide which signal fields
                    // and which address source are filled below.
                    kpilog.l = NetworkUtils.getNetworkSubtypeName(context);
                    kpilog.m = NetworkUtils.getSignalIndicator(context);

                    // On Wi-Fi the local address comes from WifiManager, and
                    // Formatter.formatIpAddress turns its packed int into dotted text.
                    if ("WIFI".equals(kpilog.l)) {
                        kpilog.p = NetworkUtils.getWifiSignalLevel(context);
                        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        kpilog.A = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
                    } else {
                        if ("RSRP".equals(kpilog.m)) {

                            kpilog.A = NetworkAddressUtils.getIpAddress(true);

                            String[] signalStr = NetworkUtils.getSignalStrengthParts(context);
                            int lteDbm = NetworkUtils.getLteSignalDbm(context);
                            // -999 means there is no LTE reading, so the tenth entry of the
                            // signal-strength parts is parsed instead. A short array or a
                            // non-number leaves n unset.
                            if (lteDbm != -999) {
                                kpilog.n = lteDbm;
                            } else if (signalStr.length > 9) {
                                try {
                                    kpilog.n = Integer.parseInt(signalStr[9]);
                                } catch (NumberFormatException e) {
                                    AppLog.logExceptionWithMessage(TAG, e);
                                }
                            }
                        } else if ("RSSI".equals(kpilog.m) || "RSCP".equals(kpilog.m)) {
                            // RSSI and RSCP readings are taken only when the listener's last
                            // cached SignalStrength exists and reports GSM; otherwise neither the
                            // dBm value nor the address is set.
                            SignalStrength signalStrength = SignalStrengthListener.signalStrength;
                            if (signalStrength != null && signalStrength.isGsm()) {
                                kpilog.o = NetworkUtils.getGsmSignalDbm(context);
                                kpilog.A = NetworkAddressUtils.getIpAddress(true);
                            }
                        }
                    }

                    kpilog.a = DisplayUtils.currentTimestamp();
                    kpilog.b = DisplayUtils.getTimeZoneId();

                    // The staging environment sends the fixed token DEV instead of the real one.
                    if (CustomerParam.STAGE_ENV.equals(CustomerParam.environment)) {
                        kpilog.d = "DEV";
                    } else {
                        kpilog.d = CustomerParam.token;
                    }

                    kpilog.e = CustomerParam.getSubscrId();

                    kpilog.f = url;
                    // Keeps only the last path segment, without the query. For example,
                    // …/api/v1/getBill?id=7 is cut at ? and then after the last slash, giving
                    // getBill. A URL ending in a slash yields an empty string.
                    if (!TextUtils.isEmpty(url)) {
                        kpilog.g = url;
                        int pos = kpilog.g.indexOf("?");
                        if (pos != -1) {
                            kpilog.g = kpilog.g.substring(0, pos);
                        }
                        int pos2 = kpilog.g.lastIndexOf("/");
                        if (pos2 != -1) {
                            kpilog.g = kpilog.g.substring(pos2 + 1, kpilog.g.length());
                        }
                    }

                    // -1 is the caller's marker for no status, so the field is left unset.
                    if (httpCode != -1) {
                        kpilog.h = Integer.toString(httpCode);
                    }

                    kpilog.i = returnCode;
                    kpilog.j = retMsg;
                    kpilog.k = NetworkUtils.getOperatorName(context);
                    kpilog.q = NetworkUtils.isAirplaneModeOn(context) ? "Y" : "N";
                    kpilog.r = NetworkUtils.isNetworkAvailable(context) ? "Y" : "N";
                    kpilog.s = NetworkUtils.getCellId(context);
                    kpilog.t = getAppVersionName(context);
                    kpilog.u = Integer.toString(Build.VERSION.SDK_INT);
                    kpilog.v = Build.MANUFACTURER;
                    kpilog.w = Build.MODEL;
                    kpilog.x = errorType;

                    // Fallback by login type: auto reads sso_phone_no, manual reads phone_no, and
                    // any other type leaves the number unset.
                    if (!TextUtils.isEmpty(msisdn)) {
                        kpilog.y = msisdn;
                    } else {
                        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
                        String thisLoginType = prefs.getString("thisLoginType");
                        if ("auto".equals(thisLoginType)) {
                            String tmpPhoneNo = PreferenceHelper.getInstance(context).getString("sso_phone_no");
                            // Values longer than 10 characters are decrypted before use; shorter
                            // ones are used as stored.
                            if (tmpPhoneNo.length() > 10) {
                                tmpPhoneNo = CustomerParam.decrypt(tmpPhoneNo);
                            }
                            kpilog.y = tmpPhoneNo;
                        } else if ("manual".equals(thisLoginType)) {
                            String tmpPhoneNo = PreferenceHelper.getInstance(context).getString("phone_no");
                            if (tmpPhoneNo.length() > 10) {
                                tmpPhoneNo = CustomerParam.decrypt(tmpPhoneNo);
                            }
                            kpilog.y = tmpPhoneNo;
                        }
                    }

                    // get is looked up by reflection on android.os.SystemProperties. If that
                    // method is missing, the error is printed and the DNS field stays unset.
                    try {
                        //System Properties
                        Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                        Method getMethod = systemPropertiesClass.getMethod("get", String.class);

                        ArrayList<String> DnsServersList = new ArrayList<String>();
                        String dnsServersArray[] = {"net.dns1", "net.dns2", "net.dns3", "net.dns4",};
                        String dnsServers = "";

                        // Keeps each non-empty server once, in net.dns1 to net.dns4 order. For
                        // example, the values x, x, empty, y give the string x,y once the trailing
                        // comma is dropped below.
                        for (int i = 0; i < dnsServersArray.length; i++) {
                            String tmpDnsServer = (String) getMethod.invoke(null, dnsServersArray[i]);
                            if (!TextUtils.isEmpty(tmpDnsServer) && !DnsServersList.contains(tmpDnsServer)) {
                                dnsServers += tmpDnsServer + ",";
                                DnsServersList.add(tmpDnsServer);
                            }
                        }

                        // Strips the trailing comma; when no servers are found, the field is the
                        // empty string.
                        kpilog.B = dnsServers.length() > 0 ? dnsServers.substring(0, dnsServers.length() - 1) : dnsServers;
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }


                    if (!TextUtils.isEmpty(url)) {
                        try {
                            String DnsUrl = "";
                            URL myUrl = new URL(url);
                            // Resolves every address of the URL's host, a blocking lookup done
                            // here on the worker thread. An unknown host or a malformed URL is
                            // printed and leaves the field unset.
                            InetAddress IPdns[] = InetAddress.getAllByName(myUrl.getHost());
                            if (IPdns.length > 0) {
                                for (int i = 0; i < IPdns.length; i++) {
                                    DnsUrl += IPdns[i].getHostAddress() + ",";
                                }

                                if (DnsUrl.length() > 0) {
                                    kpilog.C = DnsUrl.substring(0, DnsUrl.length() - 1);
                                }
                            }
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        }catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }

                    // insert into db
                    if (queryLogCount(context) < 5000L) {
                        // Reached only below 5000 stored rows. At the cap the new record is
                        // dropped, yet the upload request below is still sent.
                        long result = insertKpiLog(context, kpilog);
                        if (result == -1) {
                            AppLog.logDebug(TAG, "insert fail kpiLog " + kpilog.toString());
                        }
                    } else {
                        AppLog.logInfo(TAG, "over limit count");
                    }

                    AppLog.logInfo(TAG, "kpiLogReport kpilog " + kpilog.toString());

                    // call service - upload kpilog
                    Bundle b = new Bundle();
                    // The check flag is always true here, so KpiLogService stops at the first
                    // failed full batch.
                    b.putString("bundle_kpi_log_from_class", fromClassName);
                    b.putBoolean("bundle_is_check_kpi_log", true);
                    Intent i = new Intent();
                    i.putExtras(b);
                    i.setClass(context, KpiLogService.class);
                    context.startService(i);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        }).start();

    }
}
