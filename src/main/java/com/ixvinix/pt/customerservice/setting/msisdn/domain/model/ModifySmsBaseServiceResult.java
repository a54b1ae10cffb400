/*
 * Immutable outcome of an SMS base-service change: a success flag plus an optional description
 * text. Equality and hashing use both values, and a null description is a valid state rather than
 * an error.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.domain.model;

import kotlin.jvm.internal.Intrinsics;

public final class ModifySmsBaseServiceResult {
    private final String modifyDescription;
    private final boolean success;

    /**
     * The description is not null-checked, so getModifyDescription may return null.
     */
    public ModifySmsBaseServiceResult(boolean success, String modifyDescription) {
        this.success = success;
        this.modifyDescription = modifyDescription;
    }

    public final String getModifyDescription() {
        return this.modifyDescription;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModifySmsBaseServiceResult)) {
            return false;
        }
        ModifySmsBaseServiceResult modifySmsBaseServiceResult = (ModifySmsBaseServiceResult) obj;
        if (this.success != modifySmsBaseServiceResult.success) {
            return false;
        }
        // Intrinsics.areEqual treats two null descriptions as equal.
        return Intrinsics.areEqual(this.modifyDescription, modifySmsBaseServiceResult.modifyDescription);
    }

    @Override
    public int hashCode() {
        // A null description adds 0, so (true, null) hashes to 1231*31 = 38161.
        int result = Boolean.hashCode(this.success) * 31;
        String modifyDescription = this.modifyDescription;
        return result + (modifyDescription == null ? 0 : modifyDescription.hashCode());
    }

    @Override
    public String toString() {
        return "ModifySmsBaseServiceResult(isSuccess=" + this.success + ", modifyDescription=" + this.modifyDescription + ")";
    }
}
