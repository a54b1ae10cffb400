/*
 * Bundles the values a link-to-action step carries: a message id, a store query, a payment URL, a
 * policy type, a country code, a QR code service and a QR code. The constructor checks no field,
 * so any of the seven strings may be null, and Parcel's writeString and readString carry null
 * through unchanged. writeToParcel writes the fields in constructor parameter order, and
 * createFromParcel reads seven strings in that same order. Adding or reordering a field must
 * therefore touch the constructor, both parcel methods, equals, hashCode and toString together.
 * Equality is by value over all seven fields, with nulls equal only to nulls.
 */
package com.ixvinix.pt.customerservice.launch.domain;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Link2ActionInfo implements Parcelable {
    private final String countryCode;
    private final String msgId;
    private final String opPayURL;
    private final String policyType;
    private final String qrcode;
    private final String qrcodeService;
    private final String storeQuery;

    public static final Creator<Link2ActionInfo> CREATOR = new Creator<Link2ActionInfo>() {
        @Override
        public final Link2ActionInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Positional reads in order msgId, storeQuery, opPayURL, policyType, countryCode,
            // qrcodeService, qrcode, matching writeToParcel.
            return new Link2ActionInfo(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Link2ActionInfo[] newArray(int size) {
            return new Link2ActionInfo[size];
        }
    };

    /**
     * The parcel uses this parameter order, not the field declaration order.
     */
    public Link2ActionInfo(String msgId, String storeQuery, String opPayURL, String policyType, String countryCode, String qrcodeService, String qrcode) {
        this.msgId = msgId;
        this.storeQuery = storeQuery;
        this.opPayURL = opPayURL;
        this.policyType = policyType;
        this.countryCode = countryCode;
        this.qrcodeService = qrcodeService;
        this.qrcode = qrcode;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getMsgId() {
        return this.msgId;
    }

    public final String getOpPayURL() {
        return this.opPayURL;
    }

    public final String getPolicyType() {
        return this.policyType;
    }

    public int describeContents() {
        return 0;
    }

    public final String getQrcode() {
        return this.qrcode;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Link2ActionInfo)) {
            return false;
        }
        Link2ActionInfo link2ActionInfo = (Link2ActionInfo) obj;
        return Intrinsics.areEqual((Object) this.msgId, (Object) link2ActionInfo.msgId) && Intrinsics.areEqual((Object) this.storeQuery, (Object) link2ActionInfo.storeQuery) && Intrinsics.areEqual((Object) this.opPayURL, (Object) link2ActionInfo.opPayURL) && Intrinsics.areEqual((Object) this.policyType, (Object) link2ActionInfo.policyType) && Intrinsics.areEqual((Object) this.countryCode, (Object) link2ActionInfo.countryCode) && Intrinsics.areEqual((Object) this.qrcodeService, (Object) link2ActionInfo.qrcodeService) && Intrinsics.areEqual((Object) this.qrcode, (Object) link2ActionInfo.qrcode);
    }

    public final String getQrcodeService() {
        return this.qrcodeService;
    }

    public final String getStoreQuery() {
        return this.storeQuery;
    }

    public int hashCode() {
        String msgId = this.msgId;
        // i holds the qrcode hash and stays 0 when qrcode is null, the same 0 every other null
        // field contributes.
        int i = 0;
        // Each step adds the next field and then multiplies the running total by 31, so the final
        // qrcode hash is added without a multiply. For msgId "a" (hash 97) with all other fields
        // null, the result is 97 times 31 to the sixth power, wrapping on int overflow.
        int h1 = (msgId == null ? 0 : msgId.hashCode()) * 31;
        String storeQuery = this.storeQuery;
        int h2 = (h1 + (storeQuery == null ? 0 : storeQuery.hashCode())) * 31;
        String opPayURL = this.opPayURL;
        int h3 = (h2 + (opPayURL == null ? 0 : opPayURL.hashCode())) * 31;
        String policyType = this.policyType;
        int h4 = (h3 + (policyType == null ? 0 : policyType.hashCode())) * 31;
        String countryCode = this.countryCode;
        int h5 = (h4 + (countryCode == null ? 0 : countryCode.hashCode())) * 31;
        String qrcodeService = this.qrcodeService;
        int h6 = (h5 + (qrcodeService == null ? 0 : qrcodeService.hashCode())) * 31;
        String qrcode = this.qrcode;
        if (qrcode != null) {
            i = qrcode.hashCode();
        }
        return h6 + i;
    }

    public String toString() {
        return "Link2ActionInfo(msgId=" + this.msgId + ", storeQuery=" + this.storeQuery + ", opPayURL=" + this.opPayURL + ", policyType=" + this.policyType + ", countryCode=" + this.countryCode + ", qrcodeService=" + this.qrcodeService + ", qrcode=" + this.qrcode + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Only the parcel itself is checked for null; null fields are written as null strings.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.msgId);
        parcel.writeString(this.storeQuery);
        parcel.writeString(this.opPayURL);
        parcel.writeString(this.policyType);
        parcel.writeString(this.countryCode);
        parcel.writeString(this.qrcodeService);
        parcel.writeString(this.qrcode);
    }
}
