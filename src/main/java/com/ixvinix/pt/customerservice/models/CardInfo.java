/*
 * Pairs a card number with a card name as a Parcelable. setCardNumber and getBindCardNumber share
 * the first field, and setCardName and getMyCard share the second. writeToParcel writes first then
 * second, and the creator reads them back in that order. There is no Parcel constructor, so the
 * creator fills a fresh default instance directly.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class CardInfo implements Parcelable {
    public static final ParcelCreator CREATOR = new ParcelCreator();
    private String first = "";
    private String second = "";

    public final String getMyCard() {
        return this.second;
    }

    public final String getBindCardNumber() {
        return this.first;
    }

    public int describeContents() {
        return 0;
    }

    public final void setCardName(String str) {
        this.second = str;
    }

    public final void setCardNumber(String str) {
        this.first = str;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
    }

    public static final class ParcelCreator implements Creator<CardInfo> {
        private ParcelCreator() {
        }

        // Rebuilds an instance from the two strings in the order they were written.
        public CardInfo createFromParcel(Parcel parcel) {
            CardInfo info = new CardInfo();
            // A string written as null is read back as null here, replacing the empty-string
            // default.
            info.first = parcel.readString();
            info.second = parcel.readString();
            return info;
        }

        public CardInfo[] newArray(int i) {
            return new CardInfo[i];
        }
    }
}
