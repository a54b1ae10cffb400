/*
 * Keeps one shared Flutter engine group and a default engine in static fields, plus two enums that
 * map constants to fixed strings. The Companion's initialize builds the group from a Context,
 * starts the default engine from it and registers that engine in FlutterEngineCache. The getters
 * throw UninitializedPropertyAccessException if a field is read before its setter or initialize
 * has run, so initialize must come first. Each enum constant exposes its string through
 * getMethodName or getEntryPoint.
 */
package com.ixvinix.pt.customerservice.flutter;

import android.content.Context;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.FlutterEngineGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class FlutterEngineHolder {

    /**
     * Accessor object for the two static fields below; its getters add the not-initialized check
     * that direct field reads lack.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Null until setDefaultEngine or initialize assigns it; read it through the Companion getter
     * to get a clear failure instead of null.
     */
    public static FlutterEngine defaultEngine;
    /**
     * Null until setEngines or initialize assigns it; initialize sets this before the default
     * engine because the engine is created from the group.
     */
    public static FlutterEngineGroup engines;

    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker argument is ignored; this only forwards to the private constructor and is the
         * one public way to build an instance.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final FlutterEngine getDefaultEngine() {
            FlutterEngine flutterEngine = FlutterEngineHolder.defaultEngine;
            if (flutterEngine != null) {
                return flutterEngine;
            }
            // Throws, so the return null below is never reached; a read before initialize fails
            // loudly instead of handing out null.
            Intrinsics.throwUninitializedPropertyAccessException("defaultEngine");
            return null;
        }

        public final FlutterEngineGroup getEngines() {
            FlutterEngineGroup flutterEngineGroup = FlutterEngineHolder.engines;
            if (flutterEngineGroup != null) {
                return flutterEngineGroup;
            }
            // Same pattern as getDefaultEngine: throws rather than returning null when the group
            // was never set.
            Intrinsics.throwUninitializedPropertyAccessException("engines");
            return null;
        }

        public final void setDefaultEngine(FlutterEngine flutterEngine) {
            // Rejects null before assignment, so once set the field cannot go back to null through
            // this setter.
            Intrinsics.checkNotNullParameter(flutterEngine, "<set-?>");
            FlutterEngineHolder.defaultEngine = flutterEngine;
        }

        public final void setEngines(FlutterEngineGroup flutterEngineGroup) {
            Intrinsics.checkNotNullParameter(flutterEngineGroup, "<set-?>");
            FlutterEngineHolder.engines = flutterEngineGroup;
        }

        // Creates the engine group, runs the default engine and caches it under "engine_id"
        public final void initialize(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            // Must precede engine creation since the engine comes from this group; a second call
            // replaces both the group and the default engine and overwrites the cache entry under
            // the same key.
            setEngines(new FlutterEngineGroup(context));

            // Creates the engine from the group and starts running its default Dart entrypoint
            // right away.
            FlutterEngine engine = getEngines().createAndRunDefaultEngine(context);
            Intrinsics.checkNotNullExpressionValue(engine, "createAndRunDefaultEngine(...)");

            setDefaultEngine(engine);
            // Reads back through the getter, which cannot throw here because the line above has
            // just set the field.
            FlutterEngineCache.getInstance().put("engine_id", getDefaultEngine());
        }
    }

    /**
     * The Java constant name and its string do not always match, e.g. GetIsVolteServiceApplied
     * maps to "getVoLteInfo", so match on getMethodName rather than name().
     */
    public enum ChannelMethod {
        ApiParamsForModifyBaseService("apiParamsForModifyBaseService"),
        ApiParamsForVoicemail("apiParamsForVoicemail"),
        CallLimitStatus("callLimitStatus"),
        CallWaitingStatus("callWaitingStatus"),
        QueryVoicemailApplyState("queryVoicemailApplyState"),
        GetIsCellularUsageApplied("getIsCellularUsageApplied"),
        GetIsVolteServiceApplied("getVoLteInfo"),
        GetServiceStatus("getServiceStatus"),
        GetAPIInfo("getAPIInfo"),
        GetInternetSetUpServiceId("getInternetSetUpServiceId"),
        GetPhoneHash("getPhoneHash"),
        GetCallForwardingApplyStatus("getCallForwardingApplyStatus"),
        GetPhone("getPhone"),
        GetHlrgType("getHlrgType"),
        NativeChangePage("nativeChangePage");

        /**
         * Built once from values() at class initialization, listing every constant in declaration
         * order.
         */
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        private final String methodName;

        ChannelMethod(String methodName) {
            this.methodName = methodName;
        }

        public final String getMethodName() {
            return methodName;
        }

    }

    /**
     * Strings differ in form from the constant names, e.g. VoiceMail maps to
     * "voicemailApplyEntryPoint" and CellularUsage to "cellularEntryPoint", so use getEntryPoint
     * for the value.
     */
    public enum FlutterEntryPoint {
        CallInternetSetUp("callInternetSetUpViewEntryPoint"),
        Volte("callVolteServiceViewEntryPoint"),
        CallSecretly("callSecretlyViewEntryPoint"),
        CallWaiting("callWaitingViewEntryPoint"),
        CallLimit("callLimitViewEntryPoint"),
        CallForwarding("callForwardingViewEntryPoint"),
        VoiceMail("voicemailApplyEntryPoint"),
        CellularUsage("cellularEntryPoint"),
        AntiPromoSMS("antiPromoSMSEntryPoint"),
        PaymentReminder("paymentReminderEntryPoint"),
        ImmediatelyTopUpVerify("callImmediatelyTopUpVerifyViewEntryPoint"),
        ImmediatelyTopUp("callImmediatelyTopUpViewEntryPoint");

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        private final String entryPoint;

        FlutterEntryPoint(String entryPoint) {
            this.entryPoint = entryPoint;
        }

        public final String getEntryPoint() {
            return entryPoint;
        }


    }
}
