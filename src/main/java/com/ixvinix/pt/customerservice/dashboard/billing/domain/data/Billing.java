/*
 * Immutable value holding one bill: number, status and dates as strings, four optional Integer
 * amounts, a date-check flag with its text, and an issue date. The constructor rejects null for
 * every String field through Kotlin's parameter checks, while the Integer amounts may be null.
 * equals, hashCode and toString follow the data-class pattern over all eleven fields in
 * declaration order, so two Billing objects are equal only when every field matches.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.domain.data;

import kotlin.jvm.internal.Intrinsics;

public final class Billing {
  private final String billNumber;
  private final String status;
  private final String billingDate;
  private final String billingPeriod;
  /**
   * These four amounts are nullable; equals and hashCode treat null as a value of its own, and
   * null hashes as 0.
   */
  private final Integer lastAmount;
  private final Integer lastPaidAmount;
  private final Integer chargeAmount;
  private final Integer amount;
  private final boolean checkDate;
  private final String checkDateInfo;
  private final String issueDate;

  public Billing(String billNumber, String status, String billingDate, String billingPeriod, Integer lastAmount,
      Integer lastPaidAmount, Integer chargeAmount, Integer amount, boolean checkDate, String checkDateInfo,
      String issueDate) {
      super();
    // Each check throws, naming the parameter, as soon as it meets a null, before any field is
    // assigned.
    Intrinsics.checkNotNullParameter(billNumber, "billNumber");
    Intrinsics.checkNotNullParameter(status, "status");
    Intrinsics.checkNotNullParameter(billingDate, "billingDate");
    Intrinsics.checkNotNullParameter(billingPeriod, "billingPeriod");
    Intrinsics.checkNotNullParameter(checkDateInfo, "checkDateInfo");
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
    this.checkDateInfo = checkDateInfo;
    this.issueDate = issueDate;
  }

  /**
   * Only amount and status have getters; the other fields are read only by equals, hashCode and
   * toString.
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
    } else if (!(other instanceof Billing)) {
      return false;
    } else {
      Billing that = (Billing)other;
      // Intrinsics.areEqual is null-safe and counts two nulls as equal, which matters for the
      // nullable amounts.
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
      } else if (!Intrinsics.areEqual(this.checkDateInfo, that.checkDateInfo)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.issueDate, that.issueDate);
      }
    }
  }

  @Override
  public int hashCode() {
    // Folds each field into a running result as result * 31 + fieldHash, in declaration order. The
    // String fields are hashed directly because the constructor has already rejected null for
    // them.
    int billNumberHash = this.billNumber.hashCode();
    int result = (((billNumberHash * 31 + this.status.hashCode()) * 31 + this.billingDate.hashCode()) * 31 + this.billingPeriod.hashCode()) * 31;
    Integer lastAmount = this.lastAmount;
    int amountHash = 0;
    // A null amount adds 0 before the next multiply by 31.
    int lastAmountResult = (result + (lastAmount != null ? lastAmount.hashCode() : 0)) * 31;
    Integer value = this.lastPaidAmount;
    result = (lastAmountResult + (value != null ? value.hashCode() : 0)) * 31;
    value = this.chargeAmount;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.amount;
    if (value != null) {
      amountHash = value.hashCode();
    }
    // checkDate adds Boolean.hashCode: 1231 for true and 1237 for false. The final field,
    // issueDate, is added without a trailing multiply.
    return ((((result + amountHash) * 31 + Boolean.hashCode(this.checkDate)) * 31) + this.checkDateInfo.hashCode()) * 31 + this.issueDate.hashCode();
  }

  @Override
  public String toString() {
    // The flag is printed under the label isCheckDate rather than its field name.
    return "Billing(billNumber=" + this.billNumber + ", status=" + this.status + ", billingDate=" + this.billingDate + ", billingPeriod=" + this.billingPeriod + ", lastAmount=" + this.lastAmount + ", lastPaidAmount=" + this.lastPaidAmount + ", chargeAmount=" + this.chargeAmount + ", amount=" + this.amount + ", isCheckDate=" + this.checkDate + ", checkDateInfo=" + this.checkDateInfo + ", issueDate=" + this.issueDate + ")";
  }
}
