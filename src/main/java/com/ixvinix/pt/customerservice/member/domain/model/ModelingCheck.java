/*
 * Immutable result of a modeling check: an available flag, a nullable return code, and the
 * nullable title, description and button text of a message, with value-based equals, hashCode and
 * toString. Every field has a getter and nothing is validated, so any mix of flag and texts can
 * occur, including available true together with message texts.
 */
package com.ixvinix.pt.customerservice.member.domain.model;

import kotlin.jvm.internal.Intrinsics;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public final class ModelingCheck {
    private final boolean available;
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String myMojiReturnCode;
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String title;
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String description;
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String buttonText;

    // Assigns all five arguments unchanged; every String may be null and stays null through its
    // getter.
    public ModelingCheck(boolean available, @org.jetbrains.annotations.Nullable()
    java.lang.String myMojiReturnCode, @org.jetbrains.annotations.Nullable()
                         java.lang.String title, @org.jetbrains.annotations.Nullable()
                         java.lang.String description, @org.jetbrains.annotations.Nullable()
                         java.lang.String buttonText) {
        super();
        this.available = available;
        this.myMojiReturnCode = myMojiReturnCode;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
    }

    public final boolean isAvailable() {
        return available;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getButtonText() {
        return buttonText;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getDescription() {
        return description;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getMyMojiReturnCode() {
        return myMojiReturnCode;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getTitle() {
        return title;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ModelingCheck)) {
            return false;
        }
        ModelingCheck check = (ModelingCheck) other;
        // The primitive flag is compared first with !=, then each nullable String through
        // Intrinsics.areEqual, where two nulls count as equal.
        if (available != check.available) {
            return false;
        }
        if (!Intrinsics.areEqual(myMojiReturnCode, check.myMojiReturnCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, check.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(description, check.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(buttonText, check.buttonText)) {
            return false;
        }
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, and each later field adds its
        // hash (0 for null) before the next multiply by 31. For example, available true with all
        // Strings null gives 1231 * 31^4 = 1136854351.
        int result = java.lang.Boolean.hashCode(available) * 31;
        result = (result + (myMojiReturnCode == null ? 0 : myMojiReturnCode.hashCode())) * 31;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        result = (result + (description == null ? 0 : description.hashCode())) * 31;
        return result + (buttonText != null ? buttonText.hashCode() : 0);
    }

    @java.lang.Override
    public java.lang.String toString() {
        // Prints all five fields in declaration order inside ModelingCheck(...).
        return "ModelingCheck(available=" + available + ", myMojiReturnCode=" + myMojiReturnCode + ", title=" + title
                + ", description=" + description + ", buttonText=" + buttonText + ")";
    }
}
