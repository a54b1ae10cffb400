/*
 * Immutable alert message with a nullable return code, title, description and button text, each
 * exposed by a getter, plus value-based equals, hashCode and toString. It holds the same four
 * Strings as ModelingCheck but lacks the available flag, and because of the instanceof check the
 * two types are never equal to each other.
 */
package com.ixvinix.pt.customerservice.member.domain.model;

import kotlin.jvm.internal.Intrinsics;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public final class MyMojiAlert {
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String myMojiReturnCode;
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String title;
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String description;
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String buttonText;

    // Checks no argument; each one may be null and is stored as given.
    public MyMojiAlert(@org.jetbrains.annotations.Nullable()
                       java.lang.String myMojiReturnCode, @org.jetbrains.annotations.Nullable()
                       java.lang.String title, @org.jetbrains.annotations.Nullable()
                       java.lang.String description, @org.jetbrains.annotations.Nullable()
                       java.lang.String buttonText) {
        super();
        this.myMojiReturnCode = myMojiReturnCode;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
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
        if (!(other instanceof MyMojiAlert)) {
            return false;
        }
        MyMojiAlert alert = (MyMojiAlert) other;
        // Fields are compared in declaration order with Intrinsics.areEqual, which treats two
        // nulls as equal; the first mismatch returns false.
        if (!Intrinsics.areEqual(myMojiReturnCode, alert.myMojiReturnCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, alert.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(description, alert.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(buttonText, alert.buttonText)) {
            return false;
        }
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        // Null fields contribute 0, so an alert with every field null hashes to 0. With only title
        // "a" (hash 97), the steps give 0, then 97 * 31 = 3007, then 3007 * 31 = 93217.
        int result = (myMojiReturnCode == null ? 0 : myMojiReturnCode.hashCode()) * 31;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        result = (result + (description == null ? 0 : description.hashCode())) * 31;
        return result + (buttonText != null ? buttonText.hashCode() : 0);
    }

    @java.lang.Override
    public java.lang.String toString() {
        // Prints the four fields in declaration order inside MyMojiAlert(...).
        return "MyMojiAlert(myMojiReturnCode=" + myMojiReturnCode + ", title=" + title + ", description="
                + description + ", buttonText=" + buttonText + ")";
    }
}
