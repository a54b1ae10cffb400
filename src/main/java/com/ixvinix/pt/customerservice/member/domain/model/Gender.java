/*
 * Two genders, each with a fixed int code (MALE 2, FEMALE 3) that getCode returns.
 */
package com.ixvinix.pt.customerservice.member.domain.model;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public enum Gender {
    MALE(2),
    FEMALE(3);
    private final int code;

    private Gender(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
