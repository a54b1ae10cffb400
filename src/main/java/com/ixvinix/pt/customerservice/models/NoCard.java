/*
 * Holds a card number and card type as Strings, both starting empty, and passes them through a
 * Parcel. writeToParcel writes cardNumber and then cardType. ParcelCreator creates an empty NoCard
 * and assigns the two reads directly to its private fields, which a nested class may do, in that
 * same order.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class NoCard implements Parcelable {
        public static final ParcelCreator CREATOR = new ParcelCreator();
        public static final int SIZE = 8;
        private String cardNumber = "";
        private String cardType = "";

        public final String getCardType() {
                return this.cardType;
        }

        public final String getCardNumber() {
                return this.cardNumber;
        }

        @Override
        public int describeContents() {
                return 0;
        }

        public final void setCardType  (String cardType) {
                this.cardType = cardType;
        }

        public final void setCardNumber(String cardNumber) {
                this.cardNumber = cardNumber;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
                // This order, number then type, must match the two reads in createFromParcel.
                parcel.writeString(this.cardNumber);
                parcel.writeString(this.cardType);
        }

        public static final class ParcelCreator implements Parcelable.Creator {
                private ParcelCreator() {
                }

                @Override
                public NoCard createFromParcel(Parcel parcel) {
                        // The empty defaults are overwritten by the reads, so a null written for
                        // either field comes back null.
                        NoCard card = new NoCard();
                        card.cardNumber = parcel.readString();
                        card.cardType = parcel.readString();
                        return card;
                }

                @Override
                public NoCard[] newArray(int size) {
                        return new NoCard[size];
                }
        }
}
