/*
 * Turns a successful login into the host's success callback and the full-screen web page. It logs
 * the client id. Then, on the activity's UI thread, it reports true to the callback held by
 * RPlusSDK and has the activity open the login result.
 */
package com.brirevio.rplus;

import com.brirevio.rplus.login.LoginResult;
import com.brirevio.rplus.utils.LogLevel;
import com.brirevio.rplus.utils.RPlusLogger;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AuthSuccessHandler extends Lambda implements Function1 {
    public final String clientId;
    public final RPlusActivity activity;
    public AuthSuccessHandler(RPlusActivity activity, String clientId) {
        super(1);
        this.clientId = clientId;
        this.activity = activity;
    }

    public final void onSuccess(final LoginResult loginResult) {
        Intrinsics.checkNotNullParameter(loginResult, "loginResult");
        LogLevel level = LogLevel.INFO;
        StringBuilder message = (new StringBuilder("Client(")).append(this.clientId).append(") Auth success");
        RPlusLogger.log(RPlusLogger.INSTANCE, level, message.toString());
        final RPlusActivity activity = this.activity;
        activity.runOnUiThread((Runnable)(new Runnable() {
            public final void run() {
                // The host only receives true, not the LoginResult; the result goes to
                // openFullScreenWeb after the callback returns.
                RPlusSDK.INSTANCE.getOnSuccessCallBack().invoke(true);
                activity.openFullScreenWeb(activity, loginResult);
            }
        }));
    }

    @Override
    public final Object invoke(Object result) {
        // Function1 entry point; the argument must be a LoginResult or the cast fails.
        this.onSuccess((LoginResult)result);
        return Unit.INSTANCE;
    }
}
