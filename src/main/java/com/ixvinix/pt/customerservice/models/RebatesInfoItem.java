/*
 * Holds a rebate amount and type as Strings and passes them through a Parcel. The default
 * constructor sets both fields to the empty string. The Parcel constructor reads the amount and
 * then the type, the same order writeToParcel writes them. A null written for either field comes
 * back as null.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class RebatesInfoItem implements Parcelable {
        public RebatesInfoItem() {
                this.rebateAmount = "";
                this.rebateType = "";
        }

     public static final Companion Companion = new Companion();
     public static final int SIZE = 8;
     /**
      * Android looks this field up by name when unparcelling; createFromParcel delegates to the
      * Parcel constructor.
      */
     public static final Parcelable.Creator<RebatesInfoItem> CREATOR = new Parcelable.Creator() {
        @Override
        public RebatesInfoItem createFromParcel(Parcel source) {
                return new RebatesInfoItem(source);
        }

        @Override
        public RebatesInfoItem[] newArray(int size) {
                return new RebatesInfoItem[size];
        }
    };

        /**
         * Declared with no initialiser; both constructors set them to "" before anything else.
         */
        private String rebateAmount ;
        private String rebateType ;

        public RebatesInfoItem(Parcel parcel) {
                this.rebateAmount = "";
                this.rebateType = "";
                this.rebateAmount = parcel.readString();
                this.rebateType = parcel.readString();
        }

        public final String getRebateType() {
                return this.rebateType;
        }

        public final String getRebateAmount() {
                return this.rebateAmount;
        }

        @Override
        public int describeContents() {
                return 0;
        }

        public final void setRebateType(String rebateType) {
                this.rebateType = rebateType;
        }

        public final void setRebateAmount(String rebateAmount) {
                this.rebateAmount = rebateAmount;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeString(this.rebateAmount);
                parcel.writeString(this.rebateType);
        }

        /**
         * Empty holder type with a private constructor and no state.
         */
        public static final class Companion {
                private Companion() {
                }
        }
}
