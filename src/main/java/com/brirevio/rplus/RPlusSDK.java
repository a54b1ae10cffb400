/*
 * Holds the SDK's global state and its single entry point. startRPlus checks its arguments and
 * rejects starts that come too soon after the last accepted one. It then stores the host's
 * callbacks and extra configs in static fields and launches RPlusActivity with the credentials as
 * intent extras. The auth handlers later read the callbacks through the getters and the login
 * service reads the configs, so the callbacks must be set before either handler fires.
 */
package com.brirevio.rplus;

import android.content.Context;
import android.content.Intent;

import com.brirevio.rplus.utils.LogLevel;
import com.brirevio.rplus.utils.RPlusLogger;
import com.brirevio.rplus.utils.TimeState;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class RPlusSDK {
   static {
      INSTANCE = new RPlusSDK();
   }

   public final Map<String, String> getCustomerConfigs() {
      return customerConfigs;
   }

   /**
    * Reads the lateinit-style field and throws UninitializedPropertyAccessException while it is
    * still null.
    */
   public final Function1 getOnErrorCallBack() {
      Function1 callback = onErrorCallBack;
      if (callback == null) {
         Intrinsics.throwUninitializedPropertyAccessException("onErrorCallBack");
      }

      return callback;
   }

   /**
    * Same lateinit rule as the error callback getter.
    */
   public final Function1 getOnSuccessCallBack() {
      Function1 callback = onSuccessCallBack;
      if (callback == null) {
         Intrinsics.throwUninitializedPropertyAccessException("onSuccessCallBack");
      }

      return callback;
   }

   public final String getVersion() {
      return "1.0.2";
   }

   public final void setCustomerConfigs(Map<String, String> configs) {
      customerConfigs = configs;
   }

   public final void setLogEnabled(boolean enabled) {
      RPlusLogger.enabled = enabled;
   }

   public final void setOnErrorCallBack(Function1 callback) {
      Intrinsics.checkNotNullParameter(callback, "<set-?>");
      onErrorCallBack = callback;
   }

   public final void setOnSuccessCallBack(Function1 callback) {
      Intrinsics.checkNotNullParameter(callback, "<set-?>");
      onSuccessCallBack = callback;
   }

   public final void startRPlus(Context context, String clientId, String clientKey, String authToken, Map<String, String> additionalConfigs, Function1 onSuccess, Function1 onError) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(clientId, "clientId");
      Intrinsics.checkNotNullParameter(clientKey, "clientKey");
      Intrinsics.checkNotNullParameter(authToken, "authToken");
      Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
      Intrinsics.checkNotNullParameter(onError, "onError");
      LogLevel level = LogLevel.INFO;
      // The client key and auth token are masked in the log; additionalConfigs, which may be null,
      // is logged as is.
      StringBuilder message = (new StringBuilder("Start RPlus: clientId = ")).append(clientId).append(", clientKey = ***, authToken = ***, additionalConfigs = ");
      RPlusLogger.log(RPlusLogger.INSTANCE, level, message.append(additionalConfigs).toString());
      long now = System.currentTimeMillis();
      // a start within 100 ms of the previous one is rejected
      boolean canStart;
      // A call exactly 100 ms after the last accepted start is still rejected. With the last start
      // at 1,000 ms, a call at 1,100 gives 100, which is not above 100, while a call at 1,101
      // passes.
      if (now - TimeState.timestamp > (long)100) {
         canStart = true;
      } else {
         canStart = false;
      }

      if (canStart) {
         // Only accepted starts move the timestamp, so repeated rejected calls do not extend the
         // window.
         TimeState.timestamp = now;
      }

      if (canStart) {
         this.setOnSuccessCallBack(onSuccess);
         this.setOnErrorCallBack(onError);
         customerConfigs = additionalConfigs;
         // NEW_TASK lets startActivity work from a non-activity context.
         Intent intent = (new Intent(context, RPlusActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         intent.putExtra("client_id", clientId);
         intent.putExtra("client_key", clientKey);
         intent.putExtra("user_auth", authToken);
         context.startActivity(intent);
      } else {
         // The rejected call gets a plain java.lang.Error, not an RPlusError, and the stored
         // callbacks and configs stay as they were.
         onError.invoke(new Error("RPlus is running, please start later."));
      }
   }

   private RPlusSDK() {
   }

   public static Map<String, String> customerConfigs;
   public static Function1 onErrorCallBack;
   public static Function1 onSuccessCallBack;
   public static final RPlusSDK INSTANCE;
}
