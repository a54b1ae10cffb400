/*
 * Reports the device's connectivity and cellular radio state: whether a usable network is active,
 * its type and subtype name, airplane mode, Wi-Fi and cellular signal levels, the signal measure
 * name, cell id and operator name. Most cellular methods first pass isNetworkAvailable and, where
 * needed, getNetworkType and a runtime permission check, and return a fallback value such as 0, ""
 * or "-1" when a check fails. Raw cellular readings come from the static
 * SignalStrengthListener.signalStrength, which stays null until a SignalStrengthListener has
 * received a non-null update.
 */
package com.ixvinix.pt.customerservice.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ixvinix.pt.customerservice.AppLog;

import java.util.List;

public abstract class NetworkUtils {

    private static String logTag = "u";

    /**
     * Check the network is available or not.
     * @return true if the network is available. Otherwise, return false.
     */
    public static boolean isNetworkAvailable(Context context){
        // Stays false when the service or active network info is missing, or when any call in the
        // try block throws.
        boolean ni = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if( cm != null){
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if( networkInfo != null){
                    // Each flag is logged before the decision so a false result can be traced to
                    // the flag that failed it.
                    AppLog.logDebug(logTag,"TypeName["+networkInfo.getTypeName()+"]");
                    AppLog.logDebug(logTag,"State["+networkInfo.getState()+"]");
                    AppLog.logDebug(logTag,"isAvailable["+networkInfo.isAvailable()+"]");
                    AppLog.logDebug(logTag,"isConnected["+networkInfo.isConnected()+"]");
                    AppLog.logDebug(logTag,"isConnectedOrConnecting["+networkInfo.isConnectedOrConnecting()+"]");
                    AppLog.logDebug(logTag,"isFailover["+networkInfo.isFailover()+"]");
                    AppLog.logDebug(logTag,"isRoaming["+networkInfo.isRoaming()+"]");
                    // A network that is still only connecting fails isConnected and yields false.
                    if (networkInfo.isConnected() && networkInfo.isAvailable()
                            && networkInfo.getState() == NetworkInfo.State.CONNECTED ) {

                        ni = true;
                    } else
                        ni = false;
                }
            }
        } catch (Exception e) {
            AppLog.logError(logTag, "");
        }
        AppLog.logDebug(logTag, "isNetworkAvailable ["+ni+"]");
        return ni;

    }

    /**
     * Determine the airplan mode
     * @param context the context of application
     * @return false if airplan mode is off. Otherwise, return true.
     */
    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting reads as the default 0, which counts as off.
        return Settings.Global.getInt(context.getContentResolver(),

                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * It returns network type.
     * @param context the context of application
     * @return 0 mobile data network
     *         1 WIFI network
     *        -1 no active network or another network type
     */
    public static int getNetworkType(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null)
        {
            int netType = activeNetworkInfo.getType();
            if (netType == connectivityManager.TYPE_MOBILE)
            {
                return connectivityManager.TYPE_MOBILE;
            }
            else if (netType == connectivityManager.TYPE_WIFI)
            {
                return connectivityManager.TYPE_WIFI;
            }
        }
        // Other active types, such as Ethernet, fall through to -1, as does having no active
        // network.
        return -1;
    }

    /**
     * Get network type name
     * @param context the context of application
     * @return the type of network name
     */
    public static String getNetworkSubtypeName(Context context){
        String subtypeName="UNKNOWN";
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null)
        {
            int netType = activeNetworkInfo.getType();
            if (netType == connectivityManager.TYPE_MOBILE)
            {
                // Mobile networks report the radio technology name from NetworkInfo, e.g. "LTE";
                // with no active network, or any type other than mobile and Wi-Fi, the result
                // stays "UNKNOWN".
                subtypeName = activeNetworkInfo.getSubtypeName();
            }
            else if (netType == connectivityManager.TYPE_WIFI)
            {
                subtypeName = "WIFI";
            }
        }
        return subtypeName;
    }

    /**
     * Get the signal strength of wifi network
     * @param context the context of application
     * @return the signal strength of wifi network
     */
    public static int  getWifiSignalLevel(Context context) {
        int level = 0;
        // The check accepts any usable active network, so the reading is also taken while on
        // mobile data.
        if (isNetworkAvailable(context)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    // calculateSignalLevel maps the RSSI into levels 0 to numberOfLevels-1, so the
                    // result is 0 to 99; 0 is also what an unusable network returns.
                    int numberOfLevels = 100;
                    level =
                            WifiManager.calculateSignalLevel(connectionInfo.getRssi(), numberOfLevels);
                    AppLog.logDebug(logTag, "wifi network strength = " + level);
                }
            }
        }
        return level;
    }

    public static String[] getSignalStrengthParts(Context context){
        // Null is returned when no network is usable, no reading has arrived yet, or the reading's
        // text is empty.
        String[] signalStrengthParts = null;
        if (isNetworkAvailable(context)) {
            if (SignalStrengthListener.signalStrength != null) {
                String mStr = SignalStrengthListener.signalStrength.toString();
                if (!TextUtils.isEmpty(mStr)) {
                    // The parts follow the platform's toString layout of SignalStrength, split on
                    // single spaces.
                    signalStrengthParts = mStr.split(" ");
                }
            }
        }
        return signalStrengthParts;
    }

    /**
     * Get the gsm signal value
     * @param context the context of application
     * @return the signal strength in dBm, or 0 if the network isn't available or no reading is stored yet
     */
    public static int getGsmSignalDbm(Context context){
        int asu = 0;
        // Both a usable network and a stored reading are required; otherwise 0 is returned, which
        // lies outside the -113 to -51 range.
        if(isNetworkAvailable(context) && SignalStrengthListener.signalStrength != null)
        {
            // E.g. an ASU of 20 becomes 20*2-113 = -73 dBm, and the unknown marker 99 is reported
            // as the floor, -113.
            asu = SignalStrengthListener.signalStrength.getGsmSignalStrength();
            // Convert Asu to DBM
            if (asu != 99) // Signal Unknown
                // Convert ASU to DBM
                asu = asu * 2 - 113; // ASU level (0 - 31) to signal strength -113 ~ -51 (dBm)
            else
                asu = -113;
        }
        return asu;
    }
    public static String getSignalIndicator(Context context){
        String indicator ="";
        if(isNetworkAvailable(context))
        {
            // Only mobile data gets a measure name; on Wi-Fi or with no usable network the result
            // is "".
            if(NetworkUtils.getNetworkType(context) == ConnectivityManager.TYPE_MOBILE) {
                try {
                    TelephonyManager mTManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if(mTManager != null) {
                        // Without READ_PHONE_STATE the method returns "" before calling
                        // getNetworkType, which needs that permission.
                        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                                != PackageManager.PERMISSION_GRANTED) {
                           return "";
                        }
                        AppLog.logDebug(logTag, "mTManager = " + mTManager.getNetworkType());
                        // Radio types outside the three groups, such as 5G NR or CDMA, leave the
                        // result empty.
                        if (TelephonyManager.NETWORK_TYPE_LTE == mTManager.getNetworkType()) {
                            indicator = "RSRP";
                        } else if (TelephonyManager.NETWORK_TYPE_EDGE == mTManager.getNetworkType()
                                || TelephonyManager.NETWORK_TYPE_GPRS == mTManager.getNetworkType()) {
                            indicator = "RSSI";

                        } else if (TelephonyManager.NETWORK_TYPE_UMTS == mTManager.getNetworkType()
                        || TelephonyManager.NETWORK_TYPE_HSDPA == mTManager.getNetworkType()
                        || TelephonyManager.NETWORK_TYPE_HSPA == mTManager.getNetworkType()
                        || TelephonyManager.NETWORK_TYPE_HSPAP == mTManager.getNetworkType()
                        || TelephonyManager.NETWORK_TYPE_HSUPA == mTManager.getNetworkType()){
                            indicator = "RSCP";
                        }
                    }
                } catch (Exception ex) {
                    AppLog.logException(ex);
                }
            }
        }
        // Every path except a missing permission reaches this log, including exceptions, which
        // leave the indicator as it was.
        AppLog.logDebug(logTag, "Indicator = " + indicator);
        return indicator;
    }

    public static String getCellId(Context context)
    {
        // Returns "-1" when no network is usable or it is not mobile data; a missing permission
        // inside returns "" instead.
        if(isNetworkAvailable(context) && NetworkUtils.getNetworkType(context) == ConnectivityManager.TYPE_MOBILE)
        {
            // Stays -1 when the radio type is not listed below, when no cell location is reported,
            // or when any step throws.
            int cid = -1;
            try {

                TelephonyManager mTManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if(mTManager != null) {
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        return "";
                    }
                    switch (mTManager.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS: //1
                        case TelephonyManager.NETWORK_TYPE_EDGE://2
                        case TelephonyManager.NETWORK_TYPE_UMTS://3
                        case TelephonyManager.NETWORK_TYPE_HSDPA:// 8
                        case TelephonyManager.NETWORK_TYPE_HSUPA:// 9
                        case TelephonyManager.NETWORK_TYPE_HSPA:// 10
                        case TelephonyManager.NETWORK_TYPE_LTE: //13
                        case TelephonyManager.NETWORK_TYPE_HSPAP://15
                            // getCellLocation requires fine location, so its absence returns ""
                            // only for the listed radio types.
                            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED ) {
                                return "";
                            }

                            // The cast expects a GSM-style location; any exception from it is
                            // logged below and cid stays -1.
                            GsmCellLocation mCell = (GsmCellLocation) mTManager.getCellLocation();
                            if(mCell != null) {
                                cid = mCell.getCid();
                            }
                            break;

                    }
                }
            } catch (Exception ex) {
                AppLog.logException(ex);
            }
            // E.g. a cell id of 12345 is returned as "12345"; GsmCellLocation reports -1 when the
            // id is unknown.
            String CellId = String.valueOf(cid);
            AppLog.logDebug(logTag, "cell id = " + CellId);
            return CellId;
        }
        AppLog.logDebug(logTag, "No cell id");
        return "-1";
    }
    public static String getOperatorName(Context context){
        String operatorName = "";
        try {

            TelephonyManager mTManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(mTManager != null) {
                // Returns "" when the service is missing or the call throws.
                operatorName = mTManager.getNetworkOperatorName();
            }

        }  catch (Exception ex) {
            AppLog.logException(ex);
        }
        AppLog.logDebug(logTag, "operatorName  =" + operatorName);
        return operatorName;
    }

    public static int getLteSignalDbm(Context context){
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // -999 is kept when no TelephonyManager exists, the cell list is null, or no LTE cell is
        // listed; a missing location permission returns 0 instead.
        int rsrp = -999;
        if(telephonyManager != null) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            return 0;
            }

            // Only the first LTE entry in the list is used; the loop stops there.
            List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
            if (cellInfos != null)
            for (CellInfo cellInfo : cellInfos) {
                if (cellInfo instanceof CellInfoLte) {
                    CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                    // For LTE this is the reference signal received power in dBm; the platform
                    // reports an unavailable value as Integer.MAX_VALUE.
                    rsrp = cellInfoLte.getCellSignalStrength().getDbm();
                    break;
                }
            }
        }
        return rsrp;
    }

}
