/*
 * Holds app version information: a numeric version, a required version name, a force-update flag
 * and an optional VersionFunction message. Instances are immutable and compared by value over all
 * four fields, so a null message equals only another null message.
 */
package com.ixvinix.pt.customerservice.launch.domain;

import kotlin.jvm.internal.Intrinsics;

public final class SystemConfig {
    private final boolean forceUpdate;
    private final VersionFunction systemMessage;
    private final int version;
    private final String versionName;

    /**
     * versionFunction is stored as systemMessage and may be null; only versionName is checked.
     */
    public SystemConfig(int version, String versionName, boolean forceUpdate, VersionFunction versionFunction) {
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        this.version = version;
        this.versionName = versionName;
        this.forceUpdate = forceUpdate;
        this.systemMessage = versionFunction;
    }

    public final boolean getForceUpdate() {
        return this.forceUpdate;
    }

    public final VersionFunction getSystemMessage() {
        return this.systemMessage;
    }

    public final int getVersion() {
        return this.version;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemConfig)) {
            return false;
        }
        SystemConfig systemConfig = (SystemConfig) obj;
        return this.version == systemConfig.version && Intrinsics.areEqual((Object) this.versionName, (Object) systemConfig.versionName) && this.forceUpdate == systemConfig.forceUpdate && Intrinsics.areEqual((Object) this.systemMessage, (Object) systemConfig.systemMessage);
    }

    public int hashCode() {
        // Integer.hashCode of an int is the int itself, so this starts from version*31. It then
        // folds in versionName and forceUpdate (1231 or 1237) before the message hash, which is 0
        // when the message is absent.
        int hashCode = (Boolean.valueOf(this.forceUpdate).hashCode() + ((this.versionName.hashCode() + (Integer.valueOf(this.version).hashCode() * 31)) * 31)) * 31;
        VersionFunction versionFunction = this.systemMessage;
        return hashCode + (versionFunction == null ? 0 : versionFunction.hashCode());
    }

    public String toString() {
        return "VersionInfo(version=" + this.version + ", versionName=" + this.versionName + ", forceUpdate=" + this.forceUpdate + ", systemMessage=" + this.systemMessage + ")";
    }
}
