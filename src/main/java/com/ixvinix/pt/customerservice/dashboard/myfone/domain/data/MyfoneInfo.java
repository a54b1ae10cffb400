/*
 * Holds five home page strings, a list of strings and an optional list of HomePagePicAndroid
 * entries, all supplied once to the constructor. The five strings and the string list must be
 * non-null, while the picture list may be null. The lists are stored as passed, not copied, and
 * the getters return those same references, so equals and hashCode read whatever those lists hold
 * at the time of the call.
 */
package com.ixvinix.pt.customerservice.dashboard.myfone.domain.data;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MyfoneInfo {
    private String homePage;
    private List<HomePagePicAndroid> homePagePicAndroid;
    private String homePagePostPaid;
    private String homePagePostPaidSP;
    private String homePagePrepaid;
    private String homePageSP;
    private List<String> whiteList;

    /**
     * Parameter order differs from field declaration order; the six checks throw on the first null
     * among them before any field is assigned.
     */
    public MyfoneInfo(String homePagePostPaid, String homePagePostPaidSP, String homePagePrepaid, String homePage, String homePageSP, List<String> whiteList, List<HomePagePicAndroid> homePagePicAndroid) {
        Intrinsics.checkNotNullParameter(homePagePostPaid, "homePagePostPaid");
        Intrinsics.checkNotNullParameter(homePagePostPaidSP, "homePagePostPaidSP");
        Intrinsics.checkNotNullParameter(homePagePrepaid, "homePagePrepaid");
        Intrinsics.checkNotNullParameter(homePage, "homePage");
        Intrinsics.checkNotNullParameter(homePageSP, "homePageSP");
        // Only the String list itself is checked, not its elements, and homePagePicAndroid is left
        // unchecked.
        Intrinsics.checkNotNullParameter(whiteList, "whiteList");
        this.homePagePostPaid = homePagePostPaid;
        this.homePagePostPaidSP = homePagePostPaidSP;
        this.homePagePrepaid = homePagePrepaid;
        this.homePage = homePage;
        this.homePageSP = homePageSP;
        this.whiteList = whiteList;
        this.homePagePicAndroid = homePagePicAndroid;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MyfoneInfo)) {
            return false;
        }
        MyfoneInfo myfoneInfo = (MyfoneInfo) obj;
        // List equality is left to the lists' own equals, so two instances holding separate lists
        // with equal elements in the same order compare equal.
        return Intrinsics.areEqual(this.homePagePostPaid, myfoneInfo.homePagePostPaid) && Intrinsics.areEqual(this.homePagePostPaidSP, myfoneInfo.homePagePostPaidSP) && Intrinsics.areEqual(this.homePagePrepaid, myfoneInfo.homePagePrepaid) && Intrinsics.areEqual(this.homePage, myfoneInfo.homePage) && Intrinsics.areEqual(this.homePageSP, myfoneInfo.homePageSP) && Intrinsics.areEqual(this.whiteList, myfoneInfo.whiteList) && Intrinsics.areEqual(this.homePagePicAndroid, myfoneInfo.homePagePicAndroid);
    }

    public final String getHomePage() {
        return this.homePage;
    }

    public final List<HomePagePicAndroid> getHomePagePicAndroid() {
        return this.homePagePicAndroid;
    }

    public final String getHomePagePostPaid() {
        return this.homePagePostPaid;
    }

    public final String getHomePagePostPaidSP() {
        return this.homePagePostPaidSP;
    }

    public final String getHomePagePrepaid() {
        return this.homePagePrepaid;
    }

    public final String getHomePageSP() {
        return this.homePageSP;
    }

    public final List<String> getWhiteList() {
        return this.whiteList;
    }

    public int hashCode() {
        // The six required values are hashed without null guards because the constructor rejects
        // null for them; a list's hash depends on its current elements, so changing a list after
        // using the object as a map key would change its hash.
        int hashCode = ((((((((((this.homePagePostPaid.hashCode() * 31) + this.homePagePostPaidSP.hashCode()) * 31) + this.homePagePrepaid.hashCode()) * 31) + this.homePage.hashCode()) * 31) + this.homePageSP.hashCode()) * 31) + this.whiteList.hashCode()) * 31;
        List list = this.homePagePicAndroid;
        // A null picture list adds 0.
        return hashCode + (list == null ? 0 : list.hashCode());
    }

    public String toString() {
        return "MyfoneInfo(homePagePostPaid=" + this.homePagePostPaid + ", homePagePostPaidSP=" + this.homePagePostPaidSP + ", homePagePrepaid=" + this.homePagePrepaid + ", homePage=" + this.homePage + ", homePageSP=" + this.homePageSP + ", whiteList=" + this.whiteList + ", homePagePicAndroid=" + this.homePagePicAndroid + ')';
    }
}
