/*
 * Holds eight String fields for one banner item and carries them across Android components as a
 * Parcelable. Both constructors start every field at the empty string. The Parcel constructor then
 * replaces each field with readString, in the same order writeToParcel writes them. itemCode,
 * startDate and endDate have setters but no getters, so they leave the object only through the
 * parcel.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class JointNameCardBannerItem implements Parcelable {
        public static final Companion Companion = new Companion();
        public static final int SIZE = 8;
        /**
         * Android finds this static field by name when unparcelling; createFromParcel passes the
         * parcel to the Parcel constructor.
         */
        public static final Parcelable.Creator<JointNameCardBannerItem> CREATOR = new Parcelable.Creator() {
                @Override
                public JointNameCardBannerItem createFromParcel(Parcel source) {
                        return new JointNameCardBannerItem(source);
                }

                @Override
                public JointNameCardBannerItem[] newArray(int size) {
                        return new JointNameCardBannerItem[size];
                }
        };
        /**
         * Declared in the order used by both the parcel writes and reads; change all three lists
         * together when a field is added or moved.
         */
        private String itemName;
        private String itemCode;
        private String price;
        private String imageUrl;
        private String linkUrl;
        private String description;
        private String startDate;
        private String endDate;

        public JointNameCardBannerItem() {
                this.itemName = "";
                this.itemCode = "";
                this.price = "";
                this.imageUrl = "";
                this.linkUrl = "";
                this.description = "";
                this.startDate = "";
                this.endDate = "";
        }

        /**
         * The "" defaults are overwritten at once by the reads, so a null written for a field
         * comes back as null. Example: itemName, itemCode and price are the first three strings in
         * the stream. If one read were dropped, the item code would land in price.
         */
        public JointNameCardBannerItem(Parcel parcel) {
                this.itemName = "";
                this.itemCode = "";
                this.price = "";
                this.imageUrl = "";
                this.linkUrl = "";
                this.description = "";
                this.startDate = "";
                this.endDate = "";
                this.itemName = parcel.readString();
                this.itemCode = parcel.readString();
                this.price = parcel.readString();
                this.imageUrl = parcel.readString();
                this.linkUrl = parcel.readString();
                this.description = parcel.readString();
                this.startDate = parcel.readString();
                this.endDate = parcel.readString();
        }

        public final String getItemName() {
                return this.itemName;
        }

        public final String getPrice() {
                return this.price;
        }

        public final String getDescription() {
                return this.description;
        }

        public final String getImageUrl() {
                return this.imageUrl;
        }

        /**
         * Returns 0 because only strings are held and no file descriptors.
         */
        @Override
        public int describeContents() {
                return 0;
        }

        public final String getLinkUrl() {
                return this.linkUrl;
        }

        /**
         * Setters accept any value, null included, without checks.
         */
        public final void setItemName(String itemName) {
                this.itemName = itemName;
        }

        public final void setItemCode(String itemCode) {
                this.itemCode = itemCode;
        }

        public final void setPrice(String price) {
                this.price = price;
        }

        public final void setStartDate(String startDate) {
                this.startDate = startDate;
        }

        public final void setDescription(String description) {
                this.description = description;
        }

        public final void setEndDate(String endDate) {
                this.endDate = endDate;
        }

        public final void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
        }

        public final void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
        }

        /**
         * Writes the eight fields in declaration order; each readString in the Parcel constructor
         * takes one of them in turn.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeString(this.itemName);
                parcel.writeString(this.itemCode);
                parcel.writeString(this.price);
                parcel.writeString(this.imageUrl);
                parcel.writeString(this.linkUrl);
                parcel.writeString(this.description);
                parcel.writeString(this.startDate);
                parcel.writeString(this.endDate);
        }

        /**
         * Empty holder type with a private constructor; it carries no state.
         */
        public static final class Companion {
                private Companion() {
                }
        }
}
