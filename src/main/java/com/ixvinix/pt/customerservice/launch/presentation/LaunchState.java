/*
 * Defines immutable result values, each a nested subclass of LaunchState, covering an update
 * prompt, a system message and two data-free unavailability conditions. The update and message
 * kinds come in plain and Prepaid pairs with identical fields and hash formulas; each pair member
 * is its own class, so equals never matches across a pair and handlers must tell them apart by
 * type. The two unavailability kinds are exposed as shared INSTANCE singletons. Constructors
 * reject null object arguments, which lets equals and hashCode use the fields without null
 * branches.
 */
package com.ixvinix.pt.customerservice.launch.presentation;

import com.ixvinix.pt.customerservice.launch.domain.SystemConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LaunchState {

    /**
     * Update prompt carrying the message text, whether the update is mandatory and an integer
     * version; all three must match for equality.
     */
    public static final class AppUpdate extends LaunchState {
        private final boolean forceUpdate;
        private final String message;
        private final int version;

        public AppUpdate(String message, boolean forceUpdate, int version) {
            super(null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
            this.forceUpdate = forceUpdate;
            this.version = version;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AppUpdate)) {
                return false;
            }
            AppUpdate appUpdate = (AppUpdate) obj;
            return Intrinsics.areEqual(this.message, appUpdate.message) && this.forceUpdate == appUpdate.forceUpdate && this.version == appUpdate.version;
        }

        public final boolean getForceUpdate() {
            return this.forceUpdate;
        }

        public final String getMessage() {
            return this.message;
        }

        public final int getVersion() {
            return this.version;
        }

        public int hashCode() {
            // Folds message, flag and version in field order with multiplier 31. Example: message
            // "a" (97), forceUpdate true (1231), version 5 gives (97*31+1231)*31+5 = 131383.
            return (((this.message.hashCode() * 31) + Boolean.hashCode(this.forceUpdate)) * 31) + Integer.hashCode(this.version);
        }

        public String toString() {
            // The printed label is isForceUpdate while the getter is getForceUpdate, so searches
            // of logged output should use the printed label.
            return "AppUpdate(message=" + this.message + ", isForceUpdate=" + this.forceUpdate + ", version=" + this.version + ")";
        }
    }

    public static final class NetworkNotAvailable extends LaunchState {
        /**
         * Shared instance; the private constructor keeps other code from creating more, so callers
         * use INSTANCE.
         */
        public static final NetworkNotAvailable INSTANCE = new NetworkNotAvailable();

        private NetworkNotAvailable() {
            super(null);
        }

        public boolean equals(Object obj) {
            // Any NetworkNotAvailable equals any other, which is what makes the constant hash
            // below valid.
            return this == obj || (obj instanceof NetworkNotAvailable);
        }

        public int hashCode() {
            // A fixed hash is consistent with equals here because the type has no fields and all
            // instances are equal.
            return 56419574;
        }

        public String toString() {
            return "NetworkNotAvailable";
        }
    }

    /**
     * Same fields and hash formula as AppUpdate but a separate type, so an AppUpdate and a
     * PrepaidAppUpdate with equal fields compare unequal while sharing the same hash code.
     */
    public static final class PrepaidAppUpdate extends LaunchState {
        private final boolean forceUpdate;
        private final String message;
        private final int version;

        public PrepaidAppUpdate(String message, boolean forceUpdate, int version) {
            super(null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
            this.forceUpdate = forceUpdate;
            this.version = version;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PrepaidAppUpdate)) {
                return false;
            }
            PrepaidAppUpdate prepaidAppUpdate = (PrepaidAppUpdate) obj;
            return Intrinsics.areEqual(this.message, prepaidAppUpdate.message) && this.forceUpdate == prepaidAppUpdate.forceUpdate && this.version == prepaidAppUpdate.version;
        }

        public final boolean getForceUpdate() {
            return this.forceUpdate;
        }

        public final String getMessage() {
            return this.message;
        }

        public final int getVersion() {
            return this.version;
        }

        public int hashCode() {
            return (((this.message.hashCode() * 31) + Boolean.hashCode(this.forceUpdate)) * 31) + Integer.hashCode(this.version);
        }

        public String toString() {
            return "PrepaidAppUpdate(message=" + this.message + ", isForceUpdate=" + this.forceUpdate + ", version=" + this.version + ")";
        }
    }

    /**
     * Holds a title, a message and the SystemConfig it came with; all three must match for
     * equality.
     */
    public static final class PrepaidSystemMessage extends LaunchState {
        private final String message;
        private final String title;
        private final SystemConfig versionInfo;

        public PrepaidSystemMessage(String title, String message, SystemConfig systemConfig) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(message, "message");
            // Null is rejected for all three arguments, with the config reported under the field
            // name versionInfo.
            Intrinsics.checkNotNullParameter(systemConfig, "versionInfo");
            this.title = title;
            this.message = message;
            this.versionInfo = systemConfig;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PrepaidSystemMessage)) {
                return false;
            }
            PrepaidSystemMessage prepaidSystemMessage = (PrepaidSystemMessage) obj;
            return Intrinsics.areEqual(this.title, prepaidSystemMessage.title) && Intrinsics.areEqual(this.message, prepaidSystemMessage.message) && Intrinsics.areEqual(this.versionInfo, prepaidSystemMessage.versionInfo);
        }

        public final String getMessage() {
            return this.message;
        }

        public final String getTitle() {
            return this.title;
        }

        public final SystemConfig getVersionInfo() {
            return this.versionInfo;
        }

        public int hashCode() {
            // Hash is (title*31 + message)*31 + config, in field order, wrapping on int overflow.
            return (((this.title.hashCode() * 31) + this.message.hashCode()) * 31) + this.versionInfo.hashCode();
        }

        public String toString() {
            return "PrepaidSystemMessage(title=" + this.title + ", message=" + this.message + ", versionInfo=" + this.versionInfo + ")";
        }
    }

    public static final class ServiceNotAvailable extends LaunchState {
        /**
         * Data-free singleton like NetworkNotAvailable, but a separate class, so the two never
         * compare equal.
         */
        public static final ServiceNotAvailable INSTANCE = new ServiceNotAvailable();

        private ServiceNotAvailable() {
            super(null);
        }

        public boolean equals(Object obj) {
            return this == obj || (obj instanceof ServiceNotAvailable);
        }

        public int hashCode() {
            return -1768571139;
        }

        public String toString() {
            return "ServiceNotAvailable";
        }
    }

    /**
     * Plain counterpart of PrepaidSystemMessage with the same fields and hash formula; the two
     * types never compare equal to each other.
     */
    public static final class SystemMessage extends LaunchState {
        private final String message;
        private final String title;
        private final SystemConfig versionInfo;

        public SystemMessage(String title, String message, SystemConfig systemConfig) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(systemConfig, "versionInfo");
            this.title = title;
            this.message = message;
            this.versionInfo = systemConfig;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SystemMessage)) {
                return false;
            }
            SystemMessage systemMessage = (SystemMessage) obj;
            return Intrinsics.areEqual(this.title, systemMessage.title) && Intrinsics.areEqual(this.message, systemMessage.message) && Intrinsics.areEqual(this.versionInfo, systemMessage.versionInfo);
        }

        public final String getMessage() {
            return this.message;
        }

        public final String getTitle() {
            return this.title;
        }

        public final SystemConfig getVersionInfo() {
            return this.versionInfo;
        }

        public int hashCode() {
            return (((this.title.hashCode() * 31) + this.message.hashCode()) * 31) + this.versionInfo.hashCode();
        }

        public String toString() {
            return "SystemMessage(title=" + this.title + ", message=" + this.message + ", versionInfo=" + this.versionInfo + ")";
        }
    }

    private LaunchState() {
    }

    /**
     * The marker argument is ignored; nested subclasses pass null to reach the private
     * constructor.
     */
    public LaunchState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
