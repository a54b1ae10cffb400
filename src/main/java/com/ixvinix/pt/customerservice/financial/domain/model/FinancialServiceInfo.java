/*
 * Groups services into an optional default entry plus active and non-active lists, all nullable
 * and stored as passed. Equality and hash cover all three and delegate to FinancialServiceData and
 * to the lists' own equals and hashCode.
 */
package com.ixvinix.pt.customerservice.financial.domain.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FinancialServiceInfo {
    private List activeList;
    private FinancialServiceData defaultService;
    private List nonActiveList;

    /**
     * No null checks and no copying: callers keep the same list references, so later changes to
     * those lists show through the getters.
     */
    public FinancialServiceInfo(FinancialServiceData defaultService, List activeList, List nonActiveList) {
        this.defaultService = defaultService;
        this.activeList = activeList;
        this.nonActiveList = nonActiveList;
    }

    /**
     * Typed view of the raw field. Element types are not checked here, so a mismatched element
     * fails with ClassCastException only when it is read as FinancialServiceData.
     */
    public final List<FinancialServiceData> getActiveList() {
        return this.activeList;
    }

    public final FinancialServiceData getDefaultService() {
        return this.defaultService;
    }

    public final List<FinancialServiceData> getNonActiveList() {
        return this.nonActiveList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FinancialServiceInfo)) {
            return false;
        }
        FinancialServiceInfo financialServiceInfo = (FinancialServiceInfo) obj;
        return Intrinsics.areEqual(this.defaultService, financialServiceInfo.defaultService) && Intrinsics.areEqual(this.activeList, financialServiceInfo.activeList) && Intrinsics.areEqual(this.nonActiveList, financialServiceInfo.nonActiveList);
    }

    @Override
    public int hashCode() {
        FinancialServiceData financialServiceData = this.defaultService;
        // A null default and null lists each contribute 0; with all three null the result is
        // (0*31+0)*31+0 = 0.
        int hashCode = (financialServiceData == null ? 0 : financialServiceData.hashCode()) * 31;
        List list = this.activeList;
        int hashCode2 = (hashCode + (list == null ? 0 : list.hashCode())) * 31;
        List list2 = this.nonActiveList;
        return hashCode2 + (list2 != null ? list2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FinancialServiceInfo(defaultService=" + this.defaultService + ", activeList=" + this.activeList + ", nonActiveList=" + this.nonActiveList + ")";
    }
}
