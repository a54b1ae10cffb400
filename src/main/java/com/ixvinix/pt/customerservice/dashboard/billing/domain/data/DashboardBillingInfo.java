/*
 * Immutable value with three int amounts, a hasOpPay flag with its nullable amount, due date and
 * status, an int pay type and a payment link. No constructor argument is null-checked, so each
 * reference field may be null, and every field has a getter. equals compares all nine fields in
 * order, and hashCode folds them with multiplier 31, counting each null as 0.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.domain.data;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardBillingInfo {
  private final int totalAmount;
  private final int twmAmount;
  private final int msisdnAmount;
  private final boolean hasOpPay;
  /**
   * getOpPayAmount can return null; unboxing that result to int throws a NullPointerException.
   */
  private final Integer opPayAmount;
  private final String opPayDueDate;
  private final String opPayStatus;
  private final int payType;
  /**
   * Nullable link, returned as stored.
   */
  private final String payBillURL;

  public DashboardBillingInfo(int totalAmount, int twmAmount, int msisdnAmount, boolean hasOpPay, Integer opPayAmount,
      String opPayDueDate, String opPayStatus, int payType, String payBillURL) {
    this.totalAmount = totalAmount;
    this.twmAmount = twmAmount;
    this.msisdnAmount = msisdnAmount;
    this.hasOpPay = hasOpPay;
    this.opPayAmount = opPayAmount;
    this.opPayDueDate = opPayDueDate;
    this.opPayStatus = opPayStatus;
    this.payType = payType;
    this.payBillURL = payBillURL;
  }

  public final int getTotalAmount() {
    return this.totalAmount;
  }

  public final int getTwmAmount() {
    return this.twmAmount;
  }

  public final int getMsisdnAmount() {
    return this.msisdnAmount;
  }

  public final boolean getHasOpPay() {
    return this.hasOpPay;
  }

  public final Integer getOpPayAmount() {
    return this.opPayAmount;
  }

  public final String getOpPayDueDate() {
    return this.opPayDueDate;
  }

  public final String getOpPayStatus() {
    return this.opPayStatus;
  }

  public final int getPayType() {
    return this.payType;
  }

  public final String getPayBillURL() {
    return this.payBillURL;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof DashboardBillingInfo)) {
      return false;
    } else {
      DashboardBillingInfo that = (DashboardBillingInfo)other;
      if (this.totalAmount != that.totalAmount) {
        return false;
      } else if (this.twmAmount != that.twmAmount) {
        return false;
      } else if (this.msisdnAmount != that.msisdnAmount) {
        return false;
      } else if (this.hasOpPay != that.hasOpPay) {
        // Null-safe comparisons cover the four reference fields, which may all be null here.
        return false;
      } else if (!Intrinsics.areEqual(this.opPayAmount, that.opPayAmount)) {
        return false;
      } else if (!Intrinsics.areEqual(this.opPayDueDate, that.opPayDueDate)) {
        return false;
      } else if (!Intrinsics.areEqual(this.opPayStatus, that.opPayStatus)) {
        return false;
      } else if (this.payType != that.payType) {
        return false;
      } else {
        return Intrinsics.areEqual(this.payBillURL, that.payBillURL);
      }
    }
  }

  @Override
  public int hashCode() {
    // Integer.hashCode returns the value itself, so totalAmount 100 and twmAmount 40 give 100 * 31
    // + 40 = 3140 before the next multiply.
    int totalAmountHash = Integer.hashCode(this.totalAmount);
    int result = (((totalAmountHash * 31 + Integer.hashCode(this.twmAmount)) * 31 + Integer.hashCode(this.msisdnAmount)) * 31 + Boolean.hashCode(this.hasOpPay)) * 31;
    Integer opPayAmount = this.opPayAmount;
    int payBillUrlHash = 0;
    result = (result + (opPayAmount != null ? opPayAmount.hashCode() : 0)) * 31;
    String text = this.opPayDueDate;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.opPayStatus;
    // payType is added straight after opPayStatus's multiply; the return applies the final
    // multiply before adding the link's hash.
    result = ((result + (text != null ? text.hashCode() : 0)) * 31) + Integer.hashCode(this.payType);
    text = this.payBillURL;
    if (text != null) {
      payBillUrlHash = text.hashCode();
    }

    return result * 31 + payBillUrlHash;
  }

  @Override
  public String toString() {
    return "DashboardBillingInfo(totalAmount=" + this.totalAmount + ", twmAmount=" + this.twmAmount + ", msisdnAmount=" + this.msisdnAmount + ", hasOpPay=" + this.hasOpPay + ", opPayAmount=" + this.opPayAmount + ", opPayDueDate=" + this.opPayDueDate + ", opPayStatus=" + this.opPayStatus + ", payType=" + this.payType + ", payBillURL=" + this.payBillURL + ")";
  }
}
