/*
 * Carries the eleven string fields of a recommended service project and moves them through Android
 * parcels. A new instance starts with every field as an empty string. Setters replace the values,
 * and getters exist for six of the fields. writeToParcel and the Parcel constructor must list the
 * fields in the same order, or a round trip puts values into the wrong fields.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecommendServiceProjInfoItem implements Parcelable {

    /**
     * Parcelable needs a public static field named CREATOR. The nested Companion has a private
     * constructor, so this is its only instance.
     */
    public static final Companion CREATOR = new Companion();

    private String projId;
    private String projName;
    private String projType;
    private String projStartDate;
    private String projEndDate;
    private String projPrice;
    private String projStatus;

    private String projImage;
    private String projLink;
    private String projCode;

    private String projDesc;

    public final String getProjCode() {
        return projCode;
    }

    public final String getProjLink() {
        return projLink;
    }

    public final String getProjStatus() {
        return projStatus;
    }

    public final String getProjType() {
        return projType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    public final String getProjDesc() {
        return projDesc;
    }

    public final String getProjEndDate() {
        return projEndDate;
    }

    public final void setProjCode(final String str) {
        this.projCode = str;
    }

    public final void setProjLink(final String str) {
        this.projLink = str;
    }

    public final void setProjId(final String str) {
        this.projId = str;
    }

    public final void setProjStatus(final String str) {
        this.projStatus = str;
    }

    public final void setProjType(final String str) {
        this.projType = str;
    }

    public final void setProjName(final String str) {
        this.projName = str;
    }

    public final void setProjDesc(final String str) {
        this.projDesc = str;
    }

    public final void setProjEndDate(final String str) {
        this.projEndDate = str;
    }

    public final void setProjStartDate(final String str) {
        this.projStartDate = str;
    }

    public final void setProjPrice(final String str) {
        this.projPrice = str;
    }

    public final void setProjImage(final String str) {
        this.projImage = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is the wire format and begins projId, projName, projType, projStartDate,
        // projEndDate, projPrice, projStatus, projImage, projLink, projCode. The Parcel
        // constructor reads in exactly this order, so a field added or moved here must be mirrored
        // there.
        parcel.writeString(this.projId);
        parcel.writeString(this.projName);
        parcel.writeString(this.projType);
        parcel.writeString(this.projStartDate);
        parcel.writeString(this.projEndDate);
        parcel.writeString(this.projPrice);
        parcel.writeString(this.projStatus);
        parcel.writeString(this.projImage);
        parcel.writeString(this.projLink);
        parcel.writeString(this.projCode);
        // projDesc goes last in the parcel
        parcel.writeString(this.projDesc);
    }

    public static final class Companion implements Parcelable.Creator<RecommendServiceProjInfoItem> {
        private Companion() {
        }

        @Override
        public RecommendServiceProjInfoItem createFromParcel(Parcel parcel) {
            return new RecommendServiceProjInfoItem(parcel);
        }

        @Override
        public RecommendServiceProjInfoItem[] newArray(int size) {
            return new RecommendServiceProjInfoItem[size];
        }
    }

    public RecommendServiceProjInfoItem() {
        this.projId = "";
        this.projName = "";
        this.projType = "";
        this.projDesc = "";
        this.projStartDate = "";
        this.projEndDate = "";
        this.projPrice = "";
        this.projStatus = "";
        this.projImage = "";
        this.projLink = "";
        this.projCode = "";
    }

    public RecommendServiceProjInfoItem(Parcel p) {
        // this() first fills every field with an empty string; each field is then overwritten
        // below.
        this();
        // String.valueOf turns a null read into the text "null", so no field is null after a round
        // trip. A field written as null comes back as the four-character string "null".
        this.projId = String.valueOf(p.readString());
        this.projName = String.valueOf(p.readString());
        this.projType = String.valueOf(p.readString());
        this.projStartDate = String.valueOf(p.readString());
        this.projEndDate = String.valueOf(p.readString());
        this.projPrice = String.valueOf(p.readString());
        this.projStatus = String.valueOf(p.readString());
        this.projImage = String.valueOf(p.readString());
        this.projLink = String.valueOf(p.readString());
        this.projCode = String.valueOf(p.readString());
        this.projDesc = String.valueOf(p.readString());
    }
}
