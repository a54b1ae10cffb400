/*
 * Defines a family of immutable request values, each a nested subclass of LaunchAction carrying
 * the Android objects its handler needs. Most carry a Context; FetchAbTestConfig and
 * InitSystemParameters carry an Activity, CheckVersion adds a SystemConfig and GetForwardPageInfo
 * adds an Intent. Each constructor rejects null arguments up front, so the getters never return
 * null and hashCode needs no null branches. equals and hashCode are value-based over the carried
 * fields, and each equals first checks for its own subclass, so requests of different kinds never
 * compare equal even when they hold the same objects.
 */
package com.ixvinix.pt.customerservice.launch.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvinix.pt.customerservice.launch.domain.SystemConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LaunchAction {

    /**
     * Carries only a Context; equality and hash both delegate to that Context, so two requests are
     * equal exactly when their contexts are equal under the Context's own equals.
     */
    public static final class CheckAppGateStatus extends LaunchAction {
        private final Context context;

        public CheckAppGateStatus(Context context) {
            super(null);
            // Failing fast on a null context here is what lets hashCode call context.hashCode()
            // without a null check.
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CheckAppGateStatus)) {
                return false;
            }
            return Intrinsics.areEqual(this.context, ((CheckAppGateStatus) obj).context);
        }

        public final Context getContext() {
            return this.context;
        }

        public int hashCode() {
            return this.context.hashCode();
        }

        public String toString() {
            return "CheckAppGateStatus(context=" + this.context + ")";
        }
    }

    /**
     * Same shape as CheckAppGateStatus but a distinct class: an instance of one never equals an
     * instance of the other, even with the same Context, because equals tests for
     * CheckMsisdnStatus specifically.
     */
    public static final class CheckMsisdnStatus extends LaunchAction {
        private final Context context;

        public CheckMsisdnStatus(Context context) {
            super(null);
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CheckMsisdnStatus)) {
                return false;
            }
            return Intrinsics.areEqual(this.context, ((CheckMsisdnStatus) obj).context);
        }

        public final Context getContext() {
            return this.context;
        }

        public int hashCode() {
            return this.context.hashCode();
        }

        public String toString() {
            return "CheckMsisdnStatus(context=" + this.context + ")";
        }
    }

    /**
     * Pairs a Context with a SystemConfig; both take part in equality, so the same context with a
     * different config is a different request.
     */
    public static final class CheckVersion extends LaunchAction {
        private final Context context;
        private final SystemConfig versionInfo;

        public CheckVersion(Context context, SystemConfig systemConfig) {
            super(null);
            Intrinsics.checkNotNullParameter(context, "context");
            // The name passed for the config check is "versionInfo", matching the field, so a null
            // config is reported under that name.
            Intrinsics.checkNotNullParameter(systemConfig, "versionInfo");
            this.context = context;
            this.versionInfo = systemConfig;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CheckVersion)) {
                return false;
            }
            CheckVersion checkVersion = (CheckVersion) obj;
            return Intrinsics.areEqual(this.context, checkVersion.context) && Intrinsics.areEqual(this.versionInfo, checkVersion.versionInfo);
        }

        public final Context getContext() {
            return this.context;
        }

        public final SystemConfig getVersionInfo() {
            return this.versionInfo;
        }

        public int hashCode() {
            // Combines the two hashes as context*31 + config; int overflow simply wraps, which is
            // harmless for hashing, and the result stays consistent with equals because both
            // non-null fields are compared there.
            return (this.context.hashCode() * 31) + this.versionInfo.hashCode();
        }

        public String toString() {
            return "CheckVersion(context=" + this.context + ", versionInfo=" + this.versionInfo + ")";
        }
    }

    /**
     * Holds an Activity rather than a plain Context; equality follows the Activity's own equals.
     */
    public static final class FetchAbTestConfig extends LaunchAction {
        private final Activity activity;

        public FetchAbTestConfig(Activity activity) {
            super(null);
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.activity = activity;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FetchAbTestConfig)) {
                return false;
            }
            return Intrinsics.areEqual(this.activity, ((FetchAbTestConfig) obj).activity);
        }

        public final Activity getActivity() {
            return this.activity;
        }

        public int hashCode() {
            return this.activity.hashCode();
        }

        public String toString() {
            return "FetchAbTestConfig(activity=" + this.activity + ")";
        }
    }

    /**
     * Carries a Context together with an Intent; equality also compares the Intent through its own
     * equals, so the same context with a different Intent is a different request.
     */
    public static final class GetForwardPageInfo extends LaunchAction {
        private final Context context;
        private final Intent intent;

        public GetForwardPageInfo(Context context, Intent intent) {
            super(null);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            this.context = context;
            this.intent = intent;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GetForwardPageInfo)) {
                return false;
            }
            GetForwardPageInfo getForwardPageInfo = (GetForwardPageInfo) obj;
            return Intrinsics.areEqual(this.context, getForwardPageInfo.context) && Intrinsics.areEqual(this.intent, getForwardPageInfo.intent);
        }

        public final Context getContext() {
            return this.context;
        }

        public final Intent getIntent() {
            return this.intent;
        }

        public int hashCode() {
            return (this.context.hashCode() * 31) + this.intent.hashCode();
        }

        public String toString() {
            return "GetForwardPageInfo(context=" + this.context + ", intent=" + this.intent + ")";
        }
    }

    /**
     * Context-only request, structurally like CheckAppGateStatus and CheckMsisdnStatus but never
     * equal to either.
     */
    public static final class GetVersionInfoAndCheckSystemAlert extends LaunchAction {
        private final Context context;

        public GetVersionInfoAndCheckSystemAlert(Context context) {
            super(null);
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GetVersionInfoAndCheckSystemAlert)) {
                return false;
            }
            return Intrinsics.areEqual(this.context, ((GetVersionInfoAndCheckSystemAlert) obj).context);
        }

        public final Context getContext() {
            return this.context;
        }

        public int hashCode() {
            return this.context.hashCode();
        }

        public String toString() {
            return "GetVersionInfoAndCheckSystemAlert(context=" + this.context + ")";
        }
    }

    /**
     * Activity-holding request, structurally like FetchAbTestConfig; the two are distinct kinds
     * and never compare equal.
     */
    public static final class InitSystemParameters extends LaunchAction {
        private final Activity activity;

        public InitSystemParameters(Activity activity) {
            super(null);
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.activity = activity;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof InitSystemParameters)) {
                return false;
            }
            return Intrinsics.areEqual(this.activity, ((InitSystemParameters) obj).activity);
        }

        public final Activity getActivity() {
            return this.activity;
        }

        public int hashCode() {
            return this.activity.hashCode();
        }

        public String toString() {
            return "InitSystemParameters(activity=" + this.activity + ")";
        }
    }

    /**
     * The private no-argument constructor is the real one; subclasses reach it through the public
     * marker constructor below.
     */
    private LaunchAction() {
    }

    /**
     * The marker argument is ignored, so every nested subclass here passes null.
     */
    public LaunchAction(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
