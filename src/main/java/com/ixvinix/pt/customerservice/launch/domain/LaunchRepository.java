package com.ixvinix.pt.customerservice.launch.domain;

import android.app.Activity;
import android.content.Context;

import java.util.Date;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Launch-flow operations. Each Object-returning method takes a Continuation as its last argument. The
 * methods that return nothing queue a request and act on the Activity or Context passed in.
 */
public interface LaunchRepository {
    Object getAppGateStatus(Continuation<? super AppGateStatus> continuation);

    Object fetchForceUpdateMessage(Continuation<? super String> continuation);

    Object getPreferenceFlag(String key, Continuation<? super Integer> continuation);

    Object fetchCrmStatus(Continuation<? super String> continuation);

    void registerFcmToken(Context context, String token);

    Object savePreferenceInt(String key, int value, Continuation<? super Unit> continuation);

    Object fetchLastVersionInfo(Continuation<? super SystemConfig> continuation);

    Object getPreferenceString(String key, Continuation<? super String> continuation);

    void fetchKbroStatus(Activity activity);

    void fetchDcbAutoPayment(Activity activity);

    Object savePreference(String key, String value, Continuation<? super Unit> continuation);

    void fetchCrmCampaignStatus(Activity activity);

    void fetchMsisdnPaymentStatus(Activity activity);

    Object fetchMsisdnStatus(Continuation<? super MsisdnStatus> continuation);

    void fetchMomoCoinFeedbackStatus(Activity activity);

    void fetchCoBrandedCardStatus(Activity activity);

    void fetchSecurityCodeReAuthInterval(Activity activity);

    Object fetchServerDateTime(Continuation<? super Date> continuation);

    Object fetchUpdateMessage(Continuation<? super String> continuation);

    void fetchMomoMemberInfoStatus(Activity activity);
}
