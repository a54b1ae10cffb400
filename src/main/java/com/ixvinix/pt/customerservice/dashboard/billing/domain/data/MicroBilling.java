/*
 * Immutable value shaped like Billing, except that its check-date text field is checkDateAlert.
 * The constructor null-checks the six String fields and lets the four Integer amounts be null.
 * equals, hashCode and toString cover all eleven fields in declaration order, so equality needs
 * every field to match, including the three nullable amounts compared null-safely.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.domain.data;

import kotlin.jvm.internal.Intrinsics;

public final class MicroBilling {
  private final String billNumber;
  private final String status;
  private final String billingDate;
  private final String billingPeriod;
  /**
   * Nullable amounts; a null counts as equal to another null and hashes as 0.
   */
  private final Integer lastAmount;
  private final Integer lastPaidAmount;
  private final Integer chargeAmount;
  private final Integer amount;
  private final boolean checkDate;
  private final String checkDateAlert;
  private final String issueDate;

  public MicroBilling(String billNumber, String status, String billingDate, String billingPeriod, Integer lastAmount,
      Integer lastPaidAmount, Integer chargeAmount, Integer amount, boolean checkDate, String checkDateAlert,
      String issueDate) {
      super();
    // Checks run before any assignment, so a null String argument leaves no partly built object.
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
    this.checkDate = checkDate;
    this.checkDateAlert = checkDateAlert;
    this.issueDate = issueDate;
  }

  /**
   * Only amount and status are exposed; the other fields are seen only through equals, hashCode
   * and toString.
   */
  public final Integer getAmount() {
    return this.amount;
  }

  public final String getStatus() {
    return this.status;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof MicroBilling)) {
      return false;
    } else {
      MicroBilling that = (MicroBilling)other;
      // Intrinsics.areEqual handles null on either side before falling back to equals.
      if (!Intrinsics.areEqual(this.billNumber, that.billNumber)) {
        return false;
      } else if (!Intrinsics.areEqual(this.status, that.status)) {
        return false;
      } else if (!Intrinsics.areEqual(this.billingDate, that.billingDate)) {
        return false;
      } else if (!Intrinsics.areEqual(this.billingPeriod, that.billingPeriod)) {
        return false;
      } else if (!Intrinsics.areEqual(this.lastAmount, that.lastAmount)) {
        return false;
      } else if (!Intrinsics.areEqual(this.lastPaidAmount, that.lastPaidAmount)) {
        return false;
      } else if (!Intrinsics.areEqual(this.chargeAmount, that.chargeAmount)) {
        return false;
      } else if (!Intrinsics.areEqual(this.amount, that.amount)) {
        return false;
      } else if (this.checkDate != that.checkDate) {
        return false;
      } else if (!Intrinsics.areEqual(this.checkDateAlert, that.checkDateAlert)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.issueDate, that.issueDate);
      }
    }
  }

  @Override
  public int hashCode() {
    // Running result = result * 31 + fieldHash, in field order; the String fields are hashed
    // without null checks because the constructor guarantees them.
    int billNumberHash = this.billNumber.hashCode();
    int result = (((billNumberHash * 31 + this.status.hashCode()) * 31 + this.billingDate.hashCode()) * 31 + this.billingPeriod.hashCode()) * 31;
    Integer lastAmount = this.lastAmount;
    int amountHash = 0;
    int lastAmountResult = (result + (lastAmount != null ? lastAmount.hashCode() : 0)) * 31;
    Integer value = this.lastPaidAmount;
    result = (lastAmountResult + (value != null ? value.hashCode() : 0)) * 31;
    value = this.chargeAmount;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.amount;
    if (value != null) {
      amountHash = value.hashCode();
    }
    // checkDate adds 1231 when true and 1237 when false, then checkDateAlert and issueDate close
    // the chain.
    return ((((result + amountHash) * 31 + Boolean.hashCode(this.checkDate)) * 31) + this.checkDateAlert.hashCode()) * 31 + this.issueDate.hashCode();
  }

  @Override
  public String toString() {
    // The flag is labelled isCheckDate in the output.
    return "MicroBilling(billNumber=" + this.billNumber + ", status=" + this.status + ", billingDate=" + this.billingDate + ", billingPeriod=" + this.billingPeriod + ", lastAmount=" + this.lastAmount + ", lastPaidAmount=" + this.lastPaidAmount + ", chargeAmount=" + this.chargeAmount + ", amount=" + this.amount + ", isCheckDate=" + this.checkDate + ", checkDateAlert=" + this.checkDateAlert + ", issueDate=" + this.issueDate + ")";
  }
}
