/*
 * Keeps one relation's picked images and progress, and moves them through a Parcel. The three-Uri
 * constructor starts an item, and the Parcel constructor rebuilds it in the order writeToParcel
 * writes.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One relation option of a family-plan photo upload: its name and value, the images picked for it
 * (ID front and back for imageType 0, household register otherwise) and whether they are done.
 * writeToParcel and the Parcel constructor use the same order.
 */
public final class RelativesImageItem implements Parcelable {
    public static final Parcelable.Creator<RelativesImageItem> CREATOR = new Parcelable.Creator<RelativesImageItem>() {
        @Override
        public RelativesImageItem createFromParcel(Parcel parcel) {
            return new RelativesImageItem(parcel);
        }

        @Override
        public RelativesImageItem[] newArray(int size) {
            return new RelativesImageItem[size];
        }
    };
    public String name;
    public String value;
    /**
     * Defaults to -1 for items made with the Uri constructor; the Parcel constructor replaces it
     * with the written value.
     */
    public int selectedIndex = -1;
    public boolean isSelected;
    public boolean finished;
    public int imageType;
    public Uri idFrontUri;
    public Uri idBackUri;
    public Uri householdUri;

    /**
     * Leaves name and value null and imageType 0 until the caller sets them.
     */
    public RelativesImageItem(Uri idFrontUri, Uri idBackUri, Uri householdUri) {
        this.idFrontUri = idFrontUri;
        this.idBackUri = idBackUri;
        this.householdUri = householdUri;
    }

    public RelativesImageItem(Parcel parcel) {
        this.name = parcel.readString();
        this.value = parcel.readString();
        this.selectedIndex = parcel.readInt();
        // Booleans travel as ints, 1 for true and 0 for false, and any non-zero value read back is
        // true.
        this.isSelected = parcel.readInt() != 0;
        this.finished = parcel.readInt() != 0;
        this.imageType = parcel.readInt();
        // Each Uri is read with Uri's class loader, and a null Uri written with writeParcelable
        // comes back as null.
        this.idFrontUri = parcel.readParcelable(Uri.class.getClassLoader());
        this.idBackUri = parcel.readParcelable(Uri.class.getClassLoader());
        this.householdUri = parcel.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.value);
        parcel.writeInt(this.selectedIndex);
        parcel.writeInt(this.isSelected ? 1 : 0);
        parcel.writeInt(this.finished ? 1 : 0);
        parcel.writeInt(this.imageType);
        // writeParcelable records the class with each Uri, which readParcelable needs. The three
        // Uris must stay in this order.
        parcel.writeParcelable(this.idFrontUri, flags);
        parcel.writeParcelable(this.idBackUri, flags);
        parcel.writeParcelable(this.householdUri, flags);
    }
}
