/*
 * Immutable pair of a nullable upload URL and a nullable meta avatar id, with value-based equals,
 * hashCode and toString.
 */
package com.ixvinix.pt.customerservice.member.domain.model;

import kotlin.jvm.internal.Intrinsics;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public final class MyMojiUploadUrlData {
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String metaAvatarId;
    @org.jetbrains.annotations.Nullable()
    private final java.lang.String uploadUrl;

    // Takes uploadUrl first and metaAvatarId second, the reverse of the field declaration order,
    // so callers must pass arguments in this parameter order.
    public MyMojiUploadUrlData(@org.jetbrains.annotations.Nullable()
                               java.lang.String uploadUrl, @org.jetbrains.annotations.Nullable()
                               java.lang.String metaAvatarId) {
        super();
        this.uploadUrl = uploadUrl;
        this.metaAvatarId = metaAvatarId;
    }

    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getUploadUrl() {
        return metaAvatarId;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MyMojiUploadUrlData)) {
            return false;
        }
        MyMojiUploadUrlData data = (MyMojiUploadUrlData) other;
        // Compares uploadUrl, then metaAvatarId, with Intrinsics.areEqual; two nulls count as
        // equal.
        if (!Intrinsics.areEqual(uploadUrl, data.uploadUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(metaAvatarId, data.metaAvatarId)) {
            return false;
        }
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        // Hashes uploadUrl first, then metaAvatarId. For example, a null uploadUrl and id "a" give
        // 0 * 31 + 97 = 97.
        int result = (uploadUrl == null ? 0 : uploadUrl.hashCode()) * 31;
        return result + (metaAvatarId != null ? metaAvatarId.hashCode() : 0);
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "MyMojiUploadUrlData(uploadUrl=" + uploadUrl + ", metaAvatarId=" + metaAvatarId + ")";
    }
}
