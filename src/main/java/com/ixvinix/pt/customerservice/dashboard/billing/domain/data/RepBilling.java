/*
 * Holds one immutable billing record: eleven values fixed in the constructor, of which only the
 * amount and status have getters, while all eleven take part in equality, hashing and the text
 * form. The constructor rejects a null for any of the six String fields through Kotlin's
 * Intrinsics.checkNotNullParameter, so those fields are never null afterwards, while the four
 * Integer amounts may be null. equals and hashCode compare and mix the same eleven fields in the
 * same order, so two records built from equal arguments are interchangeable as map keys.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.domain.data;

import kotlin.jvm.internal.Intrinsics;

public final class RepBilling {
    private final String billNumber;
    private final String status;
    private final String billingDate;
    private final String billingPeriod;
    /**
     * The four Integer amount fields may hold null, unlike the String fields, and every value
     * method below guards them for that case.
     */
    private final Integer lastAmount;
    private final Integer lastPaidAmount;
    private final Integer chargeAmount;
    private final Integer amount;
    /**
     * A primitive flag, so it has no null case and equals compares it with == instead of areEqual.
     */
    private final boolean isCheckDate;
    private final String checkDateAlert;
    private final String issueDate;

    public RepBilling(String billNumber, String status, String billingDate, String billingPeriod, Integer lastAmount, Integer lastPaidAmount, Integer chargeAmount, Integer amount, boolean isCheckDate, String checkDateAlert, String issueDate) {
        // Each check throws before any assignment runs, so a rejected call leaves no partly built
        // object; the Integer and boolean parameters are not checked.
        Intrinsics.checkNotNullParameter(billNumber, "billNumber");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(billingDate, "billingDate");
        Intrinsics.checkNotNullParameter(billingPeriod, "billingPeriod");
        Intrinsics.checkNotNullParameter(checkDateAlert, "checkDateAlert");
        Intrinsics.checkNotNullParameter(issueDate, "issueDate");
        this.billNumber = billNumber;
        this.status = status;
        this.billingDate = billingDate;
        this.billingPeriod = billingPeriod;
        this.lastAmount = lastAmount;
        this.lastPaidAmount = lastPaidAmount;
        this.chargeAmount = chargeAmount;
        this.amount = amount;
        this.isCheckDate = isCheckDate;
        this.checkDateAlert = checkDateAlert;
        this.issueDate = issueDate;
    }

    /**
     * May return null, since the constructor accepts a null amount.
     */
    public final Integer getAmount() {
        return this.amount;
    }

    public final String getStatus() {
        return this.status;
    }

    public String toString() {
        return "RepBilling(billNumber=" + this.billNumber + ", status=" + this.status + ", billingDate=" + this.billingDate + ", billingPeriod=" + this.billingPeriod + ", lastAmount=" + this.lastAmount + ", lastPaidAmount=" + this.lastPaidAmount + ", chargeAmount=" + this.chargeAmount + ", amount=" + this.amount + ", isCheckDate=" + this.isCheckDate + ", checkDateAlert=" + this.checkDateAlert + ", issueDate=" + this.issueDate + ')';
    }

    public int hashCode() {
        // Fields are mixed in declaration order with multiplier 31, the same order equals compares
        // them; the String fields are hashed without null guards because the constructor ruled out
        // null.
        int hashCode = ((((((this.billNumber.hashCode() * 31) + this.status.hashCode()) * 31) + this.billingDate.hashCode()) * 31) + this.billingPeriod.hashCode()) * 31;
        Integer lastAmount = this.lastAmount;
        // A null amount contributes 0, so a record with lastAmount null hashes the same as one
        // with lastAmount 0 if all else matches, although equals still tells them apart.
        int hashCode2 = (hashCode + (lastAmount == null ? 0 : lastAmount.hashCode())) * 31;
        Integer lastPaidAmount = this.lastPaidAmount;
        int hashCode3 = (hashCode2 + (lastPaidAmount == null ? 0 : lastPaidAmount.hashCode())) * 31;
        Integer chargeAmount = this.chargeAmount;
        int hashCode4 = (hashCode3 + (chargeAmount == null ? 0 : chargeAmount.hashCode())) * 31;
        Integer amount = this.amount;
        // Int arithmetic wraps silently on overflow, which does no harm to a hash; the flag adds
        // Boolean.hashCode, 1231 for true and 1237 for false.
        return ((((((hashCode4 + (amount != null ? amount.hashCode() : 0)) * 31) + Boolean.hashCode(this.isCheckDate)) * 31) + this.checkDateAlert.hashCode()) * 31) + this.issueDate.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RepBilling)) {
            return false;
        }
        RepBilling repBilling = (RepBilling) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so two records
        // with null amounts compare equal; the chain stops at the first field that differs.
        return Intrinsics.areEqual(this.billNumber, repBilling.billNumber) && Intrinsics.areEqual(this.status, repBilling.status) && Intrinsics.areEqual(this.billingDate, repBilling.billingDate) && Intrinsics.areEqual(this.billingPeriod, repBilling.billingPeriod) && Intrinsics.areEqual(this.lastAmount, repBilling.lastAmount) && Intrinsics.areEqual(this.lastPaidAmount, repBilling.lastPaidAmount) && Intrinsics.areEqual(this.chargeAmount, repBilling.chargeAmount) && Intrinsics.areEqual(this.amount, repBilling.amount) && this.isCheckDate == repBilling.isCheckDate && Intrinsics.areEqual(this.checkDateAlert, repBilling.checkDateAlert) && Intrinsics.areEqual(this.issueDate, repBilling.issueDate);
    }
}
