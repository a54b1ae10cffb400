/*
 * Parcelable holder of a bonus's name, code and description, plus an image URL field that starts
 * at a fixed initial value. Only name, code and description travel through the parcel. The private
 * Parcel constructor still runs the field initializers, so a rebuilt instance gets the initial
 * imageUrl rather than the sender's.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class UUPONBonus implements Parcelable {

    public static final Companion Companion = new Companion();
    public static final Parcelable.Creator<UUPONBonus> CREATOR;

    private String imageUrl = "https://placeholdit.imgix.net/~text?txtsize=33&txt=128x128&w=128&h=128";
    private String name = "";
    private String code = "";
    private String description = "";

    public UUPONBonus() {
    }

    private UUPONBonus(Parcel source) {
        // Reads follow writeToParcel's order of name, code, description. readString may return
        // null, which replaces the empty-string defaults.
        this.name = source.readString();
        this.code = source.readString();
        this.description = source.readString();
    }

    public final String getCode() {
        return code;
    }

    public final String getName() {
        return name;
    }

    public final void setCode(final String str) {
        this.code = str;
    }

    public final void setName(final String str) {
        this.name = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(name);
        p.writeString(code);
        p.writeString(description);
    }

    public static final class Companion {

        private Companion() {
        }
    }

    static {
        // This static block sets CREATOR, the entry point Android uses to rebuild instances
        // through the private Parcel constructor.
        CREATOR = new Parcelable.Creator<UUPONBonus>() {
            @Override
            public UUPONBonus createFromParcel(Parcel source) {
                return new UUPONBonus(source);
            }

            @Override
            public UUPONBonus[] newArray(int size) {
                return new UUPONBonus[size];
            }
        };
    }
}
