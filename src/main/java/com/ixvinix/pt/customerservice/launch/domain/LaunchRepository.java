package com.ixvinix.pt.customerservice.launch.domain;

import android.app.Activity;
import android.content.Context;

import kotlin.coroutines.Continuation;

/**
 * Launch-flow operations. Each Object-returning method takes a Continuation as its last argument. The
 * navigation and dialog methods return nothing and act on the Activity or Context passed in.
 */
public interface LaunchRepository {
    Object checkMsisdn(String msisdn, int i, Continuation continuation);

    void finishLaunch(Activity activity);

    Object loadAccountInfo(Continuation continuation);

    Object loadAppGateStatus(Continuation continuation);

    Object loadBlockInfo(Continuation continuation);

    Object loadLimiting(Continuation continuation);

    Object loadNoticeByCode(String code, Continuation continuation);

    Object loadServiceStatus(String serviceId, Continuation continuation);

    Object loadSystemConfig(Continuation continuation);

    Object loadUserProfile(Continuation continuation);

    Object loadVersionInfo(Continuation continuation);

    void navigateToHome(Activity activity);

    void navigateToLogin(Activity activity);

    void navigateToMain(Activity activity);

    void openUrl(Context context, String url);

    void showBlockDialog(Activity activity);

    void showLimitDialog(Activity activity);

    void showSystemMessage(Activity activity);

    void showUpdateDialog(Activity activity);

    Object submitRequest(String type, String value, Continuation continuation);
}
