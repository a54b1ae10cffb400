/*
 * Immutable value that groups a bill title and display flags with two optional nested records,
 * DashboardBillingInfo and UserBillingInfo. Only billTitle is checked for null at construction;
 * either nested record may be null. equals compares all six fields in order, and hashCode folds
 * them with multiplier 31, counting a null nested record as 0.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.domain.data;

import kotlin.jvm.internal.Intrinsics;

public final class BillingInfo {
  private final boolean hideBillInfo;
  private final String billTitle;
  /**
   * No getter exists for this flag; it takes part only in equals, hashCode and toString.
   */
  private final boolean isMoneyTitle;
  /**
   * Plain int, stored as given with no range check.
   */
  private final int tipsType;
  private final DashboardBillingInfo dashboardBillingInfo;
  private final UserBillingInfo userBillingInfo;

  public BillingInfo(boolean hideBillInfo, String billTitle, boolean isMoneyTitle, int tipsType,
      DashboardBillingInfo dashboardBillingInfo, UserBillingInfo userBillingInfo) {
      super();
    Intrinsics.checkNotNullParameter(billTitle, "billTitle");
    this.hideBillInfo = hideBillInfo;
    this.billTitle = billTitle;
    this.isMoneyTitle = isMoneyTitle;
    this.tipsType = tipsType;
    this.dashboardBillingInfo = dashboardBillingInfo;
    this.userBillingInfo = userBillingInfo;
  }

  public final boolean isHideBillInfo() {
    return this.hideBillInfo;
  }

  public final String getBillTitle() {
    return this.billTitle;
  }

  public final int getTipsType() {
    return this.tipsType;
  }

  public final DashboardBillingInfo getDashboardBillingInfo() {
    return this.dashboardBillingInfo;
  }

  public final UserBillingInfo getUserBillingInfo() {
    return this.userBillingInfo;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof BillingInfo)) {
      return false;
    } else {
      BillingInfo that = (BillingInfo)other;
      if (this.hideBillInfo != that.hideBillInfo) {
        return false;
      } else if (!Intrinsics.areEqual(this.billTitle, that.billTitle)) {
        return false;
      } else if (this.isMoneyTitle != that.isMoneyTitle) {
        return false;
      } else if (this.tipsType != that.tipsType) {
        return false;
      } else if (!Intrinsics.areEqual(this.dashboardBillingInfo, that.dashboardBillingInfo)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.userBillingInfo, that.userBillingInfo);
      }
    }
  }

  @Override
  public int hashCode() {
    // Booleans hash to 1231 or 1237 and an int hashes to itself, so with hideBillInfo false the
    // chain starts as 1237 * 31 plus the title hash.
    int result = (((Boolean.hashCode(this.hideBillInfo) * 31 + this.billTitle.hashCode()) * 31 + Boolean.hashCode(this.isMoneyTitle)) * 31 + Integer.hashCode(this.tipsType)) * 31;
    DashboardBillingInfo dashboardInfo = this.dashboardBillingInfo;
    int userInfoHash = 0;
    // The nested records are compared and hashed through their own equals and hashCode.
    result = (result + (dashboardInfo != null ? dashboardInfo.hashCode() : 0)) * 31;
    UserBillingInfo userInfo = this.userBillingInfo;
    if (userInfo != null) {
      userInfoHash = userInfo.hashCode();
    }

    // The last field is added without a trailing multiply, which closes the 31-based chain.
    return result + userInfoHash;
  }

  @Override
  public String toString() {
    return "BillingInfo(hideBillInfo=" + this.hideBillInfo + ", billTitle=" + this.billTitle + ", isMoneyTitle=" + this.isMoneyTitle + ", tipsType=" + this.tipsType + ", dashboardBillingInfo=" + this.dashboardBillingInfo + ", userBillingInfo=" + this.userBillingInfo + ")";
  }
}
