/*
 * Keeps the latest signal reading from the telephony service in a static field that NetworkUtils
 * reads.
 */
package com.ixvinix.pt.customerservice.util;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.ixvinix.pt.customerservice.AppLog;

public class SignalStrengthListener extends PhoneStateListener {
    public static SignalStrength signalStrength;
    private static final String logTag = "v";

    @Override
    public void onSignalStrengthsChanged(SignalStrength mSignalStrength) {
        super.onSignalStrengthsChanged(mSignalStrength);
        // Null updates are ignored, so the last non-null reading stays.
        if(mSignalStrength!=null) {
            signalStrength = mSignalStrength;
            AppLog.logDebug(logTag, "mSignalStrength = " + signalStrength.toString());
        }
    }
}
