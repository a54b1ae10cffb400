/*
 * Bundles four immutable values: an auto-login flag, an optional FullScreenAD, a
 * push-notification-id flag and optional Link2ActionInfo. Each field is set once in the
 * constructor and read back through its getter. equals, hashCode and toString all cover the four
 * fields, so two instances built from equal parts are interchangeable as map keys or in state
 * comparisons.
 */
package com.ixvinix.pt.customerservice.launch.presentation;

import com.ixvinix.pt.customerservice.launch.domain.Link2ActionInfo;
import com.ixvinix.pt.customerservice.login.domain.FullScreenAD;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardPageInfo {
    private final FullScreenAD fullScreenAD;
    private final boolean hasPushNotifyId;
    private final Link2ActionInfo link2ActionInfo;
    private final boolean needAutoLogin;

    /**
     * Neither object argument is null-checked, so fullScreenAD and link2ActionInfo may be null;
     * equals and hashCode both handle that case.
     */
    public ForwardPageInfo(boolean needAutoLogin, FullScreenAD fullScreenAD, boolean hasPushNotifyId, Link2ActionInfo link2ActionInfo) {
        this.needAutoLogin = needAutoLogin;
        this.fullScreenAD = fullScreenAD;
        this.hasPushNotifyId = hasPushNotifyId;
        this.link2ActionInfo = link2ActionInfo;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ForwardPageInfo)) {
            return false;
        }
        ForwardPageInfo forwardPageInfo = (ForwardPageInfo) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value, so null object fields compare without throwing.
        return this.needAutoLogin == forwardPageInfo.needAutoLogin && Intrinsics.areEqual(this.fullScreenAD, forwardPageInfo.fullScreenAD) && this.hasPushNotifyId == forwardPageInfo.hasPushNotifyId && Intrinsics.areEqual(this.link2ActionInfo, forwardPageInfo.link2ActionInfo);
    }

    public final FullScreenAD getFullScreenAD() {
        return this.fullScreenAD;
    }

    public final boolean getHasPushNotifyId() {
        return this.hasPushNotifyId;
    }

    public final Link2ActionInfo getLink2ActionInfo() {
        return this.link2ActionInfo;
    }

    public final boolean getNeedAutoLogin() {
        return this.needAutoLogin;
    }

    public int hashCode() {
        int result = Boolean.hashCode(this.needAutoLogin) * 31;
        FullScreenAD fullScreenAD = this.fullScreenAD;
        // Fields are folded in declaration order with the usual 31 multiplier, and a null object
        // field adds 0. Example: needAutoLogin false (1237), fullScreenAD null, hasPushNotifyId
        // true (1231), link2ActionInfo null gives ((1237*31+0)*31+1231)*31+0 = 36889628.
        int combined = (((result + (fullScreenAD == null ? 0 : fullScreenAD.hashCode())) * 31) + Boolean.hashCode(this.hasPushNotifyId)) * 31;
        Link2ActionInfo link2ActionInfo = this.link2ActionInfo;
        return combined + (link2ActionInfo != null ? link2ActionInfo.hashCode() : 0);
    }

    public String toString() {
        return "ForwardPageInfo(needAutoLogin=" + this.needAutoLogin + ", fullScreenAD=" + this.fullScreenAD + ", hasPushNotifyId=" + this.hasPushNotifyId + ", link2ActionInfo=" + this.link2ActionInfo + ")";
    }
}
