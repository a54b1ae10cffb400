/*
 * Immutable bundle of a nullable avatar list, a nullable generating-icon URL string and an
 * unregistered flag, each exposed by a getter, with value-based equals, hashCode and toString. The
 * list is kept and returned as the same reference that was passed in, so its contents can change
 * after construction.
 */
package com.ixvinix.pt.customerservice.member.domain.model;

import kotlin.jvm.internal.Intrinsics;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public final class MyMojiAvatarData {
    @org.jetbrains.annotations.Nullable()
    private final java.util.List<com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatar> avatarList;
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String generatingIconURL;
    private final boolean unregistered;

    // Performs no checks. A null list and an empty list are different values here, because
    // Intrinsics.areEqual compares them with equals.
    public MyMojiAvatarData(@org.jetbrains.annotations.Nullable()
                            java.util.List<com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatar> avatarList, @org.jetbrains.annotations.Nullable()
                            java.lang.String generatingIconURL, boolean unregistered) {
        super();
        this.avatarList = avatarList;
        this.generatingIconURL = generatingIconURL;
        this.unregistered = unregistered;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.util.List<com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatar> getAvatarList() {
        return avatarList;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getGeneratingIconURL() {
        return generatingIconURL;
    }

    public final boolean isUnregistered() {
        return unregistered;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MyMojiAvatarData)) {
            return false;
        }
        MyMojiAvatarData data = (MyMojiAvatarData) other;
        if (!Intrinsics.areEqual(avatarList, data.avatarList)) {
            return false;
        }
        if (!Intrinsics.areEqual(generatingIconURL, data.generatingIconURL)) {
            return false;
        }
        // The flag is compared last, after both nullable references match.
        return unregistered == data.unregistered;
    }

    @java.lang.Override
    public int hashCode() {
        // Null fields contribute 0. For example, a null list, a null URL and unregistered true
        // give (0 * 31 + 0) * 31 + 1231 = 1231; false gives 1237.
        int result = (avatarList == null ? 0 : avatarList.hashCode()) * 31;
        return (result + (generatingIconURL != null ? generatingIconURL.hashCode() : 0)) * 31
                + java.lang.Boolean.hashCode(unregistered);
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "MyMojiAvatarData(avatarList=" + avatarList + ", generatingIconURL=" + generatingIconURL
                + ", unregistered=" + unregistered + ")";
    }
}
