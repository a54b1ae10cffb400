/*
 * Parcelable pair of public name and relation strings. Both start null and survive a parcel round
 * trip, because the constructor reads them in the order writeToParcel writes them.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RelativesItem implements Parcelable {

    public String name;
    public String relation;

    public RelativesItem() {
    }

    public RelativesItem(Parcel p) {
        name = p.readString();
        relation = p.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(relation);
    }

    /**
     * Android rebuilds instances through this CREATOR, which hands off to the Parcel constructor.
     */
    public static final Creator<RelativesItem> CREATOR = new Creator<RelativesItem>() {
        @Override
        public RelativesItem createFromParcel(Parcel p) {
            return new RelativesItem(p);
        }

        @Override
        public RelativesItem[] newArray(int size) {
            return new RelativesItem[size];
        }
    };
}
