/*
 * Stand-in for com.twm.android.ssoutil.TWMAuth (the carrier's single-sign-on SDK, served by no
 * registry). Only the members the app calls. The SDK asked the carrier's account app on the device
 * for the signed-in number; no such app is present here, so getLoginData reports that error to the
 * listener and logout reports a completed logout.
 */
package com.twm.android.ssoutil;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TWMAuth {
    public static final int ERROR_SSO_SERVICE_NOT_FOUND = -2001;

    private final int keepAliveSeconds;
    private boolean staging;

    public TWMAuth(int keepAliveSeconds) {
        this.keepAliveSeconds = keepAliveSeconds;
    }

    public void setStagingMode(Context context, String mode) {
        staging = "Staging".equalsIgnoreCase(mode);
    }

    public void getLoginData(Activity activity, final TWMAuthListener listener, String networkType) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_SSO_SERVICE_NOT_FOUND, "sso service not found", null);
            }
        });
    }

    public void logout(Activity activity, final TWMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout(0);
            }
        });
    }
}
