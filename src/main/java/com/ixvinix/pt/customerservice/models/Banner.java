/*
 * Immutable pair of an image address and the address opened when the image is clicked. Both
 * constructor arguments must be non-null. equals and hashCode cover both fields, so banners with
 * the same pair are interchangeable in sets and maps.
 */
package com.ixvinix.pt.customerservice.models;

import kotlin.jvm.internal.Intrinsics;

public final class Banner {
    private final String imageUrl;
    private final String imageClickUrl;

    public Banner(String imageUrl, String imageClickUrl) {
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(imageClickUrl, "imageClickUrl");
        this.imageUrl = imageUrl;
        this.imageClickUrl = imageClickUrl;
    }

    public final String getImageClickUrl() {
        return this.imageClickUrl;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Combines the two hashes with multiplier 31, so equal pairs hash alike and swapping the two
     * strings usually changes the result.
     */
    public int hashCode() {
        return (this.imageUrl.hashCode() * 31) + this.imageClickUrl.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Banner)) {
            return false;
        }
        Banner that = (Banner) obj;
        if (!Intrinsics.areEqual(this.imageUrl, that.imageUrl)) {
            return false;
        }
        return Intrinsics.areEqual(this.imageClickUrl, that.imageClickUrl);
    }

    /**
     * The printed label is MyMomoBanner, not the class name, so searches of logged output need
     * that text.
     */
    public String toString() {
        return "MyMomoBanner(imageUrl=" + imageUrl + ", imageClickUrl=" + imageClickUrl + ")";
    }
}
