/*
 * Describes one authorization scope with a checked flag that the user can change and that defaults
 * to whether the scope is mandatory; it travels through a Parcel.
 */
package com.ixvinix.twmid.provider.bean

import android.os.Parcel
import android.os.Parcelable

data class Authorization(
    val scope: String,
    val value: Int,
    val mandatory: String,
    val order: Int,
    val description: String?,
) : Parcelable {
    /**
     * Until set, or after being set to null, this reads as isMandatory.
     */
    var isChecked: Boolean?
        get() = checkedState ?: isMandatory
        set(value) {
            checkedState = value
        }

    private var checkedState: Boolean? = null

    /**
     * Only the exact string "M" counts as mandatory.
     */
    val isMandatory: Boolean
        get() = mandatory == "M"

    override fun describeContents(): Int = 0
    /**
     * checkedState is not written, so a copy read back reports isMandatory for isChecked.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(scope)
        dest.writeInt(value)
        dest.writeString(mandatory)
        dest.writeInt(order)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<Authorization> {
        override fun createFromParcel(parcel: Parcel): Authorization {
            // Reads follow write order; description may be null, but a null scope or mandatory
            // throws.
            return Authorization(
                scope = parcel.readString()!!,
                value = parcel.readInt(),
                mandatory = parcel.readString()!!,
                order = parcel.readInt(),
                description = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Authorization?> {
            return arrayOfNulls(size)
        }
    }
}
