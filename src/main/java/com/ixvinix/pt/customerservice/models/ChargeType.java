/*
 * Record of four charge strings: a description, an indicator, a value and a unit description. All
 * four must be non-null at construction, and with no setters they stay fixed afterwards. Only
 * three have getters, so chrgIndic is reachable only through equals, hashCode and toString.
 */
package com.ixvinix.pt.customerservice.models;

import kotlin.jvm.internal.Intrinsics;

public final class ChargeType {
    private String chrgIndicDscr;
    private String chrgIndic;
    private String chrgValue;
    private String unitDscr;

    public ChargeType(String chrgIndicDscr, String chrgIndic, String chrgValue, String unitDscr) {
        Intrinsics.checkNotNullParameter(chrgIndicDscr, "chrgIndicDscr");
        Intrinsics.checkNotNullParameter(chrgIndic, "chrgIndic");
        Intrinsics.checkNotNullParameter(chrgValue, "chrgValue");
        Intrinsics.checkNotNullParameter(unitDscr, "unitDscr");
        this.chrgIndicDscr = chrgIndicDscr;
        this.chrgIndic = chrgIndic;
        this.chrgValue = chrgValue;
        this.unitDscr = unitDscr;
    }

    public final String getChrgIndicDscr() {
        return this.chrgIndicDscr;
    }

    public final String getChrgValue() {
        return this.chrgValue;
    }

    public final String getUnitDscr() {
        return this.unitDscr;
    }

    public int hashCode() {
        // Folds the four hashes in field order with multiplier 31, the same fields equals checks,
        // so equal records always hash alike.
        int hashCode = ((this.chrgIndicDscr.hashCode() * 31) + this.chrgIndic.hashCode()) * 31;
        return ((hashCode + this.chrgValue.hashCode()) * 31) + this.unitDscr.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChargeType)) {
            return false;
        }
        ChargeType that = (ChargeType) obj;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.chrgIndicDscr, that.chrgIndicDscr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chrgIndic, that.chrgIndic)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chrgValue, that.chrgValue)) {
            return false;
        }
        return Intrinsics.areEqual(this.unitDscr, that.unitDscr);
    }

    public String toString() {
        // The label printed is TSTLowestPriceType rather than the class name, so searches of
        // logged output need that text.
        return "TSTLowestPriceType(chrgIndicDscr=" + chrgIndicDscr + ", chrgIndic=" + chrgIndic + ", chrgValue=" + chrgValue + ", unitDscr=" + unitDscr + ")";
    }
}
