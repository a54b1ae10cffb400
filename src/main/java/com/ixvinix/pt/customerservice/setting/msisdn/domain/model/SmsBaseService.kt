package com.ixvinix.pt.customerservice.setting.msisdn.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An SMS base service (Kotlin form of SmsBaseService.java: the view models copy it with named
 * arguments). Unlike the other models here, isActivated is mutable; changing it also changes
 * equals and hashCode.
 */
data class SmsBaseService(
    val id: String,
    val name: String,
    val description: String? = null,
    var isActivated: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Same order that CREATOR reads: id, name, description, then the flag as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(description)
        out.writeInt(if (isActivated) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmsBaseService> = object : Parcelable.Creator<SmsBaseService> {
            override fun createFromParcel(parcel: Parcel): SmsBaseService =
                SmsBaseService(parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readInt() != 0)

            override fun newArray(size: Int): Array<SmsBaseService?> = arrayOfNulls(size)
        }
    }
}
