/*
 * Immutable pair of an optional MyMojiTerms and a fromAvatar flag, with getters and value-based
 * equals, hashCode and toString.
 */
package com.ixvinix.pt.customerservice.member.domain.model;

import kotlin.jvm.internal.Intrinsics;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public final class MyMojiBindDialogData {
    @org.jetbrains.annotations.Nullable()
    private final com.ixvinix.pt.customerservice.member.domain.model.MyMojiTerms myMojiTerms;
    private final boolean fromAvatar;

    public MyMojiBindDialogData(@org.jetbrains.annotations.Nullable()
                                com.ixvinix.pt.customerservice.member.domain.model.MyMojiTerms myMojiTerms, boolean fromAvatar) {
        super();
        this.myMojiTerms = myMojiTerms;
        this.fromAvatar = fromAvatar;
    }

    public final boolean isFromAvatar() {
        return fromAvatar;
    }

    @org.jetbrains.annotations.Nullable()
    public final com.ixvinix.pt.customerservice.member.domain.model.MyMojiTerms getMyMojiTerms() {
        return myMojiTerms;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MyMojiBindDialogData)) {
            return false;
        }
        MyMojiBindDialogData data = (MyMojiBindDialogData) other;
        // Terms are compared with MyMojiTerms.equals through Intrinsics.areEqual, so two distinct
        // terms objects with equal URLs still match, and two nulls match.
        if (!Intrinsics.areEqual(myMojiTerms, data.myMojiTerms)) {
            return false;
        }
        return fromAvatar == data.fromAvatar;
    }

    @java.lang.Override
    public int hashCode() {
        // Null terms contribute 0, so null terms hash to 1231 with fromAvatar true and to 1237
        // with false.
        return (myMojiTerms == null ? 0 : myMojiTerms.hashCode()) * 31 + java.lang.Boolean.hashCode(fromAvatar);
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "MyMojiBindDialogData(myMojiTerms=" + myMojiTerms + ", fromAvatar=" + fromAvatar + ")";
    }
}
