package com.ixvinix.pt.customerservice.financial.domain.model;

import se.t;

/**
 * Immutable; productDetailId and detailSortPosition are compared in equals but have no getters.
 */
public final class InsuranceProductBlockDetail {
    private final int detailSortPosition;
    private final String imagePath;
    private final String linkUrl;
    private final String productDetailName;
    private final int productDetailId;

    public InsuranceProductBlockDetail(int i, String productDetailName, String linkUrl, String imagePath, int i2) {
        t.g(productDetailName, "productDetailName");
        t.g(linkUrl, "linkUrl");
        t.g(imagePath, "imagePath");
        this.productDetailId = i;
        this.productDetailName = productDetailName;
        this.linkUrl = linkUrl;
        this.imagePath = imagePath;
        this.detailSortPosition = i2;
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
        return this.productDetailId == insuranceProductBlockDetail.productDetailId && t.b(this.productDetailName, insuranceProductBlockDetail.productDetailName) && t.b(this.linkUrl, insuranceProductBlockDetail.linkUrl) && t.b(this.imagePath, insuranceProductBlockDetail.imagePath) && this.detailSortPosition == insuranceProductBlockDetail.detailSortPosition;
    }

    @Override
    public int hashCode() {
        // The ints hash to their own values, and the three strings are dereferenced without
        // checks, so none may be null. For example, productDetailId 1 contributes 1 * 31^4 =
        // 923521 before the string terms.
        return (((((((Integer.hashCode(this.productDetailId) * 31) + this.productDetailName.hashCode()) * 31) + this.linkUrl.hashCode()) * 31) + this.imagePath.hashCode()) * 31) + Integer.hashCode(this.detailSortPosition);
    }

    @Override
    public String toString() {
        return "InsuranceProductBlockDetail(productDetailId=" + this.productDetailId + ", productDetailName=" + this.productDetailName + ", linkUrl=" + this.linkUrl + ", imagePath=" + this.imagePath + ", detailSortPosition=" + this.detailSortPosition + ")";
    }
}
