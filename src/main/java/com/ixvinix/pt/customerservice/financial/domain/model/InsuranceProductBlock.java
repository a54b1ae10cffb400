/*
 * Immutable insurance product entry with an id, a name, a "more" text, a sort position and a list
 * of detail entries. The constructor rejects null for the name, the more text and the detail list,
 * and equality and hash use all five fields.
 */
package com.ixvinix.pt.customerservice.financial.domain.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InsuranceProductBlock {
    private final String more;
    private final List productDetails;
    /**
     * productId and sortPosition have no getters here; only equals, hashCode and toString read
     * them.
     */
    private final int productId;
    private final String productName;
    private final int sortPosition;

    public InsuranceProductBlock(int productId, String productName, String more, int sortPosition, List productDetails) {
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(more, "more");
        // The list reference is stored, not copied, so the final field still reflects later
        // changes made by whoever holds that list.
        Intrinsics.checkNotNullParameter(productDetails, "productDetails");
        this.productId = productId;
        this.productName = productName;
        this.more = more;
        this.sortPosition = sortPosition;
        this.productDetails = productDetails;
    }

    public final String getMore() {
        return this.more;
    }

    public final List<InsuranceProductBlockDetail> getProductDetails() {
        return this.productDetails;
    }

    public final String getProductName() {
        return this.productName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsuranceProductBlock)) {
            return false;
        }
        InsuranceProductBlock insuranceProductBlock = (InsuranceProductBlock) obj;
        return this.productId == insuranceProductBlock.productId && Intrinsics.areEqual(this.productName, insuranceProductBlock.productName) && Intrinsics.areEqual(this.more, insuranceProductBlock.more) && this.sortPosition == insuranceProductBlock.sortPosition && Intrinsics.areEqual(this.productDetails, insuranceProductBlock.productDetails);
    }

    @Override
    public int hashCode() {
        // No null branches are needed, since the three reference fields are checked in the
        // constructor. Integer.hashCode(n) is n, so productId 3 with productName "x" (120) starts
        // as 3*31+120 = 213.
        return (((((((Integer.hashCode(this.productId) * 31) + this.productName.hashCode()) * 31) + this.more.hashCode()) * 31) + Integer.hashCode(this.sortPosition)) * 31) + this.productDetails.hashCode();
    }

    @Override
    public String toString() {
        return "InsuranceProductBlock(productId=" + this.productId + ", productName=" + this.productName + ", more=" + this.more + ", sortPosition=" + this.sortPosition + ", productDetails=" + this.productDetails + ")";
    }
}
