/*
 * Parcelable holder of a card's six string fields, with getters and setters. A new instance starts
 * with every field as an empty string. CREATOR rebuilds a card by starting from that state and
 * setting each private field in turn from the parcel.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class UuponCard  implements Parcelable {

    /**
     * Companion is empty and has a private constructor, so this is its only instance. Rebuilding
     * from a parcel goes through CREATOR.
     */
    public static final Companion Companion = new Companion();

    public static final Parcelable.Creator<UuponCard> CREATOR = new Parcelable.Creator<UuponCard>() {
        @Override
        public UuponCard createFromParcel(Parcel source) {
            // The no-arg constructor runs first so every field has a value; each readString then
            // overwrites one field, with null if null was written. The reads follow
            // writeToParcel's order of cardNo, cardType, expiry, holderName, issuer, status.
            // Changing either list alone would put values into the wrong fields.
            UuponCard card = new UuponCard();
            card.cardNo = source.readString();
            card.cardType = source.readString();
            card.expiry = source.readString();
            card.holderName = source.readString();
            card.issuer = source.readString();
            card.status = source.readString();
            return card;
        }

        @Override
        public UuponCard[] newArray(int size) {
            return new UuponCard[size];
        }
    };

    private String cardNo;
    private String cardType;
    private String expiry;
    private String holderName;
    private String issuer;
    private String status;

    public final String getHolderName() {
        return holderName;
    }

    public final String getExpiry() {
        return expiry;
    }

    public final String getIssuer() {
        return issuer;
    }

    public final String getCardNo() {
        return cardNo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    public final String getCardType() {
        return cardType;
    }

    public final String getStatus() {
        return status;
    }

    public final void setHolderName(final String str) {
        this.holderName = str;
    }

    public final void setExpiry(final String str) {
        this.expiry = str;
    }

    public final void setIssuer(final String str) {
        this.issuer = str;
    }

    public final void setCardNo(final String str) {
        this.cardNo = str;
    }

    public final void setCardType(final String str) {
        this.cardType = str;
    }

    public final void setStatus(final String str) {
        this.status = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The field order here is the wire format that CREATOR reads back.
        parcel.writeString(this.cardNo);
        parcel.writeString(this.cardType);
        parcel.writeString(this.expiry);
        parcel.writeString(this.holderName);
        parcel.writeString(this.issuer);
        parcel.writeString(this.status);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public UuponCard() {
        this.cardNo = "";
        this.cardType = "";
        this.expiry = "";
        this.holderName = "";
        this.issuer = "";
        this.status = "";
    }
}
