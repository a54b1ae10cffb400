/*
 * Lists the ways a banner can be opened, each constant carrying a string value returned by
 * getValue.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.domain.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OpenActionType {
  BROWSER("0"),
  FUNCTION("1"),
  THIRD_PARTY_APP("2"),
  UNKNOWN("");

  private final String value;
  /**
   * Entry list built once from values() when the enum class loads.
   */
  private static final EnumEntries VALUE_LOOKUP = EnumEntriesKt.enumEntries(values());

  private OpenActionType(String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }
}
