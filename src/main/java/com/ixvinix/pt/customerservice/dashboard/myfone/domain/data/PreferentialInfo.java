/*
 * Holds an optional title, image and url, fixed at construction; only the url has a getter, while
 * all three drive equality, hashing and the text form.
 */
package com.ixvinix.pt.customerservice.dashboard.myfone.domain.data;

import kotlin.jvm.internal.Intrinsics;

public final class PreferentialInfo {
    private String img;
    private String title;
    private String url;

    /**
     * None of the three is checked, so any may be null; the parameter order is title, img, url.
     */
    public PreferentialInfo(String title, String img, String url) {
        this.title = title;
        this.img = img;
        this.url = url;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreferentialInfo)) {
            return false;
        }
        PreferentialInfo preferentialInfo = (PreferentialInfo) obj;
        // Two nulls in the same slot compare equal, so instances with all three null are equal and
        // hash to 0.
        return Intrinsics.areEqual(this.title, preferentialInfo.title) && Intrinsics.areEqual(this.img, preferentialInfo.img) && Intrinsics.areEqual(this.url, preferentialInfo.url);
    }

    public final String getUrl() {
        return this.url;
    }

    public int hashCode() {
        String title = this.title;
        int hashCode = (title == null ? 0 : title.hashCode()) * 31;
        String img = this.img;
        int hashCode2 = (hashCode + (img == null ? 0 : img.hashCode())) * 31;
        String url = this.url;
        return hashCode2 + (url != null ? url.hashCode() : 0);
    }

    public String toString() {
        return "PreferentialInfo(title=" + this.title + ", img=" + this.img + ", url=" + this.url + ')';
    }
}
