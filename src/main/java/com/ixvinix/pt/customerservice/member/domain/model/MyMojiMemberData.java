/*
 * Immutable member status: three flags (whitelist, member, has-avatar) and an optional
 * MyMojiAvatar, each with an accessor, plus value-based equals, hashCode and toString. Nothing
 * ties hasAvatar to avatar being non-null; both are stored as passed, so hasAvatar can be true
 * while avatar is null, or the reverse.
 */
package com.ixvinix.pt.customerservice.member.domain.model;

import kotlin.jvm.internal.Intrinsics;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public final class MyMojiMemberData {
    private final boolean isWhitelist;
    private final boolean isMember;
    private final boolean hasAvatar;
    @org.jetbrains.annotations.Nullable()
    private final com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatar avatar;

    public MyMojiMemberData(boolean isWhitelist, boolean isMember, boolean hasAvatar, @org.jetbrains.annotations.Nullable()
    com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatar avatar) {
        super();
        this.isWhitelist = isWhitelist;
        this.isMember = isMember;
        this.hasAvatar = hasAvatar;
        this.avatar = avatar;
    }

    @org.jetbrains.annotations.Nullable()
    public final com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatar getAvatar() {
        return avatar;
    }

    // Returns the stored flag only and never looks at avatar.
    public final boolean hasAvatar() {
        return hasAvatar;
    }

    public final boolean isMember() {
        return isMember;
    }

    public final boolean isWhitelist() {
        return isWhitelist;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MyMojiMemberData)) {
            return false;
        }
        MyMojiMemberData data = (MyMojiMemberData) other;
        if (isWhitelist != data.isWhitelist) {
            return false;
        }
        if (isMember != data.isMember) {
            return false;
        }
        if (hasAvatar != data.hasAvatar) {
            return false;
        }
        // The avatar comparison uses MyMojiAvatar.equals, so this member data is equal only when
        // all eight avatar fields match as well.
        if (!Intrinsics.areEqual(avatar, data.avatar)) {
            return false;
        }
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        // Example: with all three flags false and avatar null, the steps are 1237 * 31 + 1237 =
        // 39584, then 39584 * 31 + 1237 = 1228341, then 1228341 * 31 = 38078571, plus 0.
        int result = ((java.lang.Boolean.hashCode(isWhitelist) * 31 + java.lang.Boolean.hashCode(isMember)) * 31
                + java.lang.Boolean.hashCode(hasAvatar)) * 31;
        return result + (avatar == null ? 0 : avatar.hashCode());
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "MyMojiMemberData(isWhitelist=" + isWhitelist + ", isMember=" + isMember + ", hasAvatar=" + hasAvatar
                + ", avatar=" + avatar + ")";
    }
}
