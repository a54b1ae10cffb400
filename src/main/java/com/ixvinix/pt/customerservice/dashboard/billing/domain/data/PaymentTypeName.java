package com.ixvinix.pt.customerservice.dashboard.billing.domain.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Gives each of the four payment types a display label returned by getLabel. The constant names
 * and order mirror PaymentTypeCode, so a code constant can be matched here through name() or
 * ordinal().
 */
public enum PaymentTypeName {
  DEFAULT("預設"),
  OP_CREDIT_CARD("OP聯名卡"),
  OP_PAY("大哥付你分期"),
  COLLECT_WITH_ACCOUNT("隨帳收");

  private final String label;
  /**
   * Entry list created once from values() when the enum loads.
   */
  private static final EnumEntries VALUE_LOOKUP = EnumEntriesKt.enumEntries(values());

  private PaymentTypeName(String label) {
    this.label = label;
  }

  public final String getLabel() {
    return this.label;
  }
}
