package com.ixvinix.pt.customerservice.launch.domain;

import android.app.Activity;
import android.content.Context;

import je.d_2;

/**
 * Launch-flow operations. Each Object-returning method takes a d_2 as its last argument. The
 * navigation and dialog methods return nothing and act on the Activity or Context passed in.
 */
public interface LaunchRepository {
    Object checkMsisdn(String msisdn, int i, d_2 continuation);

    void finishLaunch(Activity activity);

    Object loadAccountInfo(d_2 continuation);

    Object loadAppGateStatus(d_2 continuation);

    Object loadBlockInfo(d_2 continuation);

    Object loadLimiting(d_2 continuation);

    Object loadNoticeByCode(String code, d_2 continuation);

    Object loadServiceStatus(String serviceId, d_2 continuation);

    Object loadSystemConfig(d_2 continuation);

    Object loadUserProfile(d_2 continuation);

    Object loadVersionInfo(d_2 continuation);

    void navigateToHome(Activity activity);

    void navigateToLogin(Activity activity);

    void navigateToMain(Activity activity);

    void openUrl(Context context, String url);

    void showBlockDialog(Activity activity);

    void showLimitDialog(Activity activity);

    void showSystemMessage(Activity activity);

    void showUpdateDialog(Activity activity);

    Object submitRequest(String type, String value, d_2 continuation);
}
