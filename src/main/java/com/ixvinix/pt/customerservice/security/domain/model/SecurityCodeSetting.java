/*
 * Lists the three security-code states, and getCode returns a one-letter code for each.
 * valuesByCode holds all three constants in declaration order.
 */
package com.ixvinix.pt.customerservice.security.domain.model;

public enum SecurityCodeSetting {
    SET("Y"),
    UNSET("N"),
    LOCKED("L");

    private static final kotlin.enums.EnumEntries<SecurityCodeSetting> valuesByCode = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String code;

    SecurityCodeSetting(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
