/*
 * Immutable store entry of four required strings and a needSSO flag, with getters for id, needSSO
 * and url only; number and description are read only by equals, hashCode and toString. The
 * constructor rejects null for each string, so none of the value methods needs a null branch. An
 * empty Companion object is attached, holding no state or methods.
 */
package com.ixvinix.pt.customerservice.dashboard.myfone.domain.data;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StoreInfo {

    /**
     * Created once when the class loads; it holds nothing, so it has no effect on instances.
     */
    public static final Companion Companion = new Companion(null);

    private final String description;

    private final String id;
    private final boolean needSSO;

    private final String number;

    private final String url;

    public static final class Companion {
        /**
         * Takes a marker argument that it ignores and forwards to the private no-argument
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public StoreInfo(String number, String id, String description, String url, boolean needSSO) {
        // The checks run in parameter order and throw on the first null, before any field is set;
        // the boolean needs no check.
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(url, "url");
        this.number = number;
        this.id = id;
        this.description = description;
        this.url = url;
        this.needSSO = needSSO;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoreInfo)) {
            return false;
        }
        StoreInfo storeInfo = (StoreInfo) obj;
        return Intrinsics.areEqual(this.number, storeInfo.number) && Intrinsics.areEqual(this.id, storeInfo.id) && Intrinsics.areEqual(this.description, storeInfo.description) && Intrinsics.areEqual(this.url, storeInfo.url) && this.needSSO == storeInfo.needSSO;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean getNeedSSO() {
        return this.needSSO;
    }

    public final String getUrl() {
        return this.url;
    }

    public int hashCode() {
        // Two stores that differ only in needSSO differ in hash by 6, since Boolean.hashCode gives
        // 1231 for true and 1237 for false and it is added last without a further multiply.
        return (((((((this.number.hashCode() * 31) + this.id.hashCode()) * 31) + this.description.hashCode()) * 31) + this.url.hashCode()) * 31) + Boolean.hashCode(this.needSSO);
    }

    public String toString() {
        return "StoreInfo(number=" + this.number + ", id=" + this.id + ", description=" + this.description + ", url=" + this.url + ", needSSO=" + this.needSSO + ')';
    }
}
