/*
 * Holds five optional image strings, one per size from extra small to extra large, fixed at
 * construction and read through one getter each. None is checked for null, so every getter may
 * return null, and equals, hashCode and toString treat a null slot as an ordinary value.
 */
package com.ixvinix.pt.customerservice.dashboard.myfone.domain.data;

import kotlin.jvm.internal.Intrinsics;

public final class HomePagePicAndroid {
    private final String extraLarge;
    private final String extraSmall;
    private final String large;
    private final String medium;
    private final String small;

    /**
     * Parameter order runs small, medium, large, extraSmall, extraLarge, which differs from the
     * field declaration order, so positional callers must follow this list, not the fields.
     */
    public HomePagePicAndroid(String small, String medium, String large, String extraSmall, String extraLarge) {
        this.small = small;
        this.medium = medium;
        this.large = large;
        this.extraSmall = extraSmall;
        this.extraLarge = extraLarge;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomePagePicAndroid)) {
            return false;
        }
        HomePagePicAndroid homePagePicAndroid = (HomePagePicAndroid) obj;
        // Compares in constructor order; two nulls in the same slot count as equal, so two
        // instances with all slots null are equal.
        return Intrinsics.areEqual(this.small, homePagePicAndroid.small) && Intrinsics.areEqual(this.medium, homePagePicAndroid.medium) && Intrinsics.areEqual(this.large, homePagePicAndroid.large) && Intrinsics.areEqual(this.extraSmall, homePagePicAndroid.extraSmall) && Intrinsics.areEqual(this.extraLarge, homePagePicAndroid.extraLarge);
    }

    public final String getExtraLarge() {
        return this.extraLarge;
    }

    public final String getExtraSmall() {
        return this.extraSmall;
    }

    public final String getLarge() {
        return this.large;
    }

    public final String getMedium() {
        return this.medium;
    }

    public final String getSmall() {
        return this.small;
    }

    public int hashCode() {
        String small = this.small;
        // The hash follows constructor order, matching equals; a null slot adds 0, so an instance
        // with all five slots null hashes to 0.
        int hashCode = (small == null ? 0 : small.hashCode()) * 31;
        String medium = this.medium;
        int hashCode2 = (hashCode + (medium == null ? 0 : medium.hashCode())) * 31;
        String large = this.large;
        int hashCode3 = (hashCode2 + (large == null ? 0 : large.hashCode())) * 31;
        String extraSmall = this.extraSmall;
        int hashCode4 = (hashCode3 + (extraSmall == null ? 0 : extraSmall.hashCode())) * 31;
        String extraLarge = this.extraLarge;
        return hashCode4 + (extraLarge != null ? extraLarge.hashCode() : 0);
    }

    public String toString() {
        return "HomePagePicAndroid(small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ", extraSmall=" + this.extraSmall + ", extraLarge=" + this.extraLarge + ')';
    }
}
