/*
 * Immutable detail entry within an insurance product: an id, a name, a link URL, an image path and
 * a sort position. The three strings must be non-null, and all five fields take part in equality
 * and hash.
 */
package com.ixvinix.pt.customerservice.financial.domain.model;

import kotlin.jvm.internal.Intrinsics;

public final class InsuranceProductBlockDetail {
    /**
     * detailSortPosition and productDetailId have no getters here; only equals, hashCode and
     * toString read them.
     */
    private final int detailSortPosition;
    private final String imagePath;
    private final String linkUrl;
    private final String productDetailName;
    private final int productDetailId;

    /**
     * The checks run before any field is set and throw on null; empty strings are accepted.
     */
    public InsuranceProductBlockDetail(int productDetailId, String productDetailName, String linkUrl, String imagePath, int detailSortPosition) {
        Intrinsics.checkNotNullParameter(productDetailName, "productDetailName");
        Intrinsics.checkNotNullParameter(linkUrl, "linkUrl");
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        this.productDetailId = productDetailId;
        this.productDetailName = productDetailName;
        this.linkUrl = linkUrl;
        this.imagePath = imagePath;
        this.detailSortPosition = detailSortPosition;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final String getLinkUrl() {
        return this.linkUrl;
    }

    public final String getProductDetailName() {
        return this.productDetailName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsuranceProductBlockDetail)) {
            return false;
        }
        InsuranceProductBlockDetail insuranceProductBlockDetail = (InsuranceProductBlockDetail) obj;
        // The two ints are compared with == and the strings with areEqual, so an equal pair must
        // match on id, name, link, image and position alike.
        return this.productDetailId == insuranceProductBlockDetail.productDetailId && Intrinsics.areEqual(this.productDetailName, insuranceProductBlockDetail.productDetailName) && Intrinsics.areEqual(this.linkUrl, insuranceProductBlockDetail.linkUrl) && Intrinsics.areEqual(this.imagePath, insuranceProductBlockDetail.imagePath) && this.detailSortPosition == insuranceProductBlockDetail.detailSortPosition;
    }

    @Override
    public int hashCode() {
        // Folds the fields as h*31+next. productDetailId 1 and name "a" (97) give 1*31+97 = 128
        // before linkUrl is folded in, and int overflow wraps silently.
        return (((((((Integer.hashCode(this.productDetailId) * 31) + this.productDetailName.hashCode()) * 31) + this.linkUrl.hashCode()) * 31) + this.imagePath.hashCode()) * 31) + Integer.hashCode(this.detailSortPosition);
    }

    @Override
    public String toString() {
        return "InsuranceProductBlockDetail(productDetailId=" + this.productDetailId + ", productDetailName=" + this.productDetailName + ", linkUrl=" + this.linkUrl + ", imagePath=" + this.imagePath + ", detailSortPosition=" + this.detailSortPosition + ")";
    }
}
