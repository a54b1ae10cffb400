/*
 * Turns a failed login into the host's error callback. It logs the failure with the client id.
 * Then, on the activity's UI thread, it passes the RPlusError to the callback held by RPlusSDK and
 * closes the activity.
 */
package com.brirevio.rplus;

import com.brirevio.rplus.utils.LogLevel;
import com.brirevio.rplus.utils.RPlusLogger;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AuthErrorHandler extends Lambda implements Function1 {
    public final String clientId;
    public final RPlusActivity activity;
    public AuthErrorHandler(RPlusActivity activity, String clientId) {
        super(1);
        this.clientId = clientId;
        this.activity = activity;
    }

    public final void onError(final RPlusError it) {
        Intrinsics.checkNotNullParameter(it, "it");
        LogLevel level = LogLevel.ERROR;
        StringBuilder message = (new StringBuilder("Client(")).append(this.clientId).append(") Auth error: ").append(it);
        RPlusLogger.log(RPlusLogger.INSTANCE, level, message.toString());
        final RPlusActivity activity = this.activity;
        activity.runOnUiThread((Runnable)(new Runnable() {
            public final void run() {
                // This throws if no error callback was ever set through startRPlus or
                // setOnErrorCallBack; finish runs only after the callback returns.
                RPlusSDK.INSTANCE.getOnErrorCallBack().invoke(it);
                activity.finish();
            }
        }));
    }

    @Override
    public final Object invoke(Object error) {
        // Function1 entry point; an argument that is not an RPlusError fails the cast with
        // ClassCastException.
        this.onError((RPlusError)error);
        return Unit.INSTANCE;
    }
}
