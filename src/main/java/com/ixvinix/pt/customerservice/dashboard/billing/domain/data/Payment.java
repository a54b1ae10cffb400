/*
 * Pairs an auto-payment flag with a description text; the constructor does not null-check
 * description. equals compares both fields, and hashCode combines them with multiplier 31.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.domain.data;

import kotlin.jvm.internal.Intrinsics;

public final class Payment {
  private final boolean autoPayment;
  private final String description;

  public Payment(boolean autoPayment, String description) {
    this.autoPayment = autoPayment;
    this.description = description;
  }

  public final boolean isAutoPayment() {
    return this.autoPayment;
  }

  public final String getDescription() {
    return this.description;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof Payment)) {
      return false;
    } else {
      Payment that = (Payment)other;
      if (this.autoPayment != that.autoPayment) {
        return false;
      } else
        return Intrinsics.areEqual(this.description, that.description);
    }
  }

  @Override
  public int hashCode() {
    // With autoPayment true this gives 1231 * 31 = 38161 plus the description's hash; false starts
    // from 1237 * 31 = 38347.
    return Boolean.hashCode(this.autoPayment) * 31 + this.description.hashCode();
  }

  @Override
  public String toString() {
    return "Payment(isAutoPayment=" + this.autoPayment + ", description=" + this.description + ")";
  }
}
