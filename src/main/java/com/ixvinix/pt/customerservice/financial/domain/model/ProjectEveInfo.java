/*
 * Holder of four nullable strings: an entrance value, a project key, an API key and a whitelist
 * URL, with value equality over all of them. The fields are non-final, but nothing shown here
 * reassigns them.
 */
package com.ixvinix.pt.customerservice.financial.domain.model;

import kotlin.jvm.internal.Intrinsics;

public final class ProjectEveInfo {
    private String entrance;
    private String projectEveKey;
    /**
     * The field name ends in URL while its getter is getWhiteListUrl. Callers use the getter's
     * spelling, and toString prints the field's spelling.
     */
    private String whiteListURL;
    private String xApiKey;

    /**
     * No null checks here; every argument may be null and is stored as given.
     */
    public ProjectEveInfo(String entrance, String projectEveKey, String xApiKey, String whiteListURL) {
        this.entrance = entrance;
        this.projectEveKey = projectEveKey;
        this.xApiKey = xApiKey;
        this.whiteListURL = whiteListURL;
    }

    public final String getEntrance() {
        return this.entrance;
    }

    public final String getProjectEveKey() {
        return this.projectEveKey;
    }

    public final String getWhiteListUrl() {
        return this.whiteListURL;
    }

    public final String getXApiKey() {
        return this.xApiKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProjectEveInfo)) {
            return false;
        }
        ProjectEveInfo projectEveInfo = (ProjectEveInfo) obj;
        return Intrinsics.areEqual(this.entrance, projectEveInfo.entrance) && Intrinsics.areEqual(this.projectEveKey, projectEveInfo.projectEveKey) && Intrinsics.areEqual(this.xApiKey, projectEveInfo.xApiKey) && Intrinsics.areEqual(this.whiteListURL, projectEveInfo.whiteListURL);
    }

    @Override
    public int hashCode() {
        String str = this.entrance;
        // Null fields add 0 at each step. With only entrance set to "e" (101), the result is
        // 101*31*31*31 = 3008891.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.projectEveKey;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.xApiKey;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.whiteListURL;
        return hashCode3 + (str4 != null ? str4.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints the four fields in constructor order, with null shown as the text null.
        return "ProjectEveInfo(entrance=" + this.entrance + ", projectEveKey=" + this.projectEveKey + ", xApiKey=" + this.xApiKey + ", whiteListURL=" + this.whiteListURL + ")";
    }
}
