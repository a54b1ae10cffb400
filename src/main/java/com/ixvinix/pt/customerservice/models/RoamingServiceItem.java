/*
 * Holds fifteen strings as one item and gives them value semantics. The constructor rejects null
 * for every argument and copies each into a private field, and no method in the class reassigns
 * those fields afterwards. equals and hashCode cover the same fifteen fields in the same order, so
 * two items with identical strings are equal and hash alike, which lets them serve as set members
 * or map keys. toString prints every field under the constructor's parameter names.
 */
package com.ixvinix.pt.customerservice.models;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RoamingServiceItem {

    /**
     * Every field is declared non-final, yet only the constructor assigns any of them.
     */
    @NotNull
    private String cancel;

    @NotNull
    private String changed;

    @NotNull
    private String effDate;

    @NotNull
    private String expectEndDate;

    @NotNull
    private String imgUrl;

    @NotNull
    private String isLeader;

    @NotNull
    private String leader;

    @NotNull
    private String lowerDay;

    @NotNull
    private String roamingCountry;

    @NotNull
    private String subMsisdn;

    @NotNull
    private String svcItem;

    @NotNull
    private String svcItemDscr;

    @NotNull
    private String svcUrl;

    @NotNull
    private String svcUrlTitle;

    @NotNull
    private String upperDay;

    /**
     * Arguments map to fields by position, with snake_case names becoming camelCase fields, such
     * as svc_item to svcItem and upperday to upperDay. Swapping two string arguments still
     * compiles, so call sites must follow this order.
     */
    public RoamingServiceItem(@NotNull String svc_item, @NotNull String cancel, @NotNull String svc_item_dscr, @NotNull String eff_date, @NotNull String img_url, @NotNull String expect_end_date, @NotNull String upperday, @NotNull String lowerday, @NotNull String changed, @NotNull String is_leader, @NotNull String leader, @NotNull String sub_msisdn, @NotNull String roaming_country, @NotNull String svcUrl, @NotNull String svcUrlTitle) {
        // A null argument throws, naming the parameter, before any field is assigned.
        Intrinsics.checkNotNullParameter(svc_item, "svc_item");
        Intrinsics.checkNotNullParameter(cancel, "cancel");
        Intrinsics.checkNotNullParameter(svc_item_dscr, "svc_item_dscr");
        Intrinsics.checkNotNullParameter(eff_date, "eff_date");
        Intrinsics.checkNotNullParameter(img_url, "img_url");
        Intrinsics.checkNotNullParameter(expect_end_date, "expect_end_date");
        Intrinsics.checkNotNullParameter(upperday, "upperday");
        Intrinsics.checkNotNullParameter(lowerday, "lowerday");
        Intrinsics.checkNotNullParameter(changed, "changed");
        Intrinsics.checkNotNullParameter(is_leader, "is_leader");
        Intrinsics.checkNotNullParameter(leader, "leader");
        Intrinsics.checkNotNullParameter(sub_msisdn, "sub_msisdn");
        Intrinsics.checkNotNullParameter(roaming_country, "roaming_country");
        Intrinsics.checkNotNullParameter(svcUrl, "svcUrl");
        Intrinsics.checkNotNullParameter(svcUrlTitle, "svcUrlTitle");
        this.svcItem = svc_item;
        this.cancel = cancel;
        this.svcItemDscr = svc_item_dscr;
        this.effDate = eff_date;
        this.imgUrl = img_url;
        this.expectEndDate = expect_end_date;
        this.upperDay = upperday;
        this.lowerDay = lowerday;
        this.changed = changed;
        this.isLeader = is_leader;
        this.leader = leader;
        this.subMsisdn = sub_msisdn;
        this.roamingCountry = roaming_country;
        this.svcUrl = svcUrl;
        this.svcUrlTitle = svcUrlTitle;
    }

    /**
     * Each getter returns its stored string directly, and there is one getter for each of the
     * fifteen fields.
     */
    @NotNull
    public final String getCancel() {
        return this.cancel;
    }

    @NotNull
    public final String getChanged() {
        return this.changed;
    }

    @NotNull
    public final String getEffDate() {
        return this.effDate;
    }

    @NotNull
    public final String getExpectEndDate() {
        return this.expectEndDate;
    }

    @NotNull
    public final String getImgUrl() {
        return this.imgUrl;
    }

    /**
     * The comparisons run from svcItem first to svcUrlTitle last, and the first mismatch returns
     * false, so the cost depends on how early two items differ.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null. Because the class is final, no subclass can make equality
        // asymmetric.
        if (!(obj instanceof RoamingServiceItem)) {
            return false;
        }
        RoamingServiceItem roamingServiceItem = (RoamingServiceItem) obj;
        // Intrinsics.areEqual compares with String.equals and treats two nulls as equal, though
        // the constructor never lets a field be null.
        if (!Intrinsics.areEqual(this.svcItem, roamingServiceItem.svcItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancel, roamingServiceItem.cancel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.svcItemDscr, roamingServiceItem.svcItemDscr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.effDate, roamingServiceItem.effDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imgUrl, roamingServiceItem.imgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expectEndDate, roamingServiceItem.expectEndDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.upperDay, roamingServiceItem.upperDay)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lowerDay, roamingServiceItem.lowerDay)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.changed, roamingServiceItem.changed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isLeader, roamingServiceItem.isLeader)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.leader, roamingServiceItem.leader)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subMsisdn, roamingServiceItem.subMsisdn)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roamingCountry, roamingServiceItem.roamingCountry)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.svcUrl, roamingServiceItem.svcUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.svcUrlTitle, roamingServiceItem.svcUrlTitle)) {
            return false;
        }
        return true;
    }

    @NotNull
    public final String getLeader() {
        return this.leader;
    }

    @NotNull
    public final String getLowerDay() {
        return this.lowerDay;
    }

    @NotNull
    public final String getRoamingCountry() {
        return this.roamingCountry;
    }

    @Override
    public int hashCode() {
        // Folds the fifteen hashes as h = h * 31 + next, starting from svcItem's hash. For
        // example, svcItem "a" (hash 97) gives 3007 before cancel's hash is added. int overflow
        // wraps silently, which only changes the value. Calling hashCode() on each field directly
        // works because no field can be null.
        return (((((((((((((((((((((((((((this.svcItem.hashCode() * 31) + this.cancel.hashCode()) * 31) + this.svcItemDscr.hashCode()) * 31) + this.effDate.hashCode()) * 31) + this.imgUrl.hashCode()) * 31) + this.expectEndDate.hashCode()) * 31) + this.upperDay.hashCode()) * 31) + this.lowerDay.hashCode()) * 31) + this.changed.hashCode()) * 31) + this.isLeader.hashCode()) * 31) + this.leader.hashCode()) * 31) + this.subMsisdn.hashCode()) * 31) + this.roamingCountry.hashCode()) * 31) + this.svcUrl.hashCode()) * 31) + this.svcUrlTitle.hashCode();
    }

    @NotNull
    public final String getSubMsisdn() {
        return this.subMsisdn;
    }

    @NotNull
    public final String getSvcUrl() {
        return this.svcUrl;
    }

    @NotNull
    public final String getSvcUrlTitle() {
        return this.svcUrlTitle;
    }

    @NotNull
    public final String getSvcItem() {
        return this.svcItem;
    }

    @NotNull
    public final String getSvcItemDscr() {
        return this.svcItemDscr;
    }

    @NotNull
    public final String getUpperDay() {
        return this.upperDay;
    }

    /**
     * Returns a String, not a boolean, so callers compare its text.
     */
    @NotNull
    public final String getIsLeader() {
        return this.isLeader;
    }

    @Override
    @NotNull
    public String toString() {
        // The labels use the constructor's snake_case parameter names, such as eff_date and
        // is_leader, except svcUrl and svcUrlTitle, which keep their camelCase names.
        return "RoamingServiceItem(svc_item=" + this.svcItem + ", cancel=" + this.cancel + ", svc_item_dscr=" + this.svcItemDscr + ", eff_date=" + this.effDate + ", img_url=" + this.imgUrl + ", expect_end_date=" + this.expectEndDate + ", upperday=" + this.upperDay + ", lowerday=" + this.lowerDay + ", changed=" + this.changed + ", is_leader=" + this.isLeader + ", leader=" + this.leader + ", sub_msisdn=" + this.subMsisdn + ", roaming_country=" + this.roamingCountry + ", svcUrl=" + this.svcUrl + ", svcUrlTitle=" + this.svcUrlTitle + ")";
    }
}
