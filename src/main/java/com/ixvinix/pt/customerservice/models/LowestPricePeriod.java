/*
 * Groups a charging period's id, start date and end date with its project list, and gives the
 * group value semantics. equals and hashCode both use all four fields, so two instances built from
 * equal values match as set members or map keys.
 */
package com.ixvinix.pt.customerservice.models;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LowestPricePeriod {
    private String chrgEffDate;
    private String chrgEndDate;
    private String chrgPeriodId;
    private List projectList;

    /**
     * The list is stored as given, so later changes made through the caller's reference or through
     * getProjectList alter the results of equals and hashCode.
     */
    public LowestPricePeriod(String chrgPeriodId, String chrgEffDate, String chrgEndDate, List projectList) {
        this.chrgPeriodId = chrgPeriodId;
        this.chrgEffDate = chrgEffDate;
        this.chrgEndDate = chrgEndDate;
        this.projectList = projectList;
    }

    public final String getChrgEffDate() {
        return this.chrgEffDate;
    }

    public final String getChrgEndDate() {
        return this.chrgEndDate;
    }

    public final List getProjectList() {
        return this.projectList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LowestPricePeriod)) {
            return false;
        }
        LowestPricePeriod other2 = (LowestPricePeriod) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals. This means the
        // project lists are compared element by element under the List contract.
        if (!Intrinsics.areEqual(this.chrgPeriodId, other2.chrgPeriodId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chrgEffDate, other2.chrgEffDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chrgEndDate, other2.chrgEndDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.projectList, other2.projectList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With field hashes a, b, c and d, the result is ((a*31 + b)*31 + c)*31 + d, wrapping on
        // int overflow.
        return (((((this.chrgPeriodId.hashCode() * 31) + this.chrgEffDate.hashCode()) * 31) + this.chrgEndDate.hashCode()) * 31) + this.projectList.hashCode();
    }

    @Override
    public String toString() {
        return "TSTLowestPricePeriod(chrgPeriodId=" + this.chrgPeriodId + ", chrgEffDate=" + this.chrgEffDate + ", chrgEndDate=" + this.chrgEndDate + ", projectList=" + this.projectList + ')';
    }
}
