/*
 * Immutable pair of terms-of-use and privacy URL strings, both marked @NotNull, with getters and
 * value-based equals, hashCode and toString. Its two getters line up with the two String
 * parameters of MyMojiRepository.agreeMyMojiTerms.
 */
package com.ixvinix.pt.customerservice.member.domain.model;

import kotlin.jvm.internal.Intrinsics;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public final class MyMojiTerms {
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String termOfUseURL;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String termOfPrivacyURL;

    // Stores both strings unchanged and does not check that they are URLs; a null argument makes
    // hashCode throw later, because hashCode dereferences both fields.
    public MyMojiTerms(@org.jetbrains.annotations.NotNull()
                       java.lang.String termOfUseURL, @org.jetbrains.annotations.NotNull()
                       java.lang.String termOfPrivacyURL) {
        super();
        this.termOfUseURL = termOfUseURL;
        this.termOfPrivacyURL = termOfPrivacyURL;
    }

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getTermOfUseURL() {
        return termOfUseURL;
    }

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getTermOfPrivacyURL() {
        return termOfPrivacyURL;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MyMojiTerms)) {
            return false;
        }
        MyMojiTerms terms = (MyMojiTerms) other;
        // Compares the use URL first, then the privacy URL; the order of the two URLs matters, so
        // swapping them gives an unequal value.
        if (!Intrinsics.areEqual(termOfUseURL, terms.termOfUseURL)) {
            return false;
        }
        if (!Intrinsics.areEqual(termOfPrivacyURL, terms.termOfPrivacyURL)) {
            return false;
        }
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        // Example: use URL "a" and privacy URL "b" hash to 97 * 31 + 98 = 3105.
        return termOfUseURL.hashCode() * 31 + termOfPrivacyURL.hashCode();
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "MyMojiTerms(termOfUseURL=" + termOfUseURL + ", termOfPrivacyURL=" + termOfPrivacyURL + ")";
    }
}
