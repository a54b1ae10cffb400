/*
 * Immutable outcome of changing one service: the service identifier it refers to and whether the
 * change succeeded. Equality and hashCode use both values, but only success has a getter.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.domain.model;

import kotlin.jvm.internal.Intrinsics;

public final class ModifyServiceResult {
    private final String serviceId;
    private final boolean success;

    public ModifyServiceResult(String serviceId, boolean success) {
        // Throws on a null identifier, which lets equals and hashCode use serviceId without null
        // guards.
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        this.serviceId = serviceId;
        this.success = success;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModifyServiceResult)) {
            return false;
        }
        ModifyServiceResult modifyServiceResult = (ModifyServiceResult) obj;
        if (!Intrinsics.areEqual(this.serviceId, modifyServiceResult.serviceId)) {
            return false;
        }
        return this.success == modifyServiceResult.success;
    }

    @Override
    public int hashCode() {
        // Example: serviceId "A" (hash 65) with success false gives 65*31+1237 = 3252.
        return (this.serviceId.hashCode() * 31) + Boolean.hashCode(this.success);
    }

    @Override
    public String toString() {
        return "ModifyServiceResult(serviceId=" + this.serviceId + ", isSuccess=" + this.success + ")";
    }
}
