/*
 * Lists four payment types, each holding a string code returned by getCode; the constant names and
 * their order match PaymentTypeName.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.domain.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentTypeCode {
  DEFAULT("0"),
  OP_CREDIT_CARD("1"),
  OP_PAY("2"),
  COLLECT_WITH_ACCOUNT("3");

  private final String code;
  /**
   * Entry list built from values() at class load.
   */
  private static final EnumEntries VALUE_LOOKUP = EnumEntriesKt.enumEntries(values());

  private PaymentTypeCode(String code) {
    this.code = code;
  }

  public final String getCode() {
    return this.code;
  }
}
