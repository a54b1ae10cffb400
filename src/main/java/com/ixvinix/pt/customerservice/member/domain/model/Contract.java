/*
 * Immutable value holding nine String fields that describe one contract entry, all marked
 * @NotNull, with value-based equals, hashCode and toString. It has no getters, so outside code can
 * only compare instances through equals or read their text through toString. ContractData holds a
 * nullable list of these.
 */
package com.ixvinix.pt.customerservice.member.domain.model;

import kotlin.jvm.internal.Intrinsics;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public final class Contract {
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String projectDescription;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String projectCode;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String promDescription;
    // The restriction start and end are kept as unparsed Strings, so this class checks no date
    // format and no ordering of start before end.
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String restrictionStartDate;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String restrictionEndDate;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String consentDescription;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String projectSeqNumber;
    // Held as a String rather than a boolean, so any text is accepted and equals compares the
    // exact text.
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String hasLetter;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String contractDescription;

    // Stores all nine arguments exactly as given; the @NotNull markers are annotations only, and
    // nothing here rejects null. Because hashCode calls hashCode on every field, a null argument
    // makes hashCode throw NullPointerException later.
    public Contract(@org.jetbrains.annotations.NotNull()
                    java.lang.String projectDescription, @org.jetbrains.annotations.NotNull()
                    java.lang.String projectCode, @org.jetbrains.annotations.NotNull()
                    java.lang.String promDescription, @org.jetbrains.annotations.NotNull()
                    java.lang.String restrictionStartDate, @org.jetbrains.annotations.NotNull()
                    java.lang.String restrictionEndDate, @org.jetbrains.annotations.NotNull()
                    java.lang.String consentDescription, @org.jetbrains.annotations.NotNull()
                    java.lang.String projectSeqNumber, @org.jetbrains.annotations.NotNull()
                    java.lang.String hasLetter, @org.jetbrains.annotations.NotNull()
                    java.lang.String contractDescription) {
        super();
        this.projectDescription = projectDescription;
        this.projectCode = projectCode;
        this.promDescription = promDescription;
        this.restrictionStartDate = restrictionStartDate;
        this.restrictionEndDate = restrictionEndDate;
        this.consentDescription = consentDescription;
        this.projectSeqNumber = projectSeqNumber;
        this.hasLetter = hasLetter;
        this.contractDescription = contractDescription;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        // Identity short-circuit first; the instanceof test that follows is also false for null,
        // so equals(null) returns false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Contract)) {
            return false;
        }
        Contract contract = (Contract) other;
        // Intrinsics.areEqual compares with equals and treats two nulls as equal; the fields are
        // checked in declaration order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(projectDescription, contract.projectDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(projectCode, contract.projectCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(promDescription, contract.promDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(restrictionStartDate, contract.restrictionStartDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(restrictionEndDate, contract.restrictionEndDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(consentDescription, contract.consentDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(projectSeqNumber, contract.projectSeqNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(hasLetter, contract.hasLetter)) {
            return false;
        }
        if (!Intrinsics.areEqual(contractDescription, contract.contractDescription)) {
            return false;
        }
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        // Folds the nine field hashes in declaration order as h = h * 31 + next. For example,
        // first two fields with hashes 1 and 2 give 1 * 31 + 2 = 33 before the third is added. Int
        // overflow simply wraps around.
        return (((((((projectDescription.hashCode() * 31 + projectCode.hashCode()) * 31 + promDescription.hashCode())
                * 31 + restrictionStartDate.hashCode()) * 31 + restrictionEndDate.hashCode()) * 31
                + consentDescription.hashCode()) * 31 + projectSeqNumber.hashCode()) * 31 + hasLetter.hashCode()) * 31
                + contractDescription.hashCode();
    }

    @java.lang.Override
    public java.lang.String toString() {
        // Prints every field as name=value, in declaration order, inside Contract(...).
        return "Contract(projectDescription=" + projectDescription + ", projectCode=" + projectCode
                + ", promDescription=" + promDescription + ", restrictionStartDate=" + restrictionStartDate
                + ", restrictionEndDate=" + restrictionEndDate + ", consentDescription=" + consentDescription
                + ", projectSeqNumber=" + projectSeqNumber + ", hasLetter=" + hasLetter + ", contractDescription="
                + contractDescription + ")";
    }
}
