package com.ixvinix.pt.customerservice.security.domain.model;

/**
 * Each state carries a one-letter code, Y, N or L, returned by getCode.
 */
public enum SecurityCodeSetting {
    SET("Y"),
    UNSET("N"),
    LOCKED("L");

    private static final le.a_2 valuesByCode = le.b_2.a(values());
    private final String code;

    SecurityCodeSetting(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
