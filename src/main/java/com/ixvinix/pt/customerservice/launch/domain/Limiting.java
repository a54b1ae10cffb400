/*
 * Holds a limiting notice made of a message, a type and a url, all required non-null, and
 * round-trips it through an Android Parcel. writeToParcel writes message, type and url in that
 * order, and createFromParcel reads them back into the constructor in the same order, so both must
 * change together. equals and hashCode compare all three strings by value.
 */
package com.ixvinix.pt.customerservice.launch.domain;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Limiting implements Parcelable {
    private final String message;
    private final String type;
    private final String url;

    public static final Creator<Limiting> CREATOR = new Creator<Limiting>() {
        @Override
        public final Limiting createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A null read for any slot makes the constructor's check throw.
            return new Limiting(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Limiting[] newArray(int size) {
            return new Limiting[size];
        }
    };

    public Limiting(String message, String type, String url) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(url, "url");
        this.message = message;
        this.type = type;
        this.url = url;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Limiting)) {
            return false;
        }
        Limiting limiting = (Limiting) obj;
        return Intrinsics.areEqual((Object) this.message, (Object) limiting.message) && Intrinsics.areEqual((Object) this.type, (Object) limiting.type) && Intrinsics.areEqual((Object) this.url, (Object) limiting.url);
    }

    public int hashCode() {
        // Computed as (message*31 + type)*31 + url; with all three set to "a" (hash 97) that is
        // (3007 + 97)*31 + 97 = 96321.
        return this.url.hashCode() + ((this.type.hashCode() + (this.message.hashCode() * 31)) * 31);
    }

    public String toString() {
        return "Limiting(message=" + this.message + ", type=" + this.type + ", url=" + this.url + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.message);
        parcel.writeString(this.type);
        parcel.writeString(this.url);
    }
}
