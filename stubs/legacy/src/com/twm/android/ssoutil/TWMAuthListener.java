/*
 * Stand-in for com.twm.android.ssoutil.TWMAuthListener (the carrier's single-sign-on SDK, served by no
 * registry). Only the callbacks the app implements.
 */
package com.twm.android.ssoutil;

public interface TWMAuthListener {
    void onComplete(LoginData loginData);

    void onError(int errorType, String errorDescription, Throwable t);

    void onLogout(int retCode);
}
