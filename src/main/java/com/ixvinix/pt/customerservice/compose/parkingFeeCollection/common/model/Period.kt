package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A payment-history period of ParkingPaymentFilters (the class was missing from the tree). Its
 * fields follow paymentHistory.data.model.PeriodOption (id, name, isDefault); it is parceled
 * like City, as id, name, then isDefault as an int.
 */
data class Period(
    val id: String,
    val name: String,
    val isDefault: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(if (isDefault) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Period> = object : Parcelable.Creator<Period> {
            override fun createFromParcel(parcel: Parcel): Period =
                Period(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt() != 0)

            override fun newArray(size: Int): Array<Period?> = arrayOfNulls(size)
        }
    }
}
