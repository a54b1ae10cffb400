/*
 * Immutable avatar record: an id, thumbnail and full-body image strings each with an optional MD5
 * string, an optional update time, an AvatarType and an optional MyMojiStatus, with value-based
 * equals, hashCode and toString. copy builds a new instance from eight explicit values.
 * copy$default builds on copy and takes each field from a source avatar whenever that field's bit
 * is set in a mask, so a caller can change a few fields and keep the rest. MyMojiMemberData and
 * MyMojiAvatarData hold instances of this class.
 */
package com.ixvinix.pt.customerservice.member.domain.model;

import kotlin.jvm.internal.Intrinsics;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public final class MyMojiAvatar {
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String id;
    // The mutable Date is stored and returned by reference, so changing that Date object after
    // construction changes this avatar's equals and hashCode results.
    @org.jetbrains.annotations.Nullable()
    private final java.util.Date updatedTime;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String thumbnailImg;
    // Each MD5 string is stored as given; this class never relates it to its image string.
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String thumbnailMd5;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String fullBodyImg;
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String fullBodyMd5;
    @org.jetbrains.annotations.NotNull()
    private final com.ixvinix.pt.customerservice.member.domain.model.AvatarType type;
    // Nullable, unlike type; equals compares it with ==, so two null statuses match.
    @org.jetbrains.annotations.Nullable()
    private final com.ixvinix.pt.customerservice.member.domain.model.MyMojiStatus status;

    // Stores the eight arguments unchanged and checks none of them. A null id, thumbnailImg,
    // fullBodyImg or type makes hashCode throw, because hashCode dereferences those four fields
    // directly.
    public MyMojiAvatar(@org.jetbrains.annotations.NotNull()
                        java.lang.String id, @org.jetbrains.annotations.Nullable()
                        java.util.Date updatedTime, @org.jetbrains.annotations.NotNull()
                        java.lang.String thumbnailImg, @org.jetbrains.annotations.Nullable()
                        java.lang.String thumbnailMd5, @org.jetbrains.annotations.NotNull()
                        java.lang.String fullBodyImg, @org.jetbrains.annotations.Nullable()
                        java.lang.String fullBodyMd5, @org.jetbrains.annotations.NotNull()
                        com.ixvinix.pt.customerservice.member.domain.model.AvatarType type, @org.jetbrains.annotations.Nullable()
                        com.ixvinix.pt.customerservice.member.domain.model.MyMojiStatus status) {
        super();
        this.id = id;
        this.updatedTime = updatedTime;
        this.thumbnailImg = thumbnailImg;
        this.thumbnailMd5 = thumbnailMd5;
        this.fullBodyImg = fullBodyImg;
        this.fullBodyMd5 = fullBodyMd5;
        this.type = type;
        this.status = status;
    }

    /**
     * Copies the avatar; every bit set in mask keeps the matching field of the source avatar
     * instead of the given value.
     */
    public static com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatar copy$default(
            com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatar avatar, java.lang.String id,
            java.util.Date updatedTime, java.lang.String thumbnailImg, java.lang.String thumbnailMd5,
            java.lang.String fullBodyImg, java.lang.String fullBodyMd5,
            com.ixvinix.pt.customerservice.member.domain.model.AvatarType type,
            com.ixvinix.pt.customerservice.member.domain.model.MyMojiStatus status, int mask,
            java.lang.Object marker) {
        // The bits map to parameters in order: id 1, updatedTime 2, thumbnailImg 4, thumbnailMd5
        // 8, fullBodyImg 0x10, fullBodyMd5 0x20, type 0x40, status 0x80. For example, mask 0xBF
        // keeps every field except type, which takes the passed value; mask 0 uses every passed
        // value, and mask 0xFF gives a copy equal to the source.
        return avatar.copy((mask & 1) != 0 ? avatar.id : id, (mask & 2) != 0 ? avatar.updatedTime : updatedTime,
                (mask & 4) != 0 ? avatar.thumbnailImg : thumbnailImg,
                (mask & 8) != 0 ? avatar.thumbnailMd5 : thumbnailMd5,
                (mask & 0x10) != 0 ? avatar.fullBodyImg : fullBodyImg,
                (mask & 0x20) != 0 ? avatar.fullBodyMd5 : fullBodyMd5, (mask & 0x40) != 0 ? avatar.type : type,
                (mask & 0x80) != 0 ? avatar.status : status);
    }

    @org.jetbrains.annotations.NotNull()
    public final com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatar copy(@org.jetbrains.annotations.NotNull()
                        java.lang.String id, @org.jetbrains.annotations.Nullable()
                        java.util.Date updatedTime, @org.jetbrains.annotations.NotNull()
                        java.lang.String thumbnailImg, @org.jetbrains.annotations.Nullable()
                        java.lang.String thumbnailMd5, @org.jetbrains.annotations.NotNull()
                        java.lang.String fullBodyImg, @org.jetbrains.annotations.Nullable()
                        java.lang.String fullBodyMd5, @org.jetbrains.annotations.NotNull()
                        com.ixvinix.pt.customerservice.member.domain.model.AvatarType type, @org.jetbrains.annotations.Nullable()
                        com.ixvinix.pt.customerservice.member.domain.model.MyMojiStatus status) {
        // Always returns a new object, even when every argument equals the current field.
        return new com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatar(id, updatedTime, thumbnailImg,
                thumbnailMd5, fullBodyImg, fullBodyMd5, type, status);
    }

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getId() {
        return id;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.util.Date getUpdatedTime() {
        return updatedTime;
    }

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getThumbnailImg() {
        return thumbnailImg;
    }

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getFullBodyImg() {
        return fullBodyImg;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getFullBodyMd5() {
        return fullBodyMd5;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getThumbnailMd5() {
        return thumbnailMd5;
    }

    @org.jetbrains.annotations.NotNull()
    public final com.ixvinix.pt.customerservice.member.domain.model.AvatarType getType() {
        return type;
    }

    @org.jetbrains.annotations.Nullable()
    public final com.ixvinix.pt.customerservice.member.domain.model.MyMojiStatus getStatus() {
        return status;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MyMojiAvatar)) {
            return false;
        }
        MyMojiAvatar avatar = (MyMojiAvatar) other;
        // The Strings and the Date go through Intrinsics.areEqual; type and status are enums and
        // are compared by reference, which works because each enum constant is a single instance.
        if (!Intrinsics.areEqual(id, avatar.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(updatedTime, avatar.updatedTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(thumbnailImg, avatar.thumbnailImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(thumbnailMd5, avatar.thumbnailMd5)) {
            return false;
        }
        if (!Intrinsics.areEqual(fullBodyImg, avatar.fullBodyImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(fullBodyMd5, avatar.fullBodyMd5)) {
            return false;
        }
        if (type != avatar.type) {
            return false;
        }
        return status == avatar.status;
    }

    @java.lang.Override
    public int hashCode() {
        // Chains all eight fields with multiplier 31 in declaration order; the nullable fields add
        // 0 when null.
        int result = id.hashCode() * 31;
        result = ((result + (updatedTime == null ? 0 : updatedTime.hashCode())) * 31 + thumbnailImg.hashCode()) * 31;
        result = ((result + (thumbnailMd5 == null ? 0 : thumbnailMd5.hashCode())) * 31 + fullBodyImg.hashCode()) * 31;
        result = ((result + (fullBodyMd5 == null ? 0 : fullBodyMd5.hashCode())) * 31 + type.hashCode()) * 31;
        return result + (status != null ? status.hashCode() : 0);
    }

    @java.lang.Override
    public java.lang.String toString() {
        // The Date is printed through Date.toString, so the text depends on the default time zone.
        return "MyMojiAvatar(id=" + id + ", updatedTime=" + updatedTime + ", thumbnailImg=" + thumbnailImg
                + ", thumbnailMd5=" + thumbnailMd5 + ", fullBodyImg=" + fullBodyImg + ", fullBodyMd5=" + fullBodyMd5
                + ", type=" + type + ", status=" + status + ")";
    }
}
