/*
 * Holds a phone number and uid and carries them through an Android Parcel, writing and reading the
 * two strings in the same order.
 */
package com.ixvinix.twmid.provider.bean

import android.os.Parcel
import android.os.Parcelable

data class Account(
    val phoneNumber: String,
    val uid: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phoneNumber)
        dest.writeString(uid)
    }

    companion object CREATOR : Parcelable.Creator<Account> {
        override fun createFromParcel(parcel: Parcel): Account {
            // A null string read back from the parcel throws here.
            return Account(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Account?> {
            return arrayOfNulls(size)
        }
    }
}
