/*
 * Holds a category id and name as Strings and passes them through a Parcel. Both constructors
 * start the fields empty. The Parcel constructor reads the id and then the name, matching
 * writeToParcel, and wraps each read in String.valueOf, so a field written as null comes back as
 * the text "null".
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class Question_Category_Item implements Parcelable {
        public static final ParcelCreator CREATOR = new ParcelCreator();
        public static final int SIZE = 8;
        private String categoryId;
        private String categoryName;

        public final String getCategoryId() {
                return this.categoryId;
        }

        public final String getCategoryName() {
                return this.categoryName;
        }

        @Override
        public int describeContents() {
                return 0;
        }

        public final void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
        }

        public final void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
        }

        /**
         * Example: after setCategoryName(null), writing to a parcel and rebuilding with this
         * constructor makes getCategoryName() return "null", not null and not "".
         */
        public Question_Category_Item(Parcel parcel) {
                this.categoryId = "";
                this.categoryName = "";
                this.categoryId = String.valueOf(parcel.readString());
                this.categoryName = String.valueOf(parcel.readString());
        }

        public Question_Category_Item() {
                this.categoryId = "";
                this.categoryName = "";
        }

        /**
         * Id first, then name; this must match the read order in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeString(this.categoryId);
                parcel.writeString(this.categoryName);
        }

        /**
         * Raw Creator type; createFromParcel delegates to the Parcel constructor, and the private
         * constructor limits it to the CREATOR instance.
         */
        public static final class ParcelCreator implements Parcelable.Creator {
                private ParcelCreator() {
                }

                @Override
                public Question_Category_Item createFromParcel(Parcel parcel) {
                        return new Question_Category_Item(parcel);
                }

                @Override
                public Question_Category_Item[] newArray(int size) {
                        return new Question_Category_Item[size];
                }
        }
}
