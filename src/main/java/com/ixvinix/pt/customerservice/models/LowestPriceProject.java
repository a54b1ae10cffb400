/*
 * Value record of a plan description, a total and a raw list of call type entries. The constructor
 * rejects nulls and there are no setters. equals and hashCode include the list, so they depend on
 * its element equality and on its contents at the moment they run.
 */
package com.ixvinix.pt.customerservice.models;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LowestPriceProject {
    private String replanDscr;
    private String total;
    private List callTypeList;

    public LowestPriceProject(String replanDscr, String total, List callTypeList) {
        Intrinsics.checkNotNullParameter(replanDscr, "replanDscr");
        Intrinsics.checkNotNullParameter(total, "total");
        Intrinsics.checkNotNullParameter(callTypeList, "callTypeList");
        this.replanDscr = replanDscr;
        this.total = total;
        this.callTypeList = callTypeList;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this object's hash
     * and equality.
     */
    public final List getCallTypeList() {
        return this.callTypeList;
    }

    public final String getReplanDscr() {
        return this.replanDscr;
    }

    public final String getTotal() {
        return this.total;
    }

    public int hashCode() {
        // Uses the 31-multiplier scheme in field order: replanDscr, total, then callTypeList.
        int hashCode = (this.replanDscr.hashCode() * 31) + this.total.hashCode();
        return (hashCode * 31) + this.callTypeList.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LowestPriceProject)) {
            return false;
        }
        LowestPriceProject that = (LowestPriceProject) obj;
        if (!Intrinsics.areEqual(this.replanDscr, that.replanDscr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.total, that.total)) {
            return false;
        }
        return Intrinsics.areEqual(this.callTypeList, that.callTypeList);
    }

    public String toString() {
        // Output is labelled TSTLowestPriceProject rather than the class name.
        return "TSTLowestPriceProject(replanDscr=" + replanDscr + ", total=" + total + ", callTypeList=" + callTypeList + ")";
    }
}
