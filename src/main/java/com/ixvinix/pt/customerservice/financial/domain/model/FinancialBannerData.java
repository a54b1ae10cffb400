/*
 * Immutable banner record of seven required strings, compared and hashed by all of them. The
 * constructor rejects null for every field, which lets hashCode call hashCode on each field
 * without null checks.
 */
package com.ixvinix.pt.customerservice.financial.domain.model;

import kotlin.jvm.internal.Intrinsics;

public final class FinancialBannerData {
    private final String actionType;
    private final String dscr;
    private final String id;
    private final String imgUrl;
    private final String openUrl;
    private final String packageName;
    private final String scheme;

    /**
     * Each check throws before any field is assigned, so a half-built instance never escapes. An
     * empty string passes; only null is refused.
     */
    public FinancialBannerData(String id, String imgUrl, String dscr, String actionType, String openUrl, String packageName, String scheme) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(imgUrl, "imgUrl");
        Intrinsics.checkNotNullParameter(dscr, "dscr");
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(openUrl, "openUrl");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(scheme, "scheme");
        this.id = id;
        this.imgUrl = imgUrl;
        this.dscr = dscr;
        this.actionType = actionType;
        this.openUrl = openUrl;
        this.packageName = packageName;
        this.scheme = scheme;
    }

    public final String getActionType() {
        return this.actionType;
    }

    public final String getDscr() {
        return this.dscr;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getOpenUrl() {
        return this.openUrl;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getScheme() {
        return this.scheme;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FinancialBannerData)) {
            return false;
        }
        FinancialBannerData financialBannerData = (FinancialBannerData) obj;
        // Equal only when all seven strings match. The class is final, so no subclass can make
        // this instanceof test asymmetric.
        return Intrinsics.areEqual(this.id, financialBannerData.id) && Intrinsics.areEqual(this.imgUrl, financialBannerData.imgUrl) && Intrinsics.areEqual(this.dscr, financialBannerData.dscr) && Intrinsics.areEqual(this.actionType, financialBannerData.actionType) && Intrinsics.areEqual(this.openUrl, financialBannerData.openUrl) && Intrinsics.areEqual(this.packageName, financialBannerData.packageName) && Intrinsics.areEqual(this.scheme, financialBannerData.scheme);
    }

    @Override
    public int hashCode() {
        String str = this.id;
        String str2 = this.imgUrl;
        String str3 = this.dscr;
        String str4 = this.actionType;
        String str5 = this.openUrl;
        String str6 = this.packageName;
        String str7 = this.scheme;
        // Folds the seven string hashes left to right as h = h*31 + next and wraps on int
        // overflow. For example, id "a" (97) and imgUrl "b" (98) give 97*31+98 = 3105 before dscr
        // is folded in.
        return (((((((((((str.hashCode() * 31) + str2.hashCode()) * 31) + str3.hashCode()) * 31) + str4.hashCode()) * 31) + str5.hashCode()) * 31) + str6.hashCode()) * 31) + str7.hashCode();
    }

    @Override
    public String toString() {
        // Prints every field in constructor parameter order, which differs from the alphabetical
        // order of the field declarations.
        return "FinancialBannerData(id=" + this.id + ", imgUrl=" + this.imgUrl + ", dscr=" + this.dscr + ", actionType=" + this.actionType + ", openUrl=" + this.openUrl + ", packageName=" + this.packageName + ", scheme=" + this.scheme + ")";
    }
}
